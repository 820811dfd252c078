/*
 * Shows the user's trade terms for confirmation and leads on to bank card binding. initContent
 * shows the service phone and requests the confirmation data; when a non-null result arrives,
 * assembleContent writes the credit limit, fee rows and minimum buy and sell amounts, then
 * fillAllItemView splits the partners into providers and purchasers. Each partner becomes an
 * enterprise card with a logo, company name and one row per traded product. The help row dials the
 * stored phone number, and the confirm button opens BindBankCardFragment, which in turn leads to
 * RevisePasswordFragment.
 */
package com.pelsalix.ddmb.module.confirms;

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
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.UserInterestStandard;
import com.pelsalix.ddmb.beans.partner.TransactionProduct;
import com.pelsalix.ddmb.beans.partner.UserPartner;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.InfoConfirmVO;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认交易信息fragment
 */
@Deprecated
public class TradeInfoFragment extends BaseFragment {
    @ViewInject(R.id.comfirm_purchase_tv_title)
    private TextView mPurchaseTitleTv;
    @ViewInject(R.id.comfirm_provider_tv_title)
    private TextView mProviderTitleTv;
    @ViewInject(R.id.cti_tv_biggest_credit_line)
    private TextView biggestCreditLineTv;

    @ViewInject(R.id.cti_ll_fees)
    private LinearLayout feesLl;
    @ViewInject(R.id.cti_tv_appoint_lowest_buy)
    private TextView appointMinBuyTv;
    @ViewInject(R.id.cti_tv_appoint_lowest_sell)
    private TextView appointMinSellTv;
    @ViewInject(R.id.cti_ll_my_providers)
    private LinearLayout myProvidersLl;
    @ViewInject(R.id.cti_ll_my_purchases)
    private LinearLayout myPurchasesLl;
    @ViewInject(R.id.cti_tv_find_help)
    private TextView findHelpTv;
    @ViewInject(R.id.cti_btn_comfirm_info)
    private Button confirmBtn;
    private static final int SUCCESS_GET_MY_PARTNER = 10;

    /**
     * Raw partner list from the response; fillAllItemView splits it into the two lists below,
     * which it recreates on each call.
     */
    private List<UserPartner> mPartners;
    private List<UserPartner> mPurchases, mProviders;
    private InfoConfirmVO mInfoConfirmVO;
    private String helpPhone;


