/*
 * String constants used as SharedPreferences keys. They cover push registration state and token,
 * the speech clock, app version confirmation, the host address, and the switches for speech,
 * trade-message push and notification push.
 */
package com.pelsalix.zn.constants;

/**
 * 放置SharedPreferences的键
 * 
 * 
 */
public class SpKey {
	public static final String REGIST_XG_SUCCESS = "regist_xg_success";
	public static final String SPEECH_CLOCK = "speech_clock";
	
	public static final String XG_TOKEN = "xg_token";
	public static final String TOKEN_SEND = "tokenSend";
	
	// 代表没有确认版本
	public static final String HAS_CONFIRM = "hasConfirm";
	// 当前的app版本号
	public static final String VERSION_CODE = "versionCode";
	
	
	
	
	// 主机地址
	public static final String HOSTIP = "hostIp";
	
	// 是否开启语音服务
	public static final String ISSPEECH = "isSpeech";

	// 是否开启交易推送消息
	public static final String IS_PUSH_TRADEMSG = "isPushTradeMsg";

	// 是否开启通知推送消息
	public static final String IS_PUSH_NOTIFICATION = "isPushNotification";
	
	
}
