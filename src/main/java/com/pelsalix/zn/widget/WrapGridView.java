/*
 * Measures its height as AT_MOST Integer.MAX_VALUE >> 2, so the grid grows to hold all its rows
 * instead of scrolling. The shift keeps the size inside a MeasureSpec.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开、自身不滚动的GridView，用在ScrollView或列表的条目里
 */
public class WrapGridView extends GridView {

	public WrapGridView(Context context) {
		super(context);
	}

	public WrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
