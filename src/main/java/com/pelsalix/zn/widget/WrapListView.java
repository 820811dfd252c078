/*
 * Vertical LinearLayout that lists items from a WrapAdapter or a framework BaseAdapter by creating
 * one child view per item at once, with no recycling. It draws the ll_divider drawable between
 * children. Clicks on items are reported with their position to an OnItemClickListener, and an
 * empty adapter shows a single empty view instead.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.public_zn.R;

public class WrapListView extends LinearLayout{
	private View emptyTv;
	private OnClickListener clickListener;
	private OnItemClickListener mItemClickListener;

	public WrapListView (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	public WrapListView (Context context) {
		super(context);
		init();
	}
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.ll_divider));
	}
	
	public void setAdapter(WrapAdapter<?> adapter){
		// Every call rebuilds the list from scratch, so calling it again is also how changed data
		// is shown.
		removeAllViews();
		
		if(adapter.getCount() == 0){
			addEmptyView();
		} else{
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i);
				setOnItemClick(i, view);
				addView(view);
			}
		}
	}
	
	public void setAdapter(BaseAdapter<?> adapter){
		removeAllViews();
		if(adapter.getCount() == 0){
			addEmptyView();
		} else{
			for (int i = 0; i < adapter.getCount(); i++) {
				// convertView is always null, so the adapter creates each row anew.
				View view = adapter.getView(i, null, this);
				setOnItemClick(i, view);
				addView(view);
			}
		}
	}
	
	private void addEmptyView(){
		// The default centered text view is built once and reused; setEmptyView must run before an
		// empty adapter is set in order to replace it.
		if(emptyTv == null){
			emptyTv = new TextView(getContext());
			((TextView)emptyTv).setText("暂无内容");
			((TextView)emptyTv).setGravity(Gravity.CENTER);
			emptyTv.setBackgroundColor(UIUtils.getColor(android.R.color.white));
			emptyTv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
			emptyTv.setPadding(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
		}
		addView(emptyTv);
	}
	
	public void setEmptyView(View v){
		emptyTv = v;
	}
	
	private void setOnItemClick(int position, final View view){
		if(clickListener == null){
			// one listener is shared by all items; the clicked view comes from the callback
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked at click time, so the item listener may be set before or after
					// setAdapter.
					if(mItemClickListener != null){
						int position = (Integer) v.getTag();
						mItemClickListener.onItemClick(WrapListView.this, v, position);
					}
				}
			};
		}
		// The position is kept in the view's tag, replacing any tag the adapter set, and the
		// shared listener reads it back.
		view.setTag(Integer.valueOf(position));
		view.setOnClickListener(clickListener);
	}
	public interface WrapAdapter<T> {
        int getCount();
        T getItem(int position);
        View getView(int position);
    }
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}
	
	public interface OnItemClickListener{
		public void onItemClick(WrapListView parent, View view, int position);
	}
}
