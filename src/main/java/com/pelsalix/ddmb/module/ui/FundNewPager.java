/*
 * Shows the fund page. initView inflates R.layout.fragment_fund and binds its views; loadData then
 * fetches settlement totals into six text fields and lets pull-to-refresh fetch them again.
 * initTitle installs a title bar that is built once and then reused. Every tappable row, and the
 * title's right icon, goes through thisLogin, which prompts for login when no user is signed in,
 * before onClick opens the matching fund screen. initView must run before loadData or any network
 * reply touches the views, and base must be a ZnybActivity for the login check to work.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.CountSettlementNewBean;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.CapitalTurnoverFragment;
import com.pelsalix.ddmb.module.fund.OrderListNewFragment;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListFragment;
import com.pelsalix.ddmb.module.fund.PaymentUseRecFragment;
import com.pelsalix.ddmb.module.fund.PresellListFragment;
import com.pelsalix.ddmb.module.fund.TransferNewFragment;
import com.pelsalix.ddmb.module.presell.ContractListFragment;
import com.pelsalix.ddmb.module.settle.ExtractFragment;
import com.pelsalix.ddmb.view.FundListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

/**
 * 资金页面
 */
public class FundNewPager extends BasePager {
    /**
     * Package-visible so the binder in this package can assign them; they are null until
     * ButterKnife.bind runs in initView, and null again after unbind.
     */
    @Bind(R.id.click_order_waiting_confirm)
    FundListView mClickOrderWaitingConfirm;
    @Bind(R.id.click_withdrawal)
    FundListView mClickWithdrawal;
    @Bind(R.id.click_pay)
    FundListView mClickPay;
    @Bind(R.id.click_order)
    FundListView mClickOrder;
    @Bind(R.id.click_contract)
    FundListView mClickContract;
    @Bind(R.id.click_presell)
    FundListView mClickPresell;
    @Bind(R.id.click_pay_record)
    FundListView mClickPayRecord;
    @Bind(R.id.click_money)
    FundListView mClickMoney;
    @Bind(R.id.payment_record)
    FundListView mPaymentRecord;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_wait_collection)
    TextView mTvWaitCollection;
    @Bind(R.id.tv_wait_payment)
    TextView mTvWaitPayment;
    @Bind(R.id.tv_wait_cost)
    TextView mTvWaitCost;
    @Bind(R.id.tv_credit_collection)
    TextView tvCreditCollection;
    @Bind(R.id.tv_credit_cost)
    TextView tvCreditCost;

    private final int REQ_PHOTO = 10;
    /**
     * Built by createTitle on the first initTitle call and reused on every later one.
     */
    private View titleView;
    /**
     * Filled by ViewUtils.inject from titleView in createTitle, not by ButterKnife, because it
     * lives in the title layout rather than in mView.
     */
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRight;
    /**
     * Copied from the owning fragment in the constructor; thisLogin later casts it to
     * ZnybActivity.
     */
    protected BaseActivity base = null;

    public FundNewPager(BaseFragment baseFg) {
        super(baseFg);
        this.base = baseFg.base;
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.fragment_fund, null);
        // The bind must follow the inflate, because the binder searches mView for every required
        // id and throws if one is missing.
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void loadData() {
        // The first fetch starts before the refresh listener is attached; after that, each pull
        // calls request again through mRefreshListener.
        request();
        mRefresh.setColorSchemeColors(UIUtils.getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);


    }

    private void request() {
        // Each successful reply rewrites all six totals, so repeated pulls just replace the text
        // with the latest reply.
        NetUtil.get(URL.COUNT_SETTLEMENT_NEW_INFO, new ZnybHttpCallBack<CountSettlementNewBean>(false) {
            @Override
            protected void getResult(CountSettlementNewBean countSettlementNewBean) {
                // Each amount is formatted by Arith.f2 and suffixed with 元, the yuan sign.
                mTvBalance.setText(Arith.f2(countSettlementNewBean.getAmount()) + "元");
                mTvWaitCollection.setText(Arith.f2(countSettlementNewBean.getWaitColletionAmount()) + "元");
                mTvWaitPayment.setText(Arith.f2(countSettlementNewBean.getWaitPayAmount()) + "元");
                mTvWaitCost.setText(Arith.f2(countSettlementNewBean.getFeeAmount()) + "元");
                tvCreditCollection.setText(Arith.f2(countSettlementNewBean.getBalanceBxtCredit()) + "元");
                tvCreditCost.setText(Arith.f2(countSettlementNewBean.getBalanceBxtRecv()) + "元");
                // Stops the spinner on success. onEnd stops it again, so a request that ends
                // without a result still clears it.
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                // Adds nothing to the base handling; the six text fields keep whatever they showed
                // before.
                super.getError(msg);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Created as an instance field, so it already exists when loadData attaches it.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            request();
        }
    };

    @Override
    protected void initTitle() {
        // Only the first call builds the view; later calls hand the same titleView back to base.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_fund_new_back);
        // Must come before the listener setup, because titleRight stays null until inject fills it
        // from titleView.
        ViewUtils.inject(this, titleView);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomePageFragmenat only for a signed-in user; otherwise thisLogin shows its
                // prompt and nothing opens.
                if (thisLogin("您还未登录，请前去登录")) {
                    //进入首页
                    base.setUpFragment(new HomePageFragmenat(), null);
                }
            }
        });
    }

    /**
     * Left empty; the only title action, the right icon's click, is wired in createTitle.
     */
    @Override
    public void handleTitleEvent() {
    }


    /**
     * Returns true at once for a signed-in user. Otherwise it shows a confirm dialog whose confirm
     * button starts LoginActivity, and returns false without waiting for the dialog, so the caller
     * simply stops. It throws ClassCastException if base is not a ZnybActivity.
     */
    private boolean thisLogin(String text) {
        if (((ZnybActivity) base).hasLogin()) {
            return true;
        } else {
            ZNDialogUtils.initConfirmDialog(base, "提示", text,
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override
                        public void confirm() {
                            UIUtils.startActivity(new Intent(base, LoginActivity.class));
                        }
                    });
            return false;
        }
    }


    /**
     * The binder attaches this method to the nine row ids through a debouncing listener. The login
     * gate runs first, so a tap while signed out only shows the prompt.
     */
    @OnClick({R.id.click_order_waiting_confirm, R.id.click_withdrawal, R.id.click_pay,
            R.id.click_order, R.id.click_contract, R.id.click_presell, R.id.click_pay_record,
            R.id.click_money, R.id.payment_record})
    public void onClick(View view) {
        if (!thisLogin("您还未登录，请前去登录")) {
            return;
        }

        // There is no default case, so an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.click_order_waiting_confirm:
                ExtractFragment.create(base, true);
                break;
            case R.id.click_withdrawal:
                base.setUpFragment(new TransferNewFragment(), null);
                break;
            case R.id.click_pay:
                PayCostFragment.create(base, 0, 0);
                break;
            case R.id.click_order:
                OrderListNewFragment.create(base, 0, null, null);
                break;
            case R.id.click_contract:
                // Opens through baseAt rather than base, as does the presell row below.
                baseAt.setUpFragment(new ContractListFragment(), null);
                break;
            case R.id.click_presell:
                baseAt.setUpFragment(new PresellListFragment(), null);
                break;
            case R.id.click_pay_record:
                base.setUpFragment(new PaymentRecordsListFragment(), null);
                break;
            case R.id.click_money:
                base.setUpFragment(new CapitalTurnoverFragment(), null);
                break;
            case R.id.payment_record:
                // Opens through baseFg.setUpFragment, which takes only the fragment, unlike the
                // activity calls above that pass a second null argument.
                baseFg.setUpFragment(new PaymentUseRecFragment());
                break;
        }
    }
}
