/*
 * Fills the rows of a loan list, showing each BxtLoan's date, days, amounts and status. When
 * isShou is true, rows in WAIT_REBACK status get a checkbox. Its state lives in the shared
 * IsChecked list, indexed by the same position as mList. Each toggle writes back to IsChecked and
 * reports to the listener, through isAllTrue, whether every WAIT_REBACK row is now checked.
 * Tapping the total-unpaid text opens the refund detail screen for that row's loan id.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtLoan;
import com.pelsalix.ddmb.beans.bxt.BxtLoanStatusEnum;
import com.pelsalix.ddmb.module.bxt.BxtCrdeitRefundDetailFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * 我的借款
 *
 */
public class BxtCreditRefundAdapter extends BaseAdapter {

    private static final String TAG = "BuyPlankAdapter";
    BaseActivity mContext;
    /**
     * Fixed at construction. True enables the WAIT_REBACK checkboxes and the total-unpaid amount.
     */
    boolean isShou = false;
    List<BxtLoan> mList;
    /**
     * Per-position selection flags kept in parallel with mList. When isShou is true and any row is
     * WAIT_REBACK, this list must be non-null and cover that row's position, because getView and
     * the click handler index it directly.
     */
    List<Boolean> IsChecked;
    /**
     * Must be set before a checkbox is toggled, since the click handler calls it without a null
     * check.
     */
    public onReturnDataListener mListener;

    /**
     * Leaves IsChecked null, so use it only when no WAIT_REBACK row will be shown with isShou
     * true.
     */
    public BxtCreditRefundAdapter(BaseActivity context, List<BxtLoan> list, boolean isShou) {
        this(context, list, isShou, null);
    }

    /**
     * Keeps the caller's list references as given. Later changes the caller makes to them are seen
     * on the next getView.
     */
    public BxtCreditRefundAdapter(BaseActivity context, List<BxtLoan> list, boolean isShou, List<Boolean> isChecked) {
        mContext = context;
        mList = list;
        this.isShou = isShou;
        IsChecked = isChecked;
    }


    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bxt_credit_refund, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BxtLoan bxtLoan = mList.get(position);


