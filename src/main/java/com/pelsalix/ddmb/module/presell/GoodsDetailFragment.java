/*
 * Shows the details of one stock record (a warehouse receipt) and, when given, the credit drawn
 * against it. create packs a Stock and an optional UserCredit into the fragment's arguments and
 * passes the fragment to the host activity. initContent reads both back, so the fragment only
 * works when started through create; otherwise getArguments() returns null. It fills the top part
 * (product, one row per standard, agreement number, optional bill number, warehouse and add date)
 * and then the bottom part (fee rows added in code, plus the credit block or nothing).
 */
package com.pelsalix.ddmb.module.presell;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**仓单详情
 */
public class GoodsDetailFragment extends BaseFragment {
    /**
     * Bundle keys written by create and read back by initContent, so both sides must keep using
     * the same constants.
     */
    private static final String DATA_STOCK = "data1";
    private static final String DATA_USERCREDIT = "data2";//用信
    @ViewInject(R.id.tv_productname)
    public TextView productTv;
    @ViewInject(R.id.ftptioci_tv_business)
    private TextView businessTv;
    @ViewInject(R.id.ftptioci_tv_batch)
    private TextView batchTv;
    @ViewInject(R.id.ftptioci_tv_oper)
    private TextView operTv;
    @ViewInject(R.id.ftptioci_tv_mutil_oper)
    private TextView mutilOperTv;
    @ViewInject(R.id.fd_tv_refund_deadline)
    private TextView refundDeadlineTv;
    @ViewInject(R.id.fd_tv_status)
    private TextView statusTv;
    @ViewInject(R.id.fd_tv_load_date)
    private TextView loanDateTv;
    @ViewInject(R.id.fd_tv_financing_ammount)
    private TextView finiAmntTv;
    @ViewInject(R.id.fd_tv_days)
    private TextView daysTv;
    @ViewInject(R.id.fd_ll_fees)//用费费用
    private LinearLayout feesLl;
    @ViewInject(R.id.gd_ll_aboutpresell)//融资有关信息
    private LinearLayout aboutPreslLl;
    @ViewInject(R.id.ll_standards)
    public LinearLayout standardsLl;
    @ViewInject(R.id.tv_tidan_no)
    private TextView tidanNoTv;
    @ViewInject(R.id.ffd_ll_bottom)
    private LinearLayout bottomLl;

