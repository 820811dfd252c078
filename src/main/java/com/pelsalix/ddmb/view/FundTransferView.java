/*
 * List item for a fund transfer order, showing the receiver's name and the amount formatted by
 * Arith.f2. The repayment button is exposed as the public mRepayment field, and this class
 * attaches no click listener to it.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 资金转账订单 列表 Item的View
 */
public class FundTransferView extends LinearLayout {

    public Button mRepayment;

    public FundTransferView(Context context, FundTransfer fundTransfer){
        this(context,null,fundTransfer);
    }

    public FundTransferView(Context context, @Nullable AttributeSet attrs, FundTransfer fundTransfer) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_fund_transfer, this);

        //收款人
        TextView person_name = (TextView) view.findViewById(R.id.tv_person_name);
        //总金额
        TextView all_number = (TextView) view.findViewById(R.id.tv_all_number);
        //还款按钮
        mRepayment = (Button) view.findViewById(R.id.but_repayment);

        String receiverName = fundTransfer.getReceiverName();
        person_name.setText(receiverName);

        BigDecimal amount = fundTransfer.getAmount();
        // The amount is a BigDecimal formatted through Arith.f2 with no currency or unit text
        // added.
        all_number.setText(Arith.f2(amount));
    }
}
