/*
 * Lets one party edit an existing trade and submit the changes: payment mode, credit days,
 * delivery address, delivery date, freight payer and the buyer/seller split of trade fees.
 * initContent reads the Trade from the arguments and derives its status and the user's role
 * through TradeHelper. refreshView then fills the form. When the trade names a stock, two
 * asynchronous requests load the fee rules and the warehouse, and the warehouse type decides
 * whether the address and goods-first option stay editable. A new address comes back from
 * SelectReceivingAddressFragment through onActivityResult. Confirming the modify button runs
 * writeOrderFragment, which validates the form, adds the first fee view's split and, on success,
 * posts OrderDetailEvent and pops this fragment.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.beans.fee.TradeFee;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.OrderProductDetailsFragment;
import com.pelsalix.ddmb.module.setting.SelectReceivingAddressFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存修改订单
 */
public class ModificationOrderFragment extends BaseFragment {
    /**
     * True when TradeHelper.checkSeller reports the current user as seller. It picks which party
     * is shown and called as the counterpart, and it blocks address editing.
     */
    private boolean isSeller;
    /**
     * Name/value pairs for the modify request, rebuilt on each submit in writeOrderFragment.
     */
    private String[] mParams;
    private Trade mTrade;
    private TradeHelper tradeHelper;
    private TradeStatusEnum mTradeStatus;
    private DeliveryAddress deliveryAddress;
    /**
     * Set only by the stock-info callback in refreshView, so it stays false until that response
     * arrives. While true, the address cannot be changed and goods-first payment is refused.
     */
    private boolean isPlatform = false;
    /**
     * This field and the next two are filled from the form in writeOrderFragment just before the
     * request is built.
     */
    private boolean mGoodsFirst;
    private String mCargoMoneyDay;
    private String mTransactTime;
    /**
     * Freight payer code sent as trade.carriageFeePayRole, "1" for buyer and "2" for seller as the
     * request comment states. refreshView sets it from the trade and writeOrderFragment from the
     * checked radio button.
     */
    private String mFreight;
    /**
     * This field and the next three hold the parts of the address on display, refreshed whenever
     * one is shown and joined with commas for tvReceivingAddress.
     */
    private String province;
    private String city;
    private String county;
    private String locationAddress;

    @ViewInject(R.id.tv_warehouse_name)
    private TextView warehouseName;       //仓库名
    @ViewInject(R.id.tv_receiving_address)
    private TextView tvReceivingAddress;  //提货地址
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;           //请选择提货地址
    @ViewInject(R.id.tv_receiving_name)
    private TextView tvReceivingName;     //提货人姓名
    @ViewInject(R.id.tv_receiving_phone)
    private TextView tvReceivingPhone;    //提货人电话号码
    /*账期*/
    @ViewInject(R.id.et_cargo_money_day)
    private EditText etCargoMoneyDay;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;//交货时间
    @ViewInject(R.id.rb_freight_buy)
    private RadioButton rbFreightBuy;
    @ViewInject(R.id.rb_freight_pay)
    private RadioButton rbFreightPay;
    @ViewInject(R.id.rb_money_cargo)
    private RadioButton rbMoneyCargo;
    @ViewInject(R.id.rb_cargo_money)
    private RadioButton rbCargoMoney;
    /*联系电话*/
    @ViewInject(R.id.tv_phone_number)
    private TextView mPhoneNumber;
    /*订单号*/
    @ViewInject(R.id.od_tv_order_number)
    private TextView mTradeNoTv;
    /**
     * 品种
     */
    @ViewInject(R.id.q_tv_product)
    private TextView mProductTv;
    /**
     * 总价
     */
    @ViewInject(R.id.fwo_tv_counttotal)
    private TextView countTotalTv;
    /**
     * 账期输入区
     */
    @ViewInject(R.id.ll_cargo_money)
    private LinearLayout llCargoMoney;
    /**
     * 交货时间
     */
    @ViewInject(R.id.ll_transact_time)
    private LinearLayout llTransactTime;
    @ViewInject(R.id.rg_trading_mode)
    private RadioGroup rgTradingMode;
    @ViewInject(R.id.rl_receiving)
    private RelativeLayout rlReceiving;
    @ViewInject(R.id.fwo_ll_tradefee)
    private LinearLayout tradeFeeLl;
    @ViewInject(R.id.rg_freight)
    private RadioGroup rgFreight;

