/*
 * Sums up a financing limit for one product category: its stock standards, the amount already used
 * and the amount left. Both amounts are stored as given, and nothing here checks that they add up
 * to any total.
 */
package com.pelsalix.ddmb.beans.vo.funduse;

import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 现货融资额度
 */
public class StockLoanVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCategoryName;
	private List<StockStandard> stockStandards;
	private BigDecimal surplusAmount;
	private BigDecimal usedAmount;

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public List<StockStandard> getStockStandards() {
		return stockStandards;
	}

	public BigDecimal getSurplusAmount() {
		return surplusAmount;
	}

	public BigDecimal getUsedAmount() {
		return usedAmount;
	}
}
