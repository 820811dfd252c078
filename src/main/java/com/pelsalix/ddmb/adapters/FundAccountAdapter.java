/*
 * Shows fund transfers as list rows, each seen from the current user's side. The user counts as
 * the payer when their profile id equals the transfer's payer id. That choice picks the
 * counterparty whose face and name are shown, the amount colour, and which side of a waiting
 * status gets the highlight flag or an explanatory text. The base adapter creates holders through
 * initHolder and fills them through transactionProcessing, and the green and red amount colours
 * are read once in the constructor.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class FundAccountAdapter extends BaseAdapter<FundTransfer> {
    private int greenColor,redColor;

    public FundAccountAdapter(BaseActivity mBase, List<FundTransfer> mDatas) {
        super(mBase, mDatas);
        greenColor = UIUtils.getColor(R.color.font_low_green);
        redColor = UIUtils.getColor(R.color.wk_red);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.FundAccountHolder(mBase,parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.FundAccountHolder vh = (ViewHolder.FundAccountHolder) mViewHolder;
        FundTransfer item = getItem(position);
        // Hides the flag first because holders are reused. Only the waiting states below can show
        // it again.
        vh.flagIv.setVisibility(View.INVISIBLE);
        vh.tradeDateTv.setText(STD.computeTheTimeDifference(item.getAddTime()));

        boolean isPay= BaseDataUtils.getUserProfileId() == item.getPayerId()?true:false;
        setTradeAmount(vh.tradeSizeTv,item.getAmount(),item.getType(),isPay);

        // A paying user sees the receiver's face and name, and a receiving user sees the payer's.
        if (isPay){
            MyImageLoader.displayImage(vh.logoIv,item.getReceiverFace(),MyImageLoader.ImageOptions.faceImgOpt);
            vh.fundFromTv.setText(item.getReceiverName());
        }else {
            MyImageLoader.displayImage(vh.logoIv,item.getPayerFace(),MyImageLoader.ImageOptions.faceImgOpt);
            vh.fundFromTv.setText(item.getPayerName());
        }

        // 交易类型
        FundTransferTypeEnum typeEnum = item.getType();
        vh.tradeTypeTv.setText(typeEnum.getLabel());
        int resId ;
        // Financing and extraction get green tags, payment and settlement red, recharge yellow,
        // and any other type blue.
        switch (typeEnum){
            case FINANCING:
            case EXTRACT:
                resId = R.drawable.bg_green_tag;
                break;
            case PAY:
            case SETTLEMENT:
                resId = R.drawable.bg_red_tag;
                break;
            case RECHARGE:
                resId = R.drawable.bg_yellow_tag;
                break;
            default:
                resId = R.drawable.bg_blue_tag;
                break;
        }
        vh.tradeTypeTv.setBackgroundResource(resId);

        // 交易状态
        FundTransferStatusEnum statusEnum = item.getStatus();
        vh.tradeStatusTv.setText(statusEnum.getLabel());
        // While waiting for a transfer or payment, the payer is flagged and the receiver instead
        // reads that the other side has yet to transfer. While waiting for confirmation it is
        // reversed: the receiver is flagged and the payer reads that the other side has yet to
        // receive the money.
        switch (statusEnum){
            case SUCCESS:
                vh.tradeStatusTv.setTextColor(UIUtils.getColor(R.color.font_low_green));
                break;
            case WAIT_TRANSFER:
            case WAIT_PAYMENT:
                // 对应的交易双方
                if (isPay){
                    // 付方 高亮
                    vh.flagIv.setVisibility(View.VISIBLE);
                }else {
                    vh.tradeStatusTv.setText(mBase.getString(R.string.ft_wait_opposite_transfer));
                }
                vh.tradeStatusTv.setTextColor(UIUtils.getColor(R.color.font_sky_blue));
                break;
            case WAIT_CONFIRM:
                if (isPay){
                    vh.tradeStatusTv.setText(mBase.getString(R.string.ft_wait_opposit_receive_fund));
                }else {
                    // 收款方高亮
                    vh.flagIv.setVisibility(View.VISIBLE);
                }
                vh.tradeStatusTv.setTextColor(UIUtils.getColor(R.color.wk_red));
                break;
            case FAILED:
            case CANCEL:
                vh.tradeStatusTv.setTextColor(UIUtils.getColor(R.color.font_true_gray));
                break;
        }
    }

    /**
     * 处理交易金额的文本与颜色
     * @param ammountTv textView 对象
     * @param amount 金额
     * @param type 交易类型
     */
    private void setTradeAmount(TextView ammountTv,BigDecimal amount,FundTransferTypeEnum type,boolean isPay) {
        int color ;

        // Recharge and financing amounts are always green. For any other type the amount is red
        // when the current user pays and green when they receive, so a settlement paid by the user
        // shows red. The amount text itself is formatted by Arith.fMoney.
        switch (type){
            case RECHARGE:
            case FINANCING:
                color = greenColor;
                break;
            default:
                color = isPay?redColor:greenColor;
                break;
        }

        ammountTv.setTextColor(color);
        ammountTv.setText(Arith.fMoney(amount));
    }
}
