/*
 * Shows the details of one loan use, identified by an id passed in the fragment arguments.
 * initContent loads the currency symbol and sends a GET request for that id. When the result
 * arrives, the callback hides the progress bar, reveals the content, and fills the status, date,
 * type, amount and interest lines, plus one row per refund. Views exist only between
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, and the callback uses
 * a null field to detect the later case.
 */
package com.pelsalix.ddmb.module.fund;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.beans.vo.funduse.LoanUseVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.PaymentDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 支付明细
 */
public class PaymentDetailsFragment extends BaseFragment {

    private final static String TAG = PaymentDetailsFragment.class.getSimpleName();
    /**
     * Currency symbol read in initContent before the request is sent, so it is set by the time
     * initData prefixes amounts with it.
     */
    private String RMBTXT;
    /**
     * Argument key written by create and read by initView.
     */
    public static final String LOANUSE_ID = "loanUseId";

    /**
     * Each view field is filled by the generated binder and set to null again on unbind.
     */
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tip_tv_state)
    TextView mTipTvState;
    @Bind(R.id.tip_tv_date)
    TextView mTipTvDate;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_interest_amount)
    TextView mTvInterestAmount;
    @Bind(R.id.tv_pay_interest_amount)
    TextView mTvPayInterestAmount;
    @Bind(R.id.tv_procedure_rate)
    TextView mTvProcedureRate;
    @Bind(R.id.tv_surplus_interest_amount)
    TextView mTvSurplusInterestAmount;
    @Bind(R.id.ll_information)
    LinearLayout mLlInformation;
    @Bind(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;


    @Override
    public int layoutId() {
        return R.layout.fragment_payment_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_payment_detail)));
    }

    @Override
    public void initContent() {
        RMBTXT = UIUtils.getString(R.string.rmb_symbol);
        initView();
    }

    private void initView() {
        // getArguments must be non-null here; create always supplies a bundle. If the key is
        // absent, Bundle.getLong yields 0 and the request is sent with id "0".
        long loanUseId = getArguments().getLong(LOANUSE_ID);
        Log.d(TAG, "initData: =========" + loanUseId);

        NetUtil.get(URL.LOANUSE_DETL, new ZnybHttpCallBack<LoanUseVO>(false) {
            @Override
            protected void getResult(LoanUseVO loanUseVO) {
                // The views are touched inside the callback. After onDestroyView the fields are
                // null, so a result that arrives then is ignored.
                if (mPbReques == null) {
                    return;
                }
                // The spinner stays visible until a result arrives; only then are the spinner
                // hidden and the content shown.
                mPbReques.setVisibility(View.GONE);
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                initData(loanUseVO);
            }
        }, "id", loanUseId + "");
    }

    private void initData(LoanUseVO loanUseVO) {
        setStatusLabelByTrans(mTipTvState, loanUseVO.getTransfers());
        LoanUse loanUse = loanUseVO.getLoanUse();
        // The add time is formatted to minute precision, for example "2000-01-31 14:05".
        mTipTvDate.setText(STD.dts("yyyy-MM-dd HH:mm", loanUse.getAddTime()));

        mTvType.setText(loanUse.getLoanUseType().getLabel());
        // The formatted amount gets a leading minus sign, so an amount formatted as 100.00
        // displays as -100.00.
        mTvAmount.setText("-" + formtNum(loanUse.getAmount()));

        highLightLast(mTvInterestAmount, UIUtils.getString(R.string.has_interest) + ":",
                RMBTXT + formtNum(loanUse.getInterestAmount()), R.color.font_red_fe);

        highLightLast(mTvPayInterestAmount, "已还利息:",
                RMBTXT + formtNum(loanUse.getPayInterestAmount()), R.color.font_red_fe);

        highLightLast(mTvProcedureRate, "当前利率:", formtNum(loanUse.getRate()) + "%",
                R.color.font_bule_4f);

        // Unpaid interest is total interest minus paid interest, as BigDecimal. For example, 12.50
        // - 5.00 = 7.50, which is then formatted and shown after the currency symbol.
        highLightLast(mTvSurplusInterestAmount, "未还利息:",
                RMBTXT + formtNum(loanUse.getInterestAmount()
                        .subtract(loanUse.getPayInterestAmount())), R.color.font_red_fe);

        List<LoanRefund> refunds = loanUse.getRefunds();
        // A null refund list adds no rows. Otherwise each refund becomes one PaymentDetailsView
        // appended to mLlInformation in list order.
        if (refunds != null) {
            for (LoanRefund lrf : refunds) {
                mLlInformation.addView(new PaymentDetailsView(base, lrf));
            }
        }
    }

    private String formtNum(BigDecimal bigDecimal) {
        return Arith.fMoney(bigDecimal);
    }

    /**
     * 高亮显示 text 部分
     */
    private void highLightLast(TextView textView, String title, String text, int hightColor) {
        // The highlight starts where the title ends. For "已还利息:" (5 chars) plus "¥3.00" (5 chars),
        // the range is from index 5 to 10, so only the value is coloured.
        String str = title + text;
        textView.setText(StringUtils.getHighLightText(str,
                UIUtils.getColor(hightColor), title.length(), str.length()));
    }

    /**
     * 所有转账都成功时显示交易完成, 否则显示交易未完成
     */
    private void setStatusLabelByTrans(TextView status, List<FundTransfer> transfers) {
        // A null or empty list also counts as complete. The loop stops at the first transfer whose
        // status is not SUCCESS. The text colour is the same in every branch.
        if (!ArrayUtils.isEmpty(transfers)) {
            for (FundTransfer tran : transfers) {
                if (tran.getStatus() != FundTransferStatusEnum.SUCCESS) {
                    status.setText("交易未完成");
                    status.setTextColor(UIUtils.getColor(R.color.font_gray_33));
                    return;
                }
            }
            status.setText("交易完成");
            status.setTextColor(UIUtils.getColor(R.color.font_gray_33));
        } else {
            status.setText("交易完成");
            status.setTextColor(UIUtils.getColor(R.color.font_gray_33));
        }
    }

    /**
     * Packs the loan use id under LOANUSE_ID and hands a new instance with that bundle to the
     * activity's setUpFragment.
     */
    public static void create(BaseActivity base, long loanUseId) {
        Bundle bundle = new Bundle();
        bundle.putLong(LOANUSE_ID, loanUseId);
        base.setUpFragment(new PaymentDetailsFragment(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens on the view returned by the base class, so the ids must exist in that
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a late network result returns early instead of
        // writing to detached views.
        ButterKnife.unbind(this);
    }
}
