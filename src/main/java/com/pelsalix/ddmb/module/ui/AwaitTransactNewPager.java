/*
 * Shows a to-do screen of seven list items, each counting pending work for the current user and
 * opening the matching list when tapped. initView inflates the layout and binds the items, and
 * loadData then fetches counts from the backlog endpoint and sets a count only on items whose
 * value is non-zero. Taps go through onClick, which first checks login through the host activity
 * and offers a login dialog instead when logged out. Otherwise it opens an order list, a
 * payment-records list with type and status arguments, the presell list or a pay-cost screen, or
 * switches the home fragment's pager.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.OrderListNewFragment;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListFragment;
import com.pelsalix.ddmb.module.fund.PresellListFragment;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.view.AwaitListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.Map;

/**
 * 功能：待办事宜页面
 */
public class AwaitTransactNewPager extends BasePager {

    private static final String TAG = "AwaitTransactNewPager";
    /**
     * Kept so the stock-out item can switch pages; onClick casts it to HomeFragment.
     */
    BaseFragment mBaseFragment;
    private String mString;
    /**
     * Host activity taken from the fragment, used to open fragments and dialogs; the login check
     * casts it to ZnybActivity.
     */
    protected BaseActivity base = null;

    public AwaitTransactNewPager(BaseFragment baseFragment) {
        super(baseFragment);
        this.mBaseFragment = baseFragment;
        base = baseFragment.base;
    }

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
    @Bind(R.id.alv_waittransfer)
    AwaitListView mAlvWaittransfer;

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.fragment_await_transact, null);
        // Binding must follow inflation, because the request callback and onClick write to and
        // read the bound items.
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void loadData() {
        // Depends on initView having run first, since the response handler writes straight into
        // the bound items.
        request();
    }

    private void request() {
        // The response maps a key to a count; keys not named in the switch below are ignored.
        NetUtil.get(URL.BACKLOG, new ZnybHttpCallBack<Map<String, Integer>>(false) {
            @Override
            protected void getResult(Map<String, Integer> obj) {
                for (String key : obj.keySet()) {
                    Integer value = obj.get(key);
                    Log.d(TAG, "getResult: =====" + key + "========" + value);
                    // personFeesUnpayNum 待付费用 waitPayClientNum 待客户打款
                    // waitPaySettlementNum  待付货款waitBuyerPayTradeNum待付订货款
                    // waitStockOut 待发货  presellConfirmNum确认预售-SellPresellActivity(卖家预售确认列表) waitConfirmTradeNum 待确认的锁货单
                    switch (key) {
                        // The presell confirmation count goes to mAlvConrefund, the item that
                        // opens the presell list, even though the two names differ.
                        case "presellConfirmNum":
                            // Only non-zero counts are written; a zero leaves the item as it
                            // already is.
                            if (value != 0) {
                                mAlvConrefund.setIsShow(true);
                                // Appending to "" turns the count into its decimal text, e.g. 3
                                // becomes "3".
                                mAlvConrefund.setTextNumber(value + "");
                            }
                            break;
                        case "personFeesUnpayNum":
                            if (value != 0) {
                                mAlvWaitpay.setIsShow(true);
                                mAlvWaitpay.setTextNumber(value + "");
                            }
                            break;
                        case "waitPayClientNum":
                            if (value != 0) {
                                mAlvWaittransfer.setIsShow(true);
                                mAlvWaittransfer.setTextNumber(value + "");
                            }
                            break;
                        case "waitPaySettlementNum":
                            if (value != 0) {
                                mAlvSepay.setIsShow(true);
                                mAlvSepay.setTextNumber(value + "");
                            }
                            break;
                        case "waitBuyerPayTradeNum":
                            if (value != 0) {
                                mAlvOwpay.setIsShow(true);
                                mAlvOwpay.setTextNumber(value + "");
                            }
                            break;
                        // The stock-out count goes to mAlvWaitrefund, whose tap switches the home
                        // fragment to page 3.
                        case "waitStockOut":
                            if (value != 0) {
                                mAlvWaitrefund.setIsShow(true);
                                mAlvWaitrefund.setTextNumber(value + "");
                            }
                            break;
                        // This writes to mAlvOwconfirm, the item that opens the orders waiting
                        // for confirmation.
                        case "waitConfirmTradeNum":
                            if (value != 0) {
                                mAlvOwconfirm.setIsShow(true);
                                mAlvOwconfirm.setTextNumber(value + "");
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // The title bar shows only the screen title, with no buttons.
        baseAt.noBtnTitleBarView(baseAt.titleBarTextVew(baseAt.getString(R.string.fragment_await_transact)));
    }

    @Override
    public void handleTitleEvent() {

    }

    @OnClick({R.id.alv_owconfirm, R.id.alv_owpay, R.id.alv_sepay, R.id.alv_conrefund,
            R.id.alv_waitrefund, R.id.alv_waitpay, R.id.alv_waittransfer})
    public void onClick(View view) {
        // Every item requires login; when logged out a dialog shows the message and no screen
        // opens.
        if (thisLogin("您还未登录，请前去登录")) {
            switch (view.getId()) {
                case R.id.alv_owconfirm:
                    // Opens the order list filtered to trades waiting for confirmation.
                    OrderListNewFragment.create(base, 0, TradeStatusEnum.WAIT_CONFIRM_TRADE, TradeTypeEnum.GENERAL);
                    break;
                // The braces scope this bundle so the next case can declare its own variable named
                // bundle.
                case R.id.alv_owpay: {
                    Bundle bundle = new Bundle();
                    // The three payment-record items differ only in transfer type, PAY here and
                    // SETTLEMENT and BY_CLIENT below, and all ask for WAIT_TRANSFER status.
                    bundle.putSerializable("TypeIndex", FundTransferTypeEnum.PAY);
                    bundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                    base.setUpFragment(new PaymentRecordsListFragment(),
                            bundle);
                }
                break;
                case R.id.alv_sepay:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TypeIndex", FundTransferTypeEnum.SETTLEMENT);
                    bundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                    base.setUpFragment(new PaymentRecordsListFragment(),
                            bundle);
                    break;
                case R.id.alv_conrefund:
                    // Opens the presell list with no arguments.
                    baseAt.setUpFragment(new PresellListFragment(), null);
                    break;
                case R.id.alv_waitrefund:
                    ((HomeFragment) mBaseFragment).setWhichPager(3);
                    break;
                case R.id.alv_waitpay:
                    PayCostFragment.create(base, 0, 2);
                    break;
                case R.id.alv_waittransfer: {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("TypeIndex", FundTransferTypeEnum.BY_CLIENT);
                    bundle1.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                    base.setUpFragment(new PaymentRecordsListFragment(),
                            bundle1);
                }
                break;
            }
        }
    }

    /**
     * Returns true when logged in. Otherwise it shows a confirm dialog whose confirm button starts
     * LoginActivity, and it returns false at once without waiting for the dialog.
     */
    private boolean thisLogin(String msg) {
        boolean isLogin;
        // base must be a ZnybActivity or this cast throws.
        if (((ZnybActivity) base).hasLogin()) {
            isLogin = true;
        } else {
            ZNDialogUtils.initConfirmDialog(base, "提示", msg,
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override
                        public void confirm() {
                            UIUtils.startActivity(new Intent(base,
                                    LoginActivity.class));
                        }
                    });
            isLogin = false;
        }
        return isLogin;
    }

}
