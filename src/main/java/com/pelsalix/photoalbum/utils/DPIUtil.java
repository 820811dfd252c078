/*
 * Caches the screen size in pixels in static fields for other code to read.
 */
package com.pelsalix.photoalbum.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，进入相册时由getScreenMetrics读取
 */
public class DPIUtil {

	public static int screen_width;
	public static int screen_height;

	/**
	 * The fields are 0 until this has run, and they keep the size at the time of the call; a later
	 * rotation is not reflected.
	 */
	public static void getScreenMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
	}
}
