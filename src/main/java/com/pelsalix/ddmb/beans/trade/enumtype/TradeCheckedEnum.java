/*
 * Lists a trade's review states (unreviewed, in review, approved, rejected or abnormal), each
 * exposing a display label through getLable.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * 交易审核情况枚举<br>
 */
public enum TradeCheckedEnum {
	
	APPROVE("\u5ba1\u6838\u901a\u8fc7"),
	NOT_PASS("\u5ba1\u6838\u4e0d\u901a\u8fc7"),
	NO_CHECKED("\u672a\u5ba1\u6838"),
	ON_CHECK("\u5ba1\u6838\u4e2d"),
    ABNORMAL("\u5f02\u5e38");
	
	private String lable;
	
	TradeCheckedEnum(String lable){
		this.lable = lable;
	}

	public String getLable() {
		return this.lable;
	}

}
