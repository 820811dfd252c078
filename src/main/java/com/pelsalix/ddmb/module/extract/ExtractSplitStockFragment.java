/*
 * Lets the user split the stocks passed in: it shows one editable row per stock standard, checks
 * every entered quantity on confirm, and hands a JSON split request back to the fragment that
 * opened it. newInstance puts the stock list into the arguments and sets the target fragment, and
 * onCreate reads the list back. initContent then builds one StockStandardView per standard inside
 * splitLl. On confirm, every row must pass isOk before getSplitStocksJson regroups the rows under
 * their stocks and setResult passes the JSON to the target's onActivityResult.
 */
package com.pelsalix.ddmb.module.extract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public class ExtractSplitStockFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the stock list and onCreate reads it back.
     */
    private static final String DATA = "data";
    /**
     * Intent extra key for the JSON result; InnerTransferApplyFragment reads its split JSON under
     * this key.
     */
    public static final String RESULT_JSON = "resultJson";

    /**
     * Iterated twice: once to build the rows and once to group the entered quantities back per
     * stock in getSplitStocksJson.
     */
    private List<Stock> stocks;
    /**
     * Every child is cast to StockStandardView on confirm and while building the JSON, so only
     * such rows may be added here.
     */
    @ViewInject(R.id.ll_split_stockview)
    private LinearLayout splitLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance, which stores the list as Serializable under DATA.
        stocks = (List<Stock>) getArguments().getSerializable(DATA);

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_split_stock;
    }

    @Override
    public void initTitleBar() {
    backBtnTitleBarView(textTitleTb("拆分批次"));
    }

    @Override
    public void initContent() {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = UIUtils.dip2px(8f);
        // A stock whose standard list is null gets no rows, but getSplitStocksJson still emits it,
        // with an empty standard list.
        for (Stock stock : stocks) {
            if (stock.getStockStandards() != null)
                for (StockStandard stockStandard : stock.getStockStandards()) {
                    StockStandardView stockStandardView = new StockStandardView(getContext(), stockStandard);
                    stockStandardView.setLayoutParams(llp);
                    splitLl.addView(stockStandardView);
                }
        }

        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in order and the method returns at the first invalid one, so
                // only that row shows its error and no result is sent.
                for (int i = 0; i < splitLl.getChildCount(); i++) {
                    StockStandardView stockStandardView = (StockStandardView) splitLl.getChildAt(i);
                    if (!stockStandardView.isOk()) {
                        return;
                    }
                }
                setResult(getSplitStocksJson());
            }
        });
    }

    /**
     * Loops over stocks rather than rows and collects, in on-screen order, the rows whose
     * standard's stockId equals the stock id. Example: stocks with ids 1 and 2 and rows whose
     * stockIds are [1, 1, 2] give stock 1 the first two rows and stock 2 the third. Every VO is
     * marked as split.
     */
    private String getSplitStocksJson() {
        List<StockSplitVO> stockSplitVOs = new ArrayList<StockSplitVO>();
        for (Stock stock : stocks) {
            StockSplitVO stockSplitVO = new StockSplitVO();
            stockSplitVO.setStockId(stock.getId());
            stockSplitVO.setIsSplit(true);
            List<StockStandardVO> stockStandardVOs = new ArrayList<StockStandardVO>();
            for (int i = 0; i < splitLl.getChildCount(); i++) {
                StockStandardView splitStockView = (StockStandardView) splitLl.getChildAt(i);
                // Compares the standard's stockId numerically through longValue against the stock
                // id.
                if (splitStockView.stockStandard.getStockId().longValue() == stock.getId()) {
                    stockStandardVOs.add(splitStockView.getSplitStockStandard());
                }
            }
            stockSplitVO.setStockStandardVos(stockStandardVOs);
            stockSplitVOs.add(stockSplitVO);
        }
        return GsonUtils.parserListTToJson(stockSplitVOs);
    }

    /**
     * With no target fragment the result is dropped; otherwise the target's onActivityResult is
     * called directly with its request code and RESULT_OK.
     */
    public void setResult(String result) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_JSON, result);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * Packs the list into the arguments as Serializable and records the target fragment and
     * request code that setResult later uses.
     */
    public static ExtractSplitStockFragment newInstance(List<Stock> datas, Fragment targetFgmt, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, (Serializable) datas);
        ExtractSplitStockFragment splitStockFgmt = new ExtractSplitStockFragment();
        splitStockFgmt.setArguments(bundle);
        splitStockFgmt.setTargetFragment(targetFgmt, requestCode);
        return splitStockFgmt;
    }

    /**
     * One row for a single StockStandard: a stock number, a two-column grid of info cells and a
     * quantity field prefilled with the split-flagged presell number.
     */
    static class StockStandardView extends FrameLayout {
        private CheckBox splitCb;
        private LinearLayout infosLl;
        private EditText splitCet;
        /**
         * Taken with unitName from the first split-flagged presell StockNum; stays null when there
         * is none, and isOk then rejects every quantity.
         */
        private BigDecimal limitNum;
        private String unitName;
        private List<StockProperty> stockProperties = new ArrayList<>();
        public StockStandard stockStandard;
        /**
         * Info-grid line currently being filled; addInfo starts a new one when it is null or
         * already holds two cells.
         */
        private LinearLayout curLine = null;

        public StockStandardView(Context context, StockStandard stockStandard) {
            super(context);
            this.stockStandard = stockStandard;
            // Properties are added into this view's own list; a null or empty list leaves it
            // empty, so property lookups return "".
            if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
                stockProperties.addAll(stockStandard.getStockProperties());
            }
            init();
        }

        private void init() {
            // Inflates with this view as parent, so the found views live inside this row.
            View splitView = View.inflate(getContext(), R.layout.dialog_item_extract_split_standards, this);
            splitCb = (CheckBox) splitView.findViewById(R.id.cb_splitstandard);
            infosLl = (LinearLayout) splitView.findViewById(R.id.ll_infos);
            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            splitCet = (EditText) splitView.findViewById(R.id.cet_split_num);
            TextView unitTv = (TextView) splitView.findViewById(R.id.tv_unit);
            // Must run before unitTv and the limit-based cells are filled, because it sets
            // unitName and limitNum.
            findNumAndUnit(stockStandard.getPresellNums());
            blackText(stockNoTv, "货物编号：", stockStandard.getStockNo());
            unitTv.setText(unitName);
            addInfo("规格：", stockStandard.getProductStandard().getName());
            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            // A missing property yields "", and addInfo skips empty values, so no cell appears for
            // it.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            if (limitNum != null)
                addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());
            // Prefills the field with the full split-flagged number, so confirming unchanged rows
            // splits the whole presell amount.
            splitCet.setText(Arith.fForNum(limitNum));
        }

        /**
         * Skips null or empty values without using up a slot; otherwise it fills lines two cells
         * at a time, each with weight 1 out of 2, so each cell takes half the width. Example: five
         * non-empty values give three lines, the last with a single cell in its left half.
         */
        private void addInfo(String name, String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                infosLl.addView(curLine);
            }
            TextView tv = new TextView(getContext());
            blackText(tv, name, value);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(0f), UIUtils.dip2px(15f), 1f);
            layoutParams.bottomMargin = UIUtils.dip2px(3f);
            curLine.addView(tv, layoutParams);
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            // Padding is in raw pixels, unlike the dip-converted sizes used elsewhere.
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2f);
            return ll;
        }


        private void blackText(TextView tv, String pref, String end) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            tv.setText(pref);
            // The label prefix keeps the default color, and only the value is appended with
            // highlighting via StringUtils.getHighLightText.
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
        }

        /**
         * Returns the value of the first property whose name equals reg exactly, or "" if none
         * matches; it is used for grade as well as thickness.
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
         * Takes the first StockNum flagged as split and ignores any later ones; a null list or no
         * flagged entry leaves limitNum and unitName null.
         */
        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums == null) return;
            for (StockNum stockNum : stockNums) {
                if (stockNum.getIsSplit()) {
                    limitNum = stockNum.getNum();
                    unitName = stockNum.getUnit();
                    break;
                }
            }
        }

        /**
         * Accepts only a positive quantity not above limitNum, showing a toast and a field error
         * otherwise. Input that is not a valid decimal is rejected the same way.
         */
        public boolean isOk() {
            // Example with limitNum 10: "0" is rejected as not positive, "12.5" as above the
            // limit, "abc" as not a number, and "10" is accepted.
            boolean ok = false;
            if (TextUtil.isEmpty(splitCet)) {
                T.showShort("请输入拆分数量");
                splitCet.setError("请输入拆分数量");
            } else {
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
                } else {
                    // A null limitNum, i.e. no split-flagged number was found, allows no split.
                    if (limitNum == null || splitNum.compareTo(limitNum) > 0) {
                        T.showShort("拆分的预售数量超过了实际的预售数量，请重新填写");
                        splitCet.setError("拆分的预售数量超过了实际的预售数量，请重新填写");

                    } else {
                        ok = true;
                    }
                }
            }
            return ok;
        }

        /**
         * Carries the standard id, unit and entered quantity; the quantity is left unset when the
         * field is empty. The confirm flow calls this only after every row has passed isOk.
         */
        public StockStandardVO getSplitStockStandard() {
            StockStandardVO stockStandardVO = new StockStandardVO();
            stockStandardVO.setStandardId(stockStandard.getId());
            stockStandardVO.setUnit(unitName);
            String splitStr = TextUtil.fromTv(splitCet);
            if (!TextUtils.isEmpty(splitStr))
                stockStandardVO.setNum(new BigDecimal(splitStr));
            return stockStandardVO;
        }


    }
}
