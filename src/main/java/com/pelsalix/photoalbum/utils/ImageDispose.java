/*
 * Reads a photo's EXIF orientation tag and maps it to a rotation of 0, 90, 180 or 270 degrees.
 */
package com.pelsalix.photoalbum.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理
 */
public class ImageDispose {

	/**
	 * 读取照片exif信息中的旋转角度，读不到时为0
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing tag defaults to ORIENTATION_NORMAL, which reaches default and stays 0.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				// Mirrored orientations also land here and give 0.
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
