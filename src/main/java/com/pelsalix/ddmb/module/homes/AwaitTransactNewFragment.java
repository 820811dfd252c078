/*
 * Shows a to-do screen of seven counter rows filled from one backlog request, and lets each row
 * open the screen for that kind of pending work. Views are bound in onCreateView, and initContent
 * sets up pull-to-refresh and makes the first request. request runs again on every pull and
 * whenever the fragment is shown after being hidden. It keeps the in-flight call in
 * mStringHttpHandler and cancels the previous call before starting another, and onDestroyView
 * cancels it before unbinding. The response maps counter keys to counts, and each known key shows
 * or hides one row.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.HttpHandler;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.OrderListNewFragment;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListFragment;
import com.pelsalix.ddmb.module.fund.PresellListFragment;
import com.pelsalix.ddmb.view.AwaitListView;
import com.pelsalix.zn.constants.URL;

import java.util.Map;

/**
 * 待办事项
 */
public class AwaitTransactNewFragment extends BaseFragment {
    private static final String TAG = "AwaitTransactNewFragmen";
    /**
     * Each AwaitListView row shows one backlog count; the field names must match those assigned by
     * the view binder.
     */
    @Bind(R.id.alv_owconfirm)
    AwaitListView mAlvOwconfirm;
    @Bind(R.id.alv_owpay)
    AwaitListView mAlvOwpay;
    @Bind(R.id.alv_sepay)
    AwaitListView mAlvSepay;
    @Bind(R.id.alv_conrefund)
    AwaitListView mAlvConrefund;
    @Bind(R.id.alv_waitrefund)
    AwaitListView mAlvWaitrefund;
    @Bind(R.id.alv_waitpay)
    AwaitListView mAlvWaitpay;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.alv_waittransfer)
    AwaitListView mAlvWaittransfer;
    BaseFragment mBaseFragment;
    /**
     * A pull re-issues the whole backlog request; the spinner is stopped in getResult after the
     * counts are applied.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            request();
        }
    };
    /**
     * This holds the handle of the most recent backlog request so that onDestroyView can cancel
     * it. Each request() call cancels the previous request before overwriting the handle.
     */
    private HttpHandler<String> mStringHttpHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_await_transact;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_await_transact)));
    }

    @Override
    public void initContent() {
        // Colours the spinner, attaches the pull listener and loads the counts once for the
        // freshly bound views.
        mRefresh.setColorSchemeColors(this.getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);
        request();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) request();
    }

    /**
     * Fetches the backlog counts and applies them to the rows. Any earlier call still in flight is
     * cancelled first so two responses do not overlap.
     */
    private void request() {
        if (mStringHttpHandler != null) mStringHttpHandler.cancel();
        mStringHttpHandler = NetUtil.get(URL.BACKLOG, new ZnybHttpCallBack<Map<String, Integer>>(false) {
            @Override
            protected void getResult(Map<String, Integer> map) {
                // Keys not handled by the switch are only logged. A row whose key is missing from
                // the map keeps whatever state it had before.
                for (String key : map.keySet()) {

                    int value = map.get(key);

                    Log.d(TAG, "getResult: =====" + key + "========" + value);

                    switch (key) {

                        case "personFeesUnpayNum":
                            // A zero count hides the row instead of showing "0". For example,
                            // {"waitPayClientNum": 3} shows the transfer row with the text "3",
                            // and a later {"waitPayClientNum": 0} hides it.
                            if (value != 0) {
                                mAlvWaitpay.setIsShow(true);
                                mAlvWaitpay.setTextNumber("" + value);
                            } else {
                                mAlvWaitpay.setIsShow(false);
                            }
                            break;

                        case "waitPayClientNum":
                            if (value != 0) {
                                mAlvWaittransfer.setIsShow(true);
                                mAlvWaittransfer.setTextNumber("" + value);
                            } else {
                                mAlvWaittransfer.setIsShow(false);
                            }
                            break;

                        case "waitPaySettlementNum":
                            if (value != 0) {
                                mAlvSepay.setIsShow(true);
                                mAlvSepay.setTextNumber("" + value);
                            } else {
                                mAlvSepay.setIsShow(false);
                            }
                            break;

                        case "waitBuyerPayTradeNum":
                            if (value != 0) {
                                mAlvOwpay.setIsShow(true);
                                mAlvOwpay.setTextNumber("" + value);
                            } else {
                                mAlvOwpay.setIsShow(false);
                            }
                            break;

                        case "waitStockOut":
                            if (value != 0) {
                                mAlvWaitrefund.setIsShow(true);
                                mAlvWaitrefund.setTextNumber("" + value);
                            } else {
                                mAlvWaitrefund.setIsShow(false);
                            }
                            break;
                        case "presellConfirmNum":
                            if (value != 0) {
                                mAlvConrefund.setIsShow(true);
                                mAlvConrefund.setTextNumber("" + value);
                            } else {
                                mAlvConrefund.setIsShow(false);
                            }
                            break;
                        case "waitConfirmTradeNum":
                            if (value != 0) {
                                mAlvOwconfirm.setIsShow(true);
                                mAlvOwconfirm.setTextNumber("" + value);
                            } else {
                                mAlvOwconfirm.setIsShow(false);
                            }
                            break;
                    }
                }

                // The spinner is stopped once, after every key in the map has been applied.
                mRefresh.setRefreshing(false);

            }
        });
    }

    /**
     * One handler serves all seven rows and dispatches on the view id. Each case opens a different
     * screen through the hosting base.
     */
    @OnClick({R.id.alv_owconfirm, R.id.alv_owpay, R.id.alv_sepay, R.id.alv_conrefund, R.id.alv_waitrefund, R.id.alv_waitpay, R.id.alv_waittransfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alv_owconfirm:
                OrderListNewFragment.create(base, 0, TradeStatusEnum.WAIT_CONFIRM_TRADE, null);
                break;
            case R.id.alv_owpay:
                // Three rows open the same PaymentRecordsListFragment and differ only in the
                // FundTransferTypeEnum passed under "TypeIndex". All three pass WAIT_TRANSFER
                // under "StatusIndex".
                Bundle bundle = new Bundle();
                bundle.putSerializable("TypeIndex", FundTransferTypeEnum.PAY);
                bundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                base.setUpFragment(new PaymentRecordsListFragment(), bundle);
                break;
            case R.id.alv_sepay:
                Bundle sepayBundle = new Bundle();
                sepayBundle.putSerializable("TypeIndex", FundTransferTypeEnum.SETTLEMENT);
                sepayBundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                base.setUpFragment(new PaymentRecordsListFragment(), sepayBundle);
                break;
            case R.id.alv_conrefund:
                base.setUpFragment(new PresellListFragment(), null);
                break;
            case R.id.alv_waitrefund:
                // Finds the home fragment by its class's simple name, pops this screen off the
                // stack, and only then switches the home pager to index 3, so the user lands on
                // that page of home.
                HomeFragment homeFragment = (HomeFragment) base.findFragmentByName(HomeFragment.class.getSimpleName());
                Log.e(TAG, "onClick: =============" + homeFragment);
                base.popTopStarck();
                homeFragment.setWhichPager(3);
                break;
            case R.id.alv_waitpay:
                PayCostFragment.create(base, 0, 2);
                break;
            case R.id.alv_waittransfer:
                Bundle waittransferBundle = new Bundle();
                waittransferBundle.putSerializable("TypeIndex", FundTransferTypeEnum.BY_CLIENT);
                waittransferBundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                base.setUpFragment(new PaymentRecordsListFragment(), waittransferBundle);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super inflates the layout from layoutId(); binding afterwards fills the @Bind fields
        // before initContent uses them.
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request here keeps its callback from writing to row views that the unbind
        // below is about to null.
        mStringHttpHandler.cancel();
        ButterKnife.unbind(AwaitTransactNewFragment.this);
    }
}
