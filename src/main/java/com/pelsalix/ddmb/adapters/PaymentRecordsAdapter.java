/*
 * Shows a list of FundTransfer records as rows. Each row holds the status and type labels, a
 * type-dependent badge background, the title, the counterparty and a signed amount, and a time
 * derived from the add time. Rows are inflated only when the list does not hand back a recycled
 * view; otherwise the cached ViewHolder is taken from the view's tag. Direction is decided per row
 * by comparing the profile from BaseDataUtils with the record's receiver id. Money received shows
 * the payer and a plus sign, and money paid shows the receiver and a minus sign.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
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
 * 付款记录列表的Adapter,装载Item
 */
public class PaymentRecordsAdapter extends BaseAdapter {
    private static final String TAG = "PaymentRecordsListAdapter";
    Context mContext;
    List<FundTransfer> mList;

    public PaymentRecordsAdapter(Context context, List<FundTransfer> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView assume a non-null list whenever the
        // count is positive.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    /**
     * 初始化ListView显示的Item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind only when no recycled view is offered; the tag carries the holder for
        // later reuse.
        if (convertView == null) {
            //如果没有缓存,加载新布局
            convertView = View.inflate(mContext, R.layout.item_payment_records_list, null);
            //定义一个Holder用来装填控件
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            //如果有缓存,直接获取控件集合
            holder = (ViewHolder) convertView.getTag();
        }
        //获取索引项
        FundTransfer item = mList.get(position);
        holder.mTvPaymentState.setText(item.getStatus().getLabel());//交易状态
        holder.mTvPaymentResult.setText(item.getType().getLabel());//交易类型
        //付款类型背景颜色设置
        if (item.getType() == FundTransferTypeEnum.EXTRACT || item.getType() == FundTransferTypeEnum.FINANCING) {
            //EXTRACT和FINANCING使用绿色背景
            holder.mTvPaymentResult.setBackground(UIUtils.getDrawable(R.drawable.shape_bg_green));
        } else if (item.getType() == FundTransferTypeEnum.RECHARGE) {
            //充值使用黄色背景
            holder.mTvPaymentResult.setBackground(UIUtils.getDrawable(R.drawable.shape_bg_yellow));
        } else if (item.getType() == FundTransferTypeEnum.SETTLEMENT || item.getType() == FundTransferTypeEnum.PAY) {
            //结算和支付使用黄色
            holder.mTvPaymentResult.setBackground(UIUtils.getDrawable(R.drawable.shape_bg_yellow));
        } else {
            //其他使用蓝色
            holder.mTvPaymentResult.setBackground(UIUtils.getDrawable(R.drawable.shape_bg_bule));
        }
        // An empty or null title falls back to the placeholder text.
        holder.mTvPaymentNote.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "无");//付款记录详情
        UserProfile user = BaseDataUtils.getUserProfile();
        // When the profile's id equals the receiver id, the user received this transfer. The row
        // then shows the payer, a plus-signed amount and font_money_bule. Otherwise it shows the
        // receiver, a minus-signed amount and font_money. Both branches set the name, text and
        // color, which keeps recycled rows consistent.
        if (user.getId() == item.getReceiverId()) {
            holder.mTvPaymentName.setText("付款方:" + item.getPayerName());//付款人名称
            holder.mTvPaymentMoney.setText("+￥" + Arith.fMoney(item.getAmount()));//付款金额
            holder.mTvPaymentMoney.setTextColor(UIUtils.getColor(R.color.font_money_bule));
        } else {
            holder.mTvPaymentName.setText("收款方:" + item.getReceiverName());//收款人名称
            holder.mTvPaymentMoney.setText("-￥" + Arith.fMoney(item.getAmount()));//付款金额
            holder.mTvPaymentMoney.setTextColor(UIUtils.getColor(R.color.font_money));
        }
        // 显示的是添加时间
        holder.mTvPaymentTime.setText(STD.computeTheTimeDifference(item.getAddTime()));

        return convertView;
    }

    /**
     * 要实现ListView的优化和流畅的运行
     * Holder缓存控件，不需要再次的查询findViewById
     */
    static class ViewHolder {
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
            ButterKnife.bind(this, view);
        }
    }
}
