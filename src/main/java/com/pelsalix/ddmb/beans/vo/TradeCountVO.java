/*
 * Serializable holder of six int trade counters, one per trade stage. Each counter starts at zero
 * and is set and read on its own, with no totals or checks between them.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 <p>交易数量统计类</p>
 */
public class TradeCountVO implements Serializable {

	/**
	 * Fixed at 1L, so serialized forms are matched by this value rather than by a hash computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** 待确认交易数 */
	private int waitConfirmTradeNum;

	/** 待确认提货数 */
	private int waitConfirmGoodsNum;

	/** 待支付数 */
	private int waitPayNum;

	/** 已完成数 */
	private int completeNum;
	
	/** 待开票数 */
	private int waitInvoiceNum;
	
	/** 待确认发票数 */
	private int waitConfirmInvoiceNum;

	public int getWaitConfirmTradeNum() {
		return waitConfirmTradeNum;
	}

	public void setWaitConfirmTradeNum(int waitConfirmTradeNum) {
		this.waitConfirmTradeNum = waitConfirmTradeNum;
	}

	public int getWaitConfirmGoodsNum() {
		return waitConfirmGoodsNum;
	}

	public void setWaitConfirmGoodsNum(int waitConfirmGoodsNum) {
		this.waitConfirmGoodsNum = waitConfirmGoodsNum;
	}

	public int getWaitPayNum() {
		return waitPayNum;
	}

	public void setWaitPayNum(int waitPayNum) {
		this.waitPayNum = waitPayNum;
	}

	public int getCompleteNum() {
		return completeNum;
	}

	public void setCompleteNum(int completeNum) {
		this.completeNum = completeNum;
	}

	public int getWaitInvoiceNum() {
		return waitInvoiceNum;
	}

	public void setWaitInvoiceNum(int waitInvoiceNum) {
		this.waitInvoiceNum = waitInvoiceNum;
	}

	public int getWaitConfirmInvoiceNum() {
		return waitConfirmInvoiceNum;
	}

	public void setWaitConfirmInvoiceNum(int waitConfirmInvoiceNum) {
		this.waitConfirmInvoiceNum = waitConfirmInvoiceNum;
	}

	
	
}
