/*
 * Lets the user order from one stock. create first fetches the Stock by id from URL.STOCK_INFO and
 * opens the fragment only when the request succeeds, passing the stock as an argument. initContent
 * fills the protocol number, the contact name and a dashed phone number, then adds one
 * SubmitOrderNumberView per stock standard to mLlList. Each of those views reports a money total
 * and a bean through a callback; the fragment shows the latest total and collects the beans in
 * mSet. The @Bind fields are assigned in onCreateView and cleared in onDestroyView.
 */
package com.pelsalix.ddmb.module.buy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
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

public class SubmitOrderFragment extends BaseFragment {
    public static final String STOCK = "stock";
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
    private static final String TAG = "SubmitOrderFragment";

    private Stock mStock;
    private long mDetailsID;
    private String mMobile;
    /**
     * A LinkedHashSet keeps the order in which beans first arrive and drops a bean equal to one
     * already held, so repeated reports of the same bean are stored once.
     */
    Set<SubmitOrderNumberBean> mSet;

    /**
     * Holds the total most recently reported by any number view; each report replaces it rather
     * than adding to it.
     */
    public BigDecimal mCount  = BigDecimal.ZERO;

    @Override
    public int layoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("提交订单"));
    }

    @Override
    public void initContent() {
        mStock = (Stock) getArguments().getSerializable(STOCK);
        // Created before setListData builds the number views whose callbacks add to it.
        mSet = new LinkedHashSet<>();
        setListData(mStock);
    }

    /**
     * 设置数据
     */
    public void setListData(Stock stockDetails) {
        // The contact comes from the consignor when a consignor name is set, and otherwise from
        // the stock's user, who supplies the company name and mobile number.
        mTvProtocolNumber.setText("协议编号:" + stockDetails.getProtocolNo());
        if (!TextUtils.isEmpty(stockDetails.getConsignorName())) {
            mTvPersonName.setText(stockDetails.getConsignorName());
            mMobile = stockDetails.getConsignorPhone();
            // Formats the number as 3-4-rest, e.g. 13812345678 becomes 138-1234-5678. A number
            // shorter than 7 characters, or a null one, is shown as it is.
            if (mMobile != null && mMobile.length() >= 7) {
                String substring1 = mMobile.substring(0, 3);
                String substring2 = mMobile.substring(3, 7);
                String substring3 = mMobile.substring(7);
                mTvPhone.setText(substring1 + "-" + substring2 + "-" + substring3);
            } else {
                mTvPhone.setText(mMobile);
            }
        } else {
            // Unlike the consignor branch, this path formats the mobile number without checks, so
            // a user mobile that is null or shorter than 7 characters makes substring throw.
            mTvPersonName.setText(stockDetails.getUser().getCompany());
            mMobile = stockDetails.getUser().getMobile();
            String substring1 = mMobile.substring(0, 3);
            String substring2 = mMobile.substring(3, 7);
            String substring3 = mMobile.substring(7);
            mTvPhone.setText(substring1 + "-" + substring2 + "-" + substring3);
        }

        if (stockDetails.getStockStandards() != null && !stockDetails.getStockStandards().isEmpty()) {
            //有多个规格，此处默认获取单个规格
            StockStandard stockStandard = stockDetails.getStockStandards().get(0);
            String fullName = stockStandard.getFullName();
            Log.d(TAG, "setListData: ==========" + fullName);
            mTvStockName.setText(fullName);
            //获取多个规格
            List<StockStandard> stockStandards = stockDetails.getStockStandards();
            for (StockStandard bean : stockStandards) {
                //动态添加VIew
                SubmitOrderNumberView submitOrderNumberView = new SubmitOrderNumberView(base, stockDetails, bean, new SubmitOrderNumberView.onAllMoneyDataListener() {
                    @Override
                    public void onAllMoneyDataListener(BigDecimal money, SubmitOrderNumberBean mSubmitOrderNumberBean) {
                        // Each callback overwrites the displayed total with the reported amount,
                        // formatted by Arith.f2.
                        mCount = money;
                        mTvMoney.setText(Arith.f2(mCount));

                        mSet.add(mSubmitOrderNumberBean);
                    }

                });
                mLlList.addView(submitOrderNumberView);
            }
        }
    }

    @OnClick({R.id.iv_phone, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone://拨打电话
                // The phone icon starts a dial only when a contact number was set by setListData.
                if (!TextUtils.isEmpty(mMobile)) {
                    call(mMobile);
                }
                break;
            case R.id.btn_confirm://确认提交
                Log.d(TAG, "onClick: ===" + mSet.size());
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void call(String mMobile) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, and
        // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void create(BaseActivity base, long id) {
        // The request sends the id as the string query parameter "id". The fragment is created
        // only in getResult, so a failed request shows the error message as a toast and opens
        // nothing.
        NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
            @Override
            protected void getResult(Stock stockDetails) {
                Bundle build = new Bundle();
                build.putSerializable(STOCK, stockDetails);
                base.setUpFragment(new SubmitOrderFragment(), build);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", id + ""});

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view returned by the base class, so the @Bind fields point into this
        // fragment's own layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is torn down, so they must not be used once
        // onDestroyView has run.
        ButterKnife.unbind(this);
    }
}
