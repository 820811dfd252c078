/*
 * Base pager that stacks a not-logged-in prompt and a subclass-built logged-in view in one
 * FrameLayout, and shows one of them according to the subclass's isLogin() answer. initView must
 * run before initData, because initData reads both views. The isLogin field holds the answer from
 * the last check.
 */
package com.pelsalix.zn.helps;

import android.view.View;
import android.widget.FrameLayout;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.public_zn.R;

/**
 * 1：判断是否有登录，显示登录后不同的界面<br>
 * 如果已经登录显示 登录后页面，否则显示未登录View
 * 
 */
public abstract class NeedLoginPager extends BasePager {

	private View needLoginView;
	private View loginView;
	private boolean isLogin;// 记录是否登录

	public NeedLoginPager(BaseFragment baseFg) {
		super(baseFg);
	}

	@Override
	protected void initView() {
		isLogin = isLogin();
		mView = new FrameLayout(baseAt);

		needLoginView = View.inflate(baseAt, R.layout.view_share_no_login, null);
		needLoginView.findViewById(R.id.nl_iv_reload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toLogin();
			}
		});
		((FrameLayout) mView).addView(needLoginView);

		loginView = loginInitView();
		((FrameLayout) mView).addView(loginView);

		needLoginView.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
		loginView.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void initData() {
		initTitle();
		// Nothing changes while the user stays logged out. Once either the cached state or the
		// current state is logged in, visibility follows the current answer, and super.initData()
		// runs only when the user is logged in now.
		if (isLogin || isLogin()) {
			needLoginView.setVisibility(isLogin() ? View.INVISIBLE : View.VISIBLE);
			loginView.setVisibility(isLogin() ? View.VISIBLE : View.INVISIBLE);
			if (isLogin()) {
				super.initData();
			}
			// After a logout, the cached true still lets this branch switch back to the prompt
			// once; after that the cache is false and later calls change nothing.
			isLogin = isLogin();
		}
	}

	/**
	 * 加载需要登录后的数据
	 */
	@Override
	protected void loadData() {
		// 这里调用需要登录后的数据
		loginLoadData();
	}

	/**
	 * 初始化需要登录后的数据
	 * 
	 */
	protected abstract void loginLoadData();

	/**
	 * 初始化登录后的View
	 */
	protected abstract View loginInitView();

	/**
	 * 跳转登录界面
	 */
	protected abstract void toLogin();

	/**
	 * 判断是否登录
	 */
	protected abstract boolean isLogin();
}