    @Override
    public int layoutId() {
        return R.layout.fragment_confirm_trade_info;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_comfirm_trade_info)));
    }

    @Override
    public void initContent() {
        // The number is read once here and reused by the click handler for dialling.
        helpPhone = BaseDataUtils.getServicePhone();
        findHelpTv.setText(UIUtils.getString(R.string.fcti_paly_phone) + helpPhone);

        NetUtil.get(URL.GET_PARTNER_CONFIRM,
                new ZnybHttpCallBack<InfoConfirmVO>() {
                    @Override
                    protected void getResult(InfoConfirmVO infoConfirmVO) {
                        mInfoConfirmVO = infoConfirmVO;
                        // A null response leaves the layout as inflated, with no amounts, fees or
                        // partners filled in.
                        if (mInfoConfirmVO != null) {
                            mPartners = mInfoConfirmVO.getPartners();
                            assembleContent();
                        }
                    }
                });
    }

    private void assembleContent() {
        // toPlainString avoids scientific notation, so a credit maximum held as 1E+5 displays as
        // "￥100000".
        biggestCreditLineTv.setText("￥" + mInfoConfirmVO.getUserExtra().getCreditMax().toPlainString());
        fillFees(mInfoConfirmVO.getInterests());
        // Minimum buy and sell amounts get the same plain formatting with a 元 suffix, e.g. 500
        // becomes "500元".
        appointMinBuyTv.setText(mInfoConfirmVO.getUserExtra().getMinBuyAmount().toPlainString() + "元");
        appointMinSellTv.setText(mInfoConfirmVO.getUserExtra().getMinSaleAmount().toPlainString() + "元");

        fillAllItemView();
    }

    private void fillFees(List<UserInterestStandard> interests) {
        // With no interests the fee container stays as inflated.
        if (interests == null || interests.isEmpty()) return;

        for (UserInterestStandard usi : interests) {
            View view = UIUtils.inflate(R.layout.fragment_tools_fee_item);
            TextView feeNameTv = (TextView) ViewUtil.findViewById(view, R.id.tfi_fee_name);
            TextView feeValueTv = (TextView) ViewUtil.findViewById(view, R.id.tfi_fee_value);
            feeNameTv.setText(usi.getName());
            // The rate is concatenated as is, so a rate of 1.5 shows "1.5%/月".
            feeValueTv.setText(usi.getRate() + "%/月");
            // Rows are appended, not replaced, so each call to assembleContent adds another set.
            feesLl.addView(view);
        }
    }


    /**
     * 填充供应商与采购商标题及内容
     */
    private void fillAllItemView() {
        mProviders = new ArrayList<>();
        mPurchases = new ArrayList<>();
        // Every partner whose type is not PROVIDER is treated as a purchaser.
        for (UserPartner userPartner : mPartners) {
            if (userPartner.getType().equals(UserPartnerTypeEnum.PROVIDER)) {
                mProviders.add(userPartner);
            } else {
                mPurchases.add(userPartner);
            }
        }
        if (mProviders.isEmpty()) {
            // The provider title is removed from layout with GONE, while the purchaser title below
            // uses INVISIBLE and keeps its space.
            mProviderTitleTv.setVisibility(View.GONE);
        } else {
            fillItemView(myProvidersLl, mProviders);
        }

        if (mPurchases.isEmpty()) {
            mPurchaseTitleTv.setVisibility(View.INVISIBLE);
        } else {
            fillItemView(myPurchasesLl, mPurchases);
        }
    }

    private void fillItemView(LinearLayout llView, List<UserPartner> partnerList) {

        // Callers above pass only non-empty lists; this guard covers any other caller.
        if (ArrayUtils.isEmpty(partnerList)) return;

        for (UserPartner userPartner : partnerList) {
            // Inflating with a null parent drops the root layout params of the item layout, so
            // addView on the container applies its default params instead.
            View outView = View.inflate(base, R.layout.fragment_tools_relative_enterprise_item, null);
            ImageView enterpriseLogo_iv = (ImageView) outView.findViewById(R.id.trei_iv_enterprise_logo);
            TextView enterpriseName_tv = (TextView) outView.findViewById(R.id.trei_tv_enterprise);
            MyImageLoader.displayImage(enterpriseLogo_iv, userPartner.getPartner().getFace(), MyImageLoader.ImageOptions.defImgOpt);
            enterpriseName_tv.setText(userPartner.getPartner().getCompany());

            LinearLayout outContentLl = (LinearLayout) outView.findViewById(R.id.trei_ll_product);
            // A partner with no product list still gets its card, just with no product rows.
            if (userPartner.getTransactionProducts() != null) {
                for (TransactionProduct transactionProduct : userPartner.getTransactionProducts()) {
                    View inView = View.inflate(base, R.layout.listview_tools_trans_product_item, null);
                    TextView productKind_tv = (TextView) inView.findViewById(R.id.ltrpi_tv_product_kind);
                    TextView productPeriod_tv = (TextView) inView.findViewById(R.id.ltrpi_tv_product_period);
                    TextView priceLimt_tv = (TextView) inView.findViewById(R.id.ltrpi_tv_price_limit);
                    TextView cubeLimit_tv = (TextView) inView.findViewById(R.id.ltrpi_tv_cube_limit);
                    TextView yearLimit_tv = (TextView) inView.findViewById(R.id.ltrpi_tv_year_limit);

                    ProductCategory pd = transactionProduct.getProduct();

                    productKind_tv.setText(pd.getName());
                    // The period is shown in days, e.g. an interval of 30 shows "30天".
                    productPeriod_tv.setText(transactionProduct.getInterval() + "天");
                    // Price ceiling per unit, e.g. a max price of 12.5 with unit "t" shows
                    // "12.5元/t".
                    priceLimt_tv.setText(transactionProduct.getMaxPrice().toPlainString() + "元/" + pd.getUnit());
                    // Per-trade and per-year limits are followed directly by the product unit with
                    // no separator.
                    cubeLimit_tv.setText(transactionProduct.getMaxNumForTrade() + pd.getUnit());
                    yearLimit_tv.setText(transactionProduct.getMaxNumForYear() + pd.getUnit());

                    // Product rows get explicit full-width, wrap-height params because they were
                    // inflated without a parent.
                    outContentLl.addView(inView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            llView.addView(outView);
        }

    }

    /**
     * Taps on the credit-line row are registered but reach the default branch, which does nothing.
     */
    @OnClick({R.id.cti_rl_find_help, R.id.cti_btn_comfirm_info, R.id.ll_credit_line})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cti_rl_find_help:
                // Dials the number captured in initContent.
                OpeanSystemApp.opeanSystemPhone(helpPhone);
                break;
            case R.id.cti_btn_comfirm_info:
                // Confirming the terms moves on to bank card binding, the next step before
                // password setup.
                setUpFragment(new BindBankCardFragment(), null);
                break;

            default:
                break;
        }
    }


}
