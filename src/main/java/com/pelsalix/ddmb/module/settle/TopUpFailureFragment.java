/*
 * Fragment version of the top-up failure screen: it shows the same failure layout under a
 * back-button title bar and initializes no content.
 */
package com.pelsalix.ddmb.module.settle;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;

/**
 * 充值失败
 */
public class TopUpFailureFragment extends BaseFragment {
    @Override
    public int layoutId() {
        return R.layout.fragment_top_up_failure;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("充值失败"));
    }

    @Override
    public void initContent() {

    }
}
