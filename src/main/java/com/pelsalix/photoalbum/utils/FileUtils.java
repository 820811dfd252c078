/*
 * Builds app storage paths under the external files directory, or the internal one as fallback,
 * creating folders on demand. getDir sits on getBaseDir and supplies the cache folder and the
 * timestamped photo paths; createFile and deleteTempFile work on any path.
 */
package com.pelsalix.photoalbum.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemConfigure;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用文件目录：拍照的照片、压缩/裁剪后的缓存图片
 */
public class FileUtils {

	/**
	 * 应用的根目录（外部存储的应用目录，不可用时为内部目录），以/结尾
	 */
	protected static String getBaseDir() {
		Context context = BaseApplication.getApplication();
		File root = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable.
		if (root == null) {
			root = context.getFilesDir();
		}
		// SYSTEM_BASE_PATH is appended as plain text, so it must begin with a separator to land
		// inside root.
		return root.getAbsolutePath() + SystemConfigure.SYSTEM_BASE_PATH;
	}

	/** 目录不存在时创建，返回以/结尾的路径 */
	protected static String getDir(String child) {
		File dir = new File(getBaseDir(), child);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** 缓存目录，以/结尾 */
	public static String getCachesDir() {
		return getDir(SystemConfigure.SYSTEM_CACHE);
	}

	/** 拍照保存的路径，以时间命名 */
	public static String createPhotoPath() {
		// Names have second resolution, so two photos taken within the same second get the same
		// path.
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		return getDir(SystemConfigure.SYSTEM_USER_PICTURE) + name;
	}

	/** 创建文件（及其目录），已存在时直接返回 */
	public static File createFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			try {
				// A failure is only logged and the File is returned anyway, so callers can't tell
				// from the result whether it exists.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/** 删除上传完的临时文件 */
	public static boolean deleteTempFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		// Returns false for a missing file as well as for a failed delete.
		return file.exists() && file.delete();
	}
}
