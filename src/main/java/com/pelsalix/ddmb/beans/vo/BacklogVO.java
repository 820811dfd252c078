/*
 * Gathers a user's pending-work figures in one serializable object: nested count objects for buy
 * trades, sale trades, fund transfers, paybacks and buy reservations, plus a money amount and two
 * integer counts. It only stores values through getters and setters and computes nothing itself.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class BacklogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Like the other nested count objects, this starts null, so readers must null-check it until
     * its setter has run.
     */
    private TradeCountVO buyTradeCount;

    //卖出
    private TradeCountVO saleTradeCount;

    /**
     * Starts at BigDecimal.ZERO, so getAmount returns zero rather than null on a fresh object;
     * passing null to setAmount removes that guarantee.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    //授信
    private int credits;

    //补货申请 待卖数量
    private int waitInvoiceCount;

    /**
     * Null until setFundTransferCount is called.
     */
    private FundTransferCountVO fundTransferCount;

    //回款
    private CreditCountVO creditCount;

    //买入预约
    private StockCountVO presellCount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public TradeCountVO getBuyTradeCount() {
        return buyTradeCount;
    }

    public void setBuyTradeCount(TradeCountVO buyTradeCount) {
        this.buyTradeCount = buyTradeCount;
    }

    public TradeCountVO getSaleTradeCount() {
        return saleTradeCount;
    }

    public void setSaleTradeCount(TradeCountVO saleTradeCount) {
        this.saleTradeCount = saleTradeCount;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public CreditCountVO getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(CreditCountVO creditCount) {
        this.creditCount = creditCount;
    }

    public StockCountVO getPresellCount() {
        return presellCount;
    }

    public void setPresellCount(StockCountVO presellCount) {
        this.presellCount = presellCount;
    }

    public int getWaitInvoiceCount() {
        return waitInvoiceCount;
    }

    public void setWaitInvoiceCount(int waitInvoiceCount) {
        this.waitInvoiceCount = waitInvoiceCount;
    }

    public void setFundTransferCount(FundTransferCountVO fundTransferCount) {
        this.fundTransferCount = fundTransferCount;
    }

    public FundTransferCountVO getFundTransferCount() {
        return fundTransferCount;
    }
}
