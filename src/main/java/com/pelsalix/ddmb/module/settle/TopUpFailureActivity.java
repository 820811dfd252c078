/*
 * Displays the static top-up failure screen with its title and layout; init does nothing, so the
 * layout is shown as it is.
 */
package com.pelsalix.ddmb.module.settle;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;

/**
 * 充值失败界面
 */
public class TopUpFailureActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "充值失败";}

    @Override
    public int getLayout() {
        return R.layout.fragment_top_up_failure;
    }

    @Override
    protected void init() {

    }
}
