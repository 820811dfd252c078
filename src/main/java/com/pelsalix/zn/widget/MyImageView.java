/*
 * Adds nothing to the photo-album MyImageView it extends; it only makes that view usable under
 * this package.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 查看大图的ImageView，与相册里的MyImageView相同（可缩放、拖动，单击触发点击事件）
 */
public class MyImageView extends com.pelsalix.photoalbum.widget.MyImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
