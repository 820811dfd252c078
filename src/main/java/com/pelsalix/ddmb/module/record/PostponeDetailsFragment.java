/*
 * Shows the details of one credit-delay record and lets the user cancel the delay after a
 * confirmation dialog. The record id comes from the "userCreditDelayId" argument. initView reads
 * it and calls the no-argument initData, which hides the content, clears the stock and fund-flow
 * containers and calls requestData. The response fills the status, the date, the settlement
 * amounts, one OutboundDetailsView per stock and one FundTransferView per transfer. A successful
 * cancel clears the containers and runs initView again, so the whole load repeats with the same
 * id.
 */
package com.pelsalix.ddmb.module.record;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.view.FundTransferView;
import com.pelsalix.ddmb.view.OutboundDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 延期详情的界面
 *
 */
public class PostponeDetailsFragment extends BaseFragment {
    private static final String TAG = "PostponeDetailsActivity";
    @ViewInject(R.id.tv_status)
    private TextView mTvStatus;                     //延期状态
    @ViewInject(R.id.tv_put_in_time)
    private TextView mTvPutInTime;                  //存入时间
    @ViewInject(R.id.tv_refund)
    private TextView mTvRefund;                     //待退款
    @ViewInject(R.id.but_cancel)
    private Button mButCancel;                      //取消延期
    @ViewInject(R.id.ll_add_fund_transfer)
    private LinearLayout mAddTransfer;              //资金流水
    @ViewInject(R.id.tv_wait_interest)
    private TextView mTvWaitInterest;               //待退利息
    @ViewInject(R.id.ll_details)
    private LinearLayout mLlDetails;                //添加取消出库详细的view
    @ViewInject(R.id.tv_category)
    private TextView mTvCategory;                   //出库类型
    @ViewInject(R.id.rl_line)
    private RelativeLayout mRlLine;
    @ViewInject(R.id.tv_money)
    private TextView mTvMoney;
    @ViewInject(R.id.ll_interface_display)
    private LinearLayout mLlInterfaceDisplay;
    @ViewInject(R.id.pb_reques)
    private RelativeLayout mPbReques;

    /**
     * Credit-delay id from the arguments, or -1 when missing. It is sent as "id" to both the
     * detail endpoint and the cancel endpoint.
     */
    private long mUserCreditDelayId;
    /**
     * Settlement of the most recently loaded record. It is replaced on each successful load before
     * its amounts, stocks and transfers are read.
     */
    private Settlement mSettlement;

    @Override
    public int layoutId() {
        return R.layout.fragment_postpone_details;
    }

