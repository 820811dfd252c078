/*
 * Lets the user choose a boss or staff identity and submit it. The two image views work as a
 * single-choice pair tracked in selectedView, and the boss view is selected when content is first
 * set up. On confirm, the chosen role string is sent to the server. Only after success is the
 * cached profile's role updated and the screen replaced by MyBossOrStaffListFgmt.
 */
package com.pelsalix.ddmb.module.my;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

public class BossStaffSelectFgmt extends BaseFragment {

    private View selectedView;

    @Override
    public int layoutId() {
        return R.layout.fgmt_boss_staff_select;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.title_select_identity)));
    }

    @Override
    public void initContent() {
        // Preselecting the boss view means selectedView is already set on the first confirm.
        select(viewRoot.findViewById(R.id.iv_boss_select));
    }

    @OnClick({R.id.iv_staff_select, R.id.iv_boss_select, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_staff_select:
            case R.id.iv_boss_select:
                select(view);
                break;
            case R.id.btn:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        if (selectedView == null) {
            T.showShort("您还未选择身份");
        } else {
            NetUtil.get(URL.BOSSSTAFF_SELECT, new ZnybHttpCallBack<Object>() {
                @Override
                protected void getResult(Object object) {
                    // The cached role changes only after the server accepts it;
                    // AddBossStaffListFgmt later compares this same value with "BOSS" to choose
                    // its title.
                    BaseDataUtils.getUserProfile().setMemberRole(selectedView.getId() == R.id.iv_boss_select ? "BOSS" : "STAFF");
                    base.replaceFrag(new MyBossOrStaffListFgmt(), null);
                }
            }, new String[]{"memberRole", selectedView.getId() == R.id.iv_boss_select ? "BOSS" : "STAFF"});
        }
    }

    /**
     * Tapping the view that is already selected does nothing, so the selection can only move
     * between the two views and is never cleared.
     */
    private void select(View view) {
        if (!view.isSelected()) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
            selectedView.setSelected(true);
        }
    }
}
