/*
 * Global register of server endpoint URLs, all derived from a single base URL.
 */
package com.pelsalix.app.framework.core.configure;

/**
 * 抓取服务器端可以使用的URL 所有的请求地址寄存器
 * 
 * 
 */
public class SystemUrl {
	/**
	 * Every field stays an empty string until setUrl runs, so it must be called before any request
	 * is made.
	 */
	public static String BASE_URL ="";

	public static String LOGIN_IN = "";

	public static String LOGIN_REFRESH = "";
	
	public static String LOGIN_OUT = "";
	

	public static String REGISTER = "";
	
	public static String GET_USER_INFOMATION = "";
	
	public static String DOWLOAD = "";
	
	/**android上传下载*/
	public static String ANDROID_DOWLOAD="";
	/**更新版本*/
	public static String CHECK_APP_VERSION = "";
	
	public static void setUrl(String baseurl){
		BASE_URL= baseurl;
		LOGIN_IN = BASE_URL +"login.htm";
		LOGIN_REFRESH = BASE_URL +"login!refresh.htm";
		LOGIN_OUT=BASE_URL+"login!logout.htm";
		REGISTER=BASE_URL+"usersphere/user!register.htm";
		
		GET_USER_INFOMATION=BASE_URL+"usersphere/user!myInfo.htm";
		DOWLOAD=BASE_URL +"download.htm";
		ANDROID_DOWLOAD=BASE_URL+"framework!android.htm";
		CHECK_APP_VERSION=BASE_URL +"framework!version.htm";
	}
}
