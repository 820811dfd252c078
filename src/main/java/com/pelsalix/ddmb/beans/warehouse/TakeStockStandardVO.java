/*
 * Pairs one StockStandard with an expiry date as a plain carrier with no logic; both fields stay
 * null until set.
 */
package com.pelsalix.ddmb.beans.warehouse;

import java.util.Date;

public class TakeStockStandardVO {
    private Date expireDate;
    private StockStandard stockStandard;

    public StockStandard getStockStandard() {
        return stockStandard;
    }

    public void setStockStandard(StockStandard stockStandard) {
        this.stockStandard = stockStandard;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
