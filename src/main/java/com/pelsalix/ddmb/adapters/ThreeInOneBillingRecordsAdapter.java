/*
 * Lists FundTransfer records; each row shows amount, receiver name, a coloured status badge and an
 * action button. Wording and colours depend on the status and on isOrder. The button also depends
 * on whether the current user profile id is the payer or the receiver. Every button carries its
 * record id as a tag and shares actionLis, which calls FundDetailOnFragment.create with that id.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * 计费记录 Adapter
 */
public class ThreeInOneBillingRecordsAdapter extends BaseAdapter<FundTransfer> {
    /**
     * Chooses pay wording over repay wording for pending records; the two-argument constructor
     * leaves it false.
     */
    private boolean isOrder;

    public ThreeInOneBillingRecordsAdapter(BaseActivity baseActivity, List<FundTransfer> mDatas) {
        super(baseActivity, mDatas);
    }

    public ThreeInOneBillingRecordsAdapter(BaseActivity baseActivity, List<FundTransfer> mDatas, boolean isOrder) {
        super(baseActivity, mDatas);
        this.isOrder = isOrder;
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PresellThreeInOneBillingRecordsHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        FundTransfer fundTransfer = getItem(position);// 得到计费记录
        ViewHolder.PresellThreeInOneBillingRecordsHolder ptiobrHolder = (ViewHolder.PresellThreeInOneBillingRecordsHolder) mViewHolder;// holder
        // 填充金额、收款方
        ptiobrHolder.payedPriceTv.setText(Arith.fMoney(fundTransfer.getAmount()));
        ptiobrHolder.recipientTv.setText(fundTransfer.getReceiverName());
        // 设置状态颜色
        setColorByStatus(ptiobrHolder.statusTv, fundTransfer.getStatus());
        // 设置账单操作按钮文案
        setActionByFundTransfer(fundTransfer, ptiobrHolder.btn);
        // actionLis reads this tag back as a Long, so it is set on each bind to follow the record
        // now shown.
        ptiobrHolder.btn.setTag(fundTransfer.getId());
        ptiobrHolder.btn.setOnClickListener(actionLis);
    }

    /**
     * 设置按钮文案：当前用户既非付款方也非收款方时隐藏按钮；收款方显示详情；付款方按账单状态设置
     * @param fundTransfer 计费记录
     * @param btn 支付/还款按钮
     */
    private void setActionByFundTransfer(FundTransfer fundTransfer, Button btn) {
        if (fundTransfer.getPayerId() != BaseDataUtils.getUserProfileId() && fundTransfer.getReceiverId() != BaseDataUtils.getUserProfileId()) {
            // INVISIBLE keeps the button's space in the row, unlike GONE.
            btn.setVisibility(View.INVISIBLE);// 设置按钮不可见
            return;
        }
        // Visibility is reset here because a reused row may have been hidden for a record the user
        // is not part of.
        btn.setVisibility(View.VISIBLE);// 设置按钮可见
        if (fundTransfer.getPayerId() != BaseDataUtils.getUserProfileId()) {
            btn.setText("详情");// 收款方 显示详情
            btn.setBackgroundResource(R.drawable.btn_blue_medium_group);
            return;
        }
        // 判断账单状态，设置按钮文案
        setActionByStatus(btn, fundTransfer.getStatus());
    }

    /**
     * 设置按钮文案
     * @param btn
     * @param status
     */
    private void setActionByStatus(Button btn, FundTransferStatusEnum status) {
        // Status must not be null, since a switch on a null enum throws NullPointerException. Both
        // waiting states give the red pay or repay action; every other status gives a blue details
        // button.
        switch (status) {
        case WAIT_TRANSFER:
        case WAIT_PAYMENT:
            btn.setText(isOrder ? "支付" : "还款");
            btn.setBackgroundResource(R.drawable.btn_red_medium_group);
            break;
        default:
            btn.setText("详情");
            btn.setBackgroundResource(R.drawable.btn_blue_medium_group);
            break;
        }
    }

    /**
     * 设置状态文案、状态颜色
     * @param textView
     * @param ftsEnum
     */
    private void setColorByStatus(TextView textView, FundTransferStatusEnum ftsEnum) {
        // The enum label is the default text; only the two waiting states replace it, chosen by
        // isOrder.
        String text = ftsEnum.getLabel();
        switch (ftsEnum) {
        case WAIT_TRANSFER:
        case WAIT_PAYMENT:// 待付款、待还款
            if (isOrder) {
                text = "待支付";
            } else {
                text = "待还款";
            }
            textView.setTextColor(UIUtils.getColor(R.color.light_blue));
            textView.setBackgroundResource(R.drawable.shape_white_blueborder);
            break;
        case WAIT_CONFIRM:
        case WAIT_HANDLER:// 待收款、待处理
            textView.setTextColor(ZNColors.red);
            textView.setBackgroundResource(R.drawable.shape_white_redborder);
            break;
        case SUCCESS:// 成功
            textView.setTextColor(ZNColors.green);
            textView.setBackgroundResource(R.drawable.shape_white_greenborder);
            break;
        case FAILED:
        case CANCEL:// 失败、已取消
            textView.setTextColor(ZNColors.gray);
            textView.setBackgroundResource(R.drawable.shape_grayborder);
        }
        // Statuses outside these cases keep their label but leave text colour and background as
        // they were.
        textView.setText(text);
    }

    private View.OnClickListener actionLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unboxes the tag set in transactionProcessing and passes that record id with mBase to
            // FundDetailOnFragment.create.
            long transferId = (Long) v.getTag();
            FundDetailOnFragment.create(mBase, transferId);
        }
    };
}
