/*
 * Holds stock quantities and values as a serializable value object: int counters plus two
 * BigDecimal amounts, each set and read through plain accessors with no derived values. The
 * BigDecimal fields start at BigDecimal.ZERO, so a fresh instance reports zero, but the setters
 * store whatever is passed, null included.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockCountVO implements Serializable {

	/**
	 * Fixed at 1L, so serialized forms are matched by this value rather than by a hash computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** 可预售数量 */
	private int canPresellNum;

	/** 可预售货值 */
	private BigDecimal canPresellWorth = BigDecimal.ZERO;
	
	/** 已预售数量 */
	private int preselledNum;
	
	/** 已预售货值 */
	private BigDecimal preselledAmount = BigDecimal.ZERO;
	
	/** 等待确认出库数量 */
	private int outWaitConfirmNum;
	
	/** 等待确认预售数量 */
	private int presellWaitConfirmNum;

	public int getCanPresellNum() {
		return canPresellNum;
	}

	public void setCanPresellNum(int canPresellNum) {
		this.canPresellNum = canPresellNum;
	}

	public BigDecimal getCanPresellWorth() {
		return canPresellWorth;
	}

	public void setCanPresellWorth(BigDecimal canPresellWorth) {
		this.canPresellWorth = canPresellWorth;
	}

	public int getPreselledNum() {
		return preselledNum;
	}

	public void setPreselledNum(int preselledNum) {
		this.preselledNum = preselledNum;
	}

	public BigDecimal getPreselledAmount() {
		return preselledAmount;
	}

	public void setPreselledAmount(BigDecimal preselledAmount) {
		this.preselledAmount = preselledAmount;
	}

	public void setOutWaitConfirmNum(int outWaitConfirmNum) {
		this.outWaitConfirmNum = outWaitConfirmNum;
	}

	public int getOutWaitConfirmNum() {
		return outWaitConfirmNum;
	}

	public int getPresellWaitConfirmNum() {
		return presellWaitConfirmNum;
	}

	public void setPresellWaitConfirmNum(int presellWaitConfirmNum) {
		this.presellWaitConfirmNum = presellWaitConfirmNum;
	}
	
	
	
	
}
