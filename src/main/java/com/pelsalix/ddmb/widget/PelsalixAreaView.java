/*
 * Three-column area picker with province, city and county lists, each headed by an extra row that
 * means no choice at that level. The constructor inflates the layout, injects the three ListViews
 * and fills the province list. changeNextLevel fills one list and then walks down, resetting every
 * lower list. Clicks go to AreaAdapter.onItemClick, which either fills the next list with the
 * clicked area's children or ends the selection. When a selection ends, the callback gets the
 * names that getNameFromLv reads back from the checked rows, with an empty string for any level
 * left on its header row.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;

import java.util.List;

/**
 * 自定义的高复用地区view.
 */
public class PelsalixAreaView extends FrameLayout{
	
	@ViewInject(R.id.lv_province) private ListView provinceLv;
	
	@ViewInject(R.id.lv_city) private ListView cityLv;
	
	@ViewInject(R.id.lv_county) private ListView countyLv;
	
	/** 数据源. */
	private List<Area> provinces;
	
	/**
	 * May be null when built with the two-argument constructor; result() then reports nothing.
	 */
	private AreaCallBack callBack;

	/**
	 * Label of the header row added to all three lists; picking it leaves that level unset.
	 */
	private final String EMPTYTEXT = "\u5168\u90e8";
	
	/** 一级. */
	private final int Level_PROVINCE = 0;
	
	/** 二级. */
	private final int Level_CITY = 1;
	
	/** 三级. */
	private final int Level_COUNTY = 2;
	
	public PelsalixAreaView(Context context, List<Area> provinces, AreaCallBack callBack) {
		super(context);
		this.provinces = provinces;
		this.callBack = callBack;
		View.inflate(context, R.layout.widget_sanwnarea, this);
		ViewUtils.inject(this);
		init();
	}
	
	public PelsalixAreaView(Context context, List<Area> provinces) {
		this(context, provinces, null);
	}
	
	private void init() {
		// Headers are added before any adapter is set, so getAdapter() later returns a
		// HeaderViewListAdapter wrapping AreaAdapter. The casts in changeNextLevel and
		// getNameFromLv depend on that.
		provinceLv.addHeaderView(createEmptyTextView(Level_PROVINCE));
		cityLv.addHeaderView(createEmptyTextView(Level_CITY));
		countyLv.addHeaderView(createEmptyTextView(Level_COUNTY));
		changeNextLevel(provinces, Level_PROVINCE);
	}

	/**
	 * 改变listview来实现多级更新效果.
	 */
	private void changeNextLevel(List<Area> areas, int level) {
		ListView changeLv = null;
		switch (level) {
		case Level_PROVINCE:
			changeLv = provinceLv;
			break;
		case Level_CITY:
			changeLv = cityLv;
			break;
		case Level_COUNTY:
			changeLv = countyLv;
			break;
		}
		// Null only on the first fill of this list; later calls swap the data inside the existing
		// AreaAdapter instead of building a new one.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter)changeLv.getAdapter();
		if(adapter == null){
			changeLv.setAdapter(new AreaAdapter(changeLv, areas, level));
		}else{
			BaseAdapter baseAdapter = (BaseAdapter)adapter.getWrappedAdapter();
			baseAdapter.setData(areas);
			baseAdapter.notifyDataSetChanged();
		}
		// 设置为选中第0行,并滚到顶部
		changeLv.setItemChecked(0, true);
		changeLv.smoothScrollToPositionFromTop(0, 0);
		// Recursion stops at the county level, so one province fill also refreshes the city and
		// county lists below it.
		if(level != Level_COUNTY){
			// 排除点击全部和子集为空情况
			if(areas != null && changeLv.getCheckedItemPosition() != 0){
				changeNextLevel(areas.get(0).getChildren(), level + 1);
			}else{
				changeNextLevel(null, level + 1);
			}
		}
	}
	
