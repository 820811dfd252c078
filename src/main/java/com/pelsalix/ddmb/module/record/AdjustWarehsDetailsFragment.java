/*
 * Shows one warehouse-transfer request and lets the user cancel it while it awaits audit. create
 * packs the request id into the arguments, and initView reads it back and fetches the record.
 * initData fills the header fields and appends one detail row per stock line. Cancelling opens an
 * input dialog and sends the id with the typed reason. On success it clears the appended rows and
 * runs initView again to reload the record. mPbReques is shown during requests and hidden once the
 * detail arrives or the cancel call ends.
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
import com.pelsalix.ddmb.beans.warehouse.ChangeStock;
import com.pelsalix.ddmb.beans.warehouse.ChangeWarehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.ChangeWarehouseStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.AdjystWarehsDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.Date;
import java.util.List;

public class AdjustWarehsDetailsFragment extends BaseFragment {

    private static final String TAG = "AdjustWarehsDetailsActi";
    @ViewInject(R.id.ll_details)
    LinearLayout mLlDetails;
    @ViewInject(R.id.tv_status)
    TextView mTvStatus;
    @ViewInject(R.id.tv_put_in_time)
    TextView mTvPutInTime;
    @ViewInject(R.id.rl_line)
    RelativeLayout mRlLine;
    @ViewInject(R.id.tv_delivery_name)
    TextView mTvDeliveryName;
    @ViewInject(R.id.tv_delivery_phone)
    TextView mTvDeliveryPhone;
    @ViewInject(R.id.tv_delivery_license)
    TextView mTvDeliveryLicense;
    @ViewInject(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;
    @ViewInject(R.id.pb_reques)
    RelativeLayout mPbReques;
    @ViewInject(R.id.but_cancel)
    Button mButCancel;

    /**
     * Stores the id under the same key string that initView reads back, so both sides must keep
     * that key in step.
     */
    public static void create(BaseActivity base, long changeWarehouseID) {
        Bundle b = new Bundle();
        b.putLong("changeWarehouseID", changeWarehouseID);
        base.setUpFragment(new AdjustWarehsDetailsFragment(), b);
    }

    private long mChangeWarehouseID;

    @Override
    public int layoutId() {
        return R.layout.fragment_adjust_warehs_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("列表详情"));
    }

    @Override
    public void initContent() {
        initView();
    }

    private void initView() {
        // Falls back to -1 when no id was passed, and that value is still sent as the id
        // parameter.
        mChangeWarehouseID = getArguments().getLong("changeWarehouseID", -1);
        Log.d(TAG, "initView: ========" + mChangeWarehouseID);
        NetUtil.get(URL.CHANGE_WAREHS_APPLY_DETAILS
                , new ZnybHttpCallBack<ChangeWarehouse>(false) {

                    @Override
                    protected void getResult(ChangeWarehouse changeWarehouse) {
                        // The content is revealed and the progress overlay hidden only on success;
                        // on error only a toast appears.
                        mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                        mPbReques.setVisibility(View.GONE);
                        initData(changeWarehouse);


                    }

                    @Override
                    protected void getError(String errorMsg) {
                        UIUtils.showToast(errorMsg);
                    }
                }, "id", mChangeWarehouseID + "");
    }

    private void initData(ChangeWarehouse changeWarehouse) {
        // The cancel button is offered only for WAIT_AUDIT, and any other status hides it. The
        // same check hides it again after a reload that follows a successful cancel.
        if (changeWarehouse.getStatus() == ChangeWarehouseStatusEnum.WAIT_AUDIT) {
            mButCancel.setVisibility(View.VISIBLE);
        } else {
            mButCancel.setVisibility(View.GONE);
        }
        List<ChangeStock> changeStocks = changeWarehouse.getChangeStocks();
        Date date = changeWarehouse.getAddTime();
        Log.d(TAG, "getView: ========" + date);
        // Formats only the day part with the pattern yyyy-MM-dd, so the time of day is dropped.
        String time = UIUtils.dateToString(date, "yyyy-MM-dd");

        Log.d(TAG, "getView: =======" + time);
        mTvStatus.setText(changeWarehouse.getStatus().getLabel());
        mTvPutInTime.setText(time);
        mTvDeliveryName.setText(changeWarehouse.getPickerName());
        mTvDeliveryPhone.setText(changeWarehouse.getPickerPhone());
        mTvDeliveryLicense.setText(changeWarehouse.getPickerLicenceNo());
        // The destination warehouse name is read once and passed to every row view.
        String name = changeWarehouse.getDestWarehouse().getName();
        // Rows are appended, not replaced, so any reload of the record must clear mLlDetails
        // first, as the cancel path does.
        for (int i = 0; i < changeStocks.size(); i++) {
            ChangeStock changeStock = changeStocks.get(i);
            mLlDetails.addView(new AdjystWarehsDetailsView(base, changeStock, name));
        }
    }

    @OnClick({R.id.but_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_cancel:
                cancleOutbound();
                break;
        }
    }

    private void cancleOutbound() {

        // The cancel request is sent only after the dialog hands back the typed reason through
        // dealContent. That reason goes out as bean.remark alongside bean.id.
        ZNDialogUtils.initInputDialog(base, "取消调仓", "请输入取消原因", new ZNDialogUtils.InputAction() {
            @Override
            public void dealContent(String content) {
                mPbReques.setVisibility(View.VISIBLE);
                NetUtil.get(URL.CHANGE_WAREHS_CANCEL, new ZnybHttpCallBack<Object>(false) {
                    @Override
                    protected void getResult(Object obj) {
                        UIUtils.showToastSafe("取消成功");
                        mLlInterfaceDisplay.setVisibility(View.GONE);
                        mPbReques.setVisibility(View.VISIBLE);
                        // Clearing the rows before initView is required because initData appends;
                        // without it each stock line would show twice after the reload.
                        mLlDetails.removeAllViews();
                        initView();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        mPbReques.setVisibility(View.GONE);
                    }
                }, "bean.id", mChangeWarehouseID + "", "bean.remark", content);
            }
        });

    }
}
