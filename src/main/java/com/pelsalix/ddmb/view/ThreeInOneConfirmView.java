/*
 * Builds a read-only confirmation card for one Stock: the constructor inflates the layout, fills
 * the header texts, adds one StockStandardListView per standard, then fills the fee columns and
 * finally the credit date rows. Fee rows live in two parallel LinearLayouts, feeNamesLl for labels
 * and feesLl for amounts, so each label view is added together with a value view to keep the rows
 * paired.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class ThreeInOneConfirmView extends LinearLayout {

    public TextView noTv, deNoTv, warehsTv, hangTv,tidanNoTv;
    public TextView productTv;
    private LinearLayout mLoandatename,mLoandatedata;

    /**
     * Label prefixes are read from string resources once in the constructor and prepended to the
     * protocol and delivery numbers with no separator added in code.
     */
    protected final String NO, DENO;
    private final String DAY;
    Context mContext;

    public ThreeInOneConfirmView(Context context, Stock stock) {
        this(context, null, stock);
    }

    public ThreeInOneConfirmView(Context context, @Nullable AttributeSet attrs, Stock stock) {
        super(context, attrs);
        // mContext has to be set before fillFee and the credit rows run, because createFeeView
        // builds its TextViews from it.
        mContext = context;

        NO = context.getString(R.string.fpl_no);
        DENO = context.getString(R.string.fpl_deno);
        DAY = context.getString(R.string.fpl_outstock_day);

        View view = View.inflate(context, R.layout.view_three_in_one_confirm, this);
        noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
        deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
        warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
        hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
        tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
        productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
        standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);
        dayTv = (TextView) view.findViewById(R.id.tpi_tv_days);
        feesLl = (LinearLayout) view.findViewById(R.id.ll_fees);
        feeNamesLl = (LinearLayout) view.findViewById(R.id.ll_feenames);
        mLoandatename = (LinearLayout) view.findViewById(R.id.ll_loandate_name);
        mLoandatedata = (LinearLayout) view.findViewById(R.id.ll_loandate_data);
        RelativeLayout visibility = (RelativeLayout) view.findViewById(R.id.rl_visibility);


        noTv.setText(NO + stock.getProtocolNo());
        deNoTv.setText(DENO + stock.getDeliveryNo());
        warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        hangTv.setText(stock.getIsListing() ? "已挂牌" : "未挂牌");
        productTv.setText(stock.getProductName());
        // A null list from getStockStandards would throw NullPointerException in the for-each
        // below.
        standardsLl.removeAllViews();
        List<StockStandard> standards = stock.getStockStandards();
        for (StockStandard stockStandard : standards) {
            standardsLl.addView(new StockStandardListView(context, stock, stockStandard));
        }
        fillBottomRight(dayTv, stock);

        // 没有 费用就隐藏 隐藏 费用区域
        if(ArrayUtils.isEmpty(stock.getFees())){
            visibility.setVisibility(View.GONE);
        }

        //填充费用
        fillFee(feesLl, feeNamesLl, stock.getFees());

        //线上融资 到期时间
        UserCredit credit = stock.getCredit();
        // The repayment date goes in at index 0 of both columns, above the fee rows and total,
        // with the label in feeNamesLl and the gray date in feesLl.
        if (null != credit && null != credit.getExpireDate()) {
            feeNamesLl.addView(createFeeView("还款日期：", false), 0);
            TextView dateTv = createFeeView(STD.dts(credit.getExpireDate()), true);
            dateTv.setTextColor(ZNColors.gray);
            feesLl.addView(dateTv, 0);
        }
        //线上融资 放款日期
        if (null != credit && null != credit.getLoanDate()) {
            mLoandatename.addView(createFeeView("放款日期:", false), 0);
            TextView dateTv = createFeeView(STD.dts(credit.getLoanDate()), true);
            dateTv.setTextColor(ZNColors.gray);
            mLoandatedata.addView(dateTv, 0);
        }

    }

    public LinearLayout standardsLl;

    /**
     * Each fee adds its amount to feesLl and its name plus a colon to feeNamesLl while a
     * BigDecimal total is summed; a final pair then shows the total, so fees of 10.00 and 5.50 end
     * with a row of ￥ and 15.50 as formatted by Arith.fMoney. An empty or null list adds nothing.
     */
    protected void fillFee(LinearLayout feesLl, LinearLayout feeNamesLl, List<SettlementFees> fees) {
        feesLl.removeAllViews();
        feeNamesLl.removeAllViews();

        BigDecimal total = BigDecimal.ZERO;
        if (!ArrayUtils.isEmpty(fees)) {
            for (SettlementFees fee : fees) {
                feesLl.addView(createFeeView("￥" + Arith.fMoney(fee.getAmount()), true));
                feeNamesLl.addView(createFeeView(fee.getName() + "：", false));
                total = total.add(fee.getAmount());
            }
            feesLl.addView(createFeeView("￥" + Arith.fMoney(total), true));
            feeNamesLl.addView(createFeeView("退款预测数：", false));
        }
    }

    public TextView dayTv;
    public LinearLayout feesLl, feeNamesLl;

    /**
     * Values are left-aligned in wk_red and labels right-aligned in the default color; both share
     * the 8px top padding and textsize13 size so paired rows stay level.
     */
    protected TextView createFeeView(String text, boolean isValue) {
        TextView tv = new TextView(mContext);
        tv.setPadding(0, 8, 0, 0);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(isValue ? Gravity.LEFT : Gravity.RIGHT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));

        tv.setText(text);
        if (isValue) tv.setTextColor(UIUtils.getColor(R.color.wk_red));
        return tv;
    }

    /**
     * The text is the DAY prefix, the day count and 天, so 30 days shows DAY followed by 30天;
     * without a credit the view is GONE and takes no space.
     */
    protected void fillBottomRight(TextView dayTv, Stock stock) {
        if (stock.getCredit() != null) {
            dayTv.setText(DAY + stock.getCredit().getDays() + "天");
            dayTv.setVisibility(View.VISIBLE);
        } else {
            dayTv.setVisibility(View.GONE);
        }
    }

}
