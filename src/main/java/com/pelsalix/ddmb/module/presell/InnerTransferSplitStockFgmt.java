/*
 * Builds a screen that lets the user decide, for each stock in a list, whether to split it and how
 * much to take from each of its standards, then returns the choices as JSON to a target fragment.
 * create() first fetches per-stock transfer limits from the server for the comma-joined stock ids,
 * and only in that callback puts the stocks and limits into the fragment's arguments and shows it.
 * initContent adds one SplitStockView per stock, and each of those holds one StockStandardView per
 * standard. On confirm every view is validated, and only if all pass are their selections
 * serialized and delivered through the target fragment's onActivityResult. Within one stock, the
 * yes/no radio group and the standards' checkboxes keep each other in step through a shared
 * counting observer.
 */
package com.pelsalix.ddmb.module.presell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.StockSplitVO;
import com.pelsalix.ddmb.beans.vo.StockStandardVO;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformLimitVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 内转拆分批次
 */
public class InnerTransferSplitStockFgmt extends BaseFragment {
    @ViewInject(R.id.ll_split_stockview)
    private LinearLayout splitLl;
    /**
     * Filled in onCreate from the DATA argument; initContent builds one SplitStockView per entry,
     * in list order.
     */
    private List<Stock> stocks;
    private static final String DATA = "data";
    /**
     * Extra key under which setResult hands the JSON to the target fragment.
     */
    public static final String RESULT_JSON = "resultJson";
    /**
     * Per-stock limits fetched in create(); findCategoryLimitById scans this list.
     */
    private List<CategoryTransformLimitVO> innerTransferLimit;
    private static final String TRANSLIMIT = "innerTransferLimit";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are expected to have been put there by create(); initContent and
        // findCategoryLimitById iterate these lists.
        stocks = (List<Stock>) getArguments().getSerializable(DATA);
        innerTransferLimit = (List<CategoryTransformLimitVO>) getArguments().getSerializable(TRANSLIMIT);
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_split_stock;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("拆分批次"));
    }

    @Override
    public void initContent() {
        for (Stock stock : stocks) {
            SplitStockView splitStockView = new SplitStockView(getContext(), stock);
            splitLl.addView(splitStockView);

        }
        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every stock view passes validation, so a failing entry
                // leaves the screen open with its error shown.
                if (isOk()){
                    setResult(getSplitStocksJson());
                }
            }
        });
    }

    /**
     * Stops at the first stock whose view rejects its input; that view has already shown its own
     * toast and field error.
     */
    public  boolean isOk(){
        boolean isOk = true;
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            if (!splitStockView.isOk()){
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    /**
     * One StockSplitVO per stock view, in the order the views were added, serialized as a JSON
     * list.
     */
    private String getSplitStocksJson() {
        List<StockSplitVO> stockSplitVOs = new ArrayList<>();
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            stockSplitVOs.add(splitStockView.getStockSplitVO());
        }
        return GsonUtils.parserListTToJson(stockSplitVOs);
    }

    /**
     * Calls the target fragment's onActivityResult directly with RESULT_OK and the request code
     * given in create(); with no target fragment the result is dropped.
     */
    public void setResult(String result) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_JSON, result);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }


    class SplitStockView extends FrameLayout {
        private RadioGroup splitRg;
        private LinearLayout standardsLl;
        private Stock stock;
        /**
         * One observer shared by all standards of this stock, created lazily with the first
         * standard.
         */
        private onCheckObserver ob;

        public SplitStockView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            init();
        }

        private void init() {
            View splitView = View.inflate(getContext(), R.layout.dialog_item_split_stock, this);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            stockNoTv.setText("协议编号：");
            stockNoTv.append(StringUtils.getHighLightText(stock.getProtocolNo(), UIUtils.getColor(R.color.font_sky_blue)));
            TextView materialTv = (TextView) splitView.findViewById(R.id.tv_material);

            splitRg = (RadioGroup) splitView.findViewById(R.id.rg_split);
            standardsLl = (LinearLayout) splitView.findViewById(R.id.ll_standards);
            materialTv.setText(stock.getProductName());
            if (stock.getStockStandards() != null) {
                for (StockStandard stockStandard : stock.getStockStandards()) {
                    StockStandardView stockStandardView = new StockStandardView(getContext(), stock, stockStandard);
                    if (ob == null) {
                        ob = new onCheckObserver() {
                            // Counts how many standard checkboxes of this stock are checked: +1 on
                            // each check, -1 on each uncheck. For example, with three standards
                            // the initial "yes" makes it 3, and unchecking all three steps it to
                            // 2, 1, 0, which switches the radio group to "no".
                            int all = 0;

                            @Override
                            public void check(boolean check) {
                                all += check ? 1 : -1;
                                if (all == 0) {
                                    splitRg.check(R.id.rb_no);
                                }
                            }
                        };
                    }
                    // Registered here, before any checkbox can change, because the checkbox
                    // listener calls the observer unconditionally.
                    stockStandardView.registonCheckObserver(ob);
                    standardsLl.addView(stockStandardView);
                }
            }
            // The listener is attached before the initial check so that checking "yes" fires it
            // and checks every standard, making "split everything" the starting state and bringing
            // the counter up to the number of standards.
            addOnCheckChangeLis(splitRg);
            splitRg.check(R.id.rb_yes);
        }

        private void addOnCheckChangeLis(RadioGroup splitRg) {
            splitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Choosing "no" hides the standards and unchecks them all; each uncheck also
                    // clears that standard's amount through its own checkbox listener.
                    boolean checked = checkedId == R.id.rb_yes;
                    standardsLl.setVisibility(checked ? View.VISIBLE : View.GONE);
                    for (int i = 0; i < standardsLl.getChildCount(); i++) {
                        StockStandardView sv = (StockStandardView) standardsLl.getChildAt(i);
                        sv.setChecked(checked);
                    }
                }
            });
        }


        /**
         * When the stock is not being split its standards are not checked at all, so any leftover
         * input cannot block confirmation.
         */
        public boolean isOk() {
            if (splitRg.getCheckedRadioButtonId() == R.id.rb_yes) {
                for (int i = 0; i < standardsLl.getChildCount(); i++) {
                    StockStandardView stockStandardView = (StockStandardView) standardsLl.getChildAt(i);
                    if (!stockStandardView.isOk()) {
                        return false;
                    }
                }
            }
            return true;
        }

        public StockSplitVO getStockSplitVO() {
            StockSplitVO stockSplitVO = new StockSplitVO();
            stockSplitVO.setStockId(stock.getId());
            // Only checked standards produce a StockStandardVO, so the list holds just the
            // standards the user selected.
            stockSplitVO.setIsSplit(splitRg.getCheckedRadioButtonId() == R.id.rb_yes);
            List<StockStandardVO> stockStandardVOs = new ArrayList<>();
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                StockStandardView stockStandardView = (StockStandardView) standardsLl.getChildAt(i);
                StockStandardVO splitStockStandard = stockStandardView.getSplitStockStandard();
                if (splitStockStandard != null) {
                    stockStandardVOs.add(splitStockStandard);
                }
            }
            stockSplitVO.setStockStandardVos(stockStandardVOs);
            return stockSplitVO;
        }
    }

    /**
     * stockStandrads的View
     */
    class StockStandardView extends FrameLayout {
        /**
         * Holds the standard's own properties first and then the stock's, so findThick4Properties
         * returns the standard's value when both define the same name.
         */
        private List<StockProperty> stockProperties = new ArrayList<>();
        private LinearLayout infosLl;
        /**
         * Row that addInfo is currently filling; a new row starts once it holds two items.
         */
        private LinearLayout curLine = null;
        private CheckBox splitCb;
        private Stock stock;
        private StockStandard stockStandard;
        /**
         * Set by findNumAndUnit from the first StockNum flagged for splitting, together with
         * limitNum and unitName.
         */
        private BigDecimal presellNum;
        private String unitName;
        private EditText splitCet;
        private onCheckObserver ob;
        private BigDecimal limitNum;

        public StockStandardView(Context context, Stock stock, StockStandard stockStandard) {
            super(context);
            this.stock = stock;
            this.stockStandard = stockStandard;

            if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
                stockProperties.addAll(stockStandard.getStockProperties());
            }
            if (!ArrayUtils.isEmpty(stock.getStockProperties())) {
                stockProperties.addAll(stock.getStockProperties());
            }
            init();
        }

        private void init() {
            View splitView = View.inflate(getContext(), R.layout.dialog_item_split_standards, this);
            splitCb = (CheckBox) splitView.findViewById(R.id.cb_splitstandard);

            infosLl = (LinearLayout) splitView.findViewById(R.id.ll_infos);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            splitCet = (EditText) splitView.findViewById(R.id.cet_split_num);
            TextView unitTv = (TextView) splitView.findViewById(R.id.tv_unit);
            // Must run before the labels below, which display presellNum, limitNum and unitName.
            findNumAndUnit(stockStandard.getPresellNums());
            blackText(stockNoTv, "货物编号：", stockStandard.getStockNo());
            unitTv.setText(unitName);
            addInfo("规格：", stockStandard.getProductStandard().getName());

            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            // Looked up by property name; an empty result makes addInfo skip the row item.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            addInfo("总预售数量：", Arith.fForNum(presellNum) + unitName);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());

            // The limit warning is added straight to infosLl under the two-column rows, and shows
            // the same limitNum that isOk checks against.
            TextView tv = new TextView(getContext());
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_triangle_warn, 0, 0, 0);
            tv.setCompoundDrawablePadding(UIUtils.dip2px(3));
            tv.setText("内转数量限制：");
            tv.append(StringUtils.getHighLightText(Arith.fForNum(limitNum) + unitName, UIUtils.getColor(R.color.font_red)));
            infosLl.addView(tv);
            // Tapping anywhere on the item toggles the checkbox, which in turn runs the listener
            // below.
            splitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    splitCb.toggle();
                }
            });

            splitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports each change to the stock's counter, then enables input only while
                    // checked; unchecking also clears the text and error so the amount is neither
                    // validated nor sent.
                    ob.check(isChecked);
                    splitCet.setEnabled(isChecked);
                    if (!isChecked) {
                        splitCet.setError(null);
                        splitCet.setText("");
                    }
                }
            });
        }

        /**
         * Lays values out two per row, each weighted 1 out of the row's weightSum of 2; empty
         * values are skipped without using a slot. With seven non-empty values this makes four
         * rows, the last holding one item.
         */
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (curLine == null || curLine.getChildCount() == 2) {
                    curLine = newLine();
                    infosLl.addView(curLine);
                }
                TextView tv = new TextView(getContext());
                blackText(tv, name, value);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLine.addView(tv, layoutParams);
            }
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }

        /**
         * Writes the label in the default color and appends the value highlighted in gray at the
         * 13 text size.
         */
        private void blackText(TextView tv, String pref, String end) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
        }

        private String findThick4Properties(String name) {
            for (StockProperty property : stockProperties) {
                if (name.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }

        /**
         * Only the first StockNum flagged as split is used; if there is none, presellNum, limitNum
         * and unitName stay unset.
         */
        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums != null) {
                for (StockNum stockNum : stockNums) {
                    if (stockNum.getIsSplit()) {
                        presellNum = stockNum.getNum();
                        // The limit is looked up by the stock's id, so every standard of the same
                        // stock shares one limit.
                        limitNum = findCategoryLimitById(stock.getId());
                        unitName = stockNum.getUnit();
                        break;
                    }
                }
            }
        }

        public void setChecked(boolean checked) {
            splitCb.setChecked(checked);
        }

        /**
         * Checks run in this order: empty, unreadable, not above zero, above the presell amount,
         * above the transfer limit. For example, with presell 10 and limit 5, "0" and "abc" get
         * the missing-amount message, "12" the presell message and "7" the limit message.
         */
        public boolean isOk() {
            if (splitCb.isChecked()) {
                if (TextUtil.isEmpty(splitCet)) {
                    T.showShort("请输入拆分数量");
                    splitCet.setError("请输入拆分数量");
                    return false;
                }
                // Text that BigDecimal cannot read shows the same message as a missing amount.
                BigDecimal splitNum;
                try {
                    splitNum = new BigDecimal(TextUtil.fromTv(splitCet));
                } catch (NumberFormatException e) {
                    T.showShort("请输入拆分数量");
                    splitCet.setError("请输入拆分数量");
                    return false;
                }
                if (splitNum.compareTo(BigDecimal.ZERO) <= 0) {
                    T.showShort("请输入拆分数量");
                    splitCet.setError("请输入拆分数量");
                    return false;
                }

                if (splitNum.compareTo(presellNum) > 0) {
                    T.showShort("拆分的预售数量超过了实际的预售数量，请重新填写");
                    splitCet.setError("拆分的预售数量超过了实际的预售数量，请重新填写");
                    return false;
                }
                if (splitNum.compareTo(limitNum) > 0) {
                    T.showShort("拆分的预售数量超过了内转数量限制，请重新填写");
                    splitCet.setError("拆分的预售数量超过了内转数量限制，请重新填写");
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns null for an unchecked standard so getStockSplitVO leaves it out; the amount is
         * parsed again here, relying on isOk having accepted it, since the confirm handler
         * validates before building the JSON.
         */
        public StockStandardVO getSplitStockStandard() {
            if (!splitCb.isChecked()) {
                return null;
            }
            StockStandardVO stockStandardVO = new StockStandardVO();
            stockStandardVO.setStandardId(stockStandard.getId());
            stockStandardVO.setUnit(unitName);
            String numText = TextUtil.fromTv(splitCet);
            if (!TextUtils.isEmpty(numText)) {
                stockStandardVO.setNum(new BigDecimal(numText));
            }
            return stockStandardVO;
        }

        public void registonCheckObserver(onCheckObserver ob) {
            this.ob = ob;
        }
    }

    /**
     * 规格勾选状态变化的观察者
     */
    interface onCheckObserver {
        /**
         * Receives true when a standard's checkbox becomes checked and false when it is unchecked.
         */
        void check(boolean check);
    }


    /**
     * Returns the first limit whose stock id matches; with no match it returns zero, so any
     * positive amount for that stock then fails the limit check in isOk.
     */
    private BigDecimal findCategoryLimitById(long id) {

        for (CategoryTransformLimitVO limit : innerTransferLimit) {
            if (limit.getStockId() == id) {
                return limit.getOnceTransformNum();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Fetches the limits for the given stocks first; the fragment is created, given its arguments
     * and target, and shown only inside the success callback.
     */
    public static void create(final BaseActivity base, final List<Stock> datas, final Fragment targetFgmt, final int requestCode) {
        NetUtil.get(URL.FIND_INNERTRANSFER_LIMIT,
                new ZnybHttpCallBack<List<CategoryTransformLimitVO>>() {
                    @Override
                    protected void getResult(List<CategoryTransformLimitVO> categoryTransformLimitVOs) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(DATA, (Serializable) datas);
                        bundle.putSerializable(TRANSLIMIT, (Serializable) categoryTransformLimitVOs);
                        InnerTransferSplitStockFgmt splitStockFgmt = new InnerTransferSplitStockFgmt();
                        splitStockFgmt.setArguments(bundle);
                        splitStockFgmt.setTargetFragment(targetFgmt, requestCode);
                        base.setUpFragment(splitStockFgmt);
                    }
                }
                , new String[]{"stockIds", findStockIds(datas)});
    }

    /**
     * Joins the stock ids with commas and removes the trailing one, e.g. ids 3, 7 and 12 give
     * "3,7,12"; a null or empty list gives "".
     */
    private static String findStockIds(List<Stock> stocks) {
        if (!ArrayUtils.isEmpty(stocks)) {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : stocks) {
                long stockId = stock.getId();
                sb.append(stockId);
                sb.append(",");
            }
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }
}
