/*
 * Extends the photo-album path helper with two more paths: the download folder, and a fixed PNG
 * file in the caches folder for the image code.
 */
package com.pelsalix.zn.utils;

import com.pelsalix.app.framework.core.configure.SystemConfigure;

/**
 * 应用文件目录：在相册的文件目录之外，还有下载目录和验证码图片
 */
public class FileUtils extends com.pelsalix.photoalbum.utils.FileUtils {

	/** 下载目录，以/结尾 */
	public static String getDownloadDir() {
		return getDir(SystemConfigure.SYSTEM_DOWNLOAD_FILE);
	}

	/** 图片验证码保存的路径 */
	public static String getImgCodePath() {
		return getCachesDir() + "img_code.png";
	}
}
