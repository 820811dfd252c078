/*
 * Shows a confirmation screen after a withdrawal request is submitted. initContent requests the
 * fund account and, when it returns, fillView writes the formatted usable total and its parts,
 * then swaps the progress bar for the content. The confirm button pops one entry off the back
 * stack.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 提交提现申请成功
 */
public class ExtractSuccessFragment extends BaseFragment {

    @ViewInject(R.id.content)
    private LinearLayout contentLl;
    @ViewInject(R.id.pb)
    private ProgressBar pb;

    //账户可用余额
    @ViewInject(R.id.mf_tv_usable_balance)
    private TextView mUsableBalanceTv;
    @ViewInject(R.id.ds_tv_pa)
    private TextView mPATv;
    @ViewInject(R.id.ds_tv_pb)
    private TextView mPBTv;
    //自有现款
    @ViewInject(R.id.ds_tv_selffund)
    private TextView mSelfFundTv;

    @Override
    public int layoutId() {
        return R.layout.fragment_drawcash_success;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_drawcash)));
    }

    @Override
    public void initContent() {
        // The result arrives asynchronously, so the content layout stays hidden behind the
        // progress bar until fillView runs.
        NetUtil.get(URL.MY_FUND, new ZnybHttpCallBack<FundAccount>(false) {
            @Override
            protected void getResult(FundAccount fundAccount) {
                fillView(fundAccount);
            }
        });

    }

    /**
     * The fourth view shows getBalancePaSelf, not a usable figure, unlike the other three.
     * Visibility changes only after all texts are set.
     */
    private void fillView(FundAccount fundAccount) {
        mUsableBalanceTv.setText(format(fundAccount.getUseableAmount()));
        mPATv.setText(format(fundAccount.getUseablePA()));
        mPBTv.setText(format(fundAccount.getUseablePB()));
        mSelfFundTv.setText(format(fundAccount.getBalancePaSelf()));
        contentLl.setVisibility(View.VISIBLE);
        pb.setVisibility(View.INVISIBLE);
    }

    /**
     * All amounts go through Arith.fMoney, so every view uses the same money format.
     */
    private String format(BigDecimal num){
        return Arith.fMoney(num);
    }
    
    @OnClick({R.id.ds_btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ds_btn_confirm:
                // Leaves this screen by popping one entry from the activity's back stack.
                base.popBackStarck(1);
                break;
        }
    }
}
