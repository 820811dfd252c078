/*
 * Ties the shared login-gated pager to this app: the login check asks the hosting ZnybActivity,
 * and sending the user to log in opens LoginActivity.
 */
package com.pelsalix.ddmb.helps;

import android.content.Intent;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.zn.helps.NeedLoginPager;

public abstract class MyNeedLoginPager extends NeedLoginPager {
	public MyNeedLoginPager(BaseFragment baseFg) {
		super(baseFg);
	}

	@Override
	protected void toLogin() {
		UIUtils.startActivity(new Intent(baseAt, LoginActivity.class));
		// Finishing the host means Back from the login screen does not return to the gated page.
		baseAt.finish();
	}

	@Override
	protected boolean isLogin() {
		// This cast requires the pager's activity to be a ZnybActivity.
		return ((ZnybActivity) baseAt).hasLogin();
	}

}
