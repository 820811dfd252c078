/*
 * Lists loan repayments, one row per LoanRefund, through the framework base adapter, showing the
 * loan use type, the add time to the minute, the amount, the rate and the interest. Tapping a
 * row's total area opens PaymentDetlFragmt for the loan use behind that repayment; the id travels
 * in the view tag set during binding and is read by one listener shared by all rows.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.module.settle.PaymentDetlFragmt;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

public class RepayInterestListAdapter extends BaseAdapter<LoanRefund> {
    public RepayInterestListAdapter(BaseActivity mBase, List<LoanRefund> list) {
        super(mBase, list);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.RepayInterestListHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.RepayInterestListHolder holder = (ViewHolder.RepayInterestListHolder)
                mViewHolder;
        LoanRefund item = getItem(position);
        // The type label is set by DDMBUtils from the loan use's type; getLoanUse() must not be
        // null here or on the tag line below.
        DDMBUtils.setLabelForLoanUseType(holder.typeTv, item.getLoanUse().getLoanUseType());
        // Date and time down to minutes, in the format "yyyy-MM-dd HH:mm".
        holder.dateTv.setText(STD.dts("yyyy-MM-dd HH:mm", item.getAddTime()));
        holder.totalTv.setText("\uffe5" + Arith.fMoney(item.getAmount()));
        holder.rateTv.setText(Arith.fMoney(item.getCurRate()) + "%");
        holder.interestTv.setText("\uffe5" + Arith.fMoney(item.getInterestAmount()));
        //设置点击事件用于查看当前用资情况
        holder.totalRl.setTag(item.getLoanUse().getId());
        // The listener reads the loan use id from the tag set just above, so each recycled row
        // opens its current item.
        holder.totalRl.setOnClickListener(loanUseDetlListener);

    }

    /**
     * 用于查看当前用资的点击事件
     */
    private View.OnClickListener loanUseDetlListener = new View.OnClickListener() {
        // Shared by every row; the tag must hold the loan use id.
        @Override
        public void onClick(View v) {
            // The tag is unboxed to long before being passed on to PaymentDetlFragmt.create.
            PaymentDetlFragmt.create(mBase, ((long) (v.getTag())));
        }
    };
}
