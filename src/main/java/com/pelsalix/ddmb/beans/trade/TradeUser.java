/*
 * Links one user profile to one trade as a participant, flagged as buyer or not and as valid or
 * not. getStatus works out the participant's state. A linked trade passes its own status to valid
 * participants, and invalid ones read as TRADE_CLOSED. A status stored through setStatus is used
 * only when no trade is attached.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

/**
 * 交易参与用户
 */
public class TradeUser extends BaseModel {
    private static final long serialVersionUID = 3232450793752466731L;

    private long id;

    private Trade trade;
    
    private UserProfile user;

   //是否是买家之一
    private boolean isBuy;
    
    //是否有效
    private boolean isValid;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public Trade getTrade() {
        return trade;
    }

    public void setTrade(Trade trade) {
        this.trade = trade;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public TradeUser(Trade trade, UserProfile user, boolean isBuy, boolean isValid) {
        this.trade = trade;
        this.user = user;
        this.isBuy = isBuy;
        this.isValid = isValid;
    }
    
    public TradeUser(){    	
    }

    /**
     * 无关联交易时返回单独设置的状态，否则按是否有效取交易状态或交易关闭
     */
    public TradeStatusEnum getStatus(){
        // Once a trade is set, the stored status is ignored, so setStatus only affects detached
        // instances, such as ones built with the no-argument constructor before setTrade is
        // called.
        if (trade == null && status != null ){
            return status;
        }
    	return this.getIsValid() ? this.trade.getStatus() : TradeStatusEnum.TRADE_CLOSED;
    }

    private TradeStatusEnum status;

    public void setStatus(TradeStatusEnum status){
        this.status = status;
    }

}
