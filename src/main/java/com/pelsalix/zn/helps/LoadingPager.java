/*
 * Pager base that puts a LoadingView in front of its real content. initView builds the LoadingView
 * once, wiring its load, reload and success-view callbacks back to this pager. It either uses the
 * LoadingView as the whole page or, when the subclass gives both ids, adds it into a container
 * inside an inflated layout. By default load classifies the datas field with check. errorHandle
 * shows the loading display again and clears the initialised flag, unless the page has already
 * loaded successfully.
 */
package com.pelsalix.zn.helps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lidroid.xutils.ViewUtils;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.zn.widget.LoadingView;

import java.util.List;

/**
 * 用一个LoadingPager包装不同的BasePager
 * 
 * 1、创建一个loadingView、一个successView 2、使用loadingView显示加载效果 3、重写initSuccessView
 * 进行数据请求，请求不同数据，展示不同的布局 4、根据请求到的数据加载相应的布局 5、最后一个重写的方法总是以成功后的view为最下面的mView显示的布局
 * 6、子view必须将addViewXXX使用为objectView.addViewXXX，因为是以一个LoadingView作为所有View的父布局
 * 
 * 
 */
public abstract class LoadingPager<T> extends BasePager {
	// 加载ListView的view
	protected LoadingView loadingView;

	// 成功加载时该加载的view
	private View successView;

	protected List<T> datas;

	public LoadingPager(BaseFragment base) {
		super(base);
	}

	@Override
	protected void initView() {
		// Created only on the first initView call; later calls reuse it and keep its status.
		if (loadingView == null) {
			loadingView = new LoadingView(baseAt) {

				/**
				 * 创建成功的view
				 *
				 * @return
				 */
				@Override
				public View createSuccedView() {
					// 在这里返回一个成功的view,让LodinPager主动去调用
					// 创建服务器请求成功以后创建的相应的View视图
					return successView;
				}

				/**
				 * 得到服务器请求数据
				 *
				 * @return
				 */
				@Override
				public LoadResult load() {
					return LoadingPager.this.load();
				}

				/**
				 * 重新加载操作
				 */
				@Override
				public void reloading(PullToRefreshBase<ScrollView> refreshView) {
					setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
					// The status goes back to UNLOADED before the subclass reload, so the next
					// result is handled as a new load.
					LoadingPager.this.reLoad();
				}
			};
		}

		int loadingLayoutId = loadingLayoutId();
		// The container layout needs both ids; if either is 0, the LoadingView itself becomes the
		// page.
		if (layoutId() == 0 || loadingLayoutId == 0) {
			mView = loadingView;
		} else {
			// 得到成功布局
			mView = baseAt.inflate(layoutId());
			// Binds the subclass's xUtils-annotated view fields to the inflated layout before the
			// container is looked up.
			ViewUtils.inject(this, mView);
			// 得到加载布局的父容器
			ViewGroup loadingContainer = (ViewGroup) mView
					.findViewById(loadingLayoutId);
			loadingContainer.addView(loadingView, -1, -1);
		}
		// 创建成功时的布局
		successView = initSuccessView();
	}

	/**
	 * 得到加载布局的id
	 * 
	 * @return 默认为0，代表当前容器为loadingView
	 */
	protected int loadingLayoutId() {
		return 0;
	}

	/**
	 * 当前对象的父布局
	 * 
	 * @return 为0代表加载布局为mView
	 */
	protected int layoutId() {
		return 0;
	}

	/**
	 * Null gives ERROR and an empty List gives EMPTY. A non-empty List, or any object that is not
	 * a List, gives SUCCEED.
	 */
	public LoadingView.LoadResult check(Object datas) {
		LoadingView.LoadResult result;
		if (datas == null)
			result = LoadingView.LoadResult.ERROR;
		else if (datas instanceof List) {
			List<?> listData = (List<?>) datas;
			if (listData.size() == 0)
				result = LoadingView.LoadResult.EMPTY;
			else
				result = LoadingView.LoadResult.SUCCEED;
		} else {
			result = LoadingView.LoadResult.SUCCEED;
		}

		return result;
	}

	/**
	 * 加载成功
	 */
	public void show() {
		if (loadingView != null)
			loadingView.show();
	}

	/**
	 * 错误处理，用户没有看的界面时，继续显示加载状态。 用户看的界面时，由用户确认是否再次加载
	 */
	public void errorHandle() {

		// 只要界面没有成功加载过
		if (loadingView.getmStatus() != LoadingView.LoadResult.SUCCEED
				.getValue()) {

			// 显示加载图标
			show();

			// 重置初始化状态
			setHasInitData(false);
		}
	}

	/**
	 * Subclasses can fill datas and rely on this default, or override it to report their own
	 * result.
	 */
	protected LoadingView.LoadResult load() {
		return check(datas);
	}

	/**
	 * 重新设置成功加载界面的数据，需要重新加载数据
	 */
	protected void resetLoadingStatus() {
		// Makes the next load run again. The LoadingView must already exist, so call this after
		// initView.
		loadingView
				.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
	}

	/**
	 * 重新加载
	 */
	public abstract void reLoad();

	/**
	 * 创建加载成功的view
	 * 
	 * @return 加载成功的view
	 */
	public abstract View initSuccessView();

}