        // Selection applies only in isShou mode and only to loans waiting to be repaid.
        if (isShou) {
            if (bxtLoan.getStatus() == BxtLoanStatusEnum.WAIT_REBACK) {
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
                // Restores this position's saved state, so a recycled row does not keep the
                // checkbox state of the loan it showed before.
                viewHolder.mCheckbox.setChecked(IsChecked.get(position));
                // The tag lets the click handler reach this row's checkbox from the clicked view
                // alone.
                viewHolder.mLlCheck.setTag(viewHolder.mCheckbox);

                viewHolder.mLlCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CheckBox box = (CheckBox) v.getTag();
                        box.setChecked(!box.isChecked());
                        // Saves the new state by position, so it survives scrolling and recycling.
                        IsChecked.set(position, box.isChecked());
                        // Reports after every toggle. For example, with two WAIT_REBACK rows where
                        // one is checked, checking the other sends true.
                        mListener.setOnAllTrueListener(isAllTrue(IsChecked));
                    }
                });
            } else {
                viewHolder.mCheckbox.setVisibility(View.GONE);
                // Drops any handler left from a WAIT_REBACK loan this recycled row showed earlier.
                viewHolder.mLlCheck.setOnClickListener(null);
            }
        } else {
            viewHolder.mCheckbox.setVisibility(View.GONE);
        }

        // The click handler reads the loan from the tag, which is reset here each time the row is
        // rebound.
        viewHolder.mTvTotalUnamount.setTag(bxtLoan);
        viewHolder.mTvTotalUnamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BxtLoan loan = (BxtLoan) v.getTag();
                BxtCrdeitRefundDetailFragment.create(mContext, loan.getId());
            }
        });
        viewHolder.mTvTime.setText(DateUtil.format(bxtLoan.getAddTime(), "yyyy-MM-dd"));
        viewHolder.mTvDay.setText("计息天数:" + bxtLoan.getDays() + "天");
        viewHolder.mTvMoney.setText(Arith.f2(bxtLoan.getAmount()));
        // Each amount is formatted by Arith.f2 and shown after its label. Colors come from string
        // resources: red for unpaid, green for paid, blue for the total due.
        UIUtils.setTextColor(viewHolder.mTvInterest, "待还利息:", Arith.f2(bxtLoan.getUnpayInterestAmount()),
                UIUtils.getString(R.string.text_color_red));
        UIUtils.setTextColor(viewHolder.mTvPoundage, "待还手续费:", Arith.f2(bxtLoan.getUnpayFeeAmount()),
                UIUtils.getString(R.string.text_color_red));
        UIUtils.setTextColor(viewHolder.mTvCompletePrincipal, "已还本金:", Arith.f2(bxtLoan.getPayAmount()),
                UIUtils.getString(R.string.text_color_green));
        UIUtils.setTextColor(viewHolder.mTvWaitPrincipal, "待还本金:", Arith.f2(bxtLoan.getUnpayAmount()),
                UIUtils.getString(R.string.text_color_red));
        UIUtils.setTextColor(viewHolder.mTvTotalPayAmount, "已还总金额:", Arith.f2(bxtLoan.getTotalPayAmount()),
                UIUtils.getString(R.string.text_color_green));
        UIUtils.setTextColor(viewHolder.mTvTotalAmount, "应还总金额:", Arith.f2(bxtLoan.getTotalAmount()),
                UIUtils.getString(R.string.text_color_bule));
        // Outside isShou mode the total-unpaid text is blanked, although its click handler is
        // still set.
        if (isShou) {
            UIUtils.setTextColor(viewHolder.mTvTotalUnamount, "待还总金额:", Arith.f2(bxtLoan.getTotalUnpayAmount()),
                    UIUtils.getString(R.string.text_color_red));
        } else {
            viewHolder.mTvTotalUnamount.setText("");
        }

        // The status label goes in mTvSurplusPrincipal. SUCCESS is shown in blue, and CANCEL,
        // WAIT_REBACK and WAIT_PAY in red. Any other status leaves the text and color untouched.
        BxtLoanStatusEnum status = bxtLoan.getStatus();
        if (status == BxtLoanStatusEnum.CANCEL) {
            viewHolder.mTvSurplusPrincipal.setText(status.getLabel());
            viewHolder.mTvSurplusPrincipal.setTextColor(UIUtils.getColor(R.color.font_red_fe));
        } else if (status == BxtLoanStatusEnum.WAIT_REBACK) {

            viewHolder.mTvSurplusPrincipal.setTextColor(UIUtils.getColor(R.color.font_red_fe));
            viewHolder.mTvSurplusPrincipal.setText(status.getLabel());
        } else if (status == BxtLoanStatusEnum.WAIT_PAY) {
            viewHolder.mTvSurplusPrincipal.setText(status.getLabel());
            viewHolder.mTvSurplusPrincipal.setTextColor(UIUtils.getColor(R.color.font_red_fe));
        } else if (status == BxtLoanStatusEnum.SUCCESS) {
            viewHolder.mTvSurplusPrincipal.setText(status.getLabel());
            viewHolder.mTvSurplusPrincipal.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
        }

        return convertView;
    }

    /**
     * Walks the flag list and reads the loan at the same index in mList, so the flags must not
     * outnumber the loans. Only WAIT_REBACK loans count. Example: statuses [WAIT_REBACK, SUCCESS,
     * WAIT_REBACK] with flags [true, false, true] give true; flags [true, true, false] stop at
     * index 2 and give false. An empty list, or one with no WAIT_REBACK loans, gives true.
     */
    public boolean isAllTrue(List<Boolean> list) {
        boolean allTrue = true;
        for (int i = 0; i < list.size(); i++) {
            BxtLoan bxtLoan = (mList.get(i));
            if (bxtLoan.getStatus() == BxtLoanStatusEnum.WAIT_REBACK) {
                if (!list.get(i)) {
                    allTrue = false;
                    break;
                }
            }
        }
        return allTrue;
    }

    public void setOnAllTrueListener(onReturnDataListener listener) {

        mListener = listener;

    }


    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_day)
        TextView mTvDay;
        @Bind(R.id.tv_money)
        TextView mTvMoney;
        @Bind(R.id.tv_interest)
        TextView mTvInterest;
        @Bind(R.id.tv_poundage)
        TextView mTvPoundage;
        @Bind(R.id.tv_complete_principal)
        TextView mTvCompletePrincipal;
        @Bind(R.id.tv_wait_principal)
        TextView mTvWaitPrincipal;
        @Bind(R.id.tv_total_pay_amount)
        TextView mTvTotalPayAmount;
        @Bind(R.id.tv_total_amount)
        TextView mTvTotalAmount;
        @Bind(R.id.checkbox)
        CheckBox mCheckbox;
        @Bind(R.id.tv_surplus_principal)
        TextView mTvSurplusPrincipal;
        @Bind(R.id.tv_total_unamount)
        TextView mTvTotalUnamount;
        @Bind(R.id.ll_check)
        LinearLayout mLlCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives whether every WAIT_REBACK row is checked after each toggle.
     */
    public interface onReturnDataListener {
        void setOnAllTrueListener(boolean b);
    }

}