    @Override
    public void initContent() {
        // Loading starts from initView, which sets the id and then calls initData, so the id is in
        // place before any request is made.
        initView();

    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("列表详情"));
    }

    private void initView() {
        mUserCreditDelayId = getArguments().getLong("userCreditDelayId", -1);
        Log.d(TAG, "initView: ==========" + mUserCreditDelayId);
        initData();
    }

    private void initData() {
        // Hiding the content and clearing both containers before each request means a reload after
        // a cancel rebuilds the lists instead of appending to them.
        mLlInterfaceDisplay.setVisibility(View.GONE);               //提供界面显示
        mPbReques.setVisibility(View.VISIBLE);                      //显示加载条
        mLlDetails.removeAllViews();
        mAddTransfer.removeAllViews();
        requestData();                                              //请求数据
    }

    private void requestData() {
        // On failure a toast is shown and the content stays hidden; the spinner is hidden when
        // the request ends, on success or on any failure.
        NetUtil.get(URL.DETAIL_USERCREDIT_DELAY,new ZnybHttpCallBack<UserCreditDelay>(false) {
            @Override
            protected void getResult(UserCreditDelay userCreditDelay) {
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                mPbReques.setVisibility(View.GONE);             //隐藏进度条
                // The content is made visible before it is filled, in the same callback, so the
                // user never sees it half-cleared between requests.
                initData(userCreditDelay);

            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mPbReques.setVisibility(View.GONE);
            }
        }, new String[]{"id", mUserCreditDelayId + ""});

    }

    private void initData(UserCreditDelay userCreditDelay) {

        //设置日期
        Date TimeDate = userCreditDelay.getAddTime();                 //获取时间戳将他转为date类型的时间
        // Only CANCEL and SUCCESS remove the cancel button. Any other status leaves it visible and
        // clickable.
        if (userCreditDelay.getStatus() == UserCreditDelayStatus.CANCEL || userCreditDelay.getStatus() == UserCreditDelayStatus.SUCCESS){
            mButCancel.setClickable(false);
            mButCancel.setVisibility(View.GONE);}

        Log.d(TAG, "getView: ========" + TimeDate);
        String StringDate = UIUtils.dateToString(TimeDate, "yyyy-MM-dd");    //将date类型的时间转换成String类型
        Log.d(TAG, "getView: =======" + StringDate);

        mTvStatus.setText(userCreditDelay.getStatus().getLabel());                    //设置延期状态
        mTvPutInTime.setText(StringDate);                       //设置存入时间

        // The settlement is stored first because the amounts, the stock rows and the transfers
        // below are all read from it.
        mSettlement = userCreditDelay.getSettlement();

        //设置待退款
        BigDecimal settlementAmount = mSettlement.getAmount();
        // The settlement amount is shown in the pending-refund field and the interest in the
        // pending-interest field, both formatted by Arith.f2.
        mTvRefund.setText(Arith.f2(settlementAmount));

        //设置待退利息
        BigDecimal interestAmount = mSettlement.getInterestAmount();
        mTvWaitInterest.setText(Arith.f2(interestAmount));



        // Each Stock of the settlement becomes one OutboundDetailsView, added in list order.
        List<Stock> stocks = mSettlement.getStocks();

        for (int i = 0; i < stocks.size(); i++) {
            Stock stock = stocks.get(i);
            OutboundDetailsView cancelOutboundView = new OutboundDetailsView(base, stock);
            mLlDetails.addView(cancelOutboundView);
        }

        //添加资金流水
        List<FundTransfer> transfers = mSettlement.getTransfers();
        // A null or empty transfer list adds no fund-flow rows.
        if (transfers != null){
            for (final FundTransfer transfer : transfers) {

                // A final copy of the transfer id lets each row's listener open the details of its
                // own transfer.
                final long paymentID = transfer.getId();
                FundTransferView fundTransferView = new FundTransferView(base, transfer);
                // The relabel uses the same two statuses that hide the cancel button. Here only
                // the text changes to 详情, and the background is left as FundTransferView set it.
                if (userCreditDelay.getStatus() == UserCreditDelayStatus.CANCEL || userCreditDelay.getStatus() == UserCreditDelayStatus.SUCCESS) {
                    fundTransferView.mRepayment.setText("详情");
                }
                // Every transfer row opens PaymentRecordsDetailsFragment with its id, whatever the
                // record's status.
                fundTransferView.mRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PaymentRecordsDetailsFragment.create(base, paymentID);                        //点击事件回调
                    }
                });
                mAddTransfer.addView(fundTransferView);
            }
        }

    }


    @OnClick(R.id.but_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_cancel:                                                        //点击事件回调
                cancleOutbound();
                break;
        }
    }

    //取消延期
    private void cancleOutbound() {
        // Confirmation step: no cancel request is sent unless the positive button is pressed.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(base);
        alertDialog.setMessage("是否取消延期");
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The negative button only returns. The dialog closes through the standard
                // AlertDialog button handling, and no request is made.
                return;
            }
        });

        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mPbReques.setVisibility(View.VISIBLE);
                // The cancel call sends only the id, with no reason. The result type is Object
                // because the body is not used.
                NetUtil.get(URL.CANCEL_CREDIT, new ZnybHttpCallBack<Object>(false) {

                    @Override
                    protected void getResult(Object o) {
                        UIUtils.showToast("取消成功");

                        mLlInterfaceDisplay.setVisibility(View.GONE);               //提供界面显示
                        mPbReques.setVisibility(View.VISIBLE);                      //显示加载条
                        mLlDetails.removeAllViews();
                        mAddTransfer.removeAllViews();
                        // initView is called instead of requestData, so the argument id is read
                        // again and initData repeats the hide-and-clear steps before the new
                        // request.
                        initView();                                                 //重新加载详情列表
                    }

                    @Override
                    protected void getError(String msg) {
                        //取消失败
                        Toast.makeText(base,msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onEnd() {
                        // super.onEnd() runs before the indicator is hidden, so the base end
                        // handling is kept on success and on failure alike.
                        super.onEnd();
                        mPbReques.setVisibility(View.GONE);
                    }

                }, new String[]{"id",mUserCreditDelayId + ""});
            }
        });

        android.support.v7.app.AlertDialog create = alertDialog.create();
        create.show();
    }


    /**
     * Entry point for other screens. The id is stored under "userCreditDelayId", the key initView
     * reads, and the host activity shows the fragment.
     */
    public static void create(BaseActivity base, long userCreditDelayId){
        Bundle bundle = new Bundle();
        bundle.putLong("userCreditDelayId",userCreditDelayId);
        base.setUpFragment(new PostponeDetailsFragment(),bundle);
    }

}
