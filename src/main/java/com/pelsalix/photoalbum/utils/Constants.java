/*
 * Holds one ImageLoader instance and one set of display options that the album views share; the
 * loader has to be initialized before its first display.
 */
package com.pelsalix.photoalbum.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.photoalbum.R;

/**
 * 相册显示本地图片用的ImageLoader和显示参数（ImageLoader由PhotoAlbumActivity初始化）
 */
public class Constants {

	public static final ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Placeholders cover loading, empty and failed loads; images are cached in memory, turned by
	 * their EXIF orientation and decoded as RGB_565, which halves memory against ARGB_8888 but
	 * drops alpha.
	 */
	public static final DisplayImageOptions image_display_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_loading)
			.showImageForEmptyUri(R.drawable.icon_no_img)
			.showImageOnFail(R.drawable.icon_no_img)
			.cacheInMemory(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
}
