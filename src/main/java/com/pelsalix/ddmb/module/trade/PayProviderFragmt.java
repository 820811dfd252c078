/*
 * Builds the screen for paying a supplier on a presale settlement. It shows the supplier, the
 * settlement's actual received amount, and per stock a block of product standards with a price and
 * a line total. Each stock becomes a PayProviderView holding one PayProviderStandardView per
 * standard. Editing a unit price makes the standard recompute its total and call refreshTotal,
 * which sums all blocks into countTotal and rewrites the payment field. On submit, prices are
 * validated, the total is checked against the received amount, and the request parameters with the
 * trade orders as JSON go to ContractConfirmFragmt.
 */
package com.pelsalix.ddmb.module.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.vo.PresellSettlementVO;
import com.pelsalix.ddmb.beans.vo.TradeOrderVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 付供应商货款
 */

public class PayProviderFragmt extends BaseFragment {

    public static final String PRESELLSETTLE = "presellSettle";
    public static final String STOCK = "stock";

    @ViewInject(R.id.tv_userno)
    private TextView userNoTv;
    @ViewInject(R.id.tv_phone_number)
    private TextView mPhoneNumber;
    @ViewInject(R.id.cet_tv_money)
    private TextView PayMoneyCet;

    @ViewInject(R.id.tv_warn)
    private TextView warnTv;

    @ViewInject(R.id.ll_attribute)
    private LinearLayout mAttribute;

    @ViewInject(R.id.tv_pay_money)
    private TextView mPayMoney;

    @ViewInject(R.id.fwo_tv_realamount)
    private TextView realAmountTv;
    @ViewInject(R.id.q_tv_enterprise)
    private TextView oppositeTv;

    @ViewInject(R.id.wo_cb_or_send)
    private CheckBox findBetterCb;

    @ViewInject(R.id.fwo_tv_counttotal)
    private TextView countTotalTv;

    @ViewInject(R.id.ll_paymoney)
    private LinearLayout PayMoneyLl;

    @ViewInject(R.id.rl_pay_type)
    private RelativeLayout rlPayType;
    @ViewInject(R.id.but_all_pay)
    private Button allPay;

    @ViewInject(R.id.zrgp)
    private ZnybRgp zrgp;

    /**
     * 预售结算
     */
    private PresellSettlementVO mPresellSett;

    @ViewInject(R.id.but_prepay_payment)
    private Button prepayPayment;

    @ViewInject(R.id.fwo_ll_standards)
    private LinearLayout standardsLl;

