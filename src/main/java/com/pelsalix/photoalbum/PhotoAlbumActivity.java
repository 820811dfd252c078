/*
 * Hosts the photo picker. It reads an AlbumConfig from the launching intent, sets up the shared
 * image loader and media scanner, then adds an AlbumFragment to the content area. Fragments are
 * added and looked up by their simple class name. Adapters and fragments call back into this
 * activity to change the title, show or hide a loading dialog, and return the chosen paths to the
 * caller through setResult.
 */
package com.pelsalix.photoalbum;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.core.MediaScanner;
import com.pelsalix.photoalbum.utils.DPIUtil;

import java.util.ArrayList;

public class PhotoAlbumActivity extends FragmentActivity  {
	
	private static final String ALBUMCONFIG = "albumConfig";
	/**
	 * Column projection for MediaStore image queries: file path, row id, bucket id and name, date
	 * taken and orientation.
	 */
	public static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DATA, // 图片的路径
			MediaStore.Images.Media._ID, //图片的ID
			MediaStore.Images.Media.BUCKET_ID, // 照片的父folder的ID
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //照片的父folder的名字
			MediaStore.Images.Media.DATE_TAKEN,
			MediaStore.Images.Media.ORIENTATION,
			MediaStore.Images.Media.DATA
	};
	/**
	 * Extra key under which setResult returns the chosen file paths to the caller.
	 */
	public static final String PATHS = "paths";
	
	public static final int TAKE_BIG_PICTURE = 11;
	public static final int CROP_IMG = 12;
	
	
	private TextView titleTv;
	
	/**
	 * 进度条
	 */
	private ProgressDialog mProgressDg;
	
	
	public FragmentManager fm;
	private MediaScanner mMediaScanner;
	
	public AlbumConfig mAlbumConfig;
	
	/**
	 * Maximum number of photos that can be checked, copied from the config's multi field in
	 * initVars. It is static so PhotoAdapter reads it directly; a value of 1 puts the adapter into
	 * single-choice replacement mode.
	 */
	public static int checkImgNum = 1;
	
	private static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout
																				// (5
																				// s),
																				// readTimeout
																				// (30
																				// s)超时时间
				.diskCacheExtraOptions(480, 800, null)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCacheFileCount(100).build();
		ImageLoader.getInstance().init(config);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the memory cache is released here; the ImageLoader singleton and its disk cache
		// outlive the activity.
		ImageLoader.getInstance().clearMemoryCache();
		if(mMediaScanner != null){
			mMediaScanner.unScanFile();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The scanner is created before anything else so updateGallery and onDestroy can rely on
		// it.
		mMediaScanner = new MediaScanner(PhotoAlbumActivity.this);
		// This must run first, because the later steps read mAlbumConfig and checkImgNum.
		initVars();
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		DPIUtil.getScreenMetrics(this);
		// The loader is configured before the layout and the first fragment exist, because
		// displayImage on an uninitialised ImageLoader throws.
		initImageLoaderAndConfig();
		setContentView(R.layout.activity_photoalbum);
		
		
		titleTv =  (TextView) findViewById(R.id.tv_photo_title);
		setBackIv();
		fm = getSupportFragmentManager();
		// An empty hide name means nothing is hidden and no back-stack entry is made, so Back from
		// this root fragment finishes the activity.
		fragmentSetUp(fm, R.id.fl_content, "", new AlbumFragment(), null);
	}
	
	private void initVars() {
		// Precondition: the intent must carry an AlbumConfig under this key, as enterIntent builds
		// it; otherwise reading multi fails with a null pointer.
		mAlbumConfig = (AlbumConfig) getIntent().getSerializableExtra(ALBUMCONFIG);
		checkImgNum = mAlbumConfig.multi;
	}


	// 不保存界面状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	
	/**
	 * 扫描单个文件并加入数据库.
	 */
	public void updateGallery(String path) {
		   if(mMediaScanner!=null){
		       mMediaScanner.scanFile(path, "image/jpeg");
		   }
	}
	
	private void initImageLoaderAndConfig() {
		initImageLoader(getApplicationContext());
	}
	

	
	public TextView getSureTv(){
		// This depends on AlbumFragment having been added through fragmentSetUp, which tags it
		// with its simple class name.
		return findFragment(AlbumFragment.class).getSureTv();
	}

	/**
	 * Fragment切换
	 * 
	 * @param fragment
	 * @param bundle
	 * 
	 */
	public void fragmentSetUp(FragmentManager fm, int rootContentId,
			String hideFragmentName, Fragment fragment, Bundle bundle) {
		FragmentTransaction ft = fm.beginTransaction();
		// When a name is given, the fragment with that tag is hidden instead of removed, and the
		// transaction is pushed under that name, so Back pops it and shows the hidden fragment
		// again.
		if (!hideFragmentName.equals("")) {
			ft.hide(fm.findFragmentByTag(hideFragmentName));
			ft.addToBackStack(hideFragmentName);
		}

		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		ft.add(rootContentId, fragment,
				fragment.getClass().getSimpleName());
		// State loss is allowed, which matches onSaveInstanceState saving nothing.
		ft.commitAllowingStateLoss();
	}
	
	public <T extends Fragment> T findFragment(Class<T> clazz) {
		String tag = clazz.getSimpleName();
		// This is an unchecked cast on the tag lookup; it returns null if no fragment of that
		// class was added.
		return (T) fm.findFragmentByTag(tag);
	}
	
	private void setBackIv() {
		findViewById(R.id.iv_photo_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void setTitleText(String title){
		titleTv.setText(title);
	}
	
	public void showLoading(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "读取图片中,请稍后...";
		}
		// Each call creates a new dialog and keeps only the newest, so dismissLoading closes only
		// the last one shown; pair each show with one dismiss.
		mProgressDg = new ProgressDialog(this);
		mProgressDg.setMessage(msg);
		mProgressDg.show();
	}
	
	

	public void dismissLoading() {
		mProgressDg.dismiss();
	}
	
	
	/**
	 * This overloads Activity.setResult: it returns the list under PATHS with RESULT_OK and closes
	 * the picker at once.
	 */
	public void setResult(ArrayList<String> result){
		Intent data = new Intent();
    	data.putExtra(PATHS, result);
        setResult(RESULT_OK, data);
		finish();
	}
	
	
	/**
	 * The returned intent stores the config under the same key that initVars reads back.
	 */
	public static Intent  enterIntent(Activity activity,AlbumConfig albumConfig){
		Intent intent  = new Intent(activity, PhotoAlbumActivity.class);
		intent.putExtra(ALBUMCONFIG, albumConfig);
		return intent;
	}


	
	

}
