/*
 * Lets the user pick a split quantity for each standard of a set of stocks, checks each quantity
 * against its presale amount and inner-transfer limit, and passes the result back as JSON. The
 * static create method first fetches the limits from the server for the comma-joined stock ids,
 * then puts the stocks and limits into the arguments, which onCreate reads back. initContent
 * builds one StockStandardView per standard. The confirm button validates every view before
 * getSplitStocksJson groups their quantities by stock id and setResult delivers them to the target
 * fragment.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import java.util.Iterator;
import java.util.List;

/**
 * 内转拆分批次
 */
public class ExtractInnerTransferSplitStockFragment extends BaseFragment {

    private static final String DATA = "data";
    /**
     * Key under which the target fragment finds the JSON in the result intent.
     */
    public static final String RESULT_JSON = "resultJson";
    private static final String TRANSLIMIT = "innerTransferLimit";
    /**
     * Read from the arguments in onCreate; its order sets the order of both the rows and the JSON
     * entries.
     */
    private List<Stock> stocks;
    @ViewInject(R.id.ll_split_stockview)
    private LinearLayout splitLl;

    //类别限制
    private List<CategoryTransformLimitVO> innerTransferLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are put by create(), so a fragment opened another way has no stocks or limits.
        stocks = (List<Stock>) getArguments().getSerializable(DATA);
        innerTransferLimit = (List<CategoryTransformLimitVO>) getArguments().getSerializable(TRANSLIMIT);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_inner_transfer_split_stock;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("拆分批次"));
    }

    @Override
    public void initContent() {
        // One params object is shared by every row, giving each an 8dp bottom margin.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = UIUtils.dip2px(8);
        for (Stock stock : stocks) {
            // A stock with null standards gets no row but still appears in the JSON with an empty
            // standard list.
            if (stock.getStockStandards() != null) {
                for (StockStandard stockStandard : stock.getStockStandards()) {
                    StockStandardView stockStandardView = new StockStandardView(getContext(), stock, stockStandard);
                    stockStandardView.setLayoutParams(llp);
                    splitLl.addView(stockStandardView);
                }
            }
        }
        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking stops at the first invalid row, so only that row shows an error.
                for (int i = 0; i < splitLl.getChildCount(); i++) {
                    StockStandardView stockStandardView = (StockStandardView) splitLl.getChildAt(i);
                    if (!stockStandardView.isOk()) return;
                }
                // Reached only when every row passes; with no rows at all the result is sent at
                // once.
                setResult(getSplitStocksJson());
            }
        });
    }

    /**
     * Builds one entry per stock, each marked as split, holding the rows whose standard's stock id
     * equals that stock's id. For example, stocks with ids 1 and 2 and rows for standards of
     * stocks 1, 1 and 2 give two entries, holding two rows and one row.
     */
    private String getSplitStocksJson() {
        List<StockSplitVO> stockSplitVOs = new ArrayList<>();
        for (Stock stock : stocks) {
            StockSplitVO stockSplitVO = new StockSplitVO();
            stockSplitVO.setStockId(stock.getId());
            stockSplitVO.setIsSplit(true);
            List<StockStandardVO> stockStandardVOs = new ArrayList<>();
            for (int i = 0; i < splitLl.getChildCount(); i++) {
                StockStandardView splitStockView = (StockStandardView) splitLl.getChildAt(i);
                // Rows are matched through the standard's own stock id, not through the stock
                // object the row was built with.
                if (splitStockView.stockStandard.getStockId() == stock.getId()) {
                    stockStandardVOs.add(splitStockView.getSplitStockStandard());
                }
            }
            stockSplitVO.setStockStandardVos(stockStandardVOs);
            stockSplitVOs.add(stockSplitVO);
        }
        return GsonUtils.parserListTToJson(stockSplitVOs);
    }

    /**
     * Calls the target's onActivityResult directly with RESULT_OK; with no target fragment the
     * result is dropped.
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
     * Returns the once-transform number of the first limit whose stock id matches. When none
     * matches, it returns zero, and then isOk rejects every positive quantity for that stock.
     */
    private BigDecimal findCategoryLimitById(long id) {
        for (CategoryTransformLimitVO limit : innerTransferLimit) {
            if (limit.getStockId() == id) return limit.getOnceTransformNum();
        }
        return BigDecimal.ZERO;
    }

    /**
     * One input row for a stock standard, using the outer fragment's limits.
     */
    class StockStandardView extends FrameLayout {
        private LinearLayout infosLl;
        private EditText splitCet;
        /**
         * Null until findNumAndUnit finds a split entry.
         */
        private BigDecimal presellNum;
        private BigDecimal limitNum;
        private String unitName;
        /**
         * The standard's properties come first, so findThick4Properties prefers the standard's
         * value over the stock's when both have a name.
         */
        private List<StockProperty> stockProperties = new ArrayList<>();
        /**
         * The current two-cell row of the info grid; addInfo starts a new one when this is full.
         */
        private LinearLayout curLine = null;
        private Stock stock;
        private StockStandard stockStandard;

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
            // Passing this as root attaches the inflated layout to this FrameLayout.
            View splitView = View.inflate(getContext(), R.layout.dialog_item_extract_split_standards, this);
            infosLl = (LinearLayout) splitView.findViewById(R.id.ll_infos);

            TextView stockNoTv = (TextView) splitView.findViewById(R.id.tv_stockno);
            splitCet = (EditText) splitView.findViewById(R.id.cet_split_num);
            TextView unitTv = (TextView) splitView.findViewById(R.id.tv_unit);

            // Must run first, because the unit text, the info lines and the prefilled input all
            // read presellNum, limitNum or unitName.
            findNumAndUnit(stockStandard.getPresellNums());

            blackText(stockNoTv, "货物编号：", stockStandard.getStockNo());
            unitTv.setText(unitName);

            addInfo("规格：", stockStandard.getProductStandard().getName());

            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }

            // A missing property gives an empty string, and addInfo then skips that line.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);

            String level = findThick4Properties("等级");
            addInfo("等级：", level);

            addInfo("总预售数量：", Arith.fForNum(presellNum) + unitName);

            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());

            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());

            // Added straight to infosLl rather than to curLine, so the warning sits on its own
            // line below the grid.
            TextView tv = new TextView(getContext());
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_triangle_warn, 0, 0, 0);
            tv.setCompoundDrawablePadding(UIUtils.dip2px(3));
            tv.setText("内转数量限制：");
            tv.append(StringUtils.getHighLightText(Arith.fForNum(limitNum) + unitName, UIUtils.getColor(R.color.font_red)));
            infosLl.addView(tv);

            // The input starts at the limit, the largest value the limit check lets through.
            splitCet.setText(Arith.fForNum(limitNum));
        }

        /**
         * Values that are null or empty add nothing. Cells have zero width and weight 1 in a row
         * with weight sum 2, so two share a row evenly and a lone last cell takes half. Five
         * non-empty items give rows of 2, 2 and 1.
         */
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (curLine == null || curLine.getChildCount() == 2) {
                    curLine = newLine();
                    infosLl.addView(curLine);
                }
                TextView tv = new TextView(getContext());
                blackText(tv, name, value);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1f);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLine.addView(tv, layoutParams);
            }
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            // This padding is in raw pixels, not dp.
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }

        /**
         * Sets the text size in pixels from a dimension resource, then appends the value
         * highlighted in gray after the plain label.
         */
        private void blackText(TextView tv, String pref, String end) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
        }

        /**
         * Returns the value of the first property with exactly this name, or "" when none has it.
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
         * The first entry flagged as split wins. A null list, or a list without such an entry,
         * leaves presellNum, limitNum and unitName null.
         */
        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums == null) return;
            for (StockNum stockNum : stockNums) {
                if (stockNum.getIsSplit()) {
                    presellNum = stockNum.getNum();
                    limitNum = findCategoryLimitById(stock.getId());
                    unitName = stockNum.getUnit();
                    return;
                }
            }
        }

        /**
         * The checks run in order: not empty, parses as a number, greater than zero, at most the
         * presale amount, at most the limit. For example, with presale 10 and limit 6, an entry of
         * 8 fails the limit check, 6 passes, and 0 fails the positive check.
         */
        public boolean isOk() {
            if (TextUtil.isEmpty(splitCet)) {
                T.showShort("请输入拆分数量");
                splitCet.setError("请输入拆分数量");
                return false;
            }
            // The text is parsed as a BigDecimal; input that is not a plain decimal number shows
            // the same error as an empty field.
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
            // presellNum and limitNum are null when findNumAndUnit found no split entry; such a
            // standard allows no split.
            if (presellNum == null || splitNum.compareTo(presellNum) > 0) {
                T.showShort("拆分的预售数量超过了实际的预售数量，请重新填写");
                splitCet.setError("拆分的预售数量超过了实际的预售数量，请重新填写");
                return false;
            }
            if (splitNum.compareTo(limitNum) > 0) {
                T.showShort("拆分的预售数量超过了内转数量限制，请重新填写");
                splitCet.setError("拆分的预售数量超过了内转数量限制，请重新填写");
                return false;
            }
            return true;
        }

        /**
         * Called only after isOk has passed for every row, so the text parses here. If the text is
         * empty, the quantity is left unset.
         */
        public StockStandardVO getSplitStockStandard() {
            StockStandardVO stockStandardVO = new StockStandardVO();
            stockStandardVO.setStandardId(stockStandard.getId());
            stockStandardVO.setUnit(unitName);
            String numStr = TextUtil.fromTv(splitCet);
            if (!TextUtils.isEmpty(numStr))
                stockStandardVO.setNum(new BigDecimal(numStr));
            return stockStandardVO;
        }
    }

    /**
     * Asynchronous: the fragment is built and shown only when getResult receives the limits. The
     * list is stored with putSerializable, so its runtime type must be serializable.
     */
    public static void create(final BaseActivity base, final List<Stock> datas, final Fragment targetFgmt, final int requestCode) {
        NetUtil.get(URL.FIND_INNERTRANSFER_LIMIT, new ZnybHttpCallBack<List<CategoryTransformLimitVO>>() {
            @Override
            protected void getResult(List<CategoryTransformLimitVO> categoryTransformLimitVOs) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(DATA, (Serializable) datas);
                bundle.putSerializable(TRANSLIMIT, (Serializable) categoryTransformLimitVOs);
                ExtractInnerTransferSplitStockFragment splitStockFgmt = new ExtractInnerTransferSplitStockFragment();
                splitStockFgmt.setArguments(bundle);
                splitStockFgmt.setTargetFragment(targetFgmt, requestCode);
                base.setUpFragment(splitStockFgmt);
            }
        }, new String[]{"stockIds", findStockIds(datas)});
    }

    /**
     * Joins the ids with commas, giving "" for a null or empty list. For ids 5 and 9 the builder
     * holds "5,9,", and the substring drops the final comma to give "5,9".
     */
    private static String findStockIds(List<Stock> stocks) {
        if (ArrayUtils.isEmpty(stocks)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Stock stock : stocks) {
            long stockId = stock.getId();
            sb.append(stockId).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }
}
