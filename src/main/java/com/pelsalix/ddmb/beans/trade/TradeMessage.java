/*
 * Holds the text of one trade broadcast message with its id; content has no setter, so only its
 * getter exposes it.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.model.BaseModel;

/**
 * 交易播报消息
 */
public class TradeMessage extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String content;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}
}
