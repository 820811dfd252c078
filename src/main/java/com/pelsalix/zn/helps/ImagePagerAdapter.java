/*
 * Pager adapter that shows one ImageView per image id, loaded through MyImageLoader, with an
 * optional shared click listener. With the infinite loop on and at least one image, the page count
 * is Integer.MAX_VALUE and positions wrap modulo the id count. Pages are added and removed as the
 * pager asks, and getItemPosition makes the pager rebuild every page on notifyDataSetChanged.
 */
package com.pelsalix.zn.helps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器：按图片id显示网络图片，可无限循环，点击图片回调同一个监听
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<String> imageIds;
	private boolean isInfiniteLoop;
	private View.OnClickListener imageClickListener;

	public ImagePagerAdapter(Context context, List<String> imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	/** 是否无限循环 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Both setters return this so they can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public ImagePagerAdapter setImageClickListener(View.OnClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
		return this;
	}

	private int getSize() {
		return imageIds == null ? 0 : imageIds.size();
	}

	@Override
	public int getCount() {
		// 无限循环时页数足够大，位置对图片数取余
		return isInfiniteLoop && getSize() > 0 ? Integer.MAX_VALUE : getSize();
	}

	private int getPosition(int position) {
		// e.g. with 3 images, page 7 shows image 7 % 3 = 1.
		return isInfiniteLoop ? position % getSize() : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to fill the page without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		MyImageLoader.displayImage(imageView, imageIds.get(getPosition(position)), MyImageLoader.ImageOptions.newsImgOpt);
		if (imageClickListener != null) {
			// Every page shares one listener, which receives the clicked ImageView, not an index.
			imageView.setOnClickListener(imageClickListener);
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 图片列表刷新后全部重建
		return POSITION_NONE;
	}
}
