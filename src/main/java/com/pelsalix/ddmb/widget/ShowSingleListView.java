/*
 * ListView that shows a fixed set of strings as centered, bold rows and ignores touch input.
 * setArrays installs a new adapter over the given strings, and each getView restyles a reused
 * TextView.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

/**
 * 展示单行文字的listview.
 */
public class ShowSingleListView extends ListView{
	
	private AbsListView.LayoutParams itemLayoutParams;

	public ShowSingleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		init();
	}
	
	public ShowSingleListView(Context context) {
		super(context);
		itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		init();
	}
	
	private void init(){
		setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * Returning false drops all touch handling in the list itself, so the user cannot scroll it or
	 * click rows.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
	
	public void setArrays(final String... arrays){
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// Calling setArrays with no arguments gives an empty list.
				return arrays.length;
			}
			@Override
			public Object getItem(int position) {
				return arrays[position];
			}
			@Override
			public long getItemId(int position) {
				// Every row reports id 0.
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = new TextView(getContext());
				}
				TextView tv = (TextView)convertView;
				tv.setTextColor(UIUtils.getColor(R.color.font_money));
				// String concatenation turns a null entry into the text null.
				tv.setText(getItem(position) + "");
				// One LayoutParams instance is shared by every row, and its height is taken from
				// the recycled view's current height.
				itemLayoutParams.height = convertView.getHeight();
				tv.setLayoutParams(itemLayoutParams);
				// The dimension is applied as a pixel size.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize21));
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
				tv.setGravity(Gravity.CENTER);
				return convertView;
			}
		});
	}
}
