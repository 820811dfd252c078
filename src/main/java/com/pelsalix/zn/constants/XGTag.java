package com.pelsalix.zn.constants;

/**
 * 信鸽的tags
 * 
 */
public class XGTag {
	// 交易提醒
	public static final String PUSH_TRADEMSG = "pushTradeMsg";
	// 公告提醒(测试)
	public static final String PUSH_NOTIFICATION_TEST = "pushNotificationTest";

	// 公告提醒
	public static final String PUSH_NOTIFICATION = "pushNotification";
	// 交易提醒(测试)
	public static final String PUSH_TRADEMSG_TEST = "pushTradeMsgTest";
}
