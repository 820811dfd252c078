/*
 * Shows the customer-service menu, where each of four entries opens MemberServiceListFragmt with
 * one section of the global configuration and its matching title string. initContent is empty, so
 * the layout and the click bindings make up the whole screen.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;

/**
 * 会员服务
 */
public class MemberServiceFragmt extends BaseFragment {


    @Override
    public int layoutId() {
        return R.layout.fragmt_memberservice;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("客户服务"));
    }

    @Override
    public void initContent() {

    }

    @OnClick({R.id.rat_fir, R.id.rat_sec, R.id.rat_thi, R.id.rat_fif})
    public void onClick(View view) {
        // The configuration is read again on every click, so each entry opens whatever section is
        // current at that moment.
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        switch (view.getId()) {
            // Each id pairs one configuration getter with one title resource; a new entry needs
            // its id added to the annotation as well as a case here.
            case R.id.rat_fir:
                MemberServiceListFragmt.create(base, globalConfig.getCompanyProfile(), UIUtils.getString(R.string.fms_part_fir));
                break;
            case R.id.rat_sec:
                MemberServiceListFragmt.create(base, globalConfig.getBusinessIntroduction(), UIUtils.getString(R.string.fms_part_sec));
                break;
            case R.id.rat_thi:
                MemberServiceListFragmt.create(base, globalConfig.getServiceData(), UIUtils.getString(R.string.fms_part_thi));
                break;
            case R.id.rat_fif:
                MemberServiceListFragmt.create(base, globalConfig.getContactUs(), UIUtils.getString(R.string.fms_part_fif));
                break;
        }
    }
}
