/*
 * Builds the "my home" page. initView inflates fragment_my_home and binds its views, and loadData
 * fills the name and avatar from a cached or freshly fetched user profile. initTitle installs a
 * title bar whose right icon opens HomePageFragmenat. All twelve entry views route through
 * onClick, which checks login with thisLogin and then opens the matching fragment. The owning
 * fragment's activity is kept in base and must be a ZnybActivity, because every login check casts
 * it.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.MyPartnerListFragment;
import com.pelsalix.ddmb.module.fund.OrderPagerListFragment;
import com.pelsalix.ddmb.module.fund.PresellListFragment;
import com.pelsalix.ddmb.module.homes.CustomerServiceFragment;
import com.pelsalix.ddmb.module.my.BossStaffSelectFgmt;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.ddmb.module.my.MyBossOrStaffListFgmt;
import com.pelsalix.ddmb.module.my.MyConcernFgmt;
import com.pelsalix.ddmb.module.presell.ContractListFragment;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.module.setting.BasicSettingFragment;
import com.pelsalix.ddmb.module.settle.BmendBankCardFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class MyHomePager extends BasePager {

    /**
     * These fields are package-visible rather than private because the view binder assigns them
     * directly.
     */
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_name)
    TextView mTvName;
    private View titleView;
    /**
     * Filled by xUtils ViewUtils.inject in createTitle rather than by ButterKnife, because it
     * lives in the separately inflated title layout.
     */
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRight;

    private final int REQ_PHOTO = 10;
    /**
     * Taken from the owning fragment in the constructor and used for title inflation, navigation
     * and login dialogs.
     */
    protected BaseActivity base = null;

    public MyHomePager(BaseFragment baseFg) {
        super(baseFg);
        this.base = baseFg.base;
    }

    @Override
    protected void initView() {
        this.mView = View.inflate(baseAt, R.layout.fragment_my_home, null);
        ButterKnife.bind(this, mView);
    }

    /**
     * When logged out, the name is cleared. With a cached profile, only the name is set and the
     * avatar is left as it is. Without a cached profile, the profile is fetched and the callback
     * sets the name, plus the avatar when a face URL is present.
     */
    @Override
    protected void loadData() {
        if (!((ZnybActivity) this.base).hasLogin()) {
            this.mTvName.setText("");
        } else {
            UserProfile userProfile = BaseDataUtils.getUserProfile();
            if (userProfile == null) {
                // The fetched profile is not kept here; the result only updates the two views.
                NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>(false) {
                    @Override
                    protected void getResult(UserProfile user) {
                        mTvName.setText(user.getRealName());
                        String face = user.getFace();
                        if (face != null) {
                            MyImageLoader.displayImage(mIvIcon, face);
                        }
                    }
                });
            } else {
                this.mTvName.setText(userProfile.getRealName());
            }
        }
    }

    /**
     * The title view is built once and reused, while diyTitleView runs on every call, so the same
     * title is reinstalled each time.
     */
    @Override
    protected void initTitle() {
        if (this.titleView == null) {
            createTitle();
        }
        base.diyTitleView(this.titleView);
    }

    private void createTitle() {
        this.titleView = base.inflate(R.layout.title_my_home);
        // Must come right after inflation so that titleRight is filled before the listener is set
        // on it.
        ViewUtils.inject(this, this.titleView);
        this.titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisLogin("您还未登录，请前去登录")) {
                    base.setUpFragment(new HomePageFragmenat(), null);
                }
            }
        });
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * This id list matches the ids the view binder wires; a case in the switch whose id is not
     * wired would never be reached.
     */
    @OnClick({R.id.click_open_binding_card, R.id.click_plate_my, R.id.click_sell, R.id.flv_business_application, R.id.flv_customer_service, R.id.click_order, R.id.click_contract, R.id.click_presell, R.id.rl_user, R.id.click_customer, R.id.click_focus, R.id.click_boos_employees})
    public void onClick(View view) {
        // When logged out, this returns before any navigation, because thisLogin has already shown
        // the login prompt.
        if (!thisLogin("您还未登录，请前去登录")) {
            return;
        }
        switch (view.getId()) {
            // The order and sell entries both open OrderPagerListFragment and differ only in the
            // int passed: 0 for click_order and 1 for click_sell.
            case R.id.click_order:
                OrderPagerListFragment.create(this.base, 0);
                break;
            case R.id.click_contract:
                baseAt.setUpFragment(new ContractListFragment(), null);
                break;
            case R.id.click_presell:
                baseAt.setUpFragment(new PresellListFragment(), null);
                break;
            case R.id.rl_user:
                CompanyInfoEditorFragment.create(this.base);
                break;
            case R.id.click_sell:
                OrderPagerListFragment.create(this.base, 1);
                break;
            case R.id.flv_business_application:
                base.setUpFragment(new ApplyRecordFragment(), null);
                break;
            case R.id.flv_customer_service:
                baseAt.setUpFragment(new CustomerServiceFragment(), null);
                break;
            case R.id.click_customer:
                baseAt.setUpFragment(new MyPartnerListFragment(), null);
                break;
            case R.id.click_focus:
                baseAt.setUpFragment(new MyConcernFgmt(), null);
                break;
            case R.id.click_boos_employees:
                // getUserProfile() may be null when no profile is cached, as in loadData; then
                // nothing opens. An empty member role opens the boss/staff selection; otherwise
                // the existing list opens.
                UserProfile profile = BaseDataUtils.getUserProfile();
                if (profile == null) {
                    break;
                }
                if (TextUtils.isEmpty(profile.getMemberRole())) {
                    baseAt.setUpFragment(new BossStaffSelectFgmt());
                } else {
                    baseAt.setUpFragment(new MyBossOrStaffListFgmt());
                }
                break;
            //绑定银行卡
            case R.id.click_open_binding_card:
                BmendBankCardFragment.create(base);
                break;
            //板块设置
            case R.id.click_plate_my:
                baseAt.setUpFragment(new BasicSettingFragment(), null);
                break;
            default:
                break;
        }
    }

    /**
     * 是否登陆
     */
    private boolean thisLogin(String msg) {
        // When logged out, this shows a confirm dialog and returns false at once without waiting.
        // Only the confirm button starts LoginActivity.
        if (((ZnybActivity) base).hasLogin()) {
            return true;
        } else {
            ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(base, LoginActivity.class));
                }
            });
            return false;
        }
    }
}
