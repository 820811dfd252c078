/*
 * Shows a form where the buyer enters a unit price for each stock standard of a presell
 * settlement, sees the running total, picks a fee type and a payment amount, and then moves on to
 * contract confirmation. The settlement and stock objects arrive as fragment arguments through
 * create and are read in onCreate. initContent builds one row view per FullStockStandardVO. When a
 * row's price is edited, the new price is written back into that VO and refreshTotal is called.
 * refreshTotal sums price times quantity over all VOs into countTotal and rewrites the payment
 * field. submit checks the rows and amounts, then hands the request parameters to
 * ContractConfirmFragmt.
 */
package com.pelsalix.ddmb.module.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.PresellSettlementVO;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.fund.PresellListFragment;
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

public class PayProviderWithNewSecFgmt extends BaseFragment {

    @ViewInject(R.id.fwo_tv_realamount)
    private TextView realAmountTv;
    @ViewInject(R.id.fwo_tv_counttotal)
    private TextView countTotalTv;
    @ViewInject(R.id.wo_cb_or_send)
    private CheckBox findBetterCb;
    @ViewInject(R.id.fwo_ll_standards)
    private LinearLayout standardsLl;
    @ViewInject(R.id.cet_tv_money)
    private EditText PayMoneyCet;
    @ViewInject(R.id.zrgp)
    private ZnybRgp zrgp;
    private PopupWindow listPop;
    private List<String> bearTexts;
    /**
     * Bundle keys shared by create, which writes the arguments, and onCreate, which reads them
     * back.
     */
    public static final String PRESELLSETTLE = "presellSettle";
    public static final String INITSTOCKVO = "initStockVO";

    //对方企业名称
    @ViewInject(R.id.q_tv_enterprise)
    private TextView oppositeTv;

    //联系人电话
    @ViewInject(R.id.tv_phone_number)
    private TextView mPhoneNumber;

    //编号
    @ViewInject(R.id.tv_userno)
    private TextView userNoTv;

    //输入框下面提示文字布局
    @ViewInject(R.id.ll_paymoney)
    private LinearLayout PayMoneyLl;

    //表示支付金额 底部合计
    @ViewInject(R.id.tv_pay_money)
    private TextView mPayMoney;

    @ViewInject(R.id.tv_warn)
    private TextView warnTv;

    @ViewInject(R.id.ll_attribute)
    private LinearLayout mAttribute;

    @ViewInject(R.id.rl_pay_type)
    private RelativeLayout rlPayType;

    private PresellSettlementVO mPresellSett;
    private InitStockVO mInitStockVO;
    /**
     * Sum of price times quantity over all standards. Only refreshTotal writes it, and the payment
     * buttons and submit read it.
     */
    private BigDecimal countTotal = BigDecimal.ZERO;

