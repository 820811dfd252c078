/*
 * Shows one stock's standards as checkable rows so the user can choose whether to split the batch
 * and how much of each standard to split off, then returns those choices as JSON. newInstance
 * packs the stock into the arguments and records the target fragment and request code. onCreate
 * reads the stock back, and initContent adds one SplitStockView preset to "yes". On confirm, the
 * SplitStockView and each checked StockStandardView row validate their amounts, stopping at the
 * first failure. When all pass, the choices are turned into StockSplitVO objects, serialized, and
 * passed to the target fragment's onActivityResult with RESULT_OK.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MustSplitStockFgmt extends BaseFragment {
    /**
     * Intent extra key under which the target fragment receives the JSON list of StockSplitVO.
     */
    public static final String RESULT_JSON = "resultJson";
    /**
     * Argument key for the serialized Stock. newInstance writes it and onCreate reads it.
     */
    private static final String DATA = "data";
    private Stock stock;
    /**
     * Holds the split views. isOk and getSplitStocksJson cast every child to SplitStockView, so no
     * other view type may be added here.
     */
    @ViewInject(R.id.ll_split_stockview)
    private LinearLayout splitLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance. Without arguments, getArguments
        // returns null here.
        stock = (Stock) getArguments().getSerializable(DATA);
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
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 15 dp top margin separates the split view from the content above it.
        llp.topMargin = UIUtils.dip2px(15);

        SplitStockView splitStockView = new SplitStockView(getContext(), stock);
        splitStockView.setLayoutParams(llp);
        // "Yes" is selected at the start. This shows the standards list, because init has already
        // installed the RadioGroup listener.
        splitStockView.checkYes(true);

        splitLl.addView(splitStockView);
        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, nothing is sent, and the failing field shows its own
                // error.
                if (isOk()) {
                    setResult(getSplitStocksJson());
                }
            }
        });
    }

    /**
     * Returns false at the first child that fails, so later views are not checked and show no
     * error on this attempt.
     */
    public boolean isOk() {
        boolean ok = true;
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            if (!splitStockView.isOk()) {
                ok = false;
                break;
            }
        }
        return ok;
    }

    /**
     * Builds one StockSplitVO per child view, in child order, and serializes the list with
     * GsonUtils.
     */
    private String getSplitStocksJson() {
        List<StockSplitVO> stockSplitVOs = new ArrayList<StockSplitVO>();
        for (int i = 0; i < splitLl.getChildCount(); i++) {
            SplitStockView splitStockView = (SplitStockView) splitLl.getChildAt(i);
            stockSplitVOs.add(splitStockView.getStockSplitVO());
        }
        return GsonUtils.parserListTToJson(stockSplitVOs);
    }

    /**
     * The result goes straight to the target fragment's onActivityResult. If no target was set,
     * the result is dropped. This fragment does not close itself here.
     */
    public void setResult(String result) {
        final Fragment targetFragment = getTargetFragment();
        if(targetFragment != null){
            Intent intent = new Intent();
            intent.putExtra(RESULT_JSON, result);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * The factory callers use. It stores the stock in the arguments for onCreate and registers
     * targetFgmt and requestCode for setResult.
     */
    public static MustSplitStockFgmt newInstance(Stock data,Fragment targetFgmt,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        MustSplitStockFgmt splitStockFgmt = new MustSplitStockFgmt();
        splitStockFgmt.setArguments(bundle);
        splitStockFgmt.setTargetFragment(targetFgmt,requestCode);
        return splitStockFgmt;
    }

    /**
     * Card for one stock: protocol number, product name, a yes/no split choice, and one
     * StockStandardView row per standard.
     */
    static class SplitStockView extends FrameLayout {
        private Stock stock;
        private RadioGroup splitRg;
        private LinearLayout standardsLl;
        private CheckBox lastCheckChildCb;
        /**
         * One observer shared by every standard row of this card.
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

            // The observer is created only when the stock has standards, which is also the only
            // case where rows that call it are built. Its check method does nothing.
            if (stock.getStockStandards() != null && ob == null) {
                ob = new onCheckObserver() {
                    int all = 0;

                    @Override
                    public void check(boolean check, CheckBox checkBox) {
                    }

                };
            }

            // A null or empty standards list adds no rows, so no row is checked below.
            if (stock.getStockStandards() != null) {
                for (StockStandard stockStandard : stock.getStockStandards()) {
                    StockStandardView stockStandardView = new StockStandardView(getContext(), stock, stockStandard);
                    stockStandardView.registonCheckObserver(ob);
                    standardsLl.addView(stockStandardView);
                }
            }
            // getChildAt(0) returns null when there are no rows, hence the null check. Otherwise
            // the first standard starts checked, which fills its amount field with that standard's
            // full splittable quantity.
            StockStandardView standardView = (StockStandardView) standardsLl.getChildAt(0);
            if (standardView != null) {
                standardView.setChecked(true);
            }
            // The listener is installed after the rows are built and before the fragment calls
            // checkYes, so that call updates the standards list's visibility.
            addOnCheckChangeLis(splitRg);
        }

        private void addOnCheckChangeLis(RadioGroup splitRg) {
            splitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // "Yes" shows the standard rows. "No" hides them, and isOk then skips their
                    // validation.
                    boolean isSplit = checkedId == R.id.rb_yes;
                    standardsLl.setVisibility(isSplit ? VISIBLE : GONE);
                }
            });
        }

        public void checkYes(boolean check) {
            splitRg.check(check ? R.id.rb_yes : R.id.rb_no);
        }

        public boolean isOk() {
            boolean ok = true;
            // With "no" selected, the rows are not validated and the view always passes.
            if (splitRg.getCheckedRadioButtonId() == R.id.rb_yes) {
                for (int i = 0; i < standardsLl.getChildCount(); i++) {
                    StockStandardView stockStandardView = (StockStandardView) standardsLl.getChildAt(i);
                    if (!stockStandardView.isOk()) {
                        ok = false;
                        break;
                    }
                }
            }
            return ok;
        }

        /**
         * isSplit follows the radio choice. Standards are collected from the checked rows whatever
         * that choice is; unchecked rows return null and are skipped.
         */
        public StockSplitVO getStockSplitVO() {
            StockSplitVO stockSplitVO = new StockSplitVO();
            stockSplitVO.setStockId(stock.getId());
            stockSplitVO.setIsSplit(splitRg.getCheckedRadioButtonId() == R.id.rb_yes);
            List<StockStandardVO> stockStandardVOs = new ArrayList<StockStandardVO>();
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                StockStandardView splitStockView = (StockStandardView) standardsLl.getChildAt(i);
                StockStandardVO standardVO = splitStockView.getSplitStockStandard();
                if (standardVO == null) {
                    continue;
                }
                stockStandardVOs.add(standardVO);
            }
            stockSplitVO.setStockStandardVos(stockStandardVOs);
            return stockSplitVO;
        }

        /**
         * Callback through which rows report checkbox changes to their SplitStockView.
         */
        interface onCheckObserver {
            void check(boolean change, CheckBox checkBox);
        }
    }

    /**
     * Row for one standard: a checkbox, an amount field, and label/value info laid out two per
     * line.
     */
    static class StockStandardView extends FrameLayout {
        private Stock stock;
        private StockStandard stockStandard;
        /**
         * The standard's properties are added first, then the stock's, so findThick4Properties
         * prefers the standard's value when both have the same name.
         */
        private List<StockProperty> stockProperties = new ArrayList<StockProperty>();
        private CheckBox splitCb;
        private EditText splitCet;
        private LinearLayout infosLl;
        /**
         * The info line currently being filled. addInfo starts a new one once this line holds two
         * items.
         */
        private LinearLayout curLine = null;
        private String unitName;
        /**
         * Taken from the first presell number marked splittable, along with unitName. Both stay
         * null if none is marked. This is the upper bound isOk accepts and the default amount
         * filled in on check.
         */
        private BigDecimal limitNum;
        private SplitStockView.onCheckObserver ob;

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
            splitCb.setChecked(false);
            // The box itself does not take clicks; the row's click listener toggles it instead.
            splitCb.setClickable(false);
            infosLl = (LinearLayout) splitView.findViewById(R.id.ll_infos);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            splitCet = (EditText) splitView.findViewById(R.id.cet_split_num);
            TextView unitTv = (TextView) splitView.findViewById(R.id.tv_unit);
            // 赋值
            findNumAndUnit(stockStandard.getPresellNums());
            blackText(stockNoTv, "货物编号：", stockStandard.getStockNo());
            // findNumAndUnit has already set unitName and limitNum, so the unit label stays empty
            // when no presell number is splittable.
            unitTv.setText(unitName);
            addInfo("规格：", stockStandard.getProductStandard().getName());
            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            // When a property is missing, its value is "", and addInfo skips it, so no blank cell
            // appears.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            // The total presell quantity is shown only when a splittable presell number was found.
            if (limitNum != null)
                addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());

            splitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    splitCb.toggle();
                }
            });
            splitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The shared observer is told first. The amount field is enabled only while
                    // the box is checked. Checking fills the field with limitNum; unchecking
                    // clears both text and error, so an unchecked row never keeps an old amount.
                    ob.check(isChecked, splitCb);
                    splitCet.setEnabled(isChecked);
                    if (!isChecked) {
                        splitCet.setError(null);
                    }
                    splitCet.setText(isChecked ? Arith.f5(limitNum) : "");
                }
            });
        }

        private void addInfo(String name, String value) {
            // Null or empty values add nothing and do not count toward the two-per-line pairing.
            if (TextUtils.isEmpty(value)) return;
            // Items pair up left and right. For non-empty items A, B and C, A and B share line one
            // and C starts line two. The second item on a line is right-aligned.
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                infosLl.addView(curLine);
            }
            TextView tv = new TextView(getContext());
            blackText(tv, name, value);
            if (curLine.getChildCount() == 1) {
                tv.setGravity(Gravity.RIGHT);
            }
            // Zero width with weight 1, against a weight sum of 2, gives each item half the line
            // at a height of 18 dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(18), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tv, layoutParams);
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setWeightSum(2f);
            return ll;
        }

        private void blackText(TextView tv, String pref, String end) {
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(android.R.color.black)));
        }

        /**
         * Returns the value of the first property whose name equals reg, or "" when none matches.
         */
        private String findThick4Properties(String reg) {
            for (StockProperty property : stockProperties) {
                if (reg.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }

        /**
         * Takes the first entry with isSplit true and ignores later ones. A null list, or no
         * splittable entry, leaves limitNum and unitName null.
         */
        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums == null) return;
            for (StockNum stockNum : stockNums) {
                if (stockNum.getIsSplit()) {
                    limitNum = stockNum.getNum();
                    unitName = stockNum.getUnit();
                    return;
                }
            }
        }

        public void setChecked(boolean check) {
            splitCb.setChecked(check);
        }

        /**
         * Unchecked rows always pass. A checked row fails on empty text, text that is not a
         * number, a non-positive amount, or an amount above limitNum, and each failure also sets
         * an error on the field. For example, with a limit of 10, "0" and "abc" get the input
         * prompt, "12" gets the over-limit message, and "10" passes.
         */
        public boolean isOk() {
            boolean ok = true;
            if (!splitCb.isChecked()) {
                return ok;
            }
            if (TextUtil.isEmpty(splitCet)) {
                ok = false;
                T.showShort("请输入拆分数量");
                splitCet.setError("请输入拆分数量");
            } else {
                // Text that does not parse as a number is treated like a missing amount.
                BigDecimal splitNum;
                try {
                    splitNum = new BigDecimal(TextUtil.fromTv(splitCet));
                } catch (NumberFormatException e) {
                    splitNum = null;
                }
                if (splitNum == null || splitNum.compareTo(BigDecimal.ZERO) <= 0) {
                    ok = false;
                    T.showShort("请输入拆分数量");
                    splitCet.setError("请输入拆分数量");
                } else if (splitNum.compareTo(limitNum) > 0) {
                    ok = false;
                    T.showShort("拆分的预售数量超过了实际的预售数量，请重新填写");
                    splitCet.setError("拆分的预售数量超过了实际的预售数量，请重新填写");
                }
            }
            return ok;
        }

        /**
         * An unchecked row returns null, which the caller skips. A checked row returns the
         * standard id, the unit, and the parsed amount.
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
                try {
                    stockStandardVO.setNum(new BigDecimal(numText));
                } catch (NumberFormatException e) {
                    // Text that is not a number leaves num unset, as empty text does.
                }
            }
            return stockStandardVO;
        }

        public void registonCheckObserver(SplitStockView.onCheckObserver ob) {
            this.ob = ob;
        }
    }
}
