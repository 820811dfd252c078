/*
 * Shows the details of one stock-out request and lets the user cancel it with a typed reason. The
 * record id comes from the fragment arguments set by create, and initView reads it. The
 * no-argument initData then hides the content, clears both row containers and calls requestData.
 * When the StockOut arrives, initData(StockOut) fills the text fields, adds one
 * OutboundDetailsView per stock and one FundTransferView per fund transfer. The containers, the
 * content layout and the loading indicator are shared by the first load and by the reload that
 * runs after a successful cancel.
 */
package com.pelsalix.ddmb.module.record;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.view.FundTransferView;
import com.pelsalix.ddmb.view.OutboundDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 出库需要取消的界面
 *
 */
public class OutboundDetailsFragment extends BaseFragment {

    private static final String TAG = "OutboundDetailsActivity";
    /**
     * Id of the stock-out record read from the "selectid" argument, or -1 when the argument is
     * missing. It is sent as the "id" parameter of both the detail request and the cancel request.
     */
    private long mSelectID;
    @ViewInject(R.id.tv_status)
    private TextView mTvStatus;                     //出库状态
    @ViewInject(R.id.tv_put_in_time)
    private TextView mTvPutInTime;                  //存入时间
    @ViewInject(R.id.tv_delivery_name)
    private TextView mTvDeliveryName;               //送货人姓名
    @ViewInject(R.id.tv_delivery_phone)
    private TextView mTvDeliveryPhone;              //送货人电话
    @ViewInject(R.id.tv_delivery_license)
    private TextView mTvDeliveryLicense;            //送货人车牌号
    @ViewInject(R.id.tv_refund)
    private TextView mTvRefund;                     //已退款
    @ViewInject(R.id.but_cancel)
    private Button mButCancel;                      //取消出库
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
    @ViewInject(R.id.ll_interface_display)
    private LinearLayout mInterfaceDisplay;
    @ViewInject(R.id.pb_reques)
    private RelativeLayout mProgressBar;
    @ViewInject(R.id.tv_money)
    private TextView mTvMoney;

    @Override
    public int layoutId() {
        return R.layout.fragment_outbound_details;
    }

    @Override
    public void initContent() {
        // initView has to run first because requestData reads mSelectID, which initView fills from
        // the arguments.
        initView();
        initData();
    }

