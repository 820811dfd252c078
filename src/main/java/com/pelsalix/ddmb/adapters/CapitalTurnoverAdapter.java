/*
 * Fills the rows of a fund-movement list from FundDetail items. It sets the type label with a
 * color per payment type, the time, the signed amount, an icon for the balance type, the closing
 * and opening balances, and the remark. Payer and receiver lines appear only when the payment's
 * receiver is not the current user, and the fee line only when the fee is positive. Rows are
 * created in initHolder and filled in transactionProcessing.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundDetail;
import com.pelsalix.ddmb.beans.fund.FundPayment;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class CapitalTurnoverAdapter extends BaseAdapter<FundDetail> {
    /**
     * Label read once from resources and placed before every closing balance.
     */
    protected String FINALBALANCE;

    public CapitalTurnoverAdapter(BaseActivity mBase, List<FundDetail> mDatas) {
        super(mBase, mDatas);
        // Reads the label through mBase, so it has to run after the super constructor.
        initConstantVar();
    }

    private void initConstantVar() {
        FINALBALANCE = mBase.getString(R.string.fct_final_balance);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.CapitalTurnoverHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.CapitalTurnoverHolder holder = (ViewHolder.CapitalTurnoverHolder) mViewHolder;
        FundDetail fundDetail = getItem(position);

        fundPayment(holder.typeTv, fundDetail.getType());

        // Shows the time to the minute, using the pattern given to STD.dts.
        holder.dateTv.setText(STD.dts("yyyy-MM-dd HH:mm", fundDetail.getAddTime()));

        ammount(holder.amountTv, fundDetail.getAmount());

        fundType(holder.fundTypeIv, fundDetail.getBalanceType());

        holder.finalBalanceTv.setText(FINALBALANCE + Arith.fMoney(fundDetail.getBalance()));
        holder.qichuTv.setText("期初余额：" + Arith.fMoney(fundDetail.getBeginBalance()));

        // The current user's profile id, compared with the payment's receiver to decide whether to
        // show the counterparty lines.
        long userProfileId = BaseDataUtils.getUserProfileId();
        FundPayment payment = fundDetail.getPayment();

        // The counterparty block is shown only when a payment exists and was received by someone
        // else. An empty name yields a blank line rather than a bare label.
        if (payment != null && payment.getReceiverId() != userProfileId) {
            holder.userRl.setVisibility(View.VISIBLE);
            holder.payerTv.setText(TextUtils.isEmpty(payment.getPayerName()) ? "" : ("付款人：" + payment.getPayerName()));
            holder.receiverTv.setText(TextUtils.isEmpty(payment.getReceiverName()) ? "" : ("收款人：" + payment.getReceiverName()));
        } else {
            holder.userRl.setVisibility(View.GONE);
        }

        // When a payment exists, its fee must be non-null. The fee line appears only when the fee
        // is above zero, labelled by its fee code.
        if (payment != null && payment.getFee().compareTo(BigDecimal.ZERO) > 0) {
            holder.feeTv.setVisibility(View.VISIBLE);
            holder.feeTv.setText(payment.getFeeCode().getLabel() + ":" + Arith.fMoney(payment.getFee()));
        } else {
            holder.feeTv.setVisibility(View.GONE);
        }
        // The remark must be non-null. Each <br> in it becomes a line break.
        holder.remarkTv.setText(fundDetail.getRemark().replaceAll("<br>", "\n"));
    }

    /**
     * A null type leaves the text view unchanged. Types not listed in the switch get their label
     * but keep their current color.
     */
    private void fundPayment(TextView tv, FundPaymentTypeEnum type) {
        if (type != null) {
            tv.setText(type.getLabel());
            switch (type) {
                case PATOPB:
                case EXTRACT_BACK:
                case EXTRACT_APPLY:
                    tv.setTextColor(ZNColors.red);
                    break;
                case MAT:
                case SELF:
                    tv.setTextColor(ZNColors.gray);
                    break;
                case PABACK:
                    tv.setTextColor(ZNColors.purple);
                    break;
                case PBTOPB:
                case RECHARGE:
                case EXTRACT:
                    tv.setTextColor(ZNColors.green);
                    break;
                case PRESELL:
                    tv.setTextColor(ZNColors.blue);
                    break;
            }
        }
    }

    /**
     * A positive amount is shown green with a leading plus; zero and negative amounts are shown
     * red with no added sign. For example, 12.50 shows as "+" followed by fMoney(12.50), and -3
     * shows as fMoney(-3) in red. A null amount leaves the view unchanged.
     */
    private void ammount(TextView tv, BigDecimal ammount) {
        if (ammount != null) {
            if (ammount.compareTo(BigDecimal.ZERO) > 0) {
                tv.setTextColor(ZNColors.green);
                tv.setText("+" + Arith.fMoney(ammount));
            } else {
                tv.setTextColor(ZNColors.red);
                tv.setText(Arith.fMoney(ammount));
            }
        }
    }

    /**
     * A null balance type makes the enum switch throw a NullPointerException. Values other than
     * PA, PB and SELF leave the icon unchanged.
     */
    private void fundType(ImageView iv, FundBalanceTypeEnum fundType) {
        switch (fundType) {
            case PA:
                iv.setImageResource(R.drawable.ic_banner_pa);
                break;
            case PB:
                iv.setImageResource(R.drawable.ic_banner_pb);
                break;
            case SELF:
                iv.setImageResource(R.drawable.ic_banner_selffund);
                break;
        }
    }
}