    @Override
    public int layoutId() {
        return R.layout.fragment_pay_provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create stores the settlement under this key. The rest of the screen uses it and its
        // provider without null checks.
        mPresellSett = (PresellSettlementVO) getArguments().getSerializable(PRESELLSETTLE);

    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ft_write_order)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initContent() {
        // The radio group shows fee type labels in TradeFeeTypeEnum declaration order. Its checked
        // index therefore maps straight back to values() in submit.
        zrgp.init(createFeeTypeList());
        oppositeTv.setText("供应商：" + mPresellSett.getProvider().getCompany());
        //电话号码.
        String mobile = mPresellSett.getProvider().getMobile();
        // Assumes a mobile of at least seven characters and splits it 3-4-rest, so "12345678901"
        // becomes "123-4567-8901". A shorter string makes substring throw.
        String prefix = mobile.substring(0, 3);
        String middle = mobile.substring(3, 7);
        String tail = mobile.substring(7);
        mPhoneNumber.setText(prefix + "-" + middle + "-" + tail);
        // colorText highlights only the username and leaves the label before it in the default
        // color.
        userNoTv.setText(colorText(UIUtils.getString(R.string.fpd_no_sec), mPresellSett.getUsername(), R.color.font_bule_4f));

        mPresellSett.getPresell().getContractNo();
        findBetterCb.setText(UIUtils.getString(R.string.ft_approve_sys_push) + "供应商");

        // 实得预收货款
        realAmountTv.setText("￥" + Arith.fMoney(mPresellSett.getRealTotalAmount()));

        // The warning and the vg_bear section are shown only when the global withdraw-cash fee
        // rate passes Arith.isNumOk. The warning then quotes that rate as a percentage.
        boolean isDrawFeeOk = Arith.isNumOk(BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee());
        if (isDrawFeeOk) {
            warnTv.setText("使用易板付来货款,平台需要收取" + BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee() + "%的履约保证金");
        }
        warnTv.setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);
        viewRoot.findViewById(R.id.vg_bear).setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);

        //预售标准.
        standardsLl.removeAllViews();

        Presell presell = mPresellSett.getPresell();
        if (null != presell) {
            // Full payment hides the payment-amount row. If presell is null, the row keeps its
            // layout visibility.
            PayMoneyLl.setVisibility(mPresellSett.getPresell().getFullPayment() ? View.GONE : View.VISIBLE);
        }
        // The pay-type row follows the payment-amount row, so both hide together for full payment.
        rlPayType.setVisibility(PayMoneyLl.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        if (presell != null && presell.getStocks() != null) {
            for (Stock stock : presell.getStocks()) {
                // Each stock adds one block to standardsLl. refreshTotal, getTradeOrders and
                // isStandardOk cast every child of standardsLl to PayProviderView, so nothing else
                // may be added there.
                standardsLl.addView(new PayProviderView(base, stock));

                for (StockProperty stockProperty : stock.getStockProperties()) {
                    String value = stockProperty.getValue();

                    // Only properties with a non-empty value get a detail row. The rows of all
                    // stocks go into the same mAttribute list.
                    if (!TextUtils.isEmpty(value)) {
                        DetailsListView detailsListView = new DetailsListView(base);
                        detailsListView.setTextName(stockProperty.getName());
                        detailsListView.setTextDetailsText(value);
                        mAttribute.addView(detailsListView);
                    }
                }
            }
        }
        // Runs once before the watcher is attached, so the initial total is written to the payment
        // field and to the display directly.
        refreshTotal();
        PayMoneyCet.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the text into the payment display, whether it was typed or set by
            // refreshTotal or the two fill buttons. No parsing is done, so the display shows the
            // raw trimmed text.
            mPayMoney.setText("￥" + s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Labels are collected in enum declaration order, and submit relies on that order to turn the
     * selected index back into a constant.
     */
    private List<String> createFeeTypeList() {
        List<String> types = new ArrayList<>();

        for (TradeFeeTypeEnum feeType : TradeFeeTypeEnum.values()) {
            types.add(feeType.getLabel());
        }
        return types;
    }

    /**
     * Example: pre "No:" and blackTxt "abc" give "No:abc" with characters 3 to 6 in the given
     * color, so only the appended text is highlighted.
     */
    private CharSequence colorText(String pre, String blackTxt, int colorId) {
        String content = pre + blackTxt;
        return StringUtils.getHighLightText(content, UIUtils.getColor(colorId), pre.length(), content.length());
    }

    /**
     * Shows one row per stock standard. In full payment the price is fixed to the reference price
     * and the line total to the reference sum. Otherwise the user edits the price, and the total
     * is that price times the standard's main trade number.
     */
    class PayProviderStandardView extends FrameLayout {
        @ViewInject(R.id.tv_quote_standard)
        private TextView standardNameTv;
        @ViewInject(R.id.q_tv_num)
        private TextView standardNumTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;

        @ViewInject(R.id.q_pv_price)
        private ZnybPriceView priceView;

        @ViewInject(R.id.q_tv_count)
        private TextView countTv;

        @ViewInject(R.id.tv_price)
        private TextView priceTv;

        private com.pelsalix.ddmb.beans.warehouse.StockStandard stockStandard;
        private Stock stock;
        private String productName;
        private BigDecimal count = BigDecimal.ZERO;
        private boolean isFullPayment;

        public PayProviderStandardView(Context context, StockStandard stockStandard, Stock stock, boolean isFullPayment) {
            super(context);
            this.stockStandard = stockStandard;
            this.stock = stock;
            this.productName = this.stock.getProductName();
            this.isFullPayment = isFullPayment;
            init(context);
        }

        private void init(Context context) {
            View view = View.inflate(context, R.layout.fragmt_payprovider_item_standards, this);
            ViewUtils.inject(view);
            standardNameTv.setText(productName);
            standardNameTv.append(stockStandard.getProductStandard().getName());
            final BigDecimal num = stockStandard.getMainTradeNum().getNum();
            standardNumTv.setText(Arith.fForNum(num));
            unitTv.setText(stockStandard.getMainTradeNum().getUnit());

            priceView.setVisibility(isFullPayment ? GONE : VISIBLE);
            priceTv.setVisibility(!isFullPayment ? GONE : VISIBLE);

            if (isFullPayment) {
                priceTv.setText(Arith.fMoney(stockStandard.getReferencePrice()));
                // The reference sum is taken as the line total as given; it is not recomputed from
                // price and quantity.
                count = stockStandard.getReferenceSum();
                countTv.setText(Arith.fMoney(count));
            } else {
                priceView.getPriceTv().setCetTextWatcher(new CustEditText.CetTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // An empty field counts as zero price. Text that does not parse as a
                        // number, such as a lone "." or "-", also counts as zero.
                        BigDecimal price;
                        try {
                            price = TextUtils.isEmpty(str) ? BigDecimal.ZERO : new BigDecimal(str);
                        } catch (NumberFormatException e) {
                            price = BigDecimal.ZERO;
                        }
                        // Example: price "12.5" and a main trade number of 4 give 50. The new
                        // value then reaches the fragment total through refreshTotal.
                        count = price.multiply(num);
                        countTv.setText(Arith.fMoney(count));
                        refreshTotal();
                    }
                });
                // Pre-fills the editable price with the reference price formatted by Arith.f2.
                priceView.getPriceTv().setText(Arith.f2(stockStandard.getReferencePrice()));
            }
        }

        public BigDecimal getTotal() {
            return count;
        }

        /**
         * Only the non-full-payment case needs input. An empty price shows a toast, moves focus to
         * the field and returns false.
         */
        public boolean isOk() {
            if (!isFullPayment) {
                String price = TextUtil.fromTv(priceView.getPriceTv());
                if (TextUtils.isEmpty(price)) {
                    T.showShort(getContext(), "请输入单价");
                    priceView.getPriceTv().requestFocus();
                    return false;
                }
            }
            return true;
        }

        public TradeOrderVO getTradeOrderVO() {
            TradeOrderVO tradeOrder = new TradeOrderVO();
            tradeOrder.setStockStandardId(stockStandard.getId());
            tradeOrder.setNum(stockStandard.getMainTradeNum().getNum());
            // submit calls isStandardOk before building orders, so the price text is non-empty by
            // the time it is parsed here.
            tradeOrder.setPrice((isFullPayment ? stockStandard.getReferencePrice() : new BigDecimal(TextUtil.fromTv(priceView.getPriceTv()))));
            tradeOrder.setUnit(TextUtil.fromTv(unitTv));
            return tradeOrder;
        }
    }


    /**
     * One block per stock, showing its protocol number, product name and standards. Its own
     * standardsLl field shadows the fragment's and holds PayProviderStandardView children, which
     * the three loops below cast to.
     */
    public class PayProviderView extends FrameLayout {
        @ViewInject(R.id.tip_tv_no)
        private TextView noTv;
        @ViewInject(R.id.tip_tv_prodname)
        private TextView prodNameTv;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;

        private Stock stock;

        public PayProviderView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            View view = View.inflate(context, R.layout.fragmt_tools_item_payprovider, this);
            ViewUtils.inject(view);
            init();
        }

        private void init() {
            noTv.setText("协议编号：" + stock.getProtocolNo());
            prodNameTv.setText(stock.getProductName());
            for (StockStandard stockStandard : stock.getStockStandards()) {
                // Each standard gets the presell's full-payment flag, so all standards on the
                // screen share one pricing mode.
                standardsLl.addView(new PayProviderStandardView(base, stockStandard, stock, mPresellSett.getPresell().getFullPayment()));
            }
        }

        public List<TradeOrderVO> getTradeOrders() {
            List<TradeOrderVO> tradeOrders = new ArrayList<>();

            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                PayProviderStandardView sv = (PayProviderStandardView) standardsLl.getChildAt(i);
                tradeOrders.add(sv.getTradeOrderVO());
            }
            return tradeOrders;
        }

        public BigDecimal getTotal() {
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                PayProviderStandardView sv = (PayProviderStandardView) standardsLl.getChildAt(i);
                total = total.add(sv.getTotal());
            }
            return total;
        }

        public boolean isOk() {
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                PayProviderStandardView sv = (PayProviderStandardView) standardsLl.getChildAt(i);
                if (!sv.isOk()) {
                    return false;
                }
            }
            return true;
        }
    }

    @OnClick({R.id.but_all_pay, R.id.iv_call, R.id.but_prepay_payment, R.id.wo_btn_submit_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_all_pay:
                // Fills the payment field with the current standards total, formatted to two
                // places.
                PayMoneyCet.setText(Arith.f2(countTotal));
                break;
            case R.id.iv_call:
                OpeanSystemApp.opeanSystemPhone(mPresellSett.getProvider().getMobile());
                break;
            case R.id.but_prepay_payment:
                // Fills the payment field with the settlement's actual received amount instead of
                // the standards total.
                PayMoneyCet.setText(Arith.f2(mPresellSett.getRealTotalAmount()));
                break;
            case R.id.wo_btn_submit_order:
                submit();
                break;
        }
    }

    private void submit() {
        // Stops when any standard lacks a price; the failing row has already shown its toast and
        // taken focus.
        if (!isStandardOk()) {
            return;
        }

        // The standards total must be at least the actual received amount. With 1000 received, a
        // total of 950 is refused, while 1000 or more passes.
        if (mPresellSett.getRealTotalAmount().compareTo(countTotal) > 0) {
            T.showShort("合计总价不得低于实得预付货款");
        } else {

            // Only a partial payment needs a typed amount; full payment sends countTotal instead.
            if (!mPresellSett.getPresell().getFullPayment()) {
                if (TextUtil.isEmpty(PayMoneyCet)) {
                    UIUtils.showToastSafe("请输入支付金额");
                    return;
                }
            }

            if (null != mPresellSett.getPresell().findPresellContract()) {
                String amount = mPresellSett.getPresell().getFullPayment() ? countTotal.toString() : TextUtil.fromTv(PayMoneyCet);
                // Parameters are flat key/value pairs in alternating order. feeType is the enum
                // constant name at the radio group's checked index, and tradeOrderJson serialises
                // every standard of every stock in display order.
                String[] netParams = new String[]{
                        "id", "" + mPresellSett.getPresell().getId(),
                        "feeType", TradeFeeTypeEnum.values()[zrgp.getCheckIndex()].name(),
                        "providerId", mPresellSett.getProvider().getId() + "",
                        "amount", amount,
                        "contractId", mPresellSett.getPresell().findPresellContract().getId() + "",
                        "tradeOrderJson", GsonUtils.toJson(getTradeOrders())
                };
                ContractConfirmFragmt.PresellData presellData = new ContractConfirmFragmt.PresellData(mPresellSett.getPresell(), URL.PAY_PROVIDER, netParams);
                ContractConfirmFragmt.create(base, presellData, this, false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. It refreshes the presale detail fragment and returns to
        // it by its simple class name; other codes are ignored.
        switch (requestCode) {
            case 1:
                base.findFgByClazz(PresellListDetailsFragment.class).refresh();
                base.backToTragetFragment(PresellListDetailsFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * 获取所有订单.
     *
     * @return 订单.
     */
    private List<TradeOrderVO> getTradeOrders() {
        // Walks the fragment-level blocks in display order and flattens each block's per-standard
        // orders into one list.
        List<TradeOrderVO> tradeOrders = new ArrayList<>();

        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            PayProviderView view = (PayProviderView) standardsLl.getChildAt(i);
            tradeOrders.addAll(view.getTradeOrders());
        }
        return tradeOrders;
    }

    /**
     * @return 检测货物标准中的单价是否都填写好了.
     */
    private boolean isStandardOk() {
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            PayProviderView view = (PayProviderView) standardsLl.getChildAt(i);
            if (!view.isOk()) {
                return false;
            }
        }
        return true;
    }

    private BigDecimal countTotal = BigDecimal.ZERO;

    /**
     * 更新下方条目的价格集合.
     */
    public void refreshTotal() {
        // Starts from zero and sums every block, so the total reflects the current prices. Writing
        // the payment field here replaces any amount the user typed, and through mTextWatcher it
        // also updates the display.
        countTotal = BigDecimal.ZERO;
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            PayProviderView providerView = (PayProviderView) standardsLl.getChildAt(i);
            countTotal = countTotal.add(providerView.getTotal());
        }
        countTotalTv.setText("￥" + Arith.fMoney(countTotal));
        PayMoneyCet.setText(Arith.f2(countTotal));
        mPayMoney.setText("￥" + Arith.f2(countTotal));
    }

    /**
     * 创建实例.
     *
     * @param base    父容器.
     * @param presellSettlement 预售结算对象.
     * @param replace 父容器切换的方式是否是替换.
     */
    public static void create(BaseActivity base, PresellSettlementVO presellSettlement, boolean replace) {
        Bundle bundle = new Bundle();
        // Only the settlement is stored. replace chooses between replaceFrag and the activity's
        // setUpFragment path.
        bundle.putSerializable(PayProviderFragmt.PRESELLSETTLE, presellSettlement);
        if (replace) {
            base.replaceFrag(new PayProviderFragmt(), bundle);
        } else {
            base.setUpFragment(new PayProviderFragmt(), bundle);
        }
    }
}
