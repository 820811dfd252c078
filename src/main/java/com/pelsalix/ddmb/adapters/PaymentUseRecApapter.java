/*
 * Binds each LoanUse record in the fund-usage list to a row showing its type icon and label, date,
 * spent amount, repaid status and repaid amount. The text prefixes and two status colors are read
 * once in the constructor and reused for every row. The base adapter creates rows through
 * initHolder and fills them through transactionProcessing. Repaid records use the green color and
 * unrepaid ones the khaki color, for both the status text and the highlighted repaid amount.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

/**
 * 资金使用明细列表适配器（资金账户 - 资金使用明细）
 *
 */
public class PaymentUseRecApapter extends BaseAdapter<LoanUse> {

    protected String INTERESTSTR;// 利息文字
    protected String HASREFUNDSTR;// 已还款文字
    protected int yellowC;
    protected int greenC;
    protected final String ISREPAYBACK = "已还清";
    protected final String NOREPAYBACK = "未还清";

    public PaymentUseRecApapter(BaseActivity mBase, List<LoanUse> mDatas) {
        super(mBase, mDatas);
        // This runs after super so that mBase is already set when the strings are read; doing it
        // here loads them once rather than on every bind.
        initConstantVar();
    }

    /**
     * 初始化常量
     */
    private void initConstantVar() {
        INTERESTSTR = mBase.getString(R.string.interest);
        HASREFUNDSTR = mBase.getString(R.string.has_refund);
        yellowC = UIUtils.getColor(R.color.font_khaki);
        greenC = UIUtils.getColor(R.color.font_low_green);

    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PaymentUseRecHolder(mBase, parent);
    }

    /**
     * Each bind overwrites every field of the recycled holder, so nothing from a previous record
     * stays visible.
     */
    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.PaymentUseRecHolder holder = (ViewHolder.PaymentUseRecHolder) mViewHolder;
        LoanUse loanUse = getItem(position);
        // 资金使用类型
        loanUse(holder.typeIv, holder.typeTv, loanUse.getLoanUseType());
        // 时间
        holder.dateTv.setText(STD.dts("yyyy-MM-dd", loanUse.getAddTime()));
        // 已使用多少钱
        holder.amountTv.setText("-" + Arith.fMoney(loanUse.getAmount()));
        // 是否还清
        holder.fundStatusTv.setText(loanUse.isRebacked() ? ISREPAYBACK : NOREPAYBACK);
        // 已还款多少
        int styleColor = loanUse.isRebacked() ? greenC : yellowC;
        // The same color goes to both the repaid amount and the status text, so the two always
        // agree for a record.
        hasFund(holder.hasFundTv, loanUse.getPayAmount(), styleColor);
        holder.fundStatusTv.setTextColor(styleColor);
    }

    /**
     * 已还款多少钱
     *
     * @param hasFundTv
     * @param payAmount
     */
    private void hasFund(TextView hasFundTv, BigDecimal payAmount, int styleColor) {
        String head = HASREFUNDSTR + "  ";
        String text = head + Arith.fMoney(payAmount);
        // Only the part after the prefix and its two spaces is colored, because highlighting runs
        // from head.length() to the end; a 3-character prefix gives a head of length 5, so the
        // color starts at index 5.
        CharSequence highLightText = StringUtils.getHighLightText(text, styleColor, head.length(), text.length());
        hasFundTv.setText(highLightText);
    }


    /**
     * 根据资金使用类型添加不同图标以及文字
     *
     * @param tv
     */
    protected void loanUse(ImageView iv, TextView tv, LoanUseTypeEnum type) {
        DDMBUtils.setLabelForLoanUseType(tv, type);
        // The label is set separately by DDMBUtils for every type; this switch only picks the
        // icon. EXTRACT gets the draw-cash icon, and every other value, including any added to the
        // enum later, falls to the trade icon.
        switch (type) {
            case EXTRACT:
                iv.setImageResource(R.drawable.icon_payment_drawcash);
                break;
            default:// 交易
                iv.setImageResource(R.drawable.icon_payment_trade);
                break;
        }
    }

}
