/*
 * Shows the details of one stock-in sheet: its status, its date, the delivery person and one
 * OutboundDetailsView per stock. create passes the sheet id under "StockSheetID". initView reads
 * the id and sends a single request, and initData(StockSheet) fills the views once the sheet
 * arrives. The request is made once per initContent call, and this screen offers no reload or
 * cancel path.
 */
package com.pelsalix.ddmb.module.record;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockDelivery;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.OutboundDetailsView;
import com.pelsalix.zn.constants.URL;

import java.util.Date;
import java.util.List;

/**
 * 入库详情的界面
 *
 */
public class PutStockDetailsFramgment extends BaseFragment {
    private static final String TAG = "PutStockDetailsActivity";
    @ViewInject(R.id.tv_status)
    private TextView mTvStatus;                 //入库状态
    @ViewInject(R.id.tv_put_in_time)
    private TextView mTvPutInTime;              //存入日期
    @ViewInject(R.id.tv_information)
    private TextView mTvInformation;
    @ViewInject(R.id.tv_delivery_name)
    private TextView mTvDeliveryName;           //送货人姓名
    @ViewInject(R.id.tv_delivery_phone)
    private TextView mTvDeliveryPhone;          //送货人电话
    @ViewInject(R.id.tv_delivery_license)
    private TextView mTvDeliveryLicense;        //送货人车牌号
    @ViewInject(R.id.ll_details)
    private LinearLayout mLlDetails;            //添加入库详情布局
    @ViewInject(R.id.but_cancel)
    private Button mButCancel;                  //确定按钮
    @ViewInject(R.id.ll_interface_display)
    private LinearLayout mLlInterfaceDisplay;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mPbReques;              //菊花
    @ViewInject(R.id.ll_visibility)
    private LinearLayout mVisibility;
    @ViewInject(R.id.rl_line)
    private RelativeLayout mRlLine;

    @Override
    public int layoutId() {
        return R.layout.fragment_put_stock_details;
    }

    @Override
    public void initContent() {
        initView();
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("列表详情"));
    }

    private void initView() {
        // The id is -1 when the argument is missing. It is a local rather than a field because
        // only this one request uses it.
        final long StockSheetID = getArguments().getLong("StockSheetID", -1);
        Log.d(TAG, "initView: ========" + StockSheetID);
        // Parameters are name/value pairs, so a sheet id of 12 is sent as id=12, and the response
        // is parsed as a StockSheet.
        NetUtil.get(URL.APPLY_BOOK_INTO_STOCK_DETAILS, new ZnybHttpCallBack<StockSheet>(false) {
            @Override
            protected void getResult(StockSheet stockSheet) {
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                mPbReques.setVisibility(View.GONE);             //隐藏进度条
                initData(stockSheet);
            }

            @Override
            protected void getError(String msg) {
                // On failure only a toast is shown, and the content layout is not made visible.
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", StockSheetID + ""});

    }

    /**
     * 初始化数据
     */
    private void initData(StockSheet stockSheet){
        //取出数据类
        List<Stock> stocks = stockSheet.getStocks();

        //设置存入时间
        Date TimeDate = stockSheet.getAddTime();                 //获取时间戳将他转为date类型的时间
        Log.d(TAG, "getView: ========" + TimeDate);
        // The yyyy-MM-dd pattern keeps only the day, so the time of the sheet's creation is not
        // shown.
        String StringDate = UIUtils.dateToString(TimeDate, "yyyy-MM-dd");    //将date类型的时间转换成String类型
        Log.d(TAG, "getView: =======" + StringDate);

        mTvStatus.setText(stockSheet.getStatus().getLabel());                    //设置入库状态
        mTvPutInTime.setText(StringDate);                       //设置存入时间

        //填写送货人信息
        StockDelivery delivery = stockSheet.getDelivery();
        // Without a delivery record, the delivery heading and the group holding the name, phone
        // and plate fields are both hidden rather than shown empty.
        if (delivery != null){
            mTvDeliveryName.setText(delivery.getDriver());                        //送货人姓名
            mTvDeliveryPhone.setText(delivery.getDriverPhone());                  //送货人电话
            mTvDeliveryLicense.setText(delivery.getPlatreNo());                   //送货人车牌号
        }else {
            mTvInformation.setVisibility(View.GONE);
            mVisibility.setVisibility(View.GONE);
        }

        //添加入库view进入详情布局
        for (int i = 0; i < stocks.size(); i++) {
            Stock stock = stocks.get(i);
            OutboundDetailsView putStockDetailsView = new OutboundDetailsView(base, stock);
            mLlDetails.addView(putStockDetailsView);
        }

    }

    /**
     * Entry point for other screens. The id is stored under "StockSheetID", the key initView reads
     * back, and the host activity shows the fragment.
     */
    public static void create(BaseActivity base, long StockSheetID) {
        Bundle bundle = new Bundle();
        bundle.putLong("StockSheetID", StockSheetID);
        base.setUpFragment(new PutStockDetailsFramgment(), bundle);

    }

}
