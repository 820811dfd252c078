/*
 * Holds an image-loading listener that fades an image in the first time its URI finishes loading
 * and shows it directly after that.
 */
package com.pelsalix.photoalbum.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Util {

	/**
	 * 图片第一次显示时淡入，之后直接显示
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares it and callbacks may add from
		 * any thread.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				// contains on a linked list walks the entries, so each check costs more as more
				// images are shown.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate((ImageView) view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
