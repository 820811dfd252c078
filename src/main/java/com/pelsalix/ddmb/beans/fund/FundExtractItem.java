/*
 * One withdrawal item with a fee and a stockId; stockId is a primitive long, so 0 stands for
 * unset.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 提现明细
 */
public class FundExtractItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal fee;
	private long stockId;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public long getStockId() {
		return stockId;
	}
}