    private void initData() {
        mInterfaceDisplay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Both containers are cleared before the request so that rows from an earlier load are not
        // listed twice when the data is fetched again.
        mAddTransfer.removeAllViews();                  //清除掉旧的view
        mLlDetails.removeAllViews();                    //清除掉之前添加的view
        requestData();                                  //请求数据
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("列表详情"));
    }

    private void initView() {
        mSelectID = getArguments().getLong("selectid", -1);                   //获取到传递过来的选中的id
        Log.d(TAG, "initView: ===========" + mSelectID);
    }

    //请求数据
    private void requestData() {
        // The trailing String array is read as name/value pairs, so a selected id of 42 is sent as
        // id=42. The callback parses the response as a StockOut.
        NetUtil.get(URL.STOCKOUT_APPLY_LIST,new ZnybHttpCallBack<StockOut>(false) {
            @Override
            protected void getResult(StockOut stockOut) {
                mInterfaceDisplay.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);             //隐藏进度条
                initData(stockOut);

            }

            @Override
            protected void getError(String msg) {
                // On failure the message is shown as a toast and the content layout stays hidden.
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", mSelectID + ""});

    }

    private void initData(StockOut stockOut) {
        // The stock rows come from the settlement, not from the StockOut itself. Each Stock
        // becomes one OutboundDetailsView, appended in list order.
        List<Stock> stocks = stockOut.getSettlement().getStocks();
        for (int i = 0; i < stocks.size(); i++) {
            Stock stock = stocks.get(i);
            OutboundDetailsView cancelOutboundView = new OutboundDetailsView(base, stock);
            mLlDetails.addView(cancelOutboundView);
        }

        //设置出库日期
        Date TimeDate = stockOut.getAddTime();                 //获取时间戳将他转为date类型的时间
        Log.d(TAG, "getView: ========" + TimeDate);
        // Only the day part is shown, because the yyyy-MM-dd pattern drops the time of day.
        String StringDate = UIUtils.dateToString(TimeDate, "yyyy-MM-dd");    //将date类型的时间转换成String类型
        Log.d(TAG, "getView: =======" + StringDate);

        mTvStatus.setText(stockOut.getStatus().getLabel());                    //设置出库状态
        mTvPutInTime.setText(StringDate);                       //设置存入时间

        // Cancelling is removed for CANCEL, SUCCESS and WAIT_PRINT. For any other status,
        // including ADMIN_CONFIRM, the button stays visible and clickable.
        if (stockOut.getStatus() == StockOutStatusEnum.CANCEL || stockOut.getStatus() == StockOutStatusEnum.SUCCESS || stockOut.getStatus() == StockOutStatusEnum.WAIT_PRINT){
            mButCancel.setClickable(false);
            mButCancel.setVisibility(View.GONE);
        }

        mTvDeliveryName.setText(stockOut.getPickerName());                     //设置送货人姓名
        mTvDeliveryPhone.setText(stockOut.getPickerPhone());                   //设置送货人电话
        mTvDeliveryLicense.setText(stockOut.getPickerLicenceNo());            //设置送货人车牌号

        Settlement settlement = stockOut.getSettlement();
        BigDecimal toInterest = settlement.getAmount();
        // The settlement amount is shown in the refund field and the interest amount in the
        // pending-interest field. Both pass through Arith.f2 before display.
        mTvRefund.setText(Arith.f2(toInterest));                               //设置待退款

        BigDecimal interestAmount = settlement.interestAmount;
        mTvWaitInterest.setText(Arith.f2(interestAmount));              //设置待退利息

        //添加资金流水
        List<FundTransfer> transfers = settlement.getTransfers();
        // A null transfer list leaves the fund-flow container empty instead of failing, and an
        // empty list gives the same result.
        if (transfers != null){
            for (final FundTransfer transfer : transfers) {

                // The id is copied into a final local so that the listener created in this
                // iteration opens the transfer of its own row.
                final long paymentID = transfer.getId();
                FundTransferView fundTransferView = new FundTransferView(base, transfer);
                // The relabel set is the cancel-hiding set plus ADMIN_CONFIRM. For example, an
                // ADMIN_CONFIRM record keeps its cancel button but shows its transfer buttons as
                // 详情 on the blue background.
                if (stockOut.getStatus() == StockOutStatusEnum.CANCEL || stockOut.getStatus() == StockOutStatusEnum.SUCCESS || stockOut.getStatus() == StockOutStatusEnum.WAIT_PRINT
                        || stockOut.getStatus() == StockOutStatusEnum.ADMIN_CONFIRM){
                    fundTransferView.mRepayment.setText("详情");
                    fundTransferView.mRepayment.setBackground(getResources().getDrawable(R.drawable.selector_but_bule));
                }
                fundTransferView.mRepayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: ========" + paymentID);
                        PaymentRecordsDetailsFragment.create(base, paymentID);                        //点击事件回调
                    }
                });
                mAddTransfer.addView(fundTransferView);
            }
        }

    }

    private void initListener() {

    }


    /**
     * xUtils binds this method to the but_cancel view through the annotation, and the switch
     * handles only that id.
     */
    @OnClick(R.id.but_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_cancel:                                                        //点击事件回调
                cancleOutbound();
                break;
        }
    }

    //出库取消
    private void cancleOutbound() {
        // The cancel request is sent only from the dialog's input callback, so the typed reason s
        // travels as the "remark" parameter next to the record id.
        ZNDialogUtils.initInputDialog(base, "取消出库", "请输入取消原因", new ZNDialogUtils.InputAction() {

            @Override
            public void dealContent(String s) {
                mProgressBar.setVisibility(View.VISIBLE);
                NetUtil.get(URL.CANCEL_OUTSTOCK, new ZnybHttpCallBack<StockOut>(false) {

                    @Override
                    protected void getResult(StockOut stockOut) {
                        //取消成功打印
                        UIUtils.showToastSafe("取消成功");

                        // After a successful cancel, the same hide-and-clear steps as initData()
                        // run and the detail is fetched again. This refreshes the status, the
                        // cancel button and the transfer labels to match the new state.
                        mInterfaceDisplay.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mAddTransfer.removeAllViews();                  //清除掉旧的view
                        mLlDetails.removeAllViews();                    //清除掉之前添加的view
                        requestData();                                  //请求数据
                    }

                    @Override
                    protected void onEnd() {
                        // Calling super.onEnd() first keeps the base callback's end handling
                        // before the indicator is hidden.
                        super.onEnd();
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, new String[]{"id", mSelectID + "", "remark", s});
            }
        });
    }

    /**
     * Entry point for other screens. The id travels in a Bundle under "selectid", the key initView
     * reads back, and the host activity shows the new fragment.
     */
    public static void create(BaseActivity base, long selectid) {
        Bundle bundle = new Bundle();
        bundle.putLong("selectid", selectid);
        base.setUpFragment(new OutboundDetailsFragment(), bundle);
    }
}
