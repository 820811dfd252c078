/*
 * Static helpers that decode photos at a reduced size and rotate them, write bitmaps to files, and
 * split file names and extensions. findFormat relies on getFileExt, which falls back to jpg, so a
 * name without an extension is saved as JPEG.
 */
package com.pelsalix.photoalbum.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、旋转、保存与文件名处理
 */
public class BitmapUtils {

	/**
	 * 按不超过reqWidth×reqHeight的尺寸读取图片并旋转degree度；宽高为0时不限制，读取失败返回null
	 */
	public static Bitmap rotateBitmap(String path, int degree, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, no pixels, to choose a sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0 && options.outWidth > 0 && options.outHeight > 0) {
			// 转过90度时宽高互换
			int width = degree % 180 == 0 ? options.outWidth : options.outHeight;
			int height = degree % 180 == 0 ? options.outHeight : options.outWidth;
			// The sample size doubles while halving again would still meet or exceed the request
			// on either side; 4000×3000 with a 1000×1000 request stops at 4 and decodes 1000×750.
			while (width / (inSampleSize * 2) >= reqWidth || height / (inSampleSize * 2) >= reqHeight) {
				inSampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A failed decode returns null, and multiples of 360 need no rotation, so the decoded
		// bitmap comes back as is.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The source is recycled only when createBitmap returned a new object; recycling the
		// returned one would hand the caller an unusable image.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 保存图片到文件，成功返回true
	 */
	public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked; a folder that can't be made shows up as an
			// IOException from the stream.
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 90 applies to JPEG, and PNG ignores it; the result is compress's own success
			// flag.
			boolean ok = bitmap.compress(format, 90, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					// Closing in finally runs on the success and the failure path alike.
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** png文件按PNG保存，其余按JPEG */
	public static Bitmap.CompressFormat findFormat(String path) {
		// The comparison ignores case, so .PNG also saves as PNG.
		return "png".equalsIgnoreCase(getFileExt(path)) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
	}

	/** 回收图片 */
	public static void recyleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** 带扩展名的文件名，如 /a/b/c.jpg → c.jpg */
	public static String getFileNameAndExt(String path) {
		return new File(path).getName();
	}

	/** 不带扩展名的文件名，如 /a/b/c.jpg → c */
	public static String getFileName(String path) {
		String name = getFileNameAndExt(path);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole, e.g. ".nomedia" stays ".nomedia".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** 扩展名，如 /a/b/c.jpg → jpg；没有扩展名时为jpg */
	public static String getFileExt(String path) {
		String name = getFileNameAndExt(path);
		int dot = name.lastIndexOf('.');
		// No dot or a trailing dot gives jpg, e.g. "c" and "c." both give jpg.
		return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "jpg";
	}
}
