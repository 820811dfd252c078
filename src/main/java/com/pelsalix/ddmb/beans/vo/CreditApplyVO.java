/*
 * Wraps a list of StockVO entries that stays null until set; PresellVO and RedemptionVO extend it
 * to add their own amounts.
 */
package com.pelsalix.ddmb.beans.vo;

import java.util.List;

public class CreditApplyVO {
    private List<StockVO> stockVOs;
    
    public void setStockVOs(List<StockVO> stockVOs) {
        this.stockVOs = stockVOs;
    }
    
    public List<StockVO> getStockVOs() {
        return stockVOs;
    }
}