    /**
     * 供应商、采购商
     */
    @ViewInject(R.id.q_tv_enterprise)
    private TextView oppositeTv;

    @ViewInject(R.id.rl_receiving_address)
    private RelativeLayout rlReceivingAddress;    //设置地址

    @Override
    public int layoutId() {
        return R.layout.fragment_modification_order;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("修改订单"));
    }

    @Override
    public void initContent() {
        // The caller must put the Trade under the "ModificationOrder" key. The helper, status and
        // role are derived once here, and refreshView relies on all of them.
        mTrade = (Trade) getArguments().getSerializable("ModificationOrder");
        tradeHelper = new TradeHelper(mTrade);
        mTradeStatus = tradeHelper.findStatus();
        isSeller = tradeHelper.checkSeller();
        refreshView();
    }

    private void refreshView() {
        mProductTv.setText(mTrade.getProductName());
        mTradeNoTv.setText("订单号：" + mTrade.getTradeNo());
        countTotalTv.setText("￥" + Arith.fMoney(mTrade.getTradeAmount()));

        // With a single buyer on the trade, the counterparty is the buyer when the user is the
        // seller, and the seller otherwise. Without a buyer, the partner names come from
        // TradeHelper.
        if (mTrade.getBuyer() != null) {
            oppositeTv.setText((isSeller ? "采购商 ：" : "供应商 ：") + (isSeller ? mTrade.getBuyer() : mTrade.getSeller()).getCompany());
        } else {
            oppositeTv.setText((isSeller ? "采购商 ：" : "供应商 ：") + tradeHelper.findPartnersName());
        }
        // getPhoneNumber returns null when the partner count is not one, which leaves the field
        // blank.
        String phomeNumber = getPhoneNumber(mTrade, tradeHelper, isSeller);
        mPhoneNumber.setText(phomeNumber);

        String stockIds = mTrade.getStockIds();
        if (stockIds != null) {
            String[] split = stockIds.split(",");
            // Only the first id of the comma-separated list is used. An empty first entry, for
            // example from ",5", skips both the fee and stock requests and shows the trade's own
            // address.
            if (!TextUtils.isEmpty(split[0])) { // 库存ID不为空，获取交易费用
                // The fee and stock requests run independently; neither callback waits for the
                // other. The address section keeps its layout defaults until the stock response
                // arrives.
                requestTradeFee("" + split[0], mTrade.isBuy());
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
                    @Override
                    protected void getResult(Stock t) {
                        // Only a platform warehouse changes the flow. With no delivery address
                        // stored, one is built from the warehouse location and the buyer's company
                        // and mobile; with one stored, setAddress shows it. Any other warehouse
                        // type, or a missing warehouse, reaches setAddress through the !isPlatform
                        // check below.
                        Warehouse warehouse = t.getWarehouse();  //获取仓库信息
                        if (warehouse != null) {
                            WarehouseTypeEnum warehouseType = warehouse.getWarehouseType(); //获取仓库类型
                            if (warehouseType == WarehouseTypeEnum.PLATFORM) { //平台仓库类型？
                                isPlatform = true;
                                if (TextUtils.isEmpty(mTrade.getDeliverAddress())) { //提货地址为空？填充提货地址、仓库名
                                    rlReceiving.setVisibility(View.VISIBLE);
                                    tvAddress.setVisibility(View.GONE);
                                    deliveryAddress = new DeliveryAddress();
                                    // In a trade without a single buyer, the name and phone stay
                                    // unset.
                                    if (mTrade.getBuyer() != null) {
                                        deliveryAddress.setName(mTrade.getBuyer().getCompany());
                                        deliveryAddress.setPhone(mTrade.getBuyer().getMobile());
                                    }
                                    deliveryAddress.setProvince(warehouse.getProvince());
                                    deliveryAddress.setCity(warehouse.getCity());
                                    deliveryAddress.setCounty(warehouse.getCounty());
                                    deliveryAddress.setCargoLocation(warehouse.getAddress());
                                    deliveryAddress.setWarehouseName(warehouse.getName());
                                    tvReceivingName.setText(deliveryAddress.getName());
                                    tvReceivingPhone.setText(deliveryAddress.getPhone());
                                    warehouseName.setText(deliveryAddress.getWarehouseName());
                                    province = deliveryAddress.getProvince();
                                    city = deliveryAddress.getCity();
                                    county = deliveryAddress.getCounty();
                                    locationAddress = deliveryAddress.getCargoLocation();
                                    // Example: province P, city C, county X and location "Road 1"
                                    // display as "P,C,X,Road 1".
                                    String str = province + "," + city + "," + county + "," + locationAddress;
                                    tvReceivingAddress.setText(str);    //提货信息
                                    // Because isPlatform is already true here, a click only shows
                                    // the platform toast.
                                    rlReceiving.setOnClickListener(onClickListener);
                                } else {
                                    setAddress();
                                } //提货地址不为空
                            } else {
                                isPlatform = false;
                            }
                            // Disabling the goods-first button runs after refreshView's initial
                            // mode check, so it can clear a goods-first selection that was already
                            // applied.
                            if (isPlatform) {
                                rbCargoMoney.setChecked(false);
                                rbCargoMoney.setEnabled(false);
                            }
                        }
                        // Covers both a non-platform warehouse and a null warehouse; in the latter
                        // case isPlatform keeps its value, which is false on first load.
                        if (!isPlatform) {
                            setAddress();
                        }
                    }
                }, new String[]{"id", split[0]});

            } else {
                setAddress();
            }

        } else { //库存ID为空，看提货地址是否为空
            setAddress();
        }
        //交易类型
        boolean goodsFirst = mTrade.isGoodsFirst();
        // The initial mode comes from the trade. Credit days are shown only for goods-first; for
        // example, creditDays 30 fills the input with "30".
        if (goodsFirst) {
            rgTradingMode.check(rbCargoMoney.getId());
            llCargoMoney.setVisibility(View.VISIBLE);
            etCargoMoneyDay.setText(String.valueOf(mTrade.getCreditDays()));
        } else {
            llCargoMoney.setVisibility(View.GONE);
            rgTradingMode.check(rbMoneyCargo.getId());
        }

        // The listener is registered after the initial check, so loading the form does not trigger
        // it. On a platform stock, choosing goods-first is reverted to money-first, with a toast
        // and the button disabled; otherwise the credit-days input is shown.
        rgTradingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_money_cargo:
                        llCargoMoney.setVisibility(View.GONE);
                        break;
                    case R.id.rb_cargo_money:
                        if (isPlatform) {
                            rbCargoMoney.setChecked(false);
                            rbCargoMoney.setEnabled(false);
                            rbMoneyCargo.setChecked(true);
                            UIUtils.showToast("预售转交收订单不允许选择先货后款");
                        } else {
                            llCargoMoney.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        //交货期限
        Date date = mTrade.getDeliverTimePre();
        if (date != null) {
            String deliverTime = UIUtils.dateToString(date, "yyyy-MM-dd");
            validTimeTv.setText(deliverTime);
        }
        //运费
        int carriageFeePayRole = mTrade.getCarriageFeePayRole();
        // Role 1 checks the buyer button and role 2 the seller button. Any other value checks the
        // buyer button but leaves mFreight unset, and writeOrderFragment then reads it from the
        // checked button.
        switch (carriageFeePayRole) {
            case 1:
                mFreight = "1";
                rgFreight.check(rbFreightBuy.getId());
                break;
            case 2:
                mFreight = "2";
                rgFreight.check(rbFreightPay.getId());
                break;
            default:
                rgFreight.check(rbFreightBuy.getId());
                break;
        }
    }

    /**
     * Shows the address saved on the trade, treating an empty deliverAddress as no address, in
     * which case the prompt is shown instead of the details. Both views get onClickListener in
     * either case, and that listener decides whether the selector may open.
     */
    private void setAddress() {
        String deliverProvince = mTrade.getDeliverAddress();
        if (TextUtils.isEmpty(deliverProvince)) {
            rlReceiving.setVisibility(View.GONE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            rlReceiving.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.GONE);
            rlReceivingAddress.setVisibility(View.VISIBLE);
            // Every delivery field is copied from the trade, so writeOrderFragment resends them
            // unchanged when the user picks no new address.
            deliveryAddress = new DeliveryAddress();
            deliveryAddress.setName(mTrade.getDeliverUser());
            deliveryAddress.setPhone(mTrade.getDeliverMobile());
            deliveryAddress.setProvince(mTrade.getDeliverProvince());
            deliveryAddress.setCity(mTrade.getDeliverCity());
            deliveryAddress.setCounty(mTrade.getDeliverCounty());
            deliveryAddress.setCargoLocation(mTrade.getDeliverAddress());
            deliveryAddress.setWarehouseName(mTrade.getDeliverWarehouse());
            tvReceivingName.setText(deliveryAddress.getName());
            tvReceivingPhone.setText(deliveryAddress.getPhone());
            warehouseName.setText(deliveryAddress.getWarehouseName());
            // 提货地址
            province = deliveryAddress.getProvince();
            city = deliveryAddress.getCity();
            county = deliveryAddress.getCounty();
            locationAddress = deliveryAddress.getCargoLocation();
            String str = province + "," + city + "," + county + "," + locationAddress;
            tvReceivingAddress.setText(str);
        }

        tvAddress.setOnClickListener(onClickListener);
        rlReceiving.setOnClickListener(onClickListener);
    }

    /**
     * Request code given to the address selector through setTargetFragment and matched in
     * onActivityResult.
     */
    public final int RECEIVINGADDRESS = 22;

    /**
     * The checks run in order: platform stock first, then seller role. Only a buyer on a
     * non-platform stock reaches the selector, which opens with "receivingaddress" set and this
     * fragment as target.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPlatform) {
                UIUtils.showToast("平台库不能修改地址");
            } else if (isSeller) {
                UIUtils.showToast("买家才能修改地址");
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("receivingaddress", true);
                SelectReceivingAddressFragment receivingAddressFragment = new SelectReceivingAddressFragment();
                receivingAddressFragment.setTargetFragment(ModificationOrderFragment.this, RECEIVINGADDRESS);
                base.setUpFragment(receivingAddressFragment, bundle);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address selector's request code is handled; the chosen address is read from the
        // "RECEIVINGADDRESS" extra.
        switch (requestCode) {
            case RECEIVINGADDRESS:
                DeliveryAddress deliveryAddress = (DeliveryAddress) data.getSerializableExtra("RECEIVINGADDRESS");
                setReceivingAddress(deliveryAddress);
                break;
        }
    }

    /**
     * 提货地址
     */
    public void setReceivingAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        if (deliveryAddress != null) {
            rlReceiving.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.GONE);
            tvReceivingName.setText(deliveryAddress.getName());
            tvReceivingPhone.setText(deliveryAddress.getPhone());
            province = deliveryAddress.getProvince();
            city = deliveryAddress.getCity();
            county = deliveryAddress.getCounty();
            locationAddress = deliveryAddress.getCargoLocation();
            String str = province + "," + city + "," + county + "," + locationAddress;
            warehouseName.setText(deliveryAddress.getWarehouseName());
            tvReceivingAddress.setText(str);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            rlReceiving.setVisibility(View.GONE);
        }
    }

    /**
     * Fee rules depend on the stock, the trade type and both parties, so in a one-to-one trade the
     * buyer and seller ids are added to the query.
     */
    private void requestTradeFee(String stock, boolean isBuy) {
        String[] params = new String[]{
                "stockId", stock,
                "tradeType", mTrade.getType().name(),
        };
        // The buyer and seller id pairs are merged in only when the trade has a single buyer;
        // otherwise the query carries just stock and trade type.
        String[] params1 = mTrade.getBuyer() == null ? params : ArrayUtils.mergeArray(params, new String[]{
                "buyerId", mTrade.getBuyer().getId() + "",
                "sellerId", mTrade.getSeller().getId() + ""
        });
        NetUtil.get(URL.INFO_TRADE_FEE, new ZnybHttpCallBack<List<TradeFee>>(true) {
            @Override
            protected void getResult(List<TradeFee> t) {
                // One TradeFeeView is added per returned rule. An empty list leaves the fee area
                // empty, and the modify request then sends no fee split.
                if (!ArrayUtils.isEmpty(t)) {
                    for (TradeFee fee : t) {
                        tradeFeeLl.addView(new TradeFeeView(base, fee));
                    }
                    refreshTradeFeeViews();
                }
            }
        }, params1);
    }

    /**
     * 重新填充交易费用
     */
    private void refreshTradeFeeViews() {
        // Each fee view recomputes its display from the trade's stored buyer and seller fees. This
        // runs right after the views are added; a view added later would not be refreshed.
        for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
            TradeFeeView view = (TradeFeeView) tradeFeeLl.getChildAt(i);
            if (view instanceof TradeFeeView) {
                view.update(mTrade.getTradeAmount(), mTrade.buyerTradeFee, mTrade.sellerTradeFee);
            }
        }
    }

    /**
     * Shows one fee rule and how its amount is split between buyer and seller. The split starts at
     * zero in createTradeFeeTv and is set by update, and also by the radio listener when the split
     * is editable; findTradeFee formats it for the modify request.
     */
    class TradeFeeView extends LinearLayout {

        private TradeFee fee;

        private BigDecimal buyerTradeFee;
        private BigDecimal sellerTradeFee;

        @ViewInject(R.id.tv_total_tradefee)
        private TextView platTv;
        @ViewInject(R.id.tv_proportion)
        private TextView proportion;

        @ViewInject(R.id.rb_buyers)
        private RadioButton rbBuyers;
        @ViewInject(R.id.rb_seller)
        private RadioButton rbSeller;
        @ViewInject(R.id.rv_half)
        private RadioButton rvHalf;
        @ViewInject(R.id.rg_allotment_type)
        private RadioGroup allotmentType;
        @ViewInject(R.id.tv_transact_price)
        private TextView transactPrice;

        /**
         * Sum of the trade's buyer and seller fees, set in update. The radio listener reads it, so
         * update must run before the user changes the split.
         */
        private BigDecimal totalAfford;
        /**
         * True when the rule's seller scale is -1 or lower. The user then picks buyer, seller or
         * half; otherwise the seller share follows the scale as a percentage.
         */
        private boolean editAfford;

        public TradeFeeView(Context context, TradeFee fee) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            this.fee = fee;

            StringBuilder sb = new StringBuilder();
            // Example: buyers "A" and "B" give "(A、B)", because the trailing separator is dropped
            // as the last character.
            if (!ArrayUtils.isEmpty(fee.getBuyers())) {
                for (UserProfile buyer : fee.getBuyers()) {
                    sb.append(buyer.getCompany()).append("、");
                }
                // buyerStr is initialized where it is declared further down. Java runs field
                // initializers before this constructor body, so the value set here is kept.
                buyerStr = "(" + sb.substring(0, sb.length() - 1) + ")";
            }

            // Example: a scale of -1 makes the split editable, while a scale of 30 fixes the
            // seller at 30 percent.
            editAfford = fee.getSellerSacle().compareTo(BigDecimal.valueOf(-1)) > 0 ? false : true;

            // createTradeFeeTv registers the radio listener only when editAfford is set, so
            // editAfford has to be computed first.
            createTradeFeeTv();
        }

        /**
         * 更新交易费承担比率，买卖双方费用
         */
        public void update(BigDecimal total, BigDecimal buyer, BigDecimal seller) {
            totalAfford = buyer.add(seller);

            platTv.setText(StringUtils.getHighLightText(Arith.f2(totalAfford) + "元", ZNColors.fontred));
            if (!TextUtils.isEmpty(fee.getUnitName())) {
                // With a unit name the rule is shown as an amount per unit; otherwise it is shown
                // as a percentage of the goods total.
                proportion.setText("(货物数量" + Arith.f(fee.getScale(), 2) + "元/" + fee.getUnitName() + ")");
            } else {
                proportion.setText("(货物总价" + Arith.f(fee.getScale(), 2) + "%)");
            }

            allotmentType.setVisibility(editAfford ? View.VISIBLE : View.GONE);
            if (editAfford) {
                // The button is inferred from the stored amounts. Buyer 30 and seller 0 give total
                // 30 and the buyer button, and buyer 0 and seller 30 give the seller button. Buyer
                // 10 and seller 20 match neither, so half is checked and the shares become 15 and
                // 15. Two zeros select the buyer button.
                if (totalAfford.compareTo(buyer) == 0) {
                    allotmentType.check(rbBuyers.getId());
                } else if (totalAfford.compareTo(seller) == 0) {
                    allotmentType.check(rbSeller.getId());
                } else {
                    allotmentType.check(rvHalf.getId());
                }
                // The split is computed here as well because RadioGroup.check on the button
                // already checked does not fire the change listener.
                switch (allotmentType.getCheckedRadioButtonId()) {
                    case R.id.rb_buyers:
                        buyerTradeFee = totalAfford;
                        sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                        setTextTransactPrice();
                        break;
                    case R.id.rb_seller:
                        sellerTradeFee = totalAfford;
                        buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                        setTextTransactPrice();
                        break;
                    case R.id.rv_half:
                        // Halving a decimal always gives a finite result, so this exact divide
                        // does not throw; for example, 15.5 gives 7.75 to each side.
                        buyerTradeFee = totalAfford.divide(new BigDecimal(2));
                        sellerTradeFee = totalAfford.divide(new BigDecimal(2));
                        setTextTransactPrice();
                        break;
                }
            } else {
                // Fixed split: the seller share is total times scale over 100, through Arith.div
                // with 2 as its last argument, and the buyer takes the remainder. For example,
                // total 20 and scale 30 give seller 6 and buyer 14. Because the buyer share is a
                // subtraction, the two shares add up to the total.
                sellerTradeFee = Arith.div(totalAfford.multiply(fee.getSellerSacle()), new BigDecimal(100), 2);
                buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                setTextTransactPrice();
            }
        }

        public void setTextTransactPrice() {
            transactPrice.setText(Html.fromHtml("其中买家承担<font color='#ff3300'>" + Arith.f2(buyerTradeFee) + "元</font>,卖家承担<font color='#ff3300'>" + Arith.f2(sellerTradeFee) + "元</font>"));
        }

        /**
         * 商品交易费
         */
        private void createTradeFeeTv() {
            // The layout is inflated into this view and injected before update or the listener
            // touches its children. The fees start at zero, so findTradeFee has values even if
            // update never runs.
            View.inflate(getContext(), R.layout.view_modification_order_tradefee_commodity, this);
            ViewUtils.inject(this);
            buyerTradeFee = BigDecimal.ZERO;
            sellerTradeFee = BigDecimal.ZERO;

            if (editAfford) {
                // Set only for editable rules; it applies the same three splits as update whenever
                // the user picks another button.
                allotmentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_buyers:
                                buyerTradeFee = totalAfford;
                                sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                                setTextTransactPrice();
                                break;
                            case R.id.rb_seller:
                                sellerTradeFee = totalAfford;
                                buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                                setTextTransactPrice();
                                break;
                            case R.id.rv_half:
                                buyerTradeFee = totalAfford.divide(new BigDecimal(2));
                                sellerTradeFee = totalAfford.divide(new BigDecimal(2));
                                setTextTransactPrice();
                                break;
                        }
                    }
                });
            }
        }

        private TextView size12SpTv() {
            TextView tv = new TextView(base);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            return tv;
        }
        public boolean isOk() {
            if (editAfford) {
                if (buyerTradeFee == BigDecimal.ZERO && sellerTradeFee == BigDecimal.ZERO) {
                }
            } else {
                if (editAfford) {
                    buyerTradeFee = BigDecimal.ZERO;
                    sellerTradeFee = BigDecimal.ZERO;
                }
            }
            return true;
        }

        /**
         * Name/value pairs added to the modify request; writeOrderFragment uses only the first fee
         * view's pairs.
         */
        public String[] findTradeFee() {
            return new String[]{
                    "trade.buyerTradeFee", Arith.f2(buyerTradeFee),
                    "trade.sellerTradeFee", Arith.f2(sellerTradeFee),
            };
        }

        private String buyerStr = "";
    }

    /**
     * Handles the views bound by the annotation. Modifying asks for confirmation first, cancel
     * pops one fragment, and the delivery-time row opens a date picker that writes into
     * validTimeTv, which writeOrderFragment reads back.
     */
    @OnClick({R.id.ll_transact_time, R.id.od_btn_to_cancel, R.id.od_rl_base_info, R.id.wo_iv_call, R.id.od_btn_modify_order})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.wo_iv_call:
                clickCall();
                break;

            case R.id.od_btn_modify_order :
                ZNDialogUtils.initConfirmDialog(base, "修改订单", "确认修改订单?", new ZNDialogUtils.ConfirmHelper() {
                    @Override
                    public void confirm() {
                        writeOrderFragment();
                    }
                });
                break;

            case R.id.od_btn_to_cancel:    //点击取消
                base.popBackStarck(1);
                break;

            case R.id.od_rl_base_info: //跳转到商品详情
                String product = mProductTv.getText().toString().trim();
                OrderProductDetailsFragment.create(base, mTrade, product);
                break;
            case R.id.ll_transact_time: //交货时间
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            case R.id.tv_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("receivingaddress", true);
                SelectReceivingAddressFragment receivingAddressFragment = new SelectReceivingAddressFragment();
                receivingAddressFragment.setTargetFragment(this, RECEIVINGADDRESS);
                base.setUpFragment(receivingAddressFragment, bundle);
                break;
        }
    }

    /**
     * 修改订单
     */
    private void writeOrderFragment() {
        // Starts from the trade's stored mode and credit days, then the checked button overrides
        // them. Money-first sends empty credit days; goods-first sends the typed value.
        mGoodsFirst = mTrade.isGoodsFirst();
        mCargoMoneyDay = String.valueOf(mTrade.getCreditDays());
        int checkedRadioButtonId = rgTradingMode.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_money_cargo:
                mGoodsFirst = false;
                mCargoMoneyDay = "";
                break;
            case R.id.rb_cargo_money:
                mGoodsFirst = true;
                mCargoMoneyDay = etCargoMoneyDay.getText().toString().trim();
                break;
        }
        // Checks run in order: address, then credit days for goods-first, then delivery time. The
        // first failure shows a toast and nothing is sent.
        if(deliveryAddress == null) {
            UIUtils.showToast("请选择地址");
        } else {
            if (mGoodsFirst && TextUtils.isEmpty(mCargoMoneyDay)) {
                UIUtils.showToast("请输入账期");
            } else {
                mTransactTime = validTimeTv.getText().toString().trim();
                if ("".equals(mTransactTime)) {
                    UIUtils.showToast("请输入交货时间");
                } else {
                    // If neither freight button is checked, mFreight keeps the value set by
                    // refreshView.
                    int checkedRadioButtonIdTime = rgFreight.getCheckedRadioButtonId();
                    switch (checkedRadioButtonIdTime) {
                        case R.id.rb_freight_buy:
                            mFreight = "1";
                            break;
                        case R.id.rb_freight_pay:
                            mFreight = "2";
                            break;
                    }
                    // Names sit at even indexes and values at odd ones. The transfer way is
                    // BALANCE and publicContact is "true" in every request, and the address fields
                    // come from deliveryAddress, so an unchanged form resends the stored address.
                    mParams = new String[]{
                            "id", String.valueOf(mTrade.getId()),
                            "trade.transferWay", FundTransferWayEnum.BALANCE.name(),
                            "publicContact", "true",
                            "trade.goodsFirst", "" + mGoodsFirst,
                            "trade.creditDays", mCargoMoneyDay,
                            "trade.deliverProvince", deliveryAddress.getProvince(),
                            "trade.deliverCity", deliveryAddress.getCity(),
                            "trade.deliverCounty", deliveryAddress.getCounty(),
                            "trade.deliverAddress", deliveryAddress.getCargoLocation(),
                            "trade.deliverUser", deliveryAddress.getName(),
                            "trade.deliverMobile", deliveryAddress.getPhone(),
                            "trade.deliverWarehouse", deliveryAddress.getWarehouseName(),
                            "trade.deliverTimePre", mTransactTime,
                            "trade.carriageFeePayRole", mFreight,/*参与订单的角色，1买家，2卖家*/
                    };
                    // Only the first fee view's split is merged in; with no fee rules the request
                    // carries no fee fields.
                    if (tradeFeeLl.getChildCount() != 0) {
                        String[] tradeParams = ((TradeFeeView) tradeFeeLl.getChildAt(0)).findTradeFee();
                        if (tradeParams != null) {
                            mParams = ArrayUtils.mergeArray(mParams, tradeParams);
                        }
                    }
                    Log.e(ImageLoader.TAG, "requestUrlByIsModify: ===" + mParams.toString());
                    StringBuffer str = new StringBuffer();
                    for (int i = 0; i < mParams.length; i++) {
                        str.append(mParams[i]+"，");
                    }
                    Log.e(ImageLoader.TAG, "requestUrlByIsModify: ===="+str.toString());
                    // On success, OrderDetailEvent(true) goes to the default EventBus before this
                    // fragment is popped.
                    NetUtil.get(URL.MODIFY_ORDER, new ZnybHttpCallBack<Object>(true) {
                        @Override
                        protected void getResult(Object t) {
                            EventBus.getDefault().post(new OrderDetailEvent(true));
                            base.popBackStarck(1);
                        }
                    }, mParams);
                }



            }
        }
    }

    /**
     * 拨打电话
     */
    private void clickCall() {
        // Uses the same counterparty rule as refreshView: with a buyer set, a seller calls the
        // buyer and a buyer calls the seller.
        if (mTrade.getBuyer() != null) {
            OpeanSystemApp.opeanSystemPhone((isSeller ? mTrade.getBuyer() : mTrade.getSeller()).getMobile());
        } else {
            final List<TradeUser> tradeUsers = tradeHelper.findPartners();
            // A single partner is dialed directly. Otherwise a list of "company：mobile" entries
            // opens, and the tapped index picks the number from the same list order; with no
            // partners the list is empty.
            if (tradeUsers.size() == 1) {
                OpeanSystemApp.opeanSystemPhone(tradeUsers.get(0).getUser().getMobile());
            } else {
                List<String> texts = new ArrayList<>(tradeUsers.size());
                for (TradeUser tu : tradeUsers) {
                    texts.add(tu.getUser().getCompany() + "：" + tu.getUser().getMobile());
                }
                new AlertDialog
                        .Builder(base)
                        .setItems(texts.toArray(new String[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OpeanSystemApp.opeanSystemPhone(tradeUsers.get(which).getUser().getMobile());
                            }
                        }).show();
            }
        }
    }

    /**
     * Uses the same rule as the displayed counterparty. Returns null when the trade has no buyer
     * and the partner list does not hold exactly one entry.
     */
    private String getPhoneNumber(Trade trade, TradeHelper tradeHelper, boolean isSeller) {
        String phoneNumber;
        if (trade.getBuyer() != null) {
            phoneNumber = (isSeller ? trade.getBuyer() : trade.getSeller()).getMobile();
        } else {
            List<TradeUser> tradeUsers = tradeHelper.findPartners();
            phoneNumber = tradeUsers.size() == 1 ? tradeUsers.get(0).getUser().getMobile() : null;
        }
        return phoneNumber;
    }
}
