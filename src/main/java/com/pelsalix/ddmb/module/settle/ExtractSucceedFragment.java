/*
 * Shows the balances that can still be withdrawn after a withdrawal request succeeds. create first
 * fetches the account info and only then opens the fragment, passing the result as a serialized
 * argument. initContent reads that argument and fills four balance views, plus a total formed from
 * their sum. ButterKnife binds the view fields once the view is created and unbinds them when the
 * view is destroyed.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 资金结算的可提现多少成功页面
 *
 */
public class ExtractSucceedFragment extends BaseFragment {

    /**
     * Bundle key shared by create, which writes the fetched account info, and initContent, which
     * reads it back.
     */
    private static final String EXTRACT_INFO = "extractInfo";

    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_all_number)
    TextView mTvAllNumber;
    @Bind(R.id.tv_pa_number)
    TextView mTvPaNumber;
    @Bind(R.id.tv_pb_number)
    TextView mTvPbNumber;
    @Bind(R.id.tv_self_number)
    TextView mTvSelfNumber;
    @Bind(R.id.tv_bxt_recv_number)
    TextView mTvBxtRecvNumber;

    /**
     * Taken from the arguments in initContent; initData reads all four balances from it.
     */
    private FundAccountInfo mFundAccountInfo;

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_succeed;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("提现申请成功"));
    }

    @Override
    public void initContent() {
        // The argument is only present when the fragment was opened through create, which puts the
        // fetched object under EXTRACT_INFO.
        mFundAccountInfo = (FundAccountInfo) getArguments().getSerializable(EXTRACT_INFO);
        initData();
    }

    /**
     * The four balances are shown as plain BigDecimal strings, while the total is formatted by
     * Arith.fMoney and given a "元" suffix. For example, 10.00 + 5.50 + 0 + 2.25 gives a total of
     * 17.75 before formatting.
     */
    private void initData() {
        BigDecimal balancePA = mFundAccountInfo.getFundAccount().getUseablePA();
        mTvPaNumber.setText(balancePA.toString());

        BigDecimal balancePB = mFundAccountInfo.getFundAccount().getUseablePB();
        mTvPbNumber.setText(balancePB.toString());

        BigDecimal balanceSelf = mFundAccountInfo.getFundAccount().getUseablePaSelf();
        mTvSelfNumber.setText(balanceSelf.toString());

        BigDecimal balanceBxtRecv = mFundAccountInfo.getFundAccount().getUseableBxtRecv();
        mTvBxtRecvNumber.setText(balanceBxtRecv.toString());

        BigDecimal amunt = balancePA.add(balancePB).add(balanceSelf).add(balanceBxtRecv);
        mTvAllNumber.setText(Arith.fMoney(amunt)+"元");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and the fields are bound to it only afterwards. This
        // must happen before initData writes to them.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * The fragment is set up inside the network callback, so it only appears once the account info
     * request returns a result.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
            @Override
            protected void getResult(FundAccountInfo fundAccountIn) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRACT_INFO, fundAccountIn);
                base.setUpFragment(new ExtractSucceedFragment(), bundle);
            }
        });
    }
}
