/*
 * Configures the shared Universal Image Loader instance once, in a static initializer that runs
 * the first time this class is used, so callers never call init themselves. The display methods
 * build a download URL from an image id and pass it, with the target ImageView, to that instance.
 * The nested ImageOptions supplies ready-made display options, and one of them is the default used
 * whenever a caller passes none.
 */
package com.pelsalix.zn.helps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.public_zn.R;

/**
 * 图片加载封装类
 */
public class MyImageLoader {
	private final static String TAG = "MyImageLoader";

	/**
	 * 初始化 目的：启动程序后 ， 不用调用imageLoader.init()方法，同时在全局范围都能使用同一个imageLoader
	 * 只需要调用displayImage或者loadImage方法就可以设置实例参数
	 */
	static {
		// The configuration builder needs a context, so this relies on
		// BaseApplication.getApplication() already returning the application when MyImageLoader is
		// first loaded.
		Context mContext = BaseApplication.getApplication();// 获取全局的app
		// 缓存文件名生成方式
		Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
		// 加载线程的数目
		int threadCount = 3;
		// These fixed 480x800 bounds limit both the bitmaps kept in memory and the images written
		// to the disk cache, whatever the real screen size.
		int screenWidth = 480;
		int screenHeigh = 800;
		ImageLoaderConfiguration config;
		// Reading ImageOptions.defImgOpt initializes the nested class first, so its option sets
		// exist before this is built. Three threads take tasks LIFO, so the newest request starts
		// first. Downloads use a 5 * 1000 = 5,000 ms connect timeout and a 30 * 1000 = 30,000 ms
		// read timeout. The LRU memory cache is created with 5 * 1024 * 1024 = 5,242,880 bytes,
		// and the disk cache allows 52,428,800 bytes and 100 files.
		config = new ImageLoaderConfiguration.Builder(mContext)
				.defaultDisplayImageOptions(ImageOptions.defImgOpt)// 除非定义特殊设置，否则使用全局配置
				.threadPriority(3)// 加载线程的优先级
				.threadPoolSize(threadCount)// 设置加载线程的数量
				.memoryCacheExtraOptions(screenWidth, screenHeigh)// 设置内存缓存图片的最大宽高
				.denyCacheImageMultipleSizesInMemory()// 同一图片只在内存中缓存一种大小
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置加载的顺序，LIFO后进先出
				// ////////////////////////////图片的内存缓存设置//////////////////////////////////////////
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))//
				.memoryCacheSize(2 * 1024 * 1024)// 设置内存缓存的大小
				// ////////////////////////////////////////////////////////////////////////////////////
				.imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000))
				// ////////////////////////////sd卡缓存配置////////////////////////////////////////////
				.diskCacheExtraOptions(screenWidth, screenHeigh, null)// sd卡
				.diskCacheFileNameGenerator(fileNameGenerator)// 缓存图片的名字
				// No disk cache is given, so the library builds one that keeps the size and count limits below.
				.diskCacheSize(50 * 1024 * 1024)// 设置SD卡缓存的上限制 50M
				.diskCacheFileCount(100)// 缓存sd卡里面的图片最大数量
				.writeDebugLogs()// Debug
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static void displayImage(ImageView imageView, String imageUid) {
		displayImage(imageView, imageUid, "", null);
	}

	public static void displayImage(ImageView imageView, String imageUid, DisplayImageOptions displayImageOptions) {
		displayImage(imageView, imageUid, "", displayImageOptions);
	}

	public static void displayImage(ImageView imageView, String imageUid, String thumb, DisplayImageOptions displayImageOptions) {
		// For id 42 and an empty thumb this gives DOWLOAD + "?id=42&thumb=", with the values
		// concatenated as given. A null displayImageOptions makes the library fall back to
		// defImgOpt from the configuration.
		String imgUrl = SystemUrl.DOWLOAD + "?id=" + imageUid + "&thumb=" + thumb;
		// 调用displayImage库加载图片
		ImageLoader.getInstance().displayImage(imgUrl, imageView, displayImageOptions);
	}

	public static void LodingImage(ImageView imageView, String imageUid) {
		LodingImage(imageView, imageUid, true);
	}

	public static void LodingImage(ImageView imageView, String mageUid, boolean isThumb) {
		String imgUrl;
		if (isThumb) {
			// With isThumb the server is asked for the 140_140 thumb; otherwise no thumb parameter
			// is sent at all, unlike displayImage, which always sends one.
			imgUrl = SystemUrl.DOWLOAD + "?id=" + mageUid + "&thumb=" + "140_140";
		} else {
			imgUrl = SystemUrl.DOWLOAD + "?id=" + mageUid;
		}
		// 调用displayImage库加载图片
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
		// The options above are rebuilt on every call, with no fade, no EXIF rotation and no load
		// delay, unlike basicBuild. new Handler() binds to the calling thread's Looper, so this
		// must run on a thread that has one, such as the main thread.
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}

	/**
	 * ImageLoader可选项DisplayImageOptions UIL提供了最小的配置，又提供参数方便修改其他功能
	 */
	public static class ImageOptions {
		/**
		 * All five option sets share basicBuild and the same loading image, and differ only in the
		 * placeholder shown for an empty URI or a failed load.
		 */
		public static DisplayImageOptions defImgOpt = basicBuild().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.none_img).showImageOnFail(R.drawable.none_img).build();
		public static DisplayImageOptions faceImgOpt = basicBuild().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.icon_head_img).showImageOnFail(R.drawable.icon_head_img).build();
		public static DisplayImageOptions newsImgOpt = basicBuild().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.icon_login_ddmb).showImageOnFail(R.drawable.icon_login_ddmb).build();
		public static DisplayImageOptions boardImgOpt = basicBuild().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).build();
		public static DisplayImageOptions buyImgOpt = basicBuild().showImageOnLoading(R.drawable.icon_buy_loding)
				.showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).build();

		/**
		 * 基本的配置
		 */
		public static DisplayImageOptions.Builder basicBuild() {
			// Each call returns a new, unbuilt Builder, so a caller can add its own settings
			// before build() without touching the shared option sets.
			return new DisplayImageOptions.Builder()
					// 一种缩放类型，IN_SAMPLE_INT生成较少的内存、低质量图片 ，IN_SAMPLE_POWER_OF_2生成更多的内存、高质量图片
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					// 当设置为true时，考虑元数据的图像旋转,决定旋转或翻转图像
					.considerExifParams(true)
					// 设置图片的解码类型
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 渐变显示
					.displayer(new FadeInBitmapDisplayer(100))
					// 加载图片前的延迟
					.delayBeforeLoading(100)
					// cache
					.cacheInMemory(true).cacheOnDisk(true);
		}
	}

}
