/*
 * Holds the outcome of an order check: counts of errors, warnings and messages plus a
 * string-to-string map, all read-only here; counts default to 0 and the map to null.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * 下单校验结果
 */
public class TradeCheckVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errorCount;
	private Map<String, String> map;
	private int messageCount;
	private int warningCount;

	public int getErrorCount() {
		return errorCount;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public int getWarningCount() {
		return warningCount;
	}
}
