/*
 * Lists LoanUse records, showing each one's type label, date, negative amount, repaid amount and
 * repaid status. The constructor resolves the label prefix and the two status colors once, through
 * initConstantVar, so getView does not look them up again for each row. getView reuses rows
 * through a ViewHolder stored in the view's tag. The repaid amount is drawn by hasFund, which
 * colors only the number and not its prefix.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

/**
 * 付款使用记录适配器
 */
public class PaymentUseRecAdapter extends BaseAdapter {
    //已还清
    protected final String ISREPAYBACK = "已还清";
    //未还清
    protected final String NOREPAYBACK = "未还清";
    //已还金额前缀
    protected String HASREFUNDSTR;
    //利息文本
    protected String INTERESTSTR;
    //状态颜色
    protected int redC;
    /**
     * Resolved colors for the status text: buleC marks repaid records, redC unpaid ones.
     */
    protected int buleC;

    Context mContext;
    List<LoanUse> mLoanUses;

    public PaymentUseRecAdapter(Context context, List<LoanUse> mLoanUses) {
        this.mContext = context;
        this.mLoanUses = mLoanUses;
        // Must run after mContext is assigned, because it reads string resources through that
        // context.
        initConstantVar();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mLoanUses != null ? mLoanUses.size() : 0;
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
        ViewHolder holder;
        if (convertView == null) {
            //如果没有缓存,加载新布局
            convertView = View.inflate(mContext, R.layout.item_payment_use_rec_list, null);
            //定义一个Holder用来装填控件
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            //如果有缓存,直接获取控件集合
            holder = (ViewHolder) convertView.getTag();
        }

        //获取索引项
        LoanUse item = mLoanUses.get(position);
        holder.mTipTvType.setText(item.getLoanUseType().getLabel()); //使用类型
        // The add time is shown as a date only, formatted yyyy-MM-dd.
        holder.mTipTvDate.setText(STD.dts("yyyy-MM-dd", item.getAddTime()));    //使用日期

        holder.mTipTvAmount.setText("-" + Arith.fMoney(item.getAmount()));  //使用额
        // The repaid flag selects both the status text and, below, its color, so both are always
        // rewritten on a recycled row.
        holder.mTipTvRefundStatus.setText(item.isRebacked() ? ISREPAYBACK : NOREPAYBACK);

        //已还金额显示设置
        int stateColor = item.isRebacked() ? buleC : redC;
        // The repaid amount is always highlighted in font_red_fe, whatever the status; only the
        // status text switches between blue and red.
        hasFund(holder.mTipTvHasrefund, item.getPayAmount(), UIUtils.getColor(R.color.font_red_fe));
        holder.mTipTvRefundStatus.setTextColor(stateColor);

        return convertView;
    }

    /**
     * 显示已还金额, 金额部分高亮
     */
    private void hasFund(TextView tv, BigDecimal payAmount, int hasColor) {
        // The prefix plus two spaces marks where highlighting starts, so only the amount is
        // colored. Example: a 4-character prefix makes a 6-character head; with a 5-character
        // amount the full text has 11 characters, and characters 6 to 11 are highlighted.
        String headStr = HASREFUNDSTR + "  ";
        String hasRefundStr = headStr + Arith.fMoney(payAmount);
        CharSequence cs = StringUtils.getHighLightText(hasRefundStr, hasColor, headStr.length(), hasRefundStr.length());
        tv.setText(cs);
    }

    /**
     * Reads the label strings through mContext and the colors through UIUtils once, so every row
     * reuses the same values.
     */
    private void initConstantVar() {
        INTERESTSTR = mContext.getString(R.string.interest);
        HASREFUNDSTR = mContext.getString(R.string.has_refund);
        redC = UIUtils.getColor(R.color.font_red_fe);
        buleC = UIUtils.getColor(R.color.font_bule_4f);
    }

    /**
     * Caches the row's six views; the constructor fills them through
     * PaymentUseRecAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tip_tv_type)
        TextView mTipTvType;
        @Bind(R.id.tip_tv_date)
        TextView mTipTvDate;
        @Bind(R.id.tip_tv_amount)
        TextView mTipTvAmount;
        @Bind(R.id.tip_iv_arrow_text)
        ImageView mTipIvArrowText;
        @Bind(R.id.tip_tv_hasrefund)
        TextView mTipTvHasrefund;
        @Bind(R.id.tip_tv_refund_status)
        TextView mTipTvRefundStatus;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
