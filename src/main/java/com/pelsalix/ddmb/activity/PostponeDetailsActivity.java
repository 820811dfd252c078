/*
 * Shows one credit delay record, chosen by the "userCreditDelayId" intent extra, and lets the user
 * cancel it. Each onStart hides the content, shows the progress layout, clears the two dynamic
 * containers and fetches the record. The result fills the status, date and settlement amounts,
 * plus one OutboundDetailsView per stock and one FundTransferView per transfer. The cancel button
 * asks for confirmation, calls the cancel endpoint with the same id and, on success, repeats the
 * same reset and reload. Records in CANCEL or SUCCESS state hide the cancel button and relabel the
 * transfer buttons.
 */
package com.pelsalix.ddmb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.FundTransferView;
import com.pelsalix.ddmb.view.OutboundDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * 延期详情页面
 */
public class PostponeDetailsActivity extends BaseTitleActivity {
    private static final String TAG = "PostponeDetailsActivity";
    /**
     * Read once in initView. It is -1 when the extra is missing, and that value is still sent as
     * the request id.
     */
    private long mUserCreditDelayId;
    /**
     * Holds the settlement from the last successful load and is replaced each time initData runs.
     */
    private Settlement mSettlement;

    @Override
    public String getTitleName() {
        return "列表详情";
    }

