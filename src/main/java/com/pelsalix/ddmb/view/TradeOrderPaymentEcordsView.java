/*
 * Shows one fund transfer as a row with the receiver name, the status label and the amount, plus
 * an action button whose text and background depend on the status and on whether the viewer is the
 * seller. Every visible button opens the same payment-record details screen for the transfer id;
 * only the label and look differ.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.zn.helps.Arith;

public class TradeOrderPaymentEcordsView extends LinearLayout {

    public TradeOrderPaymentEcordsView(final Context context, final FundTransfer fundTransfer, boolean isSeller) {
        this(context, null, fundTransfer, isSeller);
    }

    public TradeOrderPaymentEcordsView(final Context context, AttributeSet attrs, final FundTransfer fundTransfer, boolean isSeller) {

        super(context, attrs);

        View view = View.inflate(context, R.layout.view_trade_order_payment_ecords, this);

        TextView collectionName = (TextView) view.findViewById(R.id.tv_collection_name);
        TextView orderState = (TextView) view.findViewById(R.id.tv_order_state);
        TextView payPrice = (TextView) view.findViewById(R.id.tv_pay_price);
        //下一步
        Button next = (Button) view.findViewById(R.id.but_next_pay);

        collectionName.setText(fundTransfer.getReceiverName());
        orderState.setText(fundTransfer.getStatus().getLabel());
        payPrice.setText("￥" + Arith.fMoney(fundTransfer.getAmount()));

        //根据单据状态显示按钮
        if(fundTransfer.getStatus() == FundTransferStatusEnum.SUCCESS){
            next.setBackground(getResources().getDrawable(R.drawable.selector_but_bule));
            next.setText("详情");

        }else if (fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_TRANSFER) {
            next.setBackground(getResources().getDrawable(R.drawable.collection_next_selector));
            next.setText("支付");

            if (isSeller){
                next.setBackground(getResources().getDrawable(R.drawable.selector_but_bule));
                next.setText("详情");
            }
        } else if (fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_CONFIRM) {
            next.setBackground(getResources().getDrawable(R.drawable.collection_next_selector));
            next.setText("确认收款");
            if (!isSeller){
                next.setBackground(getResources().getDrawable(R.drawable.selector_but_bule));
                next.setText("详情");
            }
        } else {
            next.setVisibility(GONE);
        }

        //下一步单击事件
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the "order" preference flag to true before navigating. context must be a
                // BaseActivity, since it is cast for PaymentRecordsDetailsFragment.create and any
                // other Context throws ClassCastException.
                PreferencesUtil.putBoolean(context,"order",true);
                String transferIds = String.valueOf(fundTransfer.getId());
                Log.d(ImageLoader.TAG, "pay: ==========" + transferIds);
                if (!TextUtils.isEmpty(transferIds)) {
                    // The id is turned into a string and parsed back to a long before being passed
                    // on.
                    long transferId = Long.parseLong(transferIds);
                    PaymentRecordsDetailsFragment.create((BaseActivity) context, transferId);
                }
            }
        });
    }
}