    @Override
    public int layoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_goods_detail)));
    }

    @Override
    public void initContent() {
        // A null UserCredit is allowed and makes assembleBottomContent hide the credit block.
        Stock stock = (Stock) getArguments().getSerializable(DATA_STOCK);
        UserCredit userCredit = (UserCredit) getArguments().getSerializable(DATA_USERCREDIT);
        assembleTopContent(stock);
        assembleBottomContent(stock, userCredit);
    }

    /**
     * Inflates one row for a stock standard. The quantity is the number formatted by Arith.fForNum
     * with the unit string appended directly. The container number, storage id and stack id lines
     * get their label text first and are then hidden when the value is empty.
     */
    private View createStandardView(StockStandard stockStandard) {
        View itemView = base.inflate(R.layout.fragment_tools_item_hang_standard);
        TextView pinMingGuiGeTv = (TextView) itemView.findViewById(R.id.tibs_tv_standard);
        TextView numTv = (TextView) itemView.findViewById(R.id.tibs_tv_num);
        TextView priceTv = (TextView) itemView.findViewById(R.id.tibs_tv_price);
        TextView itemTvNumber = (TextView) itemView.findViewById(R.id.tv_container_number);
        TextView tvCang = (TextView) itemView.findViewById(R.id.tv_cang);
        TextView tvDuo = (TextView) itemView.findViewById(R.id.tv_duo);
        pinMingGuiGeTv.setText(stockStandard.getProductStandard().getName());
        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
        String containerNo = stockStandard.findPropertyValue("集装箱号");
        itemTvNumber.setText("集装箱号：" + containerNo);
        showOrGone(itemTvNumber, containerNo);
        tvCang.setText("仓位号：" + stockStandard.getStorageId());
        tvDuo.setText("垛位号：" + stockStandard.getStackId());
        showOrGone(tvCang, stockStandard.getStorageId());
        showOrGone(tvDuo, stockStandard.getStackId());
        return itemView;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing value hides the view
     * instead of showing a bare label.
     */
    private void showOrGone(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call appends rows to standardsLl and nothing removes earlier ones, so running it twice
     * on the same view would show every row twice. No rows are added when the standards list is
     * empty.
     */
    private void assembleStandards(Stock stock) {
        stock.getStockStandards();
        productTv.setText(stock.getProductName());
        if (!ArrayUtils.isEmpty(stock.getStockStandards())) {
            for (StockStandard item : stock.getStockStandards()) {
                standardsLl.addView(createStandardView(item));
            }
        }
    }

    /**
     * The bill number line is hidden when the property is absent, and its text is only set when a
     * value exists.
     */
    private void assembleTopContent(Stock stock) {
        assembleStandards(stock);
        setColorByBusinessStatus(businessTv, stock.getBusiness());
        batchTv.setText("协议编号：" + stock.getProtocolNo());
        String ordrNo = stock.findPropertyValue("提单编号");
        tidanNoTv.setVisibility(TextUtils.isEmpty(ordrNo) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(ordrNo)) {
            tidanNoTv.setText("提单编号：" + ordrNo);
        }
        operTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        mutilOperTv.setTextColor(Color.RED);
        // The add time is shown in red, formatted as year-month-day.
        mutilOperTv.setText(STD.dts("yyyy-MM-dd", stock.getAddTime()));
    }

    /**
     * Only writes the enum's label as text. A null business value throws a NullPointerException.
     */
    protected void setColorByBusinessStatus(TextView view, BusinessEnum businessEnum) {
        view.setText(businessEnum.getLabel());
    }

    /**
     * The fee rows are always built. The credit block is either hidden as a whole or has every
     * field filled, so it never shows partly filled.
     */
    private void assembleBottomContent(Stock stock, UserCredit userCredit) {
        setFees(stock.getFees());
        if (null == userCredit) {
            //隐藏该块布局
            aboutPreslLl.setVisibility(View.GONE);
        } else {
            // The credit amount is formatted by Arith.fMoney with the yuan unit appended, and the
            // days field gets the day unit appended.
            finiAmntTv.setText(Arith.fMoney(userCredit.getCreditAmount()) + "元");
            userCredit.getStatus();
            statusTv.setText(userCredit.getStatus().getLabel());
            loanDateTv.setText(STD.dts("yyyy-MM-dd", userCredit.getLoanDate()));
            refundDeadlineTv.setText(STD.dts("yyyy-MM-dd", userCredit.getExpireDate()));
            int days = userCredit.getDays();
            daysTv.setText(days + "天");

        }
    }

    private void setDelayLogFees(List<SettlementFees> delayLogFees) {
        if (null == delayLogFees || delayLogFees.isEmpty()) return;
        addTitle(feesLl, "延期费用");
        setExtraFeesBase(feesLl, delayLogFees);
    }

    /**
     * Returns before adding a title, so a null or empty fee list leaves feesLl without a dangling
     * heading.
     */
    private void setFees(List<SettlementFees> fees) {
        if (null == fees || fees.isEmpty()) return;
        addTitle(feesLl, "费用");
        setExtraFeesBase(feesLl, fees);
    }

    private void setOutStockFees(List<SettlementFees> outFees) {
        if (null == outFees || outFees.isEmpty()) return;
        addTitle(feesLl, "出库费用");
        setExtraFeesBase(feesLl, outFees);
    }

    private void setRedemtionFees(List<SettlementFees> redemFees) {
        if (null == redemFees || redemFees.isEmpty()) return;
        addTitle(feesLl, "退款费用");
        setExtraFeesBase(feesLl, redemFees);
    }

    /**
     * The heading gets 15dp of top padding to separate groups. setTextSize(16) is read as 16sp by
     * Android.
     */
    private void addTitle(LinearLayout linearLayout, String text) {
        TextView title = new TextView(base);
        title.setPadding(0, UIUtils.dip2px(15), 0, 0);
        title.setTextColor(UIUtils.getColor(R.color.font_sky_blue));
        title.setText(text);
        title.setTextSize(16);
        linearLayout.addView(title);
    }

    /**
     * Adds one row per fee to the given layout, in list order, with the amount formatted by
     * Arith.fMoney followed by the yuan unit.
     */
    private void setExtraFeesBase(LinearLayout linearLayout, List<SettlementFees> fees) {
        if (null == fees || fees.isEmpty()) return;
        String yuan = "元";
        for (SettlementFees fee : fees) {
            linearLayout.addView(getFeeItem(fee.getName(), Arith.fMoney(fee.getAmount()) + yuan));
        }
    }

    /**
     * Builds a two-column fee row. The title is fixed at 125dp wide, so every value starts at the
     * same x position and the amounts line up in a column.
     */
    private RelativeLayout getFeeItem(String title, String value) {
        RelativeLayout relativeLayout = new RelativeLayout(base);
        relativeLayout.setPadding(0, UIUtils.dip2px(3), 0, UIUtils.dip2px(3));
        TextView titleTv = new TextView(base);
        titleTv.setText(title);
        titleTv.setWidth(UIUtils.dip2px(125));
        // The id must be set before getId() is passed to addRule. Otherwise the rule would point
        // at View.NO_ID and the value would overlap the title.
        titleTv.setId(ViewUtil.generateViewId());
        titleTv.setTextColor(Color.GRAY);
        TextView valueTv = new TextView(base);
        valueTv.setText(value);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, titleTv.getId());
        valueTv.setLayoutParams(layoutParams);
        relativeLayout.addView(titleTv);
        relativeLayout.addView(valueTv);
        return relativeLayout;
    }

    /**
     * The only path that sets the arguments initContent depends on. userCredit may be null.
     */
    public static void create(BaseActivity base, Stock stock, UserCredit userCredit) {
        Bundle data = new Bundle();
        data.putSerializable(DATA_STOCK, stock);
        data.putSerializable(DATA_USERCREDIT, userCredit);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        base.setUpFragment(fragment, data);
    }
}
