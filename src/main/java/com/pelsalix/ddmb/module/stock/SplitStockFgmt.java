/*
 * Builds a screen from a list of Stock passed as arguments, with one SplitStockView card per
 * stock. Each card holds one StockStandardView row per standard of that stock. On confirm, every
 * card is validated; the cards stop at the first bad row, which shows its own toast and field
 * error. When all pass, each card's choice and each checked row's amount are sent as a JSON list
 * of StockSplitVO to the target fragment's onActivityResult. The fragment must come from
 * newInstance, because onCreate reads the stock list from the arguments that newInstance sets.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.StockSplitVO;
import com.pelsalix.ddmb.beans.vo.StockStandardVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.helps.Arith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *  拆分货物
 */
public class SplitStockFgmt extends BaseFragment {

    private static final String TAG = "SplitStockFgmt";
    @ViewInject(R.id.ll_split_stockview)
    private LinearLayout splitLl;
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String DATA = "data";



    /**
     * One SplitStockView is built per element in initContent.
     */
    private List<Stock> stocks;
    /**
     * Extra key under which the target fragment finds the JSON result.
     */
    public static final String RESULT_JSON = "resultJson";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and hold a List<Stock> under DATA; the cast is unchecked.
        stocks = (List<Stock>) getArguments().getSerializable(DATA);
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
        // One LayoutParams object is shared by all cards, giving each a 15dp top margin.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin = UIUtils.dip2px(15);
        for (Stock stock : stocks) {
            SplitStockView splitStockView = new SplitStockView(getContext(), stock);
            splitStockView.setLayoutParams(llp);
            splitLl.addView(splitStockView);
        }
        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, nothing is sent and the screen stays open with the error
                // shown.
                if (isOk()) {
                    setResult(getSplitStocksJson());
                }
            }
        });
    }

    public boolean isOk() {
        // Returns at the first card that fails, so only that card's first bad row shows a message.
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            if (!splitStockView.isOk()) {
                return false;
            }
        }
        return true;
    }

    private String getSplitStocksJson() {
        List<StockSplitVO> stockSplitVOs = new ArrayList<>();
        // Every card yields a VO, including cards answered "no", which carry isSplit false.
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            StockSplitVO stockSplitVO = splitStockView.getStockSplitVO();
            stockSplitVOs.add(stockSplitVO);
        }
        return GsonUtils.parserListTToJson(stockSplitVOs);
    }

    public void setResult(String result) {
        Fragment targetFragment = getTargetFragment();
        // Without a target fragment the result is discarded. This method does not close the
        // fragment.
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_JSON, result);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    public static SplitStockFgmt newInstance(List<Stock> datas, Fragment targetFgmt, int requestCode) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a Serializable implementation
        // such as ArrayList.
        bundle.putSerializable(DATA, (Serializable) datas);
        SplitStockFgmt splitStockFgmt = new SplitStockFgmt();
        splitStockFgmt.setArguments(bundle);
        // The target and request code stored here are what setResult later reports to.
        splitStockFgmt.setTargetFragment(targetFgmt, requestCode);
        return splitStockFgmt;
    }

    /**
     * Card for one stock: a yes/no radio group controls whether its standards list is shown, and
     * the card collects the rows into a StockSplitVO.
     */
    static class SplitStockView extends FrameLayout {

        private Stock stock;
        private RadioGroup splitRg;
        private LinearLayout standardsLl;

        /**
         * One observer is shared by every row of this card, so its counter spans all of them.
         */
        private onCheckObserver checkObserver;

        interface onCheckObserver {
            void check(boolean isChecked);
        }

        public SplitStockView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            init();
        }


        private void init() {
            // Passing this view as the root attaches the inflated layout directly to the card.
            View splitView = View.inflate(getContext(), R.layout.dialog_item_split_stock, SplitStockView.this);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            stockNoTv.setText("协议编号：");
            stockNoTv.append(StringUtils.getHighLightText(stock.getProtocolNo(), UIUtils.getColor(R.color.font_sky_blue)));
            TextView materialTv = (TextView) splitView.findViewById(R.id.tv_material);
            splitRg = (RadioGroup) splitView.findViewById(R.id.rg_split);
            standardsLl = (LinearLayout) splitView.findViewById(R.id.ll_standards);
            materialTv.setText(stock.getProductName());
            // With no standards the card has no rows, and its split choice carries an empty
            // standards list.
            if(stock.getStockStandards() != null) {
                for (StockStandard stockStandard : stock.getStockStandards()) {
                    StockStandardView stockStandardView = new StockStandardView(getContext(), stock, stockStandard);
                    if (checkObserver == null) {
                        // counts checked standards; when none is left the stock is set back to "no split"
                        checkObserver = new onCheckObserver() {
                            // Example: checking two rows gives 2; unchecking both brings it to 0,
                            // which selects "no". That hides the list and calls setChecked(false)
                            // on the already unchecked first row, which fires no further event.
                            int all;

                            @Override
                            public void check(boolean isChecked) {
                                all += isChecked ? 1 : -1;
                                if (all == 0) {
                                    splitRg.check(R.id.rb_no);
                                }
                            }
                        };
                    }
                    stockStandardView.registonCheckObserver(checkObserver);
                    standardsLl.addView(stockStandardView);
                }
            }
            // The listener is attached after the rows exist, because it reaches into standardsLl.
            addOnCheckChangeLis(splitRg);
        }


        private void addOnCheckChangeLis(RadioGroup splitRg) {
            splitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the first row is checked or unchecked here; other rows keep their state
                    // when "no" is chosen.
                    boolean checked = checkedId == R.id.rb_yes;
                    standardsLl.setVisibility(checked ? View.VISIBLE : View.GONE);
                    if (standardsLl.getChildCount() != 0) {
                        StockStandardView sv = (StockStandardView) standardsLl.getChildAt(0);
                        sv.setChecked(checked);
                    }
                }
            });
        }

        public boolean isOk() {
            // When "no" is selected, the rows are not validated at all.
            if (splitRg.getCheckedRadioButtonId() == R.id.rb_yes) {
                for (int i = 0; i < standardsLl.getChildCount(); i++) {
                    StockStandardView stockStandardView = (StockStandardView) standardsLl.getChildAt(i);
                    if (!stockStandardView.isOk()) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }

        public StockSplitVO getStockSplitVO() {
            StockSplitVO stockSplitVO = new StockSplitVO();
            stockSplitVO.setStockId(stock.getId());
            stockSplitVO.setIsSplit(splitRg.getCheckedRadioButtonId() == R.id.rb_yes);
            List<StockStandardVO> stockStandardVOs = new ArrayList<>();
            // Checked rows are collected whichever radio option is selected; unchecked rows return
            // null and are left out.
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
     * Row for one standard: a checkbox, a two-column info grid and an amount field limited by the
     * standard's presell number.
     */
    static class StockStandardView extends FrameLayout {

        private SplitStockView.onCheckObserver checkObserver;
        /**
         * The standard's own properties come first, so findThick4Properties prefers them over the
         * stock's when both share a name.
         */
        private List<StockProperty> stockProperties = new ArrayList<>();
        /**
         * Null when no presell number is marked as split.
         */
        private BigDecimal limitNum;
        private CheckBox splitCb;
        private LinearLayout infosLl;
        /**
         * Grid line currently being filled; it holds at most two cells before a new one is
         * started.
         */
        private LinearLayout curLine = null;
        private EditText splitCet;
        private Stock stock;
        private StockStandard stockStandard;
        private String unitName;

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
            Log.e(TAG, "init: ============" + 1);
            View splitView = View.inflate(getContext(), R.layout.dialog_item_split_standards, StockStandardView.this);
            splitCb = (CheckBox) splitView.findViewById(R.id.cb_splitstandard);
            infosLl = (LinearLayout) splitView.findViewById(R.id.ll_infos);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            splitCet = (EditText) splitView.findViewById(R.id.cet_split_num);
            TextView unitTv = (TextView) splitView.findViewById(R.id.tv_unit);
            // Must run first, because unitName and limitNum are read by the lines below.
            findNumAndUnit(stockStandard.getPresellNums());
            blackText(stockNoTv, "货物编号：", stockStandard.getStockNo());
            unitTv.setText(unitName);
            addInfo("规格：", stockStandard.getProductStandard().getName());
            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            // The same name lookup serves thickness and grade. A name that is not found gives "",
            // which addInfo skips.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            if (limitNum != null)
                addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            // getMainTradeNum must not return null here.
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());
            // The field starts at the full limit, which is the largest amount isOk accepts.
            splitCet.setText(Arith.fForNum(limitNum));
            splitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row toggles the box and runs the checkbox listener
                    // below.
                    splitCb.toggle();
                }
            });
            splitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // registonCheckObserver must have been called before any change;
                    // SplitStockView does this right after constructing the row.
                    checkObserver.check(isChecked);
                    splitCet.setEnabled(isChecked);
                    if (!isChecked) {
                        splitCet.setError(null);
                        // Unchecking clears the amount and its error, so a disabled field shows no
                        // stale message; checking refills it with the limit.
                        splitCet.setText("");
                    } else {
                        splitCet.setText(Arith.fForNum(limitNum));
                    }
                }
            });
        }

        private void addInfo(String name, String value) {
            // Empty values add no cell, so later cells move up without gaps; five non-empty values
            // give lines of 2, 2 and 1 cells.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                infosLl.addView(curLine);
            }
            TextView tv = new TextView(getContext());
            blackText(tv, name, value);
            // Zero width with weight 1 against weightSum 2 makes each cell half the line,
            // including a lone cell on the last line.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tv, layoutParams);
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            // The padding values are raw pixels, unlike the dip-converted sizes elsewhere.
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2.0f);
            return ll;
        }

        private void blackText(TextView tv, String pref, String end) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            tv.setText(pref);
            // The value is appended in gray after the plain label.
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
        }

        private String findThick4Properties(String reg) {
            for (StockProperty property : stockProperties) {
                // Exact match on the name; the first match wins.
                if (reg.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }

        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums != null) {
                for (StockNum stockNum : stockNums) {
                    // The first entry flagged as split supplies both the limit and the unit; later
                    // entries are ignored.
                    if (stockNum.getIsSplit()) {
                        limitNum = stockNum.getNum();
                        unitName = stockNum.getUnit();
                        return;
                    }
                }
            }
        }

        /**
         * The checkbox listener fires only when this changes the state.
         */
        public void setChecked(boolean checked) {
            splitCb.setChecked(checked);
        }

        public boolean isOk() {
            // Checks run in order: empty, not a number, zero or less, above limitNum. With a limit
            // of 10, "0" and "10.5" fail and "10" passes. Unchecked rows always pass.
            if (splitCb.isChecked()) {
                if (TextUtil.isEmpty(splitCet)) {
                    T.showShort("请输入拆分数量");
                    splitCet.setError("请输入拆分数量");
                    return false;
                } else {
                    // Text that is not a number fails validation like an empty amount.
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
                    } else if (splitNum.compareTo(limitNum) > 0) {
                        T.showShort("拆分的预售数量超过了实际的预售数量，请重新填写");
                        splitCet.setError("拆分的预售数量超过了实际的预售数量，请重新填写");
                        return false;
                    }
                }
                return true;
            }
            return true;
        }

        public StockStandardVO getSplitStockStandard() {
            // Returning null here lets getStockSplitVO leave unchecked rows out.
            if (!splitCb.isChecked())
                return null;
            StockStandardVO stockStandardVO = new StockStandardVO();
            stockStandardVO.setStandardId(stockStandard.getId());
            stockStandardVO.setUnit(unitName);
            String numText = TextUtil.fromTv(splitCet);
            if (!TextUtils.isEmpty(numText)) {
                try {
                    stockStandardVO.setNum(new BigDecimal(numText));
                } catch (NumberFormatException e) {
                    // Text that is not a number leaves num unset, as empty text does.
                }
            }
            return stockStandardVO;
        }

        public void registonCheckObserver(SplitStockView.onCheckObserver checkObserver) {
            // Called once per row by its card with the card's shared counter.
            this.checkObserver = checkObserver;
        }
    }
}
