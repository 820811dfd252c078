/*
 * Grid cell view that inflates photoalbum_gridview_item into itself and keeps references to its
 * image and check box. It sizes the image as a square whose side is the screen width divided by a
 * column count, which is 3 by default.
 */
package com.pelsalix.photoalbum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelsalix.photoalbum.R;
import com.pelsalix.photoalbum.utils.DPIUtil;

public class PhotoGridItem extends RelativeLayout {
	
	public final static int DEFAULT_WIDTH_SCALE = 3;
	private int widthScale;
	private ImageView mImageView;
	private CheckBox mSelect;
	private Context mContext;
	private boolean mCheck;
	
	public PhotoGridItem(Context context) {
		this(context, null, 0, DEFAULT_WIDTH_SCALE);
	}
	
	public PhotoGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0, DEFAULT_WIDTH_SCALE);
	}

	public PhotoGridItem(Context context, AttributeSet attrs, int defStyle, int widthScale) {
		super(context, attrs, defStyle);
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.photoalbum_gridview_item, this);
		mImageView = (ImageView) findViewById(R.id.photo_img_view);
		mSelect = (CheckBox) findViewById(R.id.photo_select);
		this.widthScale = widthScale;
		// Integer division of DPIUtil.screen_width by the column count, e.g. 1080 / 3 gives a
		// 360-pixel square. widthScale must be nonzero, and the side is only right if screen_width
		// already holds the screen width when the cell is built.
		int imgW = DPIUtil.screen_width / widthScale;
		mImageView.getLayoutParams().width = imgW;
		mImageView.getLayoutParams().height = imgW;
	}
	public ImageView getImageView() {
		return mImageView;
	}

	public CheckBox getmSelect() {
		return mSelect;
	}

	/**
	 * Only swaps the held reference; the inflated check box stays in the layout, and getmSelect
	 * returns the new one.
	 */
	public void CheckBox(CheckBox mSelect) {
		this.mSelect = mSelect;
	}


}
