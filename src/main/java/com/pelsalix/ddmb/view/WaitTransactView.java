/*
 * Renders one pending-task row from a HomeWaitTransactBean, showing the relation id and the status
 * text that DataDictUtils looks up for the bean's code. The static jumpView stands apart from the
 * row: callers pass a task code and a relation id, and it opens the screen that handles that task
 * on the given BaseActivity. The constructor attaches no click handling itself.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.HomeWaitTransactBean;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.module.refund.RefundNewFragment;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;

public class WaitTransactView extends RelativeLayout {

    public WaitTransactView(Context context, HomeWaitTransactBean homeWaitTransactBean) {
        this(context, null, homeWaitTransactBean);
    }

    public WaitTransactView(Context context, AttributeSet attrs, final HomeWaitTransactBean homeWaitTransactBean) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_wait_transact, this);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView state = (TextView) view.findViewById(R.id.tv_time);

        // Concatenating with "" turns the relation id into text for display.
        content.setText("" + homeWaitTransactBean.getRelationId());
        final String waitTypeCode = homeWaitTransactBean.getCode();
        // The bean's code selects the status wording, and the tv_time view is what shows this
        // status text.
        String waitTransactStatusDicts = DataDictUtils.getWaitTransactStatusDicts(waitTypeCode);
        state.setText(waitTransactStatusDicts);
    }


    /**
     * Payment codes (transfer, stock-out, redemption, trade payment, delay) open
     * PaymentRecordsDetailsFragment with relationId; service-fee codes open PayCostFragment with
     * two zeros and ignore relationId; trade sign, confirm and delivery codes open
     * OrderDetailFragment with the id as a string; both credit repayment codes open a new
     * RefundNewFragment with no arguments. A code not listed does nothing, and a null openState
     * throws NullPointerException because a switch on a String calls hashCode.
     */
    public static void jumpView(BaseActivity base, String openState, long relationId) {

        switch (openState) {
            case "TRANSFER_WAIT_PAY"://买家待支付转单
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "TRANSFER_WAIT_CONFIRM"://卖家待确认转单
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "PERSON_FEES_WAIT_PAY"://首期服务费待支付
                PayCostFragment.create(base, 0, 0);
                break;
            case "STOCK_OUT_WAIT_PAY"://提货待支付
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "REDEMPTION_WAIT_PAY"://赎货待支付
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "WAIT_PAY_PERSON_FEES"://提货或者，赎货待支付个人服务费
                PayCostFragment.create(base, 0, 0);
                break;
            case "TRADE_WAIT_SIGN"://待签约
                OrderDetailFragment.create(base, "" + relationId, true);
                break;
            case "TRADE_WAIT_CONFIRM"://待确认
                OrderDetailFragment.create(base, "" + relationId, true);
                break;
            case "TRADE_WAIT_PAY"://待付款
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "TRADE_WAIT_SEND_GOODS"://待发货
                OrderDetailFragment.create(base, "" + relationId, true);
                break;
            case "TRADE_WAIT_CONFIRM_GOODS"://买家待收货 卖家待收款
                OrderDetailFragment.create(base, "" + relationId, true);
                break;

            case "EXPIRE_CREDIT_WAIT_REFUND"://到期融资还款
                base.setUpFragment(new RefundNewFragment(), null);
                break;
            case "COMING_EXPIRE_CREDIT_WAIT_REFUND"://即将到期融资还款
                base.setUpFragment(new RefundNewFragment(), null);
                break;
            case "DELAY_WAIT_PAY"://延期待付款
                PaymentRecordsDetailsFragment.create(base, relationId);
                break;
            case "PRESELL_WAIT_CONFIRM"://预售待确认
                // The presell screen is the only destination that receives the id through a
                // Bundle, under the key "presellID".
                PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("presellID", relationId);
                presellListDetailsFragment.setArguments(bundle);
                base.setUpFragment(presellListDetailsFragment);
                break;
        }
    }

}
