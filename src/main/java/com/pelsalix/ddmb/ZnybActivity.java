/*
 * Acts as the shared base for this app's screens, on top of BaseActivity. It stores a login result
 * as the session, cookie and saved account, and confirms and performs logout. It checks login
 * state and audit approval and shows dialogs when they fail. It also offers shortcuts for the
 * common title-bar layouts through baseSystemTransformBTBTitleBar, and can replace a container's
 * content with an error message. Login state is judged from the remember-me flag that
 * setUpLoginData saves in the application.
 */
package com.pelsalix.ddmb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.utils.ZNDialogUtils;

public abstract class ZnybActivity extends BaseActivity {

    /**
     * A null loginVO leaves all stored state unchanged. The session id saved to preferences is
     * read from NetUtil.sessionId after setUpCookieData has run, so it is that field's value once
     * the cookie setup is done.
     */
    public void setUpLoginData(LoginVO loginVO, String account) {
        if (loginVO != null) {
            BaseDataUtils.saveLoginVO(loginVO);
            String isRememberMe = loginVO.getRememberMe();
            NetUtil.setUpCookieData(loginVO.getSessionid(), isRememberMe);
            BaseApplication.getApplication().saveIsRememberMe(isRememberMe);
            BaseApplication.getSp()
                    .edit()
                    .putString("account", account)
                    .putString("sessionId", NetUtil.sessionId)
                    .apply();
        }
    }

    public void showUnsubscribeDialog() {
        ZNDialogUtils.initConfirmDialog(this, "注销", "您确认要注销吗?", new ZNDialogUtils.ConfirmHelper() {
            @Override
            public void confirm() {
                // Local logout runs only in getResult, that is, once the server logout call has
                // returned a result. It clears local state, opens the login screen and closes this
                // screen.
                NetUtil.get(SystemUrl.LOGIN_OUT, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        DDMBUtils.unsubscribe(ZnybActivity.this);
                        UIUtils.startActivity(new Intent(ZnybActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 判断是否登录了
     *
     * @return true 为已登录
     */
    public boolean hasLogin() {
        // Any non-empty remember-me value counts as logged in; empty or null counts as logged out.
        return !TextUtils.isEmpty(BaseApplication.getApplication().getIsRemberMe());
    }

    /**
     * 未登录警告
     */
    public boolean hasLoginWarn() {
        boolean loggedIn = true;
        if (TextUtils.isEmpty(BaseApplication.getApplication().getIsRemberMe())) {
            // Uses the same test as hasLogin but also offers a dialog that leads to the login
            // screen.
            noLoginTrans(getString(R.string.you_have_not_login));
            loggedIn = false;
        }
        return loggedIn;
    }

    public void noLoginTrans(String errorMsg) {
        // The dialog is shown only while some activity is in the foreground; on confirm this
        // screen is finished after the login screen opens.
        if (BaseActivity.getForegroundActivity() != null) {
            ZNDialogUtils.initConfirmDialog(this, "提示", "您尚未登录,不可进行该操作,是否去登录?", new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(ZnybActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 检查帐号审核情况
     *
     * @return true表示该用户至少已经审核通过，否则反之。
     */
    public boolean checkAuditStatus() {
        boolean approved = true;
        final UserProfile userProfile = BaseDataUtils.getUserProfile();
        UserAuditStatusEnum auditStatus = userProfile.getAuditStatus();
        // Every status other than APPROVED, including pending ones, blocks the action and shows a
        // fixed tip dialog.
        if (auditStatus != UserAuditStatusEnum.APPROVED) {
            ZNDialogUtils.buildTipDialog(this, "提示", "帐号通过审核后，才能进行该操作,详情请联系管理员");
            approved = false;
        }
        return approved;
    }

    /**
     * Back-button title bar: visible left button with the standard back drawable and no text, the
     * given centre view, right drawable and right text, with the final argument as white.
     */
    public void integrityBVBTitle(View centerView, int rightDrawableId, final String rightBtnText) {
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, R.drawable.system_btn_back_group, "",
                0, 0, centerView, 0, rightDrawableId, rightBtnText, 0, R.color.white);
    }

    public void integrityBVBTitle(View centerView, View rightView) {
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, R.drawable.system_btn_back_group, "",
                0, 0, centerView, rightView);
    }

    /**
     * Same layout as integrityBVBTitle, but the left button is INVISIBLE rather than gone, so it
     * still takes up its space in the bar.
     */
    public void noLeftBtnTitle(View centerView, int rightDrawableId, String rightBtnText) {
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.INVISIBLE, 0, "", 0, 0,
                centerView, 0, rightDrawableId, rightBtnText, 0, R.color.white);
    }

    public void integrityBVBTitle(View centerView, int rightDrawableId) {
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, R.drawable.system_btn_back_group, "",
                0, 0, centerView, 0, rightDrawableId, "", 0, R.color.white);
    }

    public void customTitle(View centerView, int leftDrawableId, String leftText,
                            int rightDrawableId, String rightText) {
        // Lets the caller choose the left drawable and text; both side colour arguments are white.
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, leftDrawableId, leftText,
                0, R.color.white, centerView, 0, rightDrawableId, rightText,
                0, R.color.white);
    }

    public boolean isCurrentFrag(Class<? extends BaseFragment> cla) {
        // Matches by simple class name only, so two fragment classes with the same simple name in
        // different packages count as the same.
        return isCurrentFragment(cla.getSimpleName());
    }

    /**
     * 异常提示信息
     */
    public void setErrorView(ViewGroup preView) {
        // Existing children are hidden, not removed, so they keep their state; each call also
        // appends another message view, hiding any added before.
        for (int i = 0; i < preView.getChildCount(); i++) {
            preView.getChildAt(i).setVisibility(View.GONE);
        }
        TextView tv = new TextView(this);
        tv.setText("抱歉，发生了一些错误，我们会尽快修复");
        tv.setGravity(Gravity.CENTER);
        // The message fills the whole container and is centred in it.
        ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(vl);
        preView.addView(tv);
    }
}
