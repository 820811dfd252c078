/*
 * Message content with an extra string map and an expand flag; only the flag has a setter, so it
 * is the one field callers can change after loading.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 可展开的交易消息
 */
public class ExpendMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean expend;
	private String content;
	private HashMap<String, String> customMap;

	public boolean isExpend() {
		return expend;
	}

	public void setExpend(boolean expend) {
		this.expend = expend;
	}

	public String getContent() {
		return content;
	}

	public HashMap<String, String> getCustomMap() {
		return customMap;
	}
}
