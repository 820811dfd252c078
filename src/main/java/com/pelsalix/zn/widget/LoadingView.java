/*
 * Frame that stacks full-size loading, error, empty and success views and shows just the one that
 * matches the current status. show() runs the subclass's load() on a background pool. Back on the
 * main thread, it stores the returned LoadResult and updates visibility. The error and empty views
 * sit inside pull-to-refresh scroll views that share one listener, which passes each pull to the
 * subclass's reloading(). The success view is created by createSuccedView the first time the
 * status becomes SUCCEED.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.managers.ThreadManager;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshScrollView;
import com.pelsalix.public_zn.R;

import java.util.Date;

/**
 * 这个类下面还有5个状态的枚举字
 * 
 * 在网络请求使用的时候使用这么状态控制界面显示
 */
public abstract class LoadingView extends FrameLayout {
	
	private static final int STATE_UNLOADED = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 3;
	private static final int STATE_EMPTY = 4;
	private static final int STATE_SUCCEED = 5;
	
	/**
	 * Holds one of the STATE_ constants, which are also the LoadResult values; read by showPage on
	 * the main thread.
	 */
	private int mStatus;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mSucceedView;
	
	private RefreshListener refreshListener;
	
	/**
	 * 5中加载状态
	 */
	public enum LoadResult{
		
		UNLOADED(STATE_UNLOADED), LOADING(STATE_LOADING), ERROR(
				STATE_ERROR), EMPTY(STATE_EMPTY), SUCCEED(STATE_SUCCEED);
		
		int value;
		
