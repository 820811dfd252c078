/*
 * Builds the outbound application screen for the stocks passed in under "stocks", with one
 * CanOutStockView per stock standard. It loads the default picker from URL.DEFAULT_PICKINFO, and
 * the user can pick a date and replace the picker through DeliveryManFgmt. Submit validates both
 * and opens ExtractSplitStockFragment. When that screen returns its split JSON, submitApply sends
 * the ids, date, picker id and JSON to URL.STOCKOUT_APPLY, then opens OutboundDetailsFragment with
 * the returned id. mSelctPickerInfo is shared between the default load, the picker result and
 * validation.
 */
package com.pelsalix.ddmb.module.extract;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.beans.warehouse.PickerInfo;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.record.OutboundDetailsFragment;
import com.pelsalix.ddmb.module.stock.DeliveryManFgmt;
import com.pelsalix.ddmb.view.CanOutStockView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 出库申请界面
 */
public class CanOutStockFragment extends BaseFragment {

    private static final String TAG = "CanOutStockFragment";

    /**
     * Rebuilt by setUpParams on each submission: "ids" and the joined ids, then the extra key and
     * value pairs.
     */
    private List<String> mParams;
    @ViewInject(R.id.fptioc_ll_stockout_content)
    private LinearLayout mStockoutContentLl;
    @ViewInject(R.id.fptioc_tv_book_stockout_time)
    private TextView mStockoutTimeTv;
    @ViewInject(R.id.fptioc_btn_submit)
    private Button mSubmitBtn;
    @ViewInject(R.id.ll_content)
    private LinearLayout content;
    @ViewInject(R.id.vg_def_picker)
    private ViewGroup defPickerVg;
    @ViewInject(R.id.arrow)
    public ImageView arrowIv;
    @ViewInject(R.id.tv_name)
    public TextView pickerNameTv;
    @ViewInject(R.id.tv_phone)
    public TextView pickerPhoneTv;
    @ViewInject(R.id.tv_cardno)
    public TextView pickerCardNoTv;
    @ViewInject(R.id.tv_licenseno)
    public TextView pickerLicenseNoTV;
    @ViewInject(R.id.tv_selct_picker)
    private TextView selctPickerTv;
    /**
     * Request codes that route the split and picker results through onActivityResult.
     */
    private final int REQUEST_SPLIT=0;
    private final int REQUEST_PICKER=1;

    /**
     * The split screen's JSON result, sent as "splitJson".
     */
    private String stocksJson;
    private List<Stock> mStocks;
    private PickerInfo mSelctPickerInfo;

