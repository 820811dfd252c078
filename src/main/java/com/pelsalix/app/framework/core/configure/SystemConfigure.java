/*
 * Fixed constants: URI scheme prefixes and the folder names that make up the app's local storage
 * paths.
 */
package com.pelsalix.app.framework.core.configure;

/**
 * 软件配置类
 * 
 */
public class SystemConfigure {
	public static  final String ANDROID_RES_PATH="android.resource://";
	public static  final String BASE_ROOT="/pelsalix";
	public static  final String HTTP="http://";
	public static  final String HTTPS="https://";
	/** 全局变量存放 字段*/
	public static final String SYSTEM_PELSALIX_DATA_SAVE = "pelsalix_setting";
	/** 项目名称*/
	public static final String SYSTEM_BASE_PATH = BASE_ROOT+"/ddmb/";
	/** 存放 图片*/
	public static final String SYSTEM_USER_PICTURE = "/picture/";
	/**
	 * Like the folder constants around it, this segment starts and ends with a slash.
	 */
	public static final String SYSTEM_DOWNLOAD_FILE="/download/";

	/**存放附件*/
	public static final String SYSTEM_USER_FILE="/file/";
	/** 缓存*/
	public static final String SYSTEM_CACHE = "/cache/";
	/**系统文件路径 存放解压文件*/
	public static final String SYSTEM_HREAD="/hread/";
}
