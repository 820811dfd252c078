/*
 * Fills a ListView with one row per PersonFees record, showing its warehouse, payee, fee name,
 * amount, month, paid state, days left and the three partial amounts. getView reuses a row and its
 * ViewHolder when the list passes back a recycled view, and only inflates item_pay_cost when it
 * does not. The row's button branches on the fee's paid flag. A paid fee opens
 * PaymentRecordsListFragment on that fee's records. An unpaid fee first sends a request to
 * URL.CUSTOME_TRANSFER_FEES, and only on success opens the same fragment filtered to transfers
 * still waiting. Both paths require the constructor's Context to be a BaseActivity.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.PersonFees;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.util.Date;
import java.util.List;

/**
 * 缴费标签Adapter,装载Item
 */
public class PayCostAdapter extends BaseAdapter {
    private static final String TAG = "PayCostAdapter";
    private String PAY_DATE = UIUtils.getString(R.string.fp_pay_date);
    private String REMAIN_DAY = UIUtils.getString(R.string.fp_remain_day);
    /**
     * Context used to inflate rows and, when a button is clicked, cast to BaseActivity to switch
     * fragments; list of fees is held by reference as given.
     */
    Context mContext;
    List<PersonFees> mList;

    //缴费适配器
    public PayCostAdapter(Context context, List<PersonFees> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter shows zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 初始化ListView显示的Item
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and bound; the holder is stored as the view's tag so a
        // recycled row skips the view lookups.
        if (convertView == null) {
            //如果没有缓存,加载新布局
            convertView = View.inflate(mContext, R.layout.item_pay_cost, null);
            //定义一个Holder用来装填控件
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            //如果有缓存,直接获取控件集合
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d(TAG, "getView: ====" + position);
        //获取索引项
        final PersonFees personFees = mList.get(position);
        //设置Item控件的值
        holder.mTvWarehouse.setText(personFees.getWarehouse().getName());//仓库名称
        holder.mTvAccount.setText("收款账户：" + personFees.getReceiver().getCompany());//收款账户
        // The fee's name is a code that DataDictUtils maps to a display name, which is then put
        // into the fp_need_pay format string.
        holder.mTvPayLeft.setText(String.format(UIUtils.getString(R.string.fp_need_pay), DataDictUtils.getPayFeeNameByCode(personFees.getName())));//支付类型
        holder.mTvPay.setText("￥" + Arith.fMoney(personFees.getAmount()));//规则费用
        holder.mTvMonth.setText(personFees.getMonth());//年月
        // The paid flag picks both the status text and its color (blue when paid, red when
        // unpaid), so both must be set together on a recycled row.
        holder.mTvType.setText(personFees.getIsPay() ? "已缴费" : "未缴费");//缴费状态
        holder.mTvType.setTextColor(UIUtils.getColor(personFees.getIsPay() ? R.color.font_bule_4f : R.color.font_red_fe));
        holder.mTvNote.setText(personFees.getRemark());//费用备注
        //缴费按钮设置
        holder.mButPayCost.setText(personFees.getIsPay() ? "详情" : UIUtils.getString(R.string.fp_todo));
        // ▪预缴部分： (实际是已缴)
        // ▪未缴部分： (实际是未缴)
        // ▪待缴部分：(实际是待缴)

        Date now = new Date();
        Date endTime = personFees.getEndTime();

        // The millisecond difference to the end time is divided by a day's length and rounded up.
        // Example: an end time 36 hours away gives 1.5, which shows as 2 days. An end time one
        // hour past gives about -0.04, which rounds up to 0.
        int days = (int)Math.ceil((endTime.getTime() - now.getTime()) / (1000.0 * 60 * 60 * 24));
        // Past or current end times are clamped so the row never shows a negative count.
        if (days > 0) {
            holder.mTvRemainingDay.setText(days + "天");
        } else {
            holder.mTvRemainingDay.setText("0天");
        }

        // Paid, unpaid and still-to-pay amounts are formatted with Arith.f2, while the rule amount
        // above uses Arith.fMoney.
        holder.mTvPrepaid.setText("￥" + Arith.f2(personFees.getPayAmount()));
        holder.mTvUnpaid.setText("￥" + Arith.f2(personFees.getUnPayAmount()));
        holder.mTvPayment.setText("￥" + Arith.f2(personFees.getWaitPayAmount()));


        //给缴费按钮设置监听
        holder.mButPayCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paid: the fragment receives type PAY_FEES and relationId set to this fee's id.
                // The cast fails if mContext is not a BaseActivity.
                if (personFees.getIsPay()) {
                    // 已缴费，显示付款记录
                    long paymentID = personFees.getId();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TypeIndex", FundTransferTypeEnum.PAY_FEES);
                    bundle.putLong("relationId", paymentID);
                    BaseActivity context = (BaseActivity) mContext;
                    context.setUpFragment(new PaymentRecordsListFragment(), bundle);
                } else {
                    // 未缴费，显示需要转账的列表
                    NetUtil.get(URL.CUSTOME_TRANSFER_FEES, new ZnybHttpCallBack<FundTransfer>() {
                        @Override
                        protected void getResult(FundTransfer fundTransfer) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("TypeIndex", FundTransferTypeEnum.PAY_FEES);
                            bundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
                            BaseActivity context = (BaseActivity) mContext;
                            context.setUpFragment(new PaymentRecordsListFragment(), bundle);
                        }

                        @Override
                        protected void getError(String msg) {
                            UIUtils.showToast(msg);
                        }
                    }, "personFeesId", personFees.getId() + "", "remark", "");
                }

            }
        });

        return convertView;
    }

    /**
     * 要实现ListView的优化和流畅的运行
     * Holder缓存控件，不需要再次的查询findViewById
     */
    static class ViewHolder {
        @Bind(R.id.tv_warehouse)
        TextView mTvWarehouse;
        @Bind(R.id.tv_account)
        TextView mTvAccount;
        @Bind(R.id.tv_pay_left)
        TextView mTvPayLeft;
        @Bind(R.id.tv_pay)
        TextView mTvPay;
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_month)
        TextView mTvMonth;
        @Bind(R.id.tv_prepaid)
        TextView mTvPrepaid;
        @Bind(R.id.tv_unpaid)
        TextView mTvUnpaid;
        @Bind(R.id.tv_payment)
        TextView mTvPayment;
        @Bind(R.id.tv_remaining_day)
        TextView mTvRemainingDay;
        @Bind(R.id.tv_note)
        TextView mTvNote;
        @Bind(R.id.but_pay_cost)
        Button mButPayCost;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
