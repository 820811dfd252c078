/*
 * Top section of a payment detail screen that shows a FundPayment's type label, amount and status
 * label, with getters and setters that let the owner read or replace each text after construction.
 * initView must run before initData, because initData looks up the three TextViews in the inflated
 * layout.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundPayment;
import com.pelsalix.zn.helps.Arith;

/**
 * 描    述: 付款详情顶部的布局
 */
public class PaymentDetailsSuccessView extends RelativeLayout{

    private TextView mType;
    private TextView mRemaining;
    public TextView mState;

    View mView;
    Context mContext;

    public PaymentDetailsSuccessView(Context context,FundPayment fundPayment) {
        this(context,null,fundPayment);
    }

    public PaymentDetailsSuccessView(Context context, @Nullable AttributeSet attrs,FundPayment fundPayment) {
        super(context, attrs);
        mContext = context;
        initView();
        initData(fundPayment);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_payment_details_success, this);
    }

    private void initData(FundPayment fundPayment){
        mType = (TextView) mView.findViewById(R.id.tv_type);
        mRemaining = (TextView) mView.findViewById(R.id.tv_remaining);
        mState = (TextView) mView.findViewById(R.id.tv_state);
        mType.setText(fundPayment.getType().getLabel());
        // The amount is formatted by Arith.fMoney and prefixed with the yuan sign, so
        // getRemainingText returns the text with that sign included.
        mRemaining.setText("￥"+Arith.fMoney(fundPayment.getAmount()));
        mState.setText(fundPayment.getStatus().getLabel());
    }

    public String getTypeText(){
        // Each getter returns the displayed text trimmed, so leading or trailing spaces set
        // through a setter are dropped on read.
        return mType.getText().toString().trim();
    }

    public void setTypeText(String s) {
        this.mType.setText(s);
    }

    public String getRemainingText(){
        return mRemaining.getText().toString().trim();
    }

    public void setRemainingText(String s) {
        this.mRemaining.setText(s);
    }

    public String getStateText(){
        return mState.getText().toString().trim();
    }

    public void setStateText(String s) {
        this.mState.setText(s);
    }
}
