/*
 * Adapts a list of FundTransfer records to ListView rows inflated from item_payment_records_list.
 * getView reuses rows through a ViewHolder stored as the view's tag. It then fills the state, the
 * type label with a background chosen by type, the note, the other party's name, a signed amount
 * and a relative time. Each row counts as money in or money out by comparing the signed-in user's
 * id from BaseDataUtils with the transfer's receiver id.
 */
package com.pelsalix.ddmb.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * <p/>
 * 对账记录界面
 */

class PaymentRecordsListAdapter extends BaseAdapter {
    private static final String TAG = "PaymentRecordsListAdapter";
    Context mContext;
    /**
     * The caller's list is held by reference, not copied. getCount reports 0 for a null list, so
     * the list view then never asks getItem or getView for a row.
     */
    List<FundTransfer> mList;
    public PaymentRecordsListAdapter(Context context, List<FundTransfer> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse. The holder goes into the tag,
        // so later reuse skips the view lookups.
        if (convertView == null){
            convertView=View.inflate(mContext, R.layout.item_payment_records_list,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        FundTransfer fundTransfer = mList.get(position);
        viewHolder.mTvPaymentState.setText(fundTransfer.getStatus().getLabel());


        viewHolder.mTvPaymentResult.setText(fundTransfer.getType().getLabel());
        // Every branch sets a background, with the final else as the default, so a reused row
        // never keeps the colour of the transfer it showed before. RECHARGE, SETTLEMENT and PAY
        // share one colour.
        if (fundTransfer.getType() == FundTransferTypeEnum.EXTRACT || fundTransfer.getType() == FundTransferTypeEnum.FINANCING ){
            viewHolder. mTvPaymentResult.setBackgroundColor(Color.parseColor("#2DD72D"));
        }else if (fundTransfer.getType() == FundTransferTypeEnum.RECHARGE ){
            viewHolder. mTvPaymentResult.setBackgroundColor(Color.parseColor("#ffa500"));
        }else if (fundTransfer.getType() == FundTransferTypeEnum.SETTLEMENT || fundTransfer.getType() == FundTransferTypeEnum.PAY){
            viewHolder. mTvPaymentResult.setBackgroundColor(Color.parseColor("#ffa500"));
        }
        else {
            viewHolder.mTvPaymentResult.setBackgroundColor(Color.parseColor("#21adff"));

        }

        // A null or empty title shows a fixed placeholder text instead.
        viewHolder.mTvPaymentNote.setText(TextUtils.isEmpty(fundTransfer.getTitle()) ? "无" : fundTransfer.getTitle());

        UserProfile userProfile = BaseDataUtils.getUserProfile();

        // Example: if the user's id equals the receiver id, the row names the payer and shows "+￥"
        // before the amount. For any other transfer it names the receiver and shows "-￥".
        if (userProfile.getId() == fundTransfer.getReceiverId()) {
            viewHolder.mTvPaymentName.setText(fundTransfer.getPayerName());
            viewHolder.mTvPaymentMoney.setText("+￥"+ Arith.fMoney(fundTransfer.getAmount()));
            viewHolder.mTvPaymentMoney.setTextColor(UIUtils.getColor(R.color.font_money_bule));

        }else {
            viewHolder.mTvPaymentName.setText(fundTransfer.getReceiverName());
            viewHolder.mTvPaymentMoney.setText("-￥"+ Arith.fMoney(fundTransfer.getAmount()));
            viewHolder.mTvPaymentMoney.setTextColor(UIUtils.getColor(R.color.font_money));

        }
        viewHolder.mTvPaymentTime.setText(STD.computeTheTimeDifference(fundTransfer.getAddTime()));

        return convertView;
    }
    static class ViewHolder{
        @Bind(R.id.tv_payment_name)
        TextView mTvPaymentName;
        @Bind(R.id.tv_payment_time)
        TextView mTvPaymentTime;
        @Bind(R.id.tv_payment_state)
        TextView mTvPaymentState;
        @Bind(R.id.tv_payment_money)
        TextView mTvPaymentMoney;
        @Bind(R.id.tv_payment_note)
        TextView mTvPaymentNote;
        @Bind(R.id.tv_payment_result)
        TextView mTvPaymentResult;

        ViewHolder(View view) {
            // Fills the six fields through the holder's view binder, so a missing view fails here,
            // when the row is first inflated.
            ButterKnife.bind(this, view);
        }
    }
}
