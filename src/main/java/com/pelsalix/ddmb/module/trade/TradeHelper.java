/*
 * Works out, for one trade, which side the viewing user is on, what status that user sees, and who
 * is on the other side, whose company names it can join into one string. The viewer's id is fixed
 * at construction. findPartners calls checkSeller and findStatus, and findPartnersName builds on
 * findPartners. When the trade has per-user entries, each answer comes from the entry whose user
 * id matches the viewer; otherwise it comes from the trade-level seller and status.
 */
package com.pelsalix.ddmb.module.trade;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TradeHelper {

    private Trade trade;
    private long myId;

    public TradeHelper(Trade trade) {
        this(trade, 0);
    }

    public TradeHelper(Trade trade, long myId) {
        this.trade = trade;
        // A myId of 0 means "use the logged-in profile id", so the one-argument constructor always
        // resolves to the current user.
        if (myId == 0) {
            this.myId = BaseDataUtils.getUserProfileId();
        } else {
            this.myId = myId;
        }
    }

    /**
     * 检测当前用户是买家还是卖家
     */
    public boolean checkSeller() {
        List<TradeUser> tradeUsers = trade.getTradeUsers();
        if (!ArrayUtils.isEmpty(tradeUsers)) {
            for (TradeUser tradeUser : tradeUsers) {
                if (tradeUser.getUser().getId() == myId) {
                    // getIsBuy is true for a buyer, so its negation says whether this user sells.
                    return !tradeUser.getIsBuy();
                }
            }
        } else {
            // With no per-user entries only the seller id is compared; any other user counts as a
            // buyer.
            if (myId == trade.getSeller().getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据我的身份显示成交单的状态
     */
    public TradeStatusEnum findStatus() {
        List<TradeUser> tradeUsers = trade.getTradeUsers();
        if (!ArrayUtils.isEmpty(tradeUsers)) {
            for (TradeUser tradeUser : tradeUsers) {
                if (tradeUser.getUser().getId() == myId) {
                    return tradeUser.getStatus();
                }
            }
        } else {
            return trade.getStatus();
        }
        // Reached only when per-user entries exist but none matches myId.
        return TradeStatusEnum.TRADE_CLOSED;
    }

    /**
     * 找到匹配者,即找和我-角色相反的人
     */
    public List<TradeUser> findPartners() {

        List<TradeUser> tradeUsers = new ArrayList<>();
        boolean isSeller = this.checkSeller();
        TradeStatusEnum status = this.findStatus();

        for (TradeUser tradeUser : this.trade.getTradeUsers()) {
            // When my status is closed or waiting for confirmation, every entry is considered;
            // otherwise only entries marked valid.
            if (status == TradeStatusEnum.TRADE_CLOSED || status == TradeStatusEnum.WAIT_CONFIRM_TRADE || tradeUser.getIsValid()) {
                if (isSeller == tradeUser.getIsBuy()) {
                    tradeUsers.add(tradeUser);
                }
            }
        }
        return tradeUsers;
    }

    public String findPartnersName() {
        List<TradeUser> tradeUsers = findPartners();
        StringBuilder sb = new StringBuilder();
        for (TradeUser tradeUser : tradeUsers) {
            sb.append(tradeUser.getUser().getCompany()).append("、");
        }
        if (sb.length() == 0) {
            return "";
        }
        // Drops the trailing separator, e.g. "A、B、" becomes "A、B"; with no partners the method has
        // already returned "".
        return sb.substring(0, sb.length() - 1);
    }
}
