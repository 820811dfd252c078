/*
 * Shows the settlement center for a logged-in user: account totals, an optional agreed-trade
 * summary, a list of fee entries and three entries that open other settlement screens.
 * loginInitView inflates and binds the layout, whose root is the swipe-refresh container.
 * loginLoadData relabels the entry rows and then calls onRefresh. onRefresh fetches the settlement
 * summary, and fillView writes it into the bound views, rebuilding the fee rows each time. Taps on
 * the entries are checked against the home fragment's permissions before any navigation.
 */
package com.pelsalix.ddmb.module.settle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserAppointTransaction;
import com.pelsalix.ddmb.beans.vo.FeesVO;
import com.pelsalix.ddmb.beans.vo.SettlementHomeVO;
import com.pelsalix.ddmb.helps.MyNeedLoginPager;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

/**
 * 结算中心
 */

public class SettlePager extends MyNeedLoginPager implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.sfbg_rl_first)
    private RelativeLayout mFirstRl;
    @ViewInject(R.id.sfbg_tv_second)
    private TextView mPaymentRecdTv;
    @ViewInject(R.id.sfbg_tv_third)
    private TextView mThirdTv;
    @ViewInject(R.id.sfbg_tv_fouth)
    private TextView mFinalStatementTv;
    @ViewInject(R.id.sfbg_iv_second)
    private ImageView mPaymentRecdIv;
    @ViewInject(R.id.sfbg_iv_third)
    private ImageView mThirdIv;
    @ViewInject(R.id.sfbg_iv_fouth)
    private ImageView mFinalStatementIv;
    @ViewInject(R.id.sfbg_rl_third)
    private RelativeLayout mThirdRl;

    @ViewInject(R.id.tv_ps_rectotal)
    private TextView recTotalTv;
    @ViewInject(R.id.tv_ps_backtotal)
    private TextView backTotalTv;
    @ViewInject(R.id.tv_ps_balance)
    private TextView balanceTv;
    @ViewInject(R.id.tv_appoint_tradeamt)
    private TextView appointTradeAmtTv;
    @ViewInject(R.id.tv_finish_tradeamt)
    private TextView finishTradeAmtTv;
    @ViewInject(R.id.tv_appoint_allocation_cost)
    private TextView appointAllocationCostTv;
    @ViewInject(R.id.tv_finish_allocation_cost)
    private TextView finishAllocationCostTv;
    /**
     * Container for the fee rows; fillView empties it and adds one inflated row per fee.
     */
    @ViewInject(R.id.ll_fees)
    private ViewGroup feesVg;
    /**
     * createFeeView rebinds these three fee fields to each newly inflated row, so after a refresh
     * they point at the last row added.
     */
    @ViewInject(R.id.tv_fee_name)
    private TextView feeNameTv;
    @ViewInject(R.id.tv_fee_unit)
    private TextView feeUnitTv;
    @ViewInject(R.id.tv_fee_content)
    private TextView feeContentTv;

    /**
     * The same object as the inflated layout root; it is set in loginInitView and used by the
     * refresh and cancel paths.
     */
    private SwipeRefreshLayout refreshLayout;

    public SettlePager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected void onRequestCancel() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected View loginInitView() {
        View loginView = View.inflate(baseAt, R.layout.page_settle, null);
        ViewUtils.inject(this, loginView);
        // The cast requires page_settle's root element to be a SwipeRefreshLayout; any other root
        // throws ClassCastException here.
        refreshLayout = (SwipeRefreshLayout) loginView;
        refreshLayout.setColorSchemeResources(R.color.appThemeColor);
        refreshLayout.setOnRefreshListener(this);
        return loginView;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly so it also shows when loginLoadData calls this
        // method directly rather than through a swipe gesture.
        refreshLayout.setRefreshing(true);
        addHandler(NetUtil.get(
                URL.HOME_SETTLEMENT,
                new ZnybHttpCallBack<SettlementHomeVO>(false) {
                    @Override
                    protected void getResult(SettlementHomeVO settlementHomeVO) {
                        refreshLayout.setRefreshing(false);
                        fillView(settlementHomeVO);
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        // The spinner is cleared here as well as in getResult, so stopping it does
                        // not depend on getResult being called.
                        refreshLayout.setRefreshing(false);
                    }
                }
        ));
    }

    /**
     * Every amount goes through Arith.fMoney before its label is added. When the response has no
     * agreed-trade record, the four agreed-trade views keep whatever text they had before.
     */
    private void fillView(SettlementHomeVO settlementHomeVO) {
        recTotalTv.setText("累计：" + Arith.fMoney(settlementHomeVO.getSumTotalFinancing()));
        backTotalTv.setText("累计：" + Arith.fMoney(settlementHomeVO.getSumRebateAmount()));
        balanceTv.setText("余额：" + Arith.fMoney(settlementHomeVO.getSurplusPaAmount()));
        UserAppointTransaction userAppointTransaction = settlementHomeVO.getUserAppointTransaction();
        if (userAppointTransaction != null) {
            appointTradeAmtTv.setText("约定交易额：" + Arith.fMoney(userAppointTransaction.getAppointTradeAmount()));
            String finishTradeAmt = Arith.fMoney(userAppointTransaction.getFinishTradeAmount());
            finishTradeAmtTv.setText("已完成额：" + finishTradeAmt);
            appointAllocationCostTv.setText("约定调配成本总额：" + Arith.fMoney(userAppointTransaction.getAppointInterestSum()));
            String finishAllocationCost = Arith.fMoney(userAppointTransaction.getFinishInterestSum());
            finishAllocationCostTv.setText("已完成额：" + finishAllocationCost);
        }
        // 填充费用
        feesVg.removeAllViews();
        // The container was emptied just before this loop, so each refresh shows exactly one row
        // per fee, in response order.
        for (FeesVO feesVO : settlementHomeVO.getFeesVos()) {
            feesVg.addView(createFeeView(feesVO));
        }
    }

    private View createFeeView(FeesVO feesVO) {
        View view = baseAt.inflate(R.layout.tools_settlepage_fee);
        // Injecting into this pager rebinds feeNameTv, feeUnitTv and feeContentTv to the new row.
        // That is why the texts must be set right after injection and before the next row is
        // created.
        ViewUtils.inject(this, view);
        feeNameTv.setText(feesVO.getName());
        feeUnitTv.setText("单位：" + feesVO.getFeesUnit());
        feeContentTv.setText(feesVO.getContext());
        return view;
    }

    @Override
    protected void loginLoadData() {
        // The layout's entry rows are reused here: the first is hidden, and the second to fourth
        // get their labels and icons before the first load starts.
        mFirstRl.setVisibility(View.GONE);
        mPaymentRecdTv.setText(R.string.fs_title_one);
        mThirdTv.setText(R.string.fs_title_third);
        mFinalStatementTv.setText(R.string.fs_final_statement);
        mPaymentRecdIv.setBackgroundResource(R.drawable.home_settle_payment_record);
        mThirdIv.setBackgroundResource(R.drawable.home_settle_capital_flow);
        mFinalStatementIv.setBackgroundResource(R.drawable.home_settle_transfer_record);
        onRefresh();
    }

    @Override
    protected void initTitle() {
        baseAt.backBtnTitleBarView(
                baseAt.titleBarTextVew(
                        baseAt.getString(R.string.fragment_settle)));
    }

    @Override
    public void handleTitleEvent() {

    }

    @OnClick({R.id.sfbg_rl_second, R.id.sfbg_rl_third, R.id.sfbg_rl_fouth})
    public void onClick(View v) {
        if (v.getId() == R.id.sfbg_rl_second || v.getId() == R.id.sfbg_rl_third
                || v.getId() == R.id.sfbg_rl_fouth) {
            HomeFragment home = baseAt.findFgByClazz(HomeFragment.class);
            // Permission is checked under the settlement section using the tapped row's inner
            // text. A failed check shows a toast and returns before any navigation.
            if (!home.hasPermisson("结算", home.findInnerText((ViewGroup) v))) {
                UIUtils.showToastSafe("您没有权限操作");
                return;
            }
        }
        switch (v.getId()) {
            case R.id.sfbg_rl_second:
                // The payment record entry is opened through the hosting fragment, while the other
                // two entries go through the activity.
                baseFg.setUpFragment(new PaymentUseRecFrag());
                break;
            case R.id.sfbg_rl_third:
                baseAt.setUpFragment(new CapitalTurnoverFragmt(), null);
                break;
            case R.id.sfbg_rl_fouth:
                baseAt.setUpFragment(new FundAccountFragment(), null);
                break;
            default:
                break;
        }
    }
}
