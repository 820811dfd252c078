/*
 * Login screen hosted in the shared root layout: it binds the title bar, styles it and shows
 * LoginFragment in the content area. Title bar clicks are routed by which title-bar child holds
 * the clicked view. Back dismisses a loading view, pops the current fragment or is ignored on the
 * company info editor. jump() starts it with an errorJump flag that later decides whether leaving
 * login goes to the splash screen or the main screen.
 */
package com.pelsalix.ddmb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.module.logins.LoginFragment;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;

/**
 * 用户登录
 *
 */
public class LoginActivity extends ZnybActivity {
	/**
	 * Intent extra key written by jump() and read in operTitleBar.
	 */
	private static final String ERRORJUMP = "errorJump";
	public static final String LOGINJUMP = "loginJump";
    @ViewInject(R.id.system_rl_sushi_root_title_bar)
    private RelativeLayout titleBarRl;
    //推送token
    public String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_activity_root_sushi);
        // Must run before initView, which copies the injected titleBarRl.
        ViewUtils.inject(this);
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Push token saved under "xg_token", or an empty string if none is stored.
        token = BaseApplication.getSp().getString("xg_token", "");
    }

    @Override
    protected int fragmentContentId() {
        return R.id.system_ll_sushi_root_content;
    }
    @Override
    public void operTitleBar(View v) {
    	// A click from inside the first title-bar child acts as back.
    	if (v.getParent().equals(rootTitleBarRl.getChildAt(0))) {
        	  onBackPressed();
		}else
		if (v.getParent().equals(rootTitleBarRl.getChildAt(2))) {
        	// The third child acts only while LoginFragment is on top; it leaves login, finishing
        	// this activity in both branches.
        	if (isCurrentFragment(LoginFragment.class.getSimpleName())){
        		boolean isErrorJump =false;
	        	// A missing intent or extras counts as errorJump false, which leads to
	        	// MainActivity.
	        	if (null!=getIntent()&&null!=getIntent().getExtras()) {
	        		isErrorJump=getIntent().getExtras().getBoolean(ERRORJUMP, false);
	        	}
	        	if (isErrorJump) {
	        		UIUtils.startActivity(new Intent(LoginActivity.this,SplashActivity.class));
	        		finish();
	        	}else{
	        		UIUtils.startActivity(new Intent(LoginActivity.this,MainActivity.class));
	        		finish();
	        	}
        	}
        }
    }
    @Override
    public void onBackPressed () {
        /** 退出窗口 */
        if (!dismissLoadingView()) {
            // On CompanyInfoEditorFragment back is ignored; elsewhere the current fragment is
            // removed before the default back handling runs.
            if(!isCurrentFrag(CompanyInfoEditorFragment.class)){
                removeFragmt(getCurrentFragment().getClass());
                super.onBackPressed();
            }
        }
    }

    @Override
    public void operButtomBar(View v) {
    }
    private void initView() {
        //修改titleBar风格
        rootTitleBarRl = titleBarRl;
        baseSystemBVBTitleBarView(rootTitleBarRl, R.drawable.titleBg);
        //设置监听器
        setTitleListener(functionBarBtnClickListener);
        setUpFragment(new LoginFragment(), null);
    }

	public static void jump(BaseActivity baseActivity, boolean errorJump) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(ERRORJUMP, errorJump);
		Intent loginIntent = new Intent(baseActivity, LoginActivity.class);
        loginIntent.putExtras(bundle);
        UIUtils.startActivity(loginIntent);
		// The calling activity is finished right after the login start is requested.
		baseActivity.finish();
	}
}
