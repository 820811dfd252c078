/*
 * Shows one trade's details from a trade detail object passed in the fragment arguments. create
 * fetches that object over the network by trade id, then opens the fragment with it, either
 * replacing or stacking on the current fragment. During content setup the fragment first derives
 * the trade, its status and its seller side, and shows or hides action buttons according to the
 * allowed actions. It then fills in the order number, the counterpart's company and phone, and a
 * status watermark. Views are bound in onCreateView and cleared in onDestroyView.
 */
package com.pelsalix.ddmb.module.buy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.vo.TradeDetailVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.TradeHelper;
import com.pelsalix.zn.constants.URL;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailNewFragment extends BaseFragment {
    /**
     * Bundle key shared by create, which stores the fetched detail, and initContent, which reads
     * it back.
     */
    private static final String TRADEDETAIL = "tradeDetail";
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.rl_check_details)
    RelativeLayout mRlCheckDetails;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_merchants_type)
    TextView mTvMerchantsType;
    @Bind(R.id.tv_person_name)
    TextView mTvPersonName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.iv_phone)
    ImageView mIvPhone;
    @Bind(R.id.ll_stocks)
    LinearLayout mLlStocks;
    @Bind(R.id.rl_stock)
    RelativeLayout mRlStock;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.tv_mode_payment)
    TextView mTvModePayment;
    @Bind(R.id.btn_pay)
    Button payBtn;
    @Bind(R.id.od_btn_modify_order)
    Button mModifyOrderBtn;
    @Bind(R.id.od_btn_confirm_order)
    Button mConfirmOrderBtn;
    @Bind(R.id.od_btn_confirm_goods)
    Button mConfirmGoodsBtn;
    @Bind(R.id.od_btn_confirm_send_goods)
    Button mConfirmSendGoodsBtn;
    @Bind(R.id.od_btn_confirm_send_invoice)
    Button mConfirmSendInvoiceBtn;
    @Bind(R.id.od_btn_confirm_transfer_receipt)
    Button mConfirmTransferReceiptBtn;
    @Bind(R.id.od_btn_confirm_settlement)
    Button mConfirmSettBtn;
    @Bind(R.id.od_btn_confirm_invoice)
    Button mConfirmInvoiceBtn;
    @Bind(R.id.od_btn_return_order_list)
    Button mReturnOrderListBtn;
    @Bind(R.id.od_btn_reject_settlement)
    Button mRejectSettBtn;
    @Bind(R.id.od_btn_cancel_order)
    Button mCancelOrderBtn;
    @Bind(R.id.od_btn_to_cancel)
    Button mOdBtnToCancel;
    @Bind(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;
    @Bind(R.id.iv_watermark)
    ImageView mIvWatermark;

    /**
     * Assigned only from the arguments in initContent; initView and initData both read it, so it
     * must be set before either runs.
     */
    private TradeDetailVO mTradedetail;
    private Trade mTrade;
    private TradeHelper tradeHelper;
    private TradeStatusEnum mTradeStatus;
    private boolean isSeller;

    /**
     * Counterpart's mobile kept raw, so the dialer gets the number without the display dashes;
     * stays null if no trade user matched.
     */
    private String mMobile;

    @Override
    public int layoutId() {
        return R.layout.fragment_order_detail_new;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ft_order_detail)));
    }

    private void initData() {

        mTvOrderNumber.setText("订单号" + mTrade.getTradeNo());

        boolean isBuy = mTrade.isBuy();

        // The label names the other side: a buying user sees the supplier caption, a selling user
        // the purchaser caption.
        mTvMerchantsType.setText(isBuy ? "供应商 ：" : "采购商 ：");

        // Picks the counterpart: when this side is buying, a valid user who is not a buyer;
        // otherwise a valid buyer. Each match calls setPhone again, so with several matches the
        // last one in list order is shown.
        for (TradeUser tradeUser : mTrade.getTradeUsers()) {
            boolean isUserBuy = tradeUser.getIsBuy();
            if (isBuy) {
                if (!isUserBuy && tradeUser.getIsValid()) {
                    setPhone(tradeUser);
                } else {
                    continue;
                }
            } else {
                if (isUserBuy && tradeUser.getIsValid()) {
                    setPhone(tradeUser);
                } else {
                    continue;
                }
            }
        }

        //水印----------------------------------------

        String watermark = mTradedetail.getWatermark();

        // Compares the watermark text with each status label; only five statuses have an image, so
        // a label matching another status, or none, leaves the image view as the layout set it.
        for (TradeStatusEnum value : TradeStatusEnum.values()) {


            if (value.getLabel().equals(watermark) && value == TradeStatusEnum.WAIT_CONFIRM_TRADE) {//待确认

                Picasso.with(base).load(R.drawable.icon_wait_confirm_check).into(mIvWatermark);

            } else if (value.getLabel().equals(watermark) && value == TradeStatusEnum.TRADE_FINISHED) {//交易完成

                Picasso.with(base).load(R.drawable.icon_trading_complete).into(mIvWatermark);

            } else if (value.getLabel().equals(watermark) && value == TradeStatusEnum.TRADE_CLOSED) {//交易关闭

                Picasso.with(base).load(R.drawable.icon_trading_close).into(mIvWatermark);


            } else if (value.getLabel().equals(watermark) && value == TradeStatusEnum.WAIT_BUYER_PAY) {//待付款

                Picasso.with(base).load(R.drawable.icon_wait_payment).into(mIvWatermark);


            } else if (value.getLabel().equals(watermark) && value == TradeStatusEnum.WAIT_CONFIRM_GOODS) {//等待确认发货

                Picasso.with(base).load(R.drawable.icon_wait_confirm_goods).into(mIvWatermark);


            }

        }

        //水印----------------------------------------


        //库存订单-----------------------------------------------

        List<TradeOrder> tradeOrders = mTradedetail.getTradeOrders();

        for (TradeOrder tradeOrder : tradeOrders) {
        }


        //库存订单-----------------------------------------------
    }

    /**
     * Stores the raw number and displays it split after the third and seventh characters, e.g.
     * 12345678901 shows as 123-4567-8901; the number needs at least seven characters or substring
     * throws.
     */
    private void setPhone(TradeUser tradeUser) {
        mMobile = tradeUser.getUser().getMobile();


        String one = mMobile.substring(0, 3);
        String two = mMobile.substring(3, 7);
        String three = mMobile.substring(7);

        mTvPersonName.setText(tradeUser.getUser().getCompany());
        mTvPhone.setText(one + "-" + two + "-" + three);

    }

    /**
     * Reads the arguments first, then runs initView before initData, because initData reads
     * mTrade, which initView assigns.
     */
    @Override
    public void initContent() {

        mTradedetail = (TradeDetailVO) getArguments().getSerializable(TRADEDETAIL);

        initView();

        initData();
    }


    /**
     * Derives the trade, helper, status and seller flag from the detail, then sets button
     * visibility from its action list.
     */
    private void initView() {
        List<TradeActionEnum> actions = mTradedetail.getActions();

        mTrade = mTradedetail.getTrade();
        tradeHelper = new TradeHelper(mTrade);
        mTradeStatus = tradeHelper.findStatus();
        isSeller = tradeHelper.checkSeller();//判断我是卖家还是买家

        dealTradeAction(actions);
    }

    /**
     * Visibility is matched by position: btns[0] is the return-to-list button and btns[i + 1]
     * belongs to actionArr[i], so both arrays must keep the same order; e.g. settlementConfirm at
     * index 8 controls btns[9], the confirm settlement button.
     */
    private void dealTradeAction(List<TradeActionEnum> actions) {

        final Button[] btns = {mReturnOrderListBtn, mModifyOrderBtn, mCancelOrderBtn,
                mConfirmGoodsBtn, mConfirmInvoiceBtn,
                mConfirmOrderBtn, mConfirmSendGoodsBtn,
                mConfirmSendInvoiceBtn, mConfirmTransferReceiptBtn,//确认到款
                mConfirmSettBtn, mRejectSettBtn};

        // The return button is the fallback, shown only when no action is offered; null and empty
        // lists count alike.
        if (actions == null || actions.isEmpty()) {
            btns[0].setVisibility(View.VISIBLE);
        } else {
            btns[0].setVisibility(View.GONE);
        }

        TradeActionEnum[] actionArr = {TradeActionEnum.modify, TradeActionEnum.cancel, TradeActionEnum.confirmGoods,
                TradeActionEnum.confirmInvoice, TradeActionEnum.confirmTrade, TradeActionEnum.sendGoods,
                TradeActionEnum.sendInvoice, TradeActionEnum.confirmTransferReceipt, TradeActionEnum.settlementConfirm,
                TradeActionEnum.settlementReject};

        // A null list hides every action button; the pay and to-cancel buttons are not in the
        // array and keep their layout visibility.
        for (int i = 0; i < actionArr.length; i++) {
            if (actions != null && actions.contains(actionArr[i])) {
                btns[i + 1].setVisibility(View.VISIBLE);
            } else {
                btns[i + 1].setVisibility(View.GONE);
            }
        }

        // Runs after the loop, so the modify button stays hidden even when modify is among the
        // allowed actions.
        mModifyOrderBtn.setVisibility(View.GONE);

        if (actions != null && actions.contains(TradeActionEnum.settlementConfirm)) {
            requestSettlement();
        }
    }

    /**
     * Queries the settlement for this trade, sending the trade id as the id parameter.
     */
    private void requestSettlement() {
        NetUtil.get(URL.SETTLEMENT_BY_TRADEID, new ZnybHttpCallBack<Settlement>(false) {
            @Override
            protected void getResult(Settlement settlement) {
            }
        }, new String[]{"id", mTrade.getId() + ""});
    }
    /**
     * replace chooses between replacing the current fragment and adding it on top; the fragment is
     * only built inside the callback, after the detail has arrived.
     */
    public static void create(final BaseActivity base, final String tradeId, final boolean replace) {
        NetUtil.get(URL.ORDER_ACCOUNT, new ZnybHttpCallBack<TradeDetailVO>(true) {
            @Override
            protected void getResult(TradeDetailVO tradeDetail) {
                Bundle bundle = new Bundle();
                // The detail travels as a Serializable in the arguments, so it is still there when
                // the system recreates the fragment from its arguments.
                bundle.putSerializable(TRADEDETAIL, tradeDetail);
                if (replace)
                    base.replaceFrag(new OrderDetailNewFragment(), bundle);
                else
                    base.setUpFragment(new OrderDetailNewFragment(), bundle);
            }
        }, new String[]{"id", tradeId + ""});

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds against the root built by the base class; any bound id missing from it makes
        // binding throw.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields after the base teardown, so no view field should be read
        // once the view is destroyed.
        ButterKnife.unbind(this);
    }

    //拨打电话
    @OnClick({R.id.iv_phone, R.id.btn_pay, R.id.od_btn_modify_order, R.id.od_btn_confirm_order,
            R.id.od_btn_confirm_goods, R.id.od_btn_confirm_send_goods,//等待确定发货
            R.id.od_btn_confirm_send_invoice, R.id.od_btn_confirm_transfer_receipt, R.id.od_btn_confirm_settlement,
            R.id.od_btn_confirm_invoice, R.id.od_btn_return_order_list, R.id.od_btn_reject_settlement,
            R.id.od_btn_cancel_order, R.id.od_btn_to_cancel})
    public void onClick(View view) {
        // Dispatches by view id; the phone icon dials only when a counterpart number was found.
        switch (view.getId()) {
            case R.id.iv_phone:
                if (!TextUtils.isEmpty(mMobile)) {
                    //拨打电话
                    call(mMobile);
                }
                break;
        }

    }

    /*
     * 调用拨打电话
     */
    private void call(String phoneNum) {

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    //库存订单
    public class OrderDetailStockView extends LinearLayout {

        /**
         * Chains to the three-argument constructor with no attributes.
         */
        public OrderDetailStockView(Context context, TradeOrder tradeOrder) {
            this(context, null, tradeOrder);
        }

        /**
         * An inner, non-static class, so each instance needs an enclosing fragment; inflating with
         * this as parent attaches the stock layout's content directly under this LinearLayout.
         */
        public OrderDetailStockView(Context context, @Nullable AttributeSet attrs, TradeOrder tradeOrder) {
            super(context, attrs);

            View view = View.inflate(context, R.layout.view_order_detail_stock, this);

            TextView tvAgreementNumber = (TextView) view.findViewById(R.id.tv_agreement_number);//协议号
            TextView tvStandard = (TextView) view.findViewById(R.id.tv_standard);//规格
            TextView tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);//仓库
            TextView tvAllMoney = (TextView) view.findViewById(R.id.tv_all_money);//总金额
            LinearLayout llBatch = (LinearLayout) view.findViewById(R.id.ll_batch);//批次额单价
        }
    }
}
