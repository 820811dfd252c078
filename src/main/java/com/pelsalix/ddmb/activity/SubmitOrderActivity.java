/*
 * Shows an order form for one stock entry: it reads an id from the launching Intent, fetches that
 * stock from the server, then fills in the header, the contact and one quantity row per stock
 * standard. Each row reports a total and a bean back through a listener, which updates the money
 * label and collects the beans in mSet. The content panel stays hidden behind a progress bar until
 * the fetch succeeds. The phone icon opens the dialer with the contact number captured while the
 * data was filled in.
 */
package com.pelsalix.ddmb.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;
import com.pelsalix.ddmb.bean.SubmitOrderNumberBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.SubmitOrderNumberView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseTitleActivity {
    private static final String TAG = SubmitOrderActivity.class.getSimpleName();
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_protocol_number)
    TextView mTvProtocolNumber;
    @Bind(R.id.tv_person_name)
    TextView mTvPersonName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.iv_phone)
    ImageView mIvPhone;
    @Bind(R.id.tv_stock_name)
    TextView mTvStockName;
    @Bind(R.id.ll_list)
    LinearLayout mLlList;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.rb_time_one)
    RadioButton mRbTimeOne;
    @Bind(R.id.rb_time_two)
    RadioButton mRbTimeTwo;
    @Bind(R.id.rb_time_four)
    RadioButton mRbTimeFour;
    @Bind(R.id.rg_time)
    RadioGroup mRgTime;
    @Bind(R.id.cb_receive)
    CheckBox mCbReceive;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;
    /**
     * Holds -1 when the Intent carries no detailsID extra, and that value is still sent to the
     * server.
     */
    private long mDetailsID;//详细ID
    /**
     * Insertion-ordered beans reported by the rows; a bean equal to one already held is not added
     * again.
     */
    Set<SubmitOrderNumberBean> mSet;
    /**
     * Latest total reported by any row; each report replaces it rather than adding to it.
     */
    public   BigDecimal mCount = BigDecimal.ZERO;
    /**
     * Set by setListData and read by the phone click; it stays null until the fetch succeeds, so a
     * click before then does nothing.
     */
    private String mMobile;
    @Override
    public String getTitleName() {
        return "提交订单";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void init() {
        initData();
    }

    private void initData() {
        mDetailsID = getIntent().getLongExtra("detailsID", -1);
        mSet = new LinkedHashSet<>();
        requestData();
    }

    private void requestData() {
        // The trailing "id" and the decimal string of mDetailsID, e.g. 42 becomes "42", go along
        // with the request.
        NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
            @Override
            protected void getResult(Stock result) {
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                mPbReques.setVisibility(View.GONE);
                setListData(result);
            }

            // On error only a toast appears; the progress bar stays visible and the content panel
            // stays hidden.
            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "id", mDetailsID + "");
    }

    //进行数据加载
    public void setListData(Stock result) {
        mTvProtocolNumber.setText("协议编号:" + result.getProtocolNo());
        //用户名或者公司名称
        if (!TextUtils.isEmpty(result.getConsignorName())) {
            mTvPersonName.setText(result.getConsignorName());
            mMobile = result.getConsignorPhone();
            // The number is split at indexes 3 and 7, so 12345678901 is shown as 123-4567-8901;
            // this needs at least seven characters.
            String pre = mMobile.substring(0, 3);
            String mid = mMobile.substring(3, 7);
            String back = mMobile.substring(7);
            mTvPhone.setText(pre + "-" + mid + "-" + back);
        } else {
            mTvPersonName.setText(result.getUser().getCompany());
            mMobile = result.getUser().getMobile();
            String pre = mMobile.substring(0, 3);
            String mid = mMobile.substring(3, 7);
            String back = mMobile.substring(7);
            mTvPhone.setText(pre + "-" + mid + "-" + back);
        }
        //规格名称及各规格列表
        if (result.getStockStandards() != null) {
            // Only the first standard's full name becomes the heading, while the loop below adds a
            // row for every standard.
            StockStandard stockStandard = result.getStockStandards().get(0);
            String fullName = stockStandard.getFullName();
            Log.d(TAG, "setListData: ==========" + fullName);
            mTvStockName.setText(fullName);
            List<StockStandard> statStandards = result.getStockStandards();
            for (StockStandard ssd : statStandards) {
                // Each row gets the whole stock, its own standard and a listener, and whatever
                // total a row reports becomes the displayed amount.
                SubmitOrderNumberView view = new SubmitOrderNumberView(SubmitOrderActivity.this, result, ssd,new SubmitOrderNumberView.onAllMoneyDataListener() {
                    @Override
                    public void onAllMoneyDataListener(BigDecimal count,SubmitOrderNumberBean submitOrderNumberBean) {

                        mCount = count;
                        mTvMoney.setText(Arith.f2(mCount));
                        mSet.add(submitOrderNumberBean);
                    }
                });
                mLlList.addView(view);
            }
        }
    }

    @OnClick({R.id.iv_phone, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                if (!TextUtils.isEmpty(mMobile)){
                    call(mMobile);
                }
                //点击拨打电话
                break;
            case R.id.btn_confirm:
                Log.d(TAG, "onClick: ===" + mSet.size());
                //点击提交订单
                break;
        }
    }
    private void call(String num){
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // confirm the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
