/*
 * Serializable settlement view for a reservation. It holds a provider flag, a map of fees, the
 * Presell record, a delivery number, the provider profile, a username, trade data, the matching
 * PresellListVO and the actual total amount. It only stores and returns these values.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.StockTradeData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 *
 * 预售结算信息
 */
public class PresellSettlementVO implements Serializable{

    private static final long serialVersionUID = -5424899213722707126L;

    //是否是供应商
    private boolean isProvider = false;

    // 费用列表
    private Map<String, BigDecimal> fees;

    private Presell presell;

    private String deliveryNo;

    private UserProfile provider;

    private String username;

    /**
     * A public field with no accessor, so it is read and written directly.
     */
    public StockTradeData stockTradeData;

    private PresellListVO presellListVO;

    //实际预售总金额
    private BigDecimal realTotalAmount = BigDecimal.ZERO;

    public PresellListVO getPresellListVO() {
        return presellListVO;
    }

    public void setPresellListVO(PresellListVO presellListVO) {
        this.presellListVO = presellListVO;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public Presell getPresell() {
        return presell;
    }

    public void setPresell(Presell presell) {
        this.presell = presell;
    }

    public Map<String, BigDecimal> getFees() {
        return fees;
    }

    public void setFees(Map<String, BigDecimal> fees) {
        this.fees = fees;
    }

    public boolean getIsProvider() {
        return isProvider;
    }

    public void setIsProvider(boolean isProvider) {
        this.isProvider = isProvider;
    }

    public UserProfile getProvider() {
        return provider;
    }

    public void setProvider(UserProfile provider) {
        this.provider = provider;
    }


    public BigDecimal getRealTotalAmount() {
        return realTotalAmount;
    }

    public void setRealTotalAmount(BigDecimal realTotalAmount) {
        this.realTotalAmount = realTotalAmount;
    }

}