    @Override
    public int layoutId() {
        return R.layout.fragment_can_out_stock;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("出库申请"));
    }


    @Override
    public void initContent() {
        // initView must run first because it sets mStocks, which initData iterates.
        initView();
        initData();
        initListener();
    }

    /** 初始化view */
    private void initView() {
        LoadingListBean loadingListBean = (LoadingListBean) getArguments().getSerializable("stocks");
        mStocks = loadingListBean.getStocks();
        //加载默认提货人信息
        NetUtil.get(URL.DEFAULT_PICKINFO, new ZnybHttpCallBack<PickerInfo>(){
            @Override
            protected void getResult(PickerInfo pickerInfo) {
                mSelctPickerInfo = pickerInfo;
                fillPickerView();
            }
        });
    }

    /** 初始化数据 */
    private void initData() {
        content.removeAllViews();
        for (Stock stock : mStocks) {
            List<StockStandard> stockStandards = stock.getStockStandards();
            for (StockStandard stockStandard : stockStandards) {
                content.addView(new CanOutStockView(base, stockStandard));
            }
        }
        // The submit button is made visible only after the rows have been added.
        mSubmitBtn.setVisibility(View.VISIBLE);
    }

    private void initListener() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on requestCode only; resultCode is not checked and data is read directly.
        switch (requestCode){
            case REQUEST_SPLIT:
                stocksJson = data.getStringExtra("resultJson");
                submitApply();
                break;
            case REQUEST_PICKER:
                // The picker screen returns its choice under "resultData", and it replaces the
                // default picker.
                mSelctPickerInfo = (PickerInfo) data.getSerializableExtra("resultData");
                fillPickerView();
                break;
        }
    }

    /**提交出库申请*/
    private void submitApply() {
        String url= URL.STOCKOUT_APPLY;
        // With stocks 3 and 7 and picker 12, mParams becomes "ids", "3,7", "outDate", the date
        // text, "pickerInfoId", "12".
        setUpParams(
                "outDate",
                TextUtil.fromTv(mStockoutTimeTv),
                "pickerInfoId",
                "" + mSelctPickerInfo.getId());
        String[] strings = mParams.toArray(new String[mParams.size()]);
        // The timeout is raised on the shared NetUtil.httpUtils, and onEnd calls NetUtil.initHttp
        // once the request finishes.
        NetUtil.httpUtils.configSoTimeout(50000);
        NetUtil.get(url, new ZnybHttpCallBack<String>() {

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        NetUtil.initHttp();
                    }

                    @Override
                    protected void getResult(String submitId) {
                        // The server answers with the new record id as text; Long.parseLong throws
                        // on non-numeric text.
                        long id = Long.parseLong(submitId);
                        OutboundDetailsFragment.create(base, id);
                    }
                },
                ArrayUtils.mergeArray(new String[][]{strings, {"splitJson", stocksJson}}));
    }

    /**
     * Joins the ids with commas and cuts off the trailing one, so ids 3 and 7 give "3,7"; an empty
     * or null list gives "".
     */
    private String idsFromStocks(List<Stock> checkedStocks) {
        String ids;
        if (ArrayUtils.isEmpty(checkedStocks)) {
            ids = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : checkedStocks) {
                sb.append(stock.getId() + ",");
            }
            ids = sb.substring(0, sb.length() - 1);
        }
        return ids;
    }

    /**
     * Clears the list, puts "ids" and the joined ids at positions 0 and 1, then copies the given
     * strings in order from position 2.
     */
    private void setUpParams(String... strings) {
        if (mParams == null) {
            mParams = new ArrayList<>();
        }
        mParams.clear();
        mParams.add(0, "ids");
        mParams.add(1, idsFromStocks(mStocks));
        if (strings == null) {
            if (mParams.size() >= 3) {//需要移除多余参数
                for (int i = 0; i < mParams.size(); i++) {
                    if (i != 0 && i != 1) mParams.remove(i);
                }
            }
        } else {
            for (int i = 2; i < strings.length + 2; i++) {
                mParams.add(i, strings[i - 2]);
            }
        }

    }

    /**填充提货人信息*/
    private void fillPickerView() {
        // Shows the picker card when a picker is set, and otherwise shows the prompt to select
        // one.
        defPickerVg.setVisibility(mSelctPickerInfo==null?View.GONE:View.VISIBLE);
        selctPickerTv.setVisibility(mSelctPickerInfo==null? View.VISIBLE:View.GONE);
        if(mSelctPickerInfo!=null) {
            pickerNameTv.setText("提货人：" + mSelctPickerInfo.getPickerName());
            pickerPhoneTv.setText(mSelctPickerInfo.getPickerPhone());
            pickerCardNoTv.setText("身份证号：" + mSelctPickerInfo.getPickerIDNo());
            pickerLicenseNoTV.setText("车牌号：" + mSelctPickerInfo.getPickerLicenceNo());
            arrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**判空**/
    private boolean checkIsNull() {
        // Returns true, with a toast, when the date is empty or no picker is set; returns false
        // only when both are present.
        if (TextUtil.isEmpty(mStockoutTimeTv)) {
            T.showShort(base, R.string.fsa_toast_select_book_time);
        } else if (mSelctPickerInfo==null) {
            T.showShort("请选择提货人");
        } else {
            return false;
        }
        return true;
    }

    @OnClick({
            R.id.fptioc_tv_book_stockout_time,
            R.id.tv_selct_picker,
            R.id.vg_def_picker,
            R.id.fptioc_btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fptioc_tv_book_stockout_time://选择出库日期
                ZNDialogUtils.buildDateSelect(base, true, mStockoutTimeTv);
                break;
            case R.id.tv_selct_picker:
            case R.id.vg_def_picker:
                DeliveryManFgmt fgmt;
                // When a picker is already set, its id is passed to DeliveryManFgmt.newInstance.
                if(mSelctPickerInfo==null) {
                    fgmt = new DeliveryManFgmt();
                } else {
                    fgmt = DeliveryManFgmt.newInstance(mSelctPickerInfo.getId());
                }
                fgmt.setTargetFragment(this, REQUEST_PICKER);
                setUpFragment(fgmt);
                break;
            case R.id.fptioc_btn_submit://提交申请
                // Submitting only opens the split screen. The request itself is sent from
                // onActivityResult under REQUEST_SPLIT.
                if (!checkIsNull()) {
                    startSplitStock();
                }
                break;
        }
    }

    private void startSplitStock() {
        setUpFragment(ExtractSplitStockFragment.newInstance(mStocks, this, REQUEST_SPLIT));
    }

}