		LoadResult(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
	
	public LoadingView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * 初始化布局
	 */
	private void init() {
		refreshListener = new RefreshListener();
		mStatus = STATE_UNLOADED;
		mLoadingView = createLoadingView();
		if(mLoadingView != null){
			// -1 is MATCH_PARENT, so each state view fills the frame and they overlap; visibility
			// alone decides which one is seen.
			addView(mLoadingView, new LayoutParams(-1, -1));
		}
		mErrorView = new PullToRefreshScrollView(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.AnimationStyle.ROTATE);
		((PullToRefreshScrollView)mErrorView).setOnRefreshListener(refreshListener);
		if(mErrorView != null){
			addView(mErrorView, new LayoutParams(-1, -1));
			((PullToRefreshScrollView)mErrorView).addView(createErrorView(), new LayoutParams(-1, -1, Gravity.CENTER));
		}
		mEmptyView = new PullToRefreshScrollView(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.AnimationStyle.ROTATE);
		((PullToRefreshScrollView)mEmptyView).setOnRefreshListener(refreshListener);
		if(mEmptyView != null){
			addView(mEmptyView, new LayoutParams(-1, -1));
			((PullToRefreshScrollView)mEmptyView).addView(createEmptyView(), new LayoutParams(-1, -1, Gravity.CENTER));
		}
		// The status starts as UNLOADED, so the loading view shows until a load result arrives.
		showPageSafe();
	}
	
	/**
	 * 在主线程中刷新页面显示
	 */
	private void showPageSafe(){
		UIUtils.runInMainThread(new Runnable() {
			
			@Override
			public void run() {
				showPage();
				
			}
		});
	}
	
	/**
	 * 加载页面显示 (要求在主线程中)
	 */
	private void showPage(){
		//恢复隐藏上拉刷新的
		((PullToRefreshScrollView)mErrorView).onRefreshComplete();
		((PullToRefreshScrollView)mEmptyView).onRefreshComplete();
		if(mLoadingView != null){
			mLoadingView.setVisibility((mStatus == STATE_UNLOADED || mStatus == STATE_LOADING) ? VISIBLE : INVISIBLE);
		}
		if(mErrorView != null){
			mErrorView.setVisibility(mStatus == STATE_ERROR ? VISIBLE : INVISIBLE);
		}
		if(mEmptyView != null){
			mEmptyView.setVisibility(mStatus == STATE_EMPTY ? VISIBLE : INVISIBLE);
		}
		// The success view is added after the other three, so it is drawn on top of them, and it
		// is reused for every later success.
		if(mStatus == STATE_SUCCEED && mSucceedView == null){
			mSucceedView = createSuccedView();
			addView(mSucceedView, new LayoutParams(-1, -1));
		}
		if(mSucceedView != null){
			mSucceedView.setVisibility(mStatus == STATE_SUCCEED ? VISIBLE : INVISIBLE);
		}
	}
	
	/**
	 * 加载完成后的布局，显示出来 （显示这个抽象方法开始调用）
	 */
	public abstract View createSuccedView();
	
	/**
	 * 刷新
	 * @param refreshView
	 */
	public abstract void reloading(final PullToRefreshBase<ScrollView> refreshView);
	/**
	 * 显示加载页面
	 */
	public synchronized void show(){
		//如果是错误或者空状态点击后就要变成未加载的状态
		if(mStatus == STATE_ERROR || mStatus == STATE_EMPTY){
			// Error and empty reset to UNLOADED so the loading view covers the wait; after a
			// success the status is kept, so the success view stays visible while reloading.
			mStatus = STATE_UNLOADED;
		}
		LoadingTask task = new LoadingTask();
		// load() runs off the main thread; LoadingTask posts its result back through
		// runInMainThread before it touches mStatus and the views.
		ThreadManager.getLongPool().execute(task);
		showPageSafe();
	}
	
	/**
	 * 显示加载界面
	 */
	public synchronized void showLoading(){
		// Only shows the loading view; no load task is started.
		mStatus = STATE_UNLOADED;
		showPageSafe();
	}
	
	/**
	 * 显示网络加载界面，子类继承
	 * @return View
	 */
	protected View createLoadingView(){
		return UIUtils.inflate(R.layout.loading_page_loading);
	}
	
	/**
	 * 空视图
	 * @return View
	 */
	protected View createEmptyView(){
		return View.inflate(getContext(), R.layout.loading_page_empty, null);
	}
	
	public void setEmptyText(String text){
		// The tip is found only if the empty layout in use contains loading_tv_empty_tip;
		// otherwise the call does nothing.
		View emptyTv = mEmptyView.findViewById(R.id.loading_tv_empty_tip);
		if(emptyTv != null){
			((TextView)emptyTv).setText(text);
		}
	}
	
	public void setImageText(int imageid){
		View emptyTv = mEmptyView.findViewById(R.id.loading_tv_empty_tip);
		if(emptyTv != null){
			// setCompoundDrawables uses the drawable's own bounds, so they are set from its
			// minimum size first; the image sits above the tip text with 18 dp padding.
			Drawable nav_up = getResources().getDrawable(imageid);  
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			((TextView)emptyTv).setCompoundDrawables(null, nav_up, null, null);
			((TextView)emptyTv).setCompoundDrawablePadding(UIUtils.dip2px(18));
		}
	}
	
	/**
	 * 错误视图
	 * @return View
	 */
	protected View createErrorView(){
		return UIUtils.inflate(R.layout.loading_page_error);
	}
	
	/**
	 * 加载状态的线程
	 */
	class LoadingTask implements Runnable{
		@Override
		public void run() {
			final LoadResult loadResult = load();
			UIUtils.runInMainThread(new Runnable() {
				@Override
				public void run() {
					mStatus = loadResult.getValue();
					showPage();
				}
			});
		}
	}
	
	/**
	 * 加载方法
	 * @return LoadResult 加载完成的结果
	 */
	public abstract LoadResult load();

	/**
	 * 下拉刷新
	 */
	private class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>{

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			refreshView.setStart(0);
			// Stamps the pull header with the current time before handing the pull view to the
			// subclass; the header stays open until the next showPage calls onRefreshComplete.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(STD.dts("yyyy-MM-dd HH:mm:ss", new Date()));
			reloading(refreshView);
		}
		
	}
	
	public void setmStatus(int mStatus) {
		// Stores a raw state value without redrawing; the display changes only when showPage next
		// runs.
		this.mStatus = mStatus;
	}
	
	public int getmStatus() {
		return mStatus;
	}
}