	private TextView createTextView(int level){
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(UIUtils.getColorStateList(R.color.rgp_blue_to_black_group));
		tv.setPadding(0, UIUtils.dip2px(12), 0, UIUtils.dip2px(12));
		// Only province rows get the selector background.
		if(level == Level_PROVINCE){
			tv.setBackgroundResource(R.drawable.selector_area_province);
		}
		return tv;
	}
	
	private TextView createEmptyTextView(int level){
		TextView textView = createTextView(level);
		textView.setText(EMPTYTEXT);
		return textView;
	}

	/**
	 * area adapter.
	 */
	class AreaAdapter extends com.pelsalix.zn.base.BaseAdapter<Area> {
		/** 等级. */
		private int level;

		public AreaAdapter(AbsListView listView, List<Area> list, int level) {
			super(listView, list);
			this.level = level;
		}
		
		/**
		 * Leaves level at its default 0, which is the province level.
		 */
		public AreaAdapter(AbsListView listView, List<Area> list) {
			super(listView, list);
		}

		@Override
		protected BaseHolder<Area> getHolder() {
			return new BaseHolder<Area>(){
				@Override
				protected View initView() {
					return createTextView(level);
				}
				@Override
				public void refreshView() {
					Area data = getData();
					// Rows are plain TextViews created without list layout params, so each refresh
					// gives them full width and wrapped height.
					mRootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
					((TextView)mRootView).setText(data.getName());
				}
			};
		}
		
		/**
		 * 选中点击项，更新下级列表或回调结果.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			super.onItemClick(parent, view, position, id);
			ListView lv = (ListView)parent;
			// 设置选中状态
			lv.setItemChecked(position, true);
			// 第0个，默认不拦截
			if(position == 0){
				// 重置下一级
				if(level != Level_COUNTY){
					// Position 0 is the header row. The lower lists are emptied before reporting,
					// so the result carries empty city and county names.
					changeNextLevel(null, level + 1);
				}
				result();
			}else{
				// getItemAtPosition counts the header itself, so this is the clicked area with no
				// offset adjustment.
				Area area = (Area)parent.getItemAtPosition(position);
				List<Area> children = area.getChildren();
				// level不等于2，且children不为空，就进行下级更新
				if(ArrayUtils.isEmpty(children) || level == Level_COUNTY){
					// A leaf area or any county row ends the selection. Otherwise, for example a
					// province with cities, the city list is filled and no result is reported yet.
					result();
				}else{
					changeNextLevel(children, level + 1);
				}
			}
		}
	}
	
	/**
	 * 设置retuen result.
	 */
	private void result(){
		if(callBack != null){
			callBack.result(getProvince(), getCity(), getCounty());
		}
	}
	
	/** 获取省. */
	public String getProvince(){
		return getNameFromLv(provinceLv);
	}
	
	/** 获取市. */
	public String getCity(){
		return getNameFromLv(cityLv);
	}
	
	/** 获取县. */
	public String getCounty(){
		return getNameFromLv(countyLv);
	}
	
	/**
	 * 从listView中获取name.
	 * @param lv
	 * @return
	 */
	private String getNameFromLv(ListView lv){
		HeaderViewListAdapter adapter = (HeaderViewListAdapter)lv.getAdapter();
		// No adapter yet means the list was never filled.
		if(adapter == null)
			return "";
		BaseAdapter baseAdapter = (BaseAdapter)adapter.getWrappedAdapter();
		// A checked header row means nothing was chosen at this level, and that is reported as an
		// empty string.
		if(lv.getCheckedItemPosition() == 0){
			return "";
		}
		// Checked positions include the header, so 1 is subtracted: checked row 3 reads wrapped
		// item 2.
		Area area = (Area)baseAdapter.getItem(lv.getCheckedItemPosition() - 1);
		return area.getName();
	}
	
	/**
	 * 会掉回来的数据.
	 */
	public interface AreaCallBack{
		public void result(String province, String city, String county);
	}
}
