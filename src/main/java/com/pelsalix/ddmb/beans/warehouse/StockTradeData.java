/*
 * A Serializable type for stock trade data that declares no fields beyond its serialVersionUID.
 */
package com.pelsalix.ddmb.beans.warehouse;

import java.io.Serializable;

/**
 * 现货交易数据
 */
public class StockTradeData implements Serializable {

	private static final long serialVersionUID = 1L;
}
