/*
 * Shows a top-up success message built from the amount in the "key" argument.
 */
package com.pelsalix.ddmb.module.settle;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;

/**
 * 充值成功：显示参数key中的充值金额
 */
public class TopUpSucceedFragment extends BaseFragment {

    @ViewInject(R.id.tv_number)
    private TextView mTvNumber;

    @Override
    public int layoutId() {
        return R.layout.fragment_top_up_succeed;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("充值成功"));
    }

    @Override
    public void initContent() {
        String number = getArguments().getString("key");
        // When the argument is missing, getString returns null and the text reads "充值null元成功".
        mTvNumber.setText("充值" + number + "元成功");
    }
}