    @Override
    public int layoutId() {
        return R.layout.fragment_pay_provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless a Bundle was set, so the fragment has to be built through
        // create or given a Bundle holding both keys.
        mPresellSett = (PresellSettlementVO) getArguments().getSerializable(PRESELLSETTLE);
        mInitStockVO = (InitStockVO) getArguments().getSerializable(INITSTOCKVO);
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
        // Labels are added in enum declaration order, and submit turns the checked index back into
        // an enum through values()[index], so the two orders must stay aligned.
        zrgp.init(createFeeTypeList());

        oppositeTv.setText("供应商：" + mPresellSett.getProvider().getCompany());
        String mobile = mPresellSett.getProvider().getMobile();

        // Splits the mobile into 3-4-rest groups, for example "12345678901" becomes
        // "123-4567-8901". A mobile shorter than 7 characters makes substring throw.
        String number = "";
        number = mobile.substring(0, 3);
        number += "-";
        number += mobile.substring(3, 7);
        number += "-";
        number += mobile.substring(7);

        mPhoneNumber.setText(number);
        userNoTv.setText(colorText(UIUtils.getString(R.string.fpd_no_sec), mPresellSett.getUsername(), R.color.font_mazarine));
        mPresellSett.getPresell().getContractNo();

        findBetterCb.setText(UIUtils.getString(R.string.ft_approve_sys_push) + "供应商");

        realAmountTv.setText("￥" + Arith.fMoney(mPresellSett.getRealTotalAmount()));


        // The warning text and the fee-bearer group are shown only when the configured withdraw
        // fee rate passes Arith.isNumOk. The rate is shown as a percent.
        boolean isDrawFeeOk = Arith.isNumOk(BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee());
        if (isDrawFeeOk) {
            warnTv.setText("使用易板付来货款,平台需要收取" + BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee() + "%的履约保证金");
        }

        warnTv.setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);
        viewRoot.findViewById(R.id.vg_bear).setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);


        standardsLl.removeAllViews();
        // For full payment the amount hint layout is hidden, and the pay type row follows that
        // same visibility.
        PayMoneyLl.setVisibility(mPresellSett.getPresell().getFullPayment() ? View.GONE : View.VISIBLE);
        rlPayType.setVisibility(PayMoneyLl.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        // Rows are added in the same order as the VO list. isStandardOk later walks them by child
        // index.
        String productName = BaseDataUtils.findProductNamtById(mInitStockVO.getProductCategoryId());
        for (FullStockStandardVO stockStandardVO : mInitStockVO.getFullStockStandardVOs()) {
            standardsLl.addView(new PayProviderStandardView(base, stockStandardVO, productName));
        }

        // Called after the rows exist so that the total and the payment field reflect the prices
        // already stored in the VOs before any edit.
        refreshTotal();
        // Only properties with a non-empty value become detail rows.
        for (StockProperty stockProperty : mInitStockVO.getStockProperties()) {
            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)) {
                DetailsListView view = new DetailsListView(base);
                view.setTextName(stockProperty.getName());
                view.setTextDetailsText(value);
                mAttribute.addView(view);
            }
        }

        // refreshTotal sets mPayMoney directly, so this watcher only matters for changes to the
        // payment field after this point.
        PayMoneyCet.addTextChangedListener(mTextWatcher);
    }

    private List<String> createFeeTypeList() {
        List<String> types = new ArrayList<>();
        TradeFeeTypeEnum[] values = TradeFeeTypeEnum.values();
        for (TradeFeeTypeEnum feeType : values) {
            types.add(feeType.getLabel());
        }
        return types;
    }

    /**
     * The highlight runs from the end of pre to the end of the string, so only blackTxt takes the
     * colour.
     */
    private CharSequence colorText(String pre, String blackTxt, int colorId) {
        String content = pre + blackTxt;
        return StringUtils.getHighLightText(content, UIUtils.getColor(colorId), pre.length(), content.length());
    }

    @OnClick({R.id.wo_btn_submit_order, R.id.iv_call, R.id.but_prepay_payment, R.id.but_all_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_all_pay:
                //全部支付
                PayMoneyCet.setText(Arith.f2(countTotal));
                break;

            case R.id.iv_call:
                //打电话
                OpeanSystemApp.opeanSystemPhone(mPresellSett.getProvider().getMobile());
                break;

            case R.id.but_prepay_payment:
                //预付款支付   如果实价预付款金额大于countTotal余款则把余款给PayMoneyCet输入框 否则把实价预付款付给PayMoneyCet
                if (mPresellSett.getRealTotalAmount().compareTo(countTotal) >= 0)
                    PayMoneyCet.setText(Arith.f2(countTotal));
                else
                    PayMoneyCet.setText(Arith.f2(mPresellSett.getRealTotalAmount()));
                break;

            case R.id.wo_btn_submit_order:
                submit();
                break;
        }
    }

    /**
     * Checks run in order and the first failure stops the rest: every row needs a price; the total
     * may not be below the real prepaid amount (real 1000 with total 900 is rejected); the literal
     * text "0" is rejected, although "0.00" passes that check; and a non-full payment needs a
     * non-empty amount. If the presell has no contract, nothing further happens.
     */
    private void submit() {
        if (isStandardOk()) {
            if (mPresellSett.getRealTotalAmount().compareTo(countTotal) > 0) {
                T.showShort("合计总价不得低于实得预付货款");
                return;
            }

            String trim = PayMoneyCet.getText().toString().trim();
            if ("0".equals(trim)) {
                UIUtils.showToastSafe("支付金额不能为0");
                return;
            }

            if (!mPresellSett.getPresell().getFullPayment() && TextUtil.isEmpty(PayMoneyCet)) {
                UIUtils.showToastSafe("请输入支付金额");
                return;
            }



            if (mPresellSett.getPresell().findPresellContract() != null) {
                // Full payment sends countTotal's own toString, not formatted. Otherwise the
                // trimmed text of the payment field is sent.
                String amount = mPresellSett.getPresell().getFullPayment() ? countTotal.toString() : TextUtil.fromTv(PayMoneyCet);

                // Alternating key and value pairs. stockJson serializes mInitStockVO, which
                // includes the prices the row watchers wrote into its VOs.
                String[] netParams = {
                        "id", mPresellSett.getPresell().getId() + "",
                        "feeType", TradeFeeTypeEnum.values()[zrgp.getCheckIndex()].name(),
                        "providerId", mPresellSett.getProvider().getId() + "",
                        "amount", amount,
                        "contractId", mPresellSett.getPresell().findPresellContract().getId() + "",
                        "stockJson", GsonUtils.toJson(mInitStockVO)
                };

                // The parameters, the target URL and the presell are bundled for the confirmation
                // step, and this fragment is passed in as well.
                ContractConfirmFragmt.PresellData presellData = new ContractConfirmFragmt.PresellData(
                        mPresellSett.getPresell(), URL.PAY_PROVIDER, netParams);
                ContractConfirmFragmt.create(base, presellData, this,false);
            }
        }
    }

    /**
     * Only request code 1 is handled, and it opens the presell list whatever the resultCode is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                base.setUpFragment(new PresellListFragment(), null);
                break;
        }
    }


    /**
     * Stops at the first row that fails. That row has already shown its toast and taken focus.
     * Every child is cast to the row type, so nothing else may be added to standardsLl.
     */
    private boolean isStandardOk() {
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            PayProviderStandardView view = (PayProviderStandardView) standardsLl.getChildAt(i);
            if (!view.isOk()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Inner, non-static class, because it reads mPresellSett and calls the fragment's
     * refreshTotal.
     */
    class PayProviderStandardView extends FrameLayout {

        private FullStockStandardVO stockStandardVO;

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

        private StockStandard stockStandard;
        private String productName;
        /**
         * This row's amount, shown in countTv and returned by getTotal.
         */
        private BigDecimal count = BigDecimal.ZERO;
        private boolean isFullPayment;


        public PayProviderStandardView(Context context, FullStockStandardVO stockStandardVO, String productName) {
            super(context);
            this.productName = productName;
            this.stockStandardVO = stockStandardVO;
            init(context);
        }

        private void init(Context context) {
            View view = View.inflate(context, R.layout.fragmt_payprovider_item_standards, this);
            ViewUtils.inject(view);

            // For full payment, the editable price is swapped for a fixed price label, and count
            // and countTv are filled at once from the quantity instead of waiting for an edit.
            isFullPayment = mPresellSett.getPresell().getFullPayment();

            standardNameTv.setText(productName);
            standardNameTv.append(stockStandard == null ? stockStandardVO.name : stockStandard.getProductStandard().getName());

            BigDecimal num = stockStandard == null ? stockStandardVO.getNum() : stockStandard.getMainPresellNum().getNum();
            standardNumTv.setText(Arith.fForNum(num));
            unitTv.setText(stockStandard == null ? stockStandardVO.getUnit() : stockStandard.getMainPresellNum().getUnit());

            priceView.setVisibility(isFullPayment ? GONE : VISIBLE);
            priceTv.setVisibility(isFullPayment ? VISIBLE : GONE);
            if (isFullPayment) {
                priceTv.setText(
                        stockStandard == null ? Arith.f2(stockStandardVO.getPrice()) : Arith.f2(stockStandard.getPresellPrice())
                );
                count = num;
                countTv.setText(Arith.fMoney(count));
            }

            // The quantity is copied into a final local so the anonymous watcher can capture it.
            final BigDecimal decimal = num;
            priceView.getPriceTv().setCetTextWatcher(new CustEditText.CetTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    BigDecimal price;
                    // Empty or unparsable text, such as "" or ".", counts as price zero, so the
                    // row never throws while typing.
                    if (TextUtils.isEmpty(str)) {
                        price = BigDecimal.ZERO;
                    } else {
                        try {
                            price = new BigDecimal(str);
                        } catch (NumberFormatException e) {
                            price = BigDecimal.ZERO;
                        }
                    }

                    // The price is written back into the VO because refreshTotal sums from the
                    // VOs, not from each row's count. For example, price 2.5 and quantity 4 give a
                    // count of 10.00.
                    if (stockStandardVO != null) {
                        stockStandardVO.setPrice(price);
                    }

                    count = price.multiply(decimal);
                    countTv.setText(Arith.fMoney(count));
                    refreshTotal();
                }
            });

            // Sets the starting price text from the VO, formatted to two decimals.
            priceView.getPriceTv().setText(
                    stockStandard == null ? Arith.f2(stockStandardVO.getPrice()) : Arith.f2(stockStandard.getPresellPrice())
            );
        }


        public BigDecimal getTotal() {
            return count;
        }

        /**
         * Only emptiness is checked, so a price of "0" passes.
         */
        public boolean isOk() {
            boolean isOk = true;
            String price = TextUtil.fromTv(priceView.getPriceTv());
            if (TextUtils.isEmpty(price)) {
                T.showShort(getContext(), "请输入单价");
                priceView.getPriceTv().requestFocus();
                isOk = false;
            }

            return isOk;
        }
    }


    /**
     * 支付金额实时改变
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        // Copies the trimmed raw text into the bottom total with a ￥ prefix and no formatting, for
        // example "12.5" is shown as "￥12.5".
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPayMoney.setText("￥" + s.toString().trim());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Starts again from zero and adds price times num for each VO. For example, 3.00×10 and 2.50×4
     * give 40.00. It rewrites the payment field on every call, so an amount typed earlier is
     * replaced whenever a price changes. Every VO needs a non-null price and num.
     */
    public void refreshTotal() {
        countTotal = BigDecimal.ZERO;
        for (FullStockStandardVO stockStandardVO : mInitStockVO.getFullStockStandardVOs()) {
            countTotal = countTotal.add(stockStandardVO.getPrice().multiply(stockStandardVO.getNum()));
        }

        countTotalTv.setText("￥" + Arith.fMoney(countTotal));
        PayMoneyCet.setText(Arith.f2(countTotal));
        mPayMoney.setText("￥" + Arith.f2(countTotal));
    }

    /**
     * Packs both objects under the keys onCreate reads, then shows a new instance through the
     * activity.
     */
    public static void create(BaseActivity base, PresellSettlementVO presellSettlement, InitStockVO initStockVO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRESELLSETTLE, presellSettlement);
        bundle.putSerializable(INITSTOCKVO, initStockVO);
        base.setUpFragment(new PayProviderWithNewSecFgmt(), bundle);
    }
}
