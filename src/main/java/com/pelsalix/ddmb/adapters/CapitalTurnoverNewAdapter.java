/*
 * Turns a list of FundDetail records into capital turnover rows. getView inflates
 * item_capital_turnover only when no recycled row is passed in, keeps the ButterKnife-bound
 * ViewHolder in the row's tag, and then rewrites the fields for the current position. ammount
 * colors and signs the amount. Because rows are reused, the fee view is hidden explicitly when
 * there is no fee instead of being left as the previous record set it.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundDetail;
import com.pelsalix.ddmb.beans.fund.FundPayment;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class CapitalTurnoverNewAdapter extends BaseAdapter {
    private static final String TAG = "CapitalTurnoverNewAdapt";
    Context mContext;
    List<FundDetail> mFundDetails;

    public CapitalTurnoverNewAdapter(Context context, List<FundDetail> fundDetails) {
        this.mContext = context;
        this.mFundDetails = fundDetails;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown and getView is not reached.
        return mFundDetails != null ? mFundDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse; otherwise the holder saved with
        // setTag is read back instead of binding the views again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_capital_turnover, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        FundDetail fundDetail = mFundDetails.get(position);
        viewHolder.mTictTvType.setText(fundDetail.getType().getLabel());
        viewHolder.mTictTvDate.setText(STD.dts("yyyy-MM-dd HH:mm", fundDetail.getAddTime()));
        ammount(viewHolder.mTictTvAmmount, fundDetail.getAmount());
        viewHolder.mTictTvFinalBalance.setText("期末余额：" + Arith.fMoney(fundDetail.getBalance()));
        viewHolder.mTictTvQichu.setText("期初余额：" + Arith.fMoney(fundDetail.getBeginBalance()));
        FundPayment payment = fundDetail.getPayment();
        // The fee line is shown only when a payment exists and its fee is strictly positive. A
        // zero fee or a missing payment takes the else branch, which must hide the view because a
        // recycled row may still show another record's fee.
        if (payment != null && payment.getFee().compareTo(BigDecimal.ZERO) > 0) {
            viewHolder.mTictTvFee.setVisibility(View.VISIBLE);
            viewHolder.mTictTvFee.setText(payment.getFeeCode().getLabel() + ":" + Arith.fMoney(payment.getFee()));
        } else {
            viewHolder.mTictTvFee.setVisibility(View.GONE);
        }

        // replaceAll takes a regular expression, but "<br>" has no special characters, so every
        // literal <br> becomes a line break.
        viewHolder.mTictTvRemark.setText(fundDetail.getRemark().replaceAll("<br>", "\n"));

        return convertView;
    }

    /**
     * A positive amount is drawn in skyblue with an explicit plus; for example, 20 gives "￥+"
     * followed by fMoney(20). Zero and negative amounts are drawn in fontred with no added sign. A
     * null amount leaves the TextView's text and color as they were.
     */
    private void ammount(TextView view, BigDecimal amount) {
        if (amount != null) {
            if (amount.compareTo(BigDecimal.ZERO) > 0) {
                view.setTextColor(ZNColors.skyblue);
                view.setText("￥+"+Arith.fMoney(amount));
            } else {
                view.setTextColor(ZNColors.fontred);
                view.setText("￥"+Arith.fMoney(amount));
            }

        }
    }

    static class ViewHolder {
        @Bind(R.id.tict_tv_type)
        TextView mTictTvType;
        @Bind(R.id.tict_tv_date)
        TextView mTictTvDate;
        @Bind(R.id.tict_tv_ammount)
        TextView mTictTvAmmount;
        @Bind(R.id.tict_tv_qichu)
        TextView mTictTvQichu;
        @Bind(R.id.tict_tv_final_balance)
        TextView mTictTvFinalBalance;
        @Bind(R.id.tict_tv_fee)
        TextView mTictTvFee;
        @Bind(R.id.tict_tv_remark)
        TextView mTictTvRemark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
