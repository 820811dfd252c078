/*
 * Builds one row of the waiting-transaction list: a check box, the item's relation id, a status
 * name and an action button. The row inflates its own layout and binds its fields when
 * constructed. bindView sets the check state, shows the status name looked up for the item's code,
 * picks the button label from that code, and wires the tap listeners.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.HomeWaitTransactBean;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.view.WaitTransactView;

import java.util.List;

public class WaitTransactListHolder extends RelativeLayout {
    Context mContext;

    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_time)
    TextView mState;
    @Bind(R.id.checkBox)
    CheckBox mCheckBox;
    @Bind(R.id.but_confirm)
    Button butConfirm;


    public WaitTransactListHolder(Context context) {
        this(context, null);
    }

    public WaitTransactListHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_wait_transact_list, this);
        ButterKnife.bind(this, this);
    }

    /**
     * 根据 HomeWaitTransactBean 初始化界面
     */

    public void bindView(final HomeWaitTransactBean homeWaitTransactBean, boolean checked, final int position, final List<Boolean> Checkeds) {

        // The state comes from the adapter's list rather than from the view, so a recycled row
        // shows the check of its current item.
        mCheckBox.setChecked(checked);
        mTvContent.setText(homeWaitTransactBean.getRelationId() + "");
        String code = homeWaitTransactBean.getCode();
        String name = DataDictUtils.getWaitTransactStatusDicts(code);
        mState.setText(name);


        // code must not be null, since a switch on a null String throws NullPointerException. The
        // listed codes ending in WAIT_PAY take 去支付, while PRESELL_WAIT_CONFIRM and
        // TRADE_WAIT_CONFIRM take 去确认. Every other code, including unknown ones, takes 去办理; for
        // example, TRANSFER_WAIT_CONFIRM ends in WAIT_CONFIRM yet falls in this last group.
        switch (code) {
            case "PERSON_FEES_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "WAIT_PAY_PERSON_FEES":
                butConfirm.setText("去办理");
                break;
            case "TRANSFER_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "TRANSFER_WAIT_CONFIRM":
                butConfirm.setText("去办理");
                break;
            case "REDEMPTION_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "STOCK_OUT_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "PRESELL_WAIT_CONFIRM":
                butConfirm.setText("去确认");
                break;
            case "DELAY_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "COMING_EXPIRE_CREDIT_WAIT_REFUND":
                butConfirm.setText("去办理");
                break;
            case "EXPIRE_CREDIT_WAIT_REFUND":
                butConfirm.setText("去办理");
                break;
            case "TRADE_WAIT_CONFIRM_GOODS":
                butConfirm.setText("去办理");
                break;
            case "TRADE_WAIT_PAY":
                butConfirm.setText("去支付");
                break;
            case "TRADE_WAIT_CONFIRM":
                butConfirm.setText("去确认");
                break;
            default:
                butConfirm.setText("去办理");
                break;
        }

        mTvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the id text toggles the box. Writing the new state into the shared list
                // at this position keeps the adapter's record in step, so the state survives
                // recycling.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                Checkeds.set(position, mCheckBox.isChecked());
            }
        });

        butConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a new listener, so the button passes the code and relation id
                // of the item bound most recently to WaitTransactView.jumpView.
                WaitTransactView.jumpView((BaseActivity) mContext, homeWaitTransactBean.getCode(), homeWaitTransactBean.getRelationId());
            }
        });
    }

}