    @Bind(R.id.pb_reques)
    RelativeLayout mPbReques;

    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_put_in_time)
    TextView mTvPutInTime;
    @Bind(R.id.rl_line)
    RelativeLayout mRlLine;
    @Bind(R.id.ll_details)
    LinearLayout mLlDetails;
    @Bind(R.id.tv_category)
    TextView mTvCategory;
    @Bind(R.id.tv_wait_interest)
    TextView mTvWaitInterest;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_refund)
    TextView mTvRefund;
    @Bind(R.id.ll_add_fund_transfer)
    LinearLayout mAddTransfer;
    @Bind(R.id.but_cancel)
    Button mButCancel;
    @Bind(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;

    @Override
    public int getLayout() {
        return R.layout.activity_postpone_details;
    }

    @Override
    protected void init() {
        initView();


    }

    private void initView() {
        mUserCreditDelayId = getIntent().getLongExtra("userCreditDelayId", -1);

        Log.d(TAG, "initView: ==========" + mUserCreditDelayId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 及时更新页面上的数据
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again whenever the activity returns to the front, for example coming back
        // from PaymentRecordsDetailsActivity. The containers are emptied first, or each reload
        // would append a second copy of every stock and transfer view.
        mLlInterfaceDisplay.setVisibility(View.GONE);
        mPbReques.setVisibility(View.VISIBLE);
        mLlDetails.removeAllViews();
        mAddTransfer.removeAllViews();
        requestData();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 加载数据
    ///////////////////////////////////////////////////////////////////////////


    private void requestData() {
        // Fetches the delay by id; the content is shown only on success. The spinner is hidden
        // when the request ends, on success or on any failure.
        NetUtil.get(URL.DETAIL_USERCREDIT_DELAY, new ZnybHttpCallBack<UserCreditDelay>(true) {
            @Override
            protected void getResult(UserCreditDelay userCreditDelay) {
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                mPbReques.setVisibility(View.GONE);
                initData(userCreditDelay);


            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);

            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // After a failure the content layout stays hidden, so the user sees only the toast
                // over an empty page.
                mPbReques.setVisibility(View.GONE);
            }

        }, "id", mUserCreditDelayId + "");


    }

    /**
     * Expects a non-null settlement and stock list. Transfers may be null, and then no transfer
     * views are added. This method appends to the containers, so callers clear them first, as
     * onStart and the cancel success path do.
     */
    private void initData(UserCreditDelay userCreditDelay) {
        Date date = userCreditDelay.getAddTime();
        // Example: a record in CANCEL or SUCCESS state can no longer be cancelled, so its button
        // is made unclickable and also removed from the layout.
        if (userCreditDelay.getStatus() == UserCreditDelayStatus.CANCEL || userCreditDelay.getStatus() == UserCreditDelayStatus.SUCCESS) {
            mButCancel.setClickable(false);
            mButCancel.setVisibility(View.GONE);
        }
        Log.d(TAG, "getView: ========" + date);
        // The add time is shown as year-month-day, with no time of day.
        String time = UIUtils.dateToString(date, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + time);
        mTvStatus.setText(userCreditDelay.getStatus().getLabel());
        mTvPutInTime.setText(time);

        mSettlement = userCreditDelay.getSettlement();

        BigDecimal amount = mSettlement.getAmount();
        // Both amounts are formatted with Arith.f2. The refund field shows the settlement amount
        // and the interest field shows the interest amount.
        mTvRefund.setText(Arith.f2(amount));
        BigDecimal interestAmount = mSettlement.getInterestAmount();
        mTvWaitInterest.setText(Arith.f2(interestAmount));

        List<Stock> stocks = mSettlement.getStocks();
        for (Stock stock : stocks) {
            mLlDetails.addView(new OutboundDetailsView(PostponeDetailsActivity.this, stock));

        }

        List<FundTransfer> transfers = mSettlement.getTransfers();
        if (transfers != null) {
            for (final FundTransfer transfer : transfers) {

                // Copied into a final local so the anonymous listener below can use it after the
                // loop moves on; each button opens its own transfer.
                final long paymentID = transfer.getId();
                FundTransferView fundTransferView = new FundTransferView(PostponeDetailsActivity.this, transfer);
                // Uses the same closed-state check as above. The transfer button is only
                // relabelled for a closed record; it opens the payment record screen in every
                // state.
                if (userCreditDelay.getStatus() == UserCreditDelayStatus.CANCEL || userCreditDelay.getStatus() == UserCreditDelayStatus.SUCCESS) {
                    fundTransferView.mRepayment.setText("详情");
                }
                fundTransferView.mRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PostponeDetailsActivity.this, PaymentRecordsDetailsActivity.class);
                        intent.putExtra("paymentID", paymentID);
                        startActivity(intent);
                    }
                });

                mAddTransfer.addView(fundTransferView);


            }

        }


    }


    ///////////////////////////////////////////////////////////////////////////
    // 取消延期
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.but_cancel)
    public void onClick(View view) {
        // Only but_cancel is routed here, through the binder's debounced listener.
        switch (view.getId()) {
            case R.id.but_cancel:

                cancleOutbound();

                break;
        }
    }

    private void cancleOutbound() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("是否取消延期");
        // The negative button has no action of its own; choosing it only closes the dialog.
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        alertDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the progress layout while the cancel request runs; onEnd hides it
                        // again.
                        mPbReques.setVisibility(View.VISIBLE);

                        NetUtil.get(URL.CANCEL_CREDIT, new ZnybHttpCallBack<Object>(true) {


                            @Override
                            protected void getResult(Object object) {

                                Toast.makeText(PostponeDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                // Repeats the onStart reset before reloading, so the page is
                                // rebuilt from a fresh load instead of adding to the old views.
                                mLlInterfaceDisplay.setVisibility(View.GONE);
                                mPbReques.setVisibility(View.VISIBLE);
                                mLlDetails.removeAllViews();
                                mAddTransfer.removeAllViews();
                                requestData();

                            }

                            @Override
                            protected void getError(String msg) {
                                Toast.makeText(PostponeDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onEnd() {
                                super.onEnd();
                                mPbReques.setVisibility(View.GONE);
                            }
                        }, "id", mUserCreditDelayId + "");

                    }
                });
        AlertDialog create = alertDialog.create();
        create.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the @OnClick handler to this activity's views. Every
        // lookup is required, so the views must exist when this runs, and onStart relies on these
        // fields being set.
        ButterKnife.bind(this);
    }
}
