/*
 * Shows the withdrawal-success screen with a fixed layout and title. Its confirm button pops one
 * entry off the back stack, and format wraps Arith.fMoney for amounts.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 提现成功
 */
public class MsExtractSuccessFragment extends BaseFragment {
    @Override
    public int layoutId() {
        return R.layout.fgmt_msextract_success;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_drawcash)));
    }

    @Override
    public void initContent() {

    }

    private String format(BigDecimal num) {
        return Arith.fMoney(num);
    }

    @OnClick({R.id.ds_btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ds_btn_confirm:
                base.popBackStarck(1);
                break;
            default:
                break;
        }
    }
}
