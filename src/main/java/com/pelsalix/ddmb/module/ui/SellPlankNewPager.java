/*
 * Hosts the sell-board screen inside a pager and gates its actions behind login and account
 * checks. When logged in, initView inflates the layout and loadData adds an ISellBoardFgmt child
 * fragment. initTitle builds the title bar once, caches it and hands it to the host activity.
 * Every action first calls thisLogin, which returns false and offers a login dialog when the user
 * is logged out. The right title icon then opens HangRecordFragment only for admins or approved
 * accounts.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.trade.ISellBoardFgmt;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class SellPlankNewPager extends BasePager {
    private static final String TAG = SellPlankNewPager.class.getSimpleName();
    /**
     * Copied from the hosting fragment in the constructor; used for the title bar, dialogs and
     * fragment navigation.
     */
    protected BaseActivity base = null;
    private View titleView;
    /**
     * Both title icons are filled by ViewUtils.inject on titleView in createTitle, not by
     * ButterKnife in initView, so they stay null until createTitle has run.
     */
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRight;
    @ViewInject(R.id.tv_title_right_home)
    private ImageView titleRightHome;

    public SellPlankNewPager(BaseFragment baseFg) {
        super(baseFg);
        base = baseFg.base;
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.fragment_sell_plank,null);
        ButterKnife.bind(this,mView);
    }

    @Override
    protected void loadData() {
        // When logged out, only the dialog is shown and no child fragment is added.
        boolean isLogin = thisLogin("您还未登录，请前去登录");
        if(isLogin){
            ISellBoardFgmt videoFragment = new ISellBoardFgmt();
            // A new ISellBoardFgmt is added into rl_fragment each time loadData runs while logged
            // in.
            baseFg.getChildFragmentManager().beginTransaction().add(R.id.rl_fragment, videoFragment).commit();
        }
    }

    @Override
    protected void initTitle() {
        // The title view is built once and cached, so its click listeners are attached only once
        // and later calls reuse it.
        if (titleView == null){
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_sell_plank_back);
        ViewUtils.inject(this, titleView);

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = thisLogin("您还未登录，请前去登录");
                if (isLogin) {
                    UserProfile userProfile = BaseDataUtils.getUserProfile();
                    // An admin profile skips the audit check and goes straight to
                    // HangRecordFragment. A missing profile or any other user type must pass the
                    // check below.
                    if (userProfile == null || userProfile.getUserType() != UserTypeEnum.ADMIN) {
                        // Requires the host activity to be a ZnybActivity; any other activity type
                        // fails with a ClassCastException.
                        ZnybActivity activity = (ZnybActivity) base;
                        // A non-admin is blocked when logged out, when the profile is missing, or
                        // when the audit status is anything but APPROVED. Blocking shows a tip
                        // dialog with the service phone and returns before navigation.
                        if (!activity.hasLogin() || userProfile == null || userProfile.getAuditStatus() != UserAuditStatusEnum.APPROVED) {
                            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系星河商城客服中心成为交易会员后再" + "使用“我的挂牌功能”，联系电话" + BaseDataUtils.getServicePhone());
                            return;
                        }
                    }
                    base.setUpFragment(new HangRecordFragment(), null);
                }
            }
        });
        titleRightHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = thisLogin("您还未登录，请前去登录");
                if (isLogin) {
                }
            }
        });
    }


    @Override
    public void handleTitleEvent() {

    }

    /**
     * Returns true only when the activity reports a login. Otherwise it shows a confirm dialog
     * with the given text and returns false at once, without waiting for the user. Confirming the
     * dialog starts LoginActivity; baseAt must be a ZnybActivity.
     */
    private boolean thisLogin(String words) {
        boolean isLogin = false;
        ZnybActivity activity = (ZnybActivity) baseAt;
        if (activity.hasLogin()) {
            isLogin = true;
        } else {
            ZNDialogUtils.initConfirmDialog(baseAt, "提示", words, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(baseAt, LoginActivity.class));
                }
            });
        }
        return isLogin;
    }
}
