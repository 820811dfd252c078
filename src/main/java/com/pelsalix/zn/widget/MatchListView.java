/*
 * Measures its height as AT_MOST Integer.MAX_VALUE >> 2, so every row is laid out and the list
 * never scrolls itself. The shift keeps the size within the bits a MeasureSpec holds.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开、自身不滚动的ListView，用在ScrollView或另一个列表的条目里
 */
public class MatchListView extends ListView {

	public MatchListView(Context context) {
		super(context);
	}

	public MatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
