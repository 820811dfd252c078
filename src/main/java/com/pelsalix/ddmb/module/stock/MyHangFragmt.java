/*
 * Entry screen for the user's own listings, with links to the market, self and platform listing
 * screens. create acts as the gate: it opens this screen only for a logged-in user whose profile
 * audit status is APPROVED, and otherwise shows a tip dialog with the service phone number.
 */
package com.pelsalix.ddmb.module.stock;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;

/**
 * 我的挂牌
 * </p>
 */
public class MyHangFragmt extends BaseFragment {

    public static void create(BaseActivity base) {
        // The caller must pass a ZnybActivity, or this cast fails.
        ZnybActivity znybActivity = (ZnybActivity) base;
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // A missing profile is treated the same as an unapproved one, so the tip dialog is shown.
        if (znybActivity.hasLogin() && userProfile != null && userProfile.getAuditStatus() == (UserAuditStatusEnum.APPROVED)) {
            base.setUpFragment(new MyHangFragmt(), null);
        } else {
            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系示例平台客服中心成为交易会员后再使用“我的挂牌功能”，联系电话" + BaseDataUtils.getServicePhone());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.frgmt_my_hang;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("我的挂牌"));
    }

    @Override
    public void initContent() {
    }

    /**
     * The xUtils OnClick annotation binds all three ids to this method. Any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.mh_tv_market, R.id.mh_tv_self, R.id.mh_tv_platform})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.mh_tv_market:// 市场挂牌
                setUpFragment(new MarketHangFragmt());
                break;
            case R.id.mh_tv_self:// 自主挂牌
                // Self listing opens through SelfHangFragmt's own create method rather than
                // setUpFragment.
                SelfHangFragmt.create(base);
                break;
            case R.id.mh_tv_platform:// 平台挂牌
                setUpFragment(new PlatformHangFgmt());
                break;
        }
    }
}
