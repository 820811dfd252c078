/*
 * Shows a paged list of BxtReback records with status WAIT_PAY, fetched ten at a time from
 * URL.BXT_REBACK_LIST_INFO. initContent builds the adapter, loads the first page and wires
 * swipe-to-refresh and the list's own refresh and load-more callbacks. Each of those callbacks
 * sets the offset mStart and calls initLoadingData. The response handler clears mList when mStart
 * is 0 and otherwise appends, then stopRefreshOrLoadMore updates the footer and redraws. A
 * RefundNewEvent on the default EventBus supplies filter pairs in mStrs, which are added to every
 * request until an event brings an odd count or none.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BxtRebackAdapter;
import com.pelsalix.ddmb.beans.bxt.BxtReback;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtRebackListWaitPayFragment extends BaseFragment {

	private static final String TAG = "PresellListFragment";
	
	@Bind(R.id.listView)
	MListView listView;
	@Bind(R.id.refresh)
	SwipeRefreshLayout mRefresh;
	@Bind(R.id.pb_reques)
	ProgressBar mProgressBar;
	@Bind(R.id.tv_loading_null)
	LinearLayout mTvLoadingNull;

	private List<BxtReback> mList;
	private BxtRebackAdapter mAdapter;
	/**
	 * Row offset of the requested page: 0 means a fresh load that replaces mList, and each
	 * load-more adds the page size of 10 (0, 10, 20...).
	 */
	public int mStart = 0;
	/**
	 * Flat name/value pairs added to the request parameters; onMessageEvent keeps this
	 * even-length, and it is null when no filter is active.
	 */
	private String[] mStrs;//高级搜索  筛选
	
	@Override
	public int layoutId() {
		return R.layout.fragment_bxt_reback_list_all;
	}
	
	@Override
	public boolean disableAddFrament() {
		return true;
	}
	
	@Override
	public void initTitleBar() {
		
	}
	
	/** 初始化内容View */
	@Override
	public void initContent() {
		// initView must run first, because loading and the listeners rely on mList, mAdapter and
		// the bound views that it sets up.
		initView();
		initData();
		initListener();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and released in onDestroy, so events still arrive while the view is
		// destroyed; the results handler checks for that case.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mStrs = null;
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe
	public void onMessageEvent(RefundNewEvent event) {
		mStrs = event.getStrs();
		// Only an even length is accepted, because the values are merged as name/value pairs. For
		// example, {"k","v"} reloads from offset 0 with that filter, while {"k"} or null clears
		// the filter without reloading.
		if (mStrs != null && mStrs.length % 2 == 0) {
			mStart = 0;
			initLoadingData();
		} else {
			mStrs = null;
		}
	}
	
	@Subscribe
	public void handleSomethingElse(RefundNewEvent event) {

	}
	
	/** 初始化控件 */
	private void initView() {
		mList = new ArrayList<>();
		mAdapter = new BxtRebackAdapter(base, mList);
		listView.setAdapter(mAdapter);
		mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
	}


	private void initData() {
		initLoadingData();
	}

	/** 初始化监听 */
	private void initListener() {
		mRefresh.setOnRefreshListener(mRefreshListener);
		listView.setListViewListener(new MListView.IListViewListener() {
			@Override
			public void onRefresh() {
				mStart = 0;
				initLoadingData();
			}

			@Override
			public void onLoadMore() {
				// Advances by one page; from 10, the next request sends start=20 with limit=10.
				mStart += 10;
				initLoadingData();
			}
		});
		listView.setOnItemClickListener(mOnItemClickListener);
	}

	private void initLoadingData() {
		// Names and values alternate, and the filter pairs from mStrs are merged in, which is why
		// they must come in pairs.
		String[] params = {"start", "" + mStart, "limit", "10", "status", "WAIT_PAY"};
		if (mStrs != null) {
			params = ArrayUtils.mergeArray(params, mStrs);
		}
		NetUtil.get(URL.BXT_REBACK_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtReback>>(false) {
			@Override
			protected void getResult(GridDataModel<BxtReback> t) {
				// mTvLoadingNull becomes null once ButterKnife.unbind has run, so a reply that
				// arrives after onDestroyView is dropped here.
				if (mTvLoadingNull != null) {
					mProgressBar.setVisibility(View.GONE);
					mTvLoadingNull.setVisibility(View.GONE);
					// A fresh load replaces the rows; an empty first page shows the empty-state
					// view and marks the list as having no more data.
					if (mStart == 0) {
						mList.clear();
						if (t.getRows().size() == 0) {
							mTvLoadingNull.setVisibility(View.VISIBLE);
							stopRefreshOrLoadMore(false);
						}
					}
					// Any non-empty page, first or later, is appended and the list is marked as
					// possibly having more, even with fewer than 10 rows.
					if (t.getRows().size() != 0) {
						mList.addAll(t.getRows());
						stopRefreshOrLoadMore(true);
					}
					// An empty page beyond the first marks the end, so the footer switches to its
					// no-more-data state.
					if (mStart != 0 && t.getRows().size() == 0) {
						stopRefreshOrLoadMore(false);
					}
					mRefresh.setRefreshing(false);
				}
			}

			@Override
			protected void onEnd() {
				super.onEnd();
				// mRefresh can already be null here if the view was unbound while the request was
				// running.
				if (mRefresh != null) {
					mRefresh.setRefreshing(false);
				}
			}
			
			@Override
			protected void getError(String msg) {
				UIUtils.showToast(msg);
				// On error mStart is not rolled back; the list is marked as having no more data, so
				// only a refresh, which starts again at 0, loads more. The view may be gone by now.
				if (listView != null) {
					stopRefreshOrLoadMore(false);
				}
			}
		}, params);
	}

	/**
	 * 刷新后 判断 是否还有数据
	 * */
	protected void stopRefreshOrLoadMore(boolean hasNextPage) {
		// Both stop calls follow whatever the outcome, since nothing records whether a refresh or
		// a load-more started the request.
		if (hasNextPage) {
			listView.hasNoData(false);
		} else {
			listView.hasNoData(true);
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		List<BxtReback> dataList = getDataList();
		if (dataList != null) {
			// A null data list is replaced by an empty one, so the footer check always receives a
			// list.
			listView.checkListViewFooterVisiable(dataList, 6);
		} else {
			listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
		}
		// Redraws after every outcome, including errors, so rows cleared or appended in getResult
		// become visible.
		mAdapter.notifyDataSetChanged();
	}

	/** 获取数据集合 */
	public List<BxtReback> getDataList() {
		return mList;
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	// 刷新监听事件
	SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts at offset 0, which makes the results handler clear mList
			// before adding the new page.
			mStart = 0;
			initLoadingData();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the @Bind fields to the root view that the base class returned; onDestroyView
		// undoes this and leaves the fields null.
		ButterKnife.bind(this, mRootView);
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
