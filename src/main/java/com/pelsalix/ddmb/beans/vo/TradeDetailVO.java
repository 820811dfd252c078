/*
 * Gathers one Trade with its orders, fund transfers, a transfer id, a watermark and a list of
 * TradeActionEnum values. The action and transfer lists are created lazily, so addAction and
 * addTransfers work on a fresh instance, and addAction returns the instance for chaining. When no
 * watermark is set, getWatermark derives one from the trade, so the trade must be set first.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 <p>交易详情封装</p>
 */
public class TradeDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public mutable flag with no accessor, read and written directly; no method here uses it.
	 */
	public boolean isConfirmTradeSelectBuyWay;
	
	private long transferId;
	
	/** 详情水印 */
	private String watermark;
	
	/** 交易动作列表 */
	private List<TradeActionEnum> actions;

	/** 交易对象 */
	private Trade trade;

	/** 订单 */
	private List<TradeOrder> tradeOrders;

	/** 转账动作 **/
	private List<FundTransfer> transfers;
	
	public Trade getTrade() {
		return trade;
	}

	public void setTrade(Trade trade) {
		this.trade = trade;
	}

	/**
	 * Creates and keeps an empty list on first read, so callers always get a non-null list to add
	 * to, even after setActions(null).
	 */
	public List<TradeActionEnum> getActions() {
		if (actions == null) {
			actions = new ArrayList<TradeActionEnum>();
		}
		return actions;
	}

	public void setActions(List<TradeActionEnum> actions) {
		this.actions = actions;
	}

	public TradeDetailVO addAction(TradeActionEnum action) {
		getActions().add(action);
		return this;
	}

	public long getTransferId() {
		return transferId;
	}

	public void setTransferId(long transferId) {
		this.transferId = transferId;
	}

	public List<TradeOrder> getTradeOrders() {
		return tradeOrders;
	}

	public void setTradeOrders(List<TradeOrder> tradeOrders) {
		this.tradeOrders = tradeOrders;
	}

	public void setWatermark(String watermark) {
		this.watermark = watermark;
	}

	public String getWatermark() {
		// With no watermark set, returns the trade status label; this needs trade and its status
		// to be non-null, or it throws NullPointerException.
		return watermark == null ? trade.getStatus().getLabel() : watermark;
	}

	public List<FundTransfer> getTransfers() {
		return transfers;
	}

	public void setTransfers(List<FundTransfer> transfers) {
		this.transfers = transfers;
	}
	
	/**
	 * Lazily creates the list before appending, whereas getTransfers returns null until a list
	 * exists.
	 */
	public void addTransfers(FundTransfer fundTransfer) {
		if (transfers == null) {
			transfers = new ArrayList<FundTransfer>();
		}
		transfers.add(fundTransfer);
	}
	
}
