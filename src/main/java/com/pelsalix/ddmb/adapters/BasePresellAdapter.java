/*
 * Base adapter for lists of presell stock rows; subclasses create the row holders and call
 * fillFirAndSecPart, fillFee, fillBottomRight and addCheckChangeListener to fill them. Each Stock
 * carries its own checked flag, which is toggled either by a row click or by the shared checkbox
 * listener, and getCheckedStocks reads it back from the backing list. Fees go into two parallel
 * LinearLayouts, one for amounts and one for labels, followed by a summed total row. The nested
 * StockStandardView builds a vertical panel for one standard, merging its properties with the
 * stock's and laying them out two per row.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.view.StockStandardListView;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePresellAdapter extends BaseAdapter<Stock> implements AdapterView.OnItemClickListener {

    /**
     * Label prefixes placed in front of row values; most come from string resources, while CANG
     * and DUO are literal text.
     */
    protected final String NO;
    protected final String DENO;
    protected final String CANG;
    protected final String DUO;
    protected final String DAY;

    public BasePresellAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);

        NO = mBase.getString(R.string.fpl_no);
        DENO = mBase.getString(R.string.fpl_deno);
        CANG = "仓位号：";
        DUO = "垛位号：";
        DAY = mBase.getString(R.string.fpl_outstock_day);

    }

    @Override
    public long getItemId(int position) {
        // The row id is the stock's own id rather than its list position.
        return getItem(position).getId();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is never mapped to a stock, and position n maps to item n-1, so a click
        // at position 3 toggles the stock at index 2.
        if (position != 0) {
            Stock item = getItem(position - 1);
            item.setChecked(!item.isChecked());
            // Rebinding every row is what makes the checkbox pick up the flipped flag.
            notifyDataSetChanged();
        }
    }


    /**
     * Child 0 of the layout always stays visible; every later child is shown or hidden to match
     * isExpend.
     */
    private void refreshExpendStatus(LinearLayout ll, Stock stock, boolean isExpend) {
        int i;

        for (i = 0; i < ll.getChildCount(); i++) {
            if (i != 0) {
                View view = ll.getChildAt(i);
                view.setVisibility(isExpend ? View.VISIBLE : View.GONE);
            }
        }

        // Standard views are built lazily, only while the layout holds nothing beyond its first
        // child, so expanding again does not add duplicates; new views are visible by default.
        if (ll.getChildCount() <= 1) {
            List<StockStandard> standards = stock.getStockStandards();
            if (isExpend) {
                for (i = 0; i < standards.size(); i++) {
                    ll.addView(new StockStandardListView(mBase, stock, standards.get(i)));
                }
            }
        }
    }

    protected void fillFirAndSecPart(ViewHolder.BasePresellHolder holder, Stock stock) {
        // 填充协议号
        holder.noTv.setText(NO + stock.getProtocolNo());
        // 填充提货单号
        holder.deNoTv.setText(DENO + stock.getDeliveryNo());
        fillTidanNo(holder.tidanNoTv, stock.getStockProperties());
        // 填充仓库
        holder.warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        // 填充挂牌
        holder.hangTv.setText(stock.getIsListing() ? "已挂牌" : "未挂牌");
        holder.productTv.setText(stock.getProductName());

        // 列出规格
        holder.standardsLl.removeAllViews();
        List<StockStandard> standards = stock.getStockStandards();
        for (StockStandard stockStandard : standards) {
            holder.standardsLl.addView(new StockStandardListView(mBase, stock, stockStandard));
        }

    }

    /**
     * Shows the first property named 提单编号 as "name：value"; with an empty list or no such property,
     * the view is hidden.
     */
    private void fillTidanNo(TextView tidanNoTv, List<StockProperty> stockProperties) {
        if (!ArrayUtils.isEmpty(stockProperties)) {
            for (StockProperty stockProperty : stockProperties) {
                if ("提单编号".equals(stockProperty.getName())) {
                    tidanNoTv.setVisibility(View.VISIBLE);
                    String text = stockProperty.getName() + "：" + stockProperty.getValue();
                    tidanNoTv.setText(text);
                    return;
                }
            }
        }
        tidanNoTv.setVisibility(View.GONE);
    }


    /**
     * Both columns are cleared, then each fee adds one amount row and one label row at the same
     * index so they line up. For example, fees of 10.00 and 2.50 give a final row showing ￥ plus
     * the formatted 12.50, labelled 退款预测数. With no fees, both columns stay empty and no total row
     * is added.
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

    /**
     * Values are left-aligned in red and labels right-aligned in gray, so the two columns meet in
     * the middle; the gray colour set first is overwritten for values.
     */
    protected TextView createFeeView(String text, boolean isValue) {
        TextView tv = new TextView(mBase);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(isValue ? Gravity.LEFT : Gravity.RIGHT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        tv.setTextColor(UIUtils.getColor(R.color.font_gray_66));
        tv.setText(text);
        if (isValue) {
            tv.setTextColor(UIUtils.getColor(R.color.wk_red));
        }
        return tv;
    }

    private void showOrGone(TextView tv, String text) {
        // TextUtils.isEmpty treats null the same as "", so both hide the view.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }


    /**
     * The days line appears only when the stock has a credit; 30 credit days gives DAY followed by
     * "30天".
     */
    protected void fillBottomRight(TextView dayTv, Stock stock) {
        if (stock.getCredit() != null) {
            String text = DAY + stock.getCredit().getDays() + "天";
            dayTv.setText(text);
            dayTv.setVisibility(View.VISIBLE);
        } else {
            dayTv.setVisibility(View.GONE);
        }
    }

    protected void setRedMoney(TextView tv, String money) {
        tv.setText(money);
    }


    /**
     * The tag is set before the listener is attached and before setChecked. Any callback fired by
     * setChecked on a reused checkbox then reads this row's stock, writes the same value back and
     * refreshes the list.
     */
    protected void addCheckChangeListener(CheckBox cb, Stock tag) {
        cb.setTag(tag);
        cb.setOnCheckedChangeListener(checkListener);
        cb.setChecked(tag.isChecked());
    }

    protected CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The stock is found through the view's tag, so one listener instance serves every
            // row.
            Stock stock = (Stock) buttonView.getTag();
            stock.setChecked(isChecked);
            notifyDataSetChanged();
        }
    };

    /**
     * The clicked view's selected state acts as the expanded flag. The view must carry the target
     * layout under R.id.standard_ll and the stock under R.id.standard_data, or the casts yield
     * null.
     */
    private View.OnClickListener expendStandardsLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            LinearLayout ll = (LinearLayout) v.getTag(R.id.standard_ll);
            Stock stock = (Stock) v.getTag(R.id.standard_data);
            stock.setExpendStandards(v.isSelected());
            refreshExpendStatus(ll, stock, v.isSelected());
        }
    };


    /**
     * Returns a new list in backing-list order; it is empty when nothing is checked.
     */
    public List<Stock> getCheckedStocks() {
        List<Stock> stocks = new ArrayList<>();
        for (Stock stock : mDatas) {
            if (stock.isChecked())
                stocks.add(stock);
        }
        return stocks;
    }


    public static class StockStandardView extends LinearLayout {
        /**
         * The standard's properties are added before the stock's, so when both define the same
         * name, the lookups find the standard's value first.
         */
        private List<StockProperty> stockProperties = new ArrayList<>();
        private Stock stock;
        private StockStandard stockStandard;
        private BigDecimal limitNum;
        private String unitName;
        private LinearLayout curLine = null;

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
            // init runs only after the merge because it reads stockProperties.
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
            // This must run before the 总预售数量 line so that limitNum and unitName are set.
            findNumAndUnit(stockStandard.getPresellNums());

            TextView tv = new TextView(getContext());
            blackText(tv, "货物编号：", stockStandard.getStockNo());
            addView(tv);
            addInfo("规格：", stockStandard.getProductStandard().getName());

            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }

            String thick = findThick4Properties("实际均厚");
            // A missing property comes back as "", which addInfo skips, so no empty "实际厚度：" cell
            // appears.
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            // If no presell entry is marked split, limitNum and unitName stay null, and the line
            // is not added.
            if (limitNum != null)
                addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);

            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            // mainTradeNum is dereferenced without a check, so every standard shown here must have
            // one.
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());
            addInfo("集装箱号：", findThick4Properties("集装箱号"));
        }

        // Lays out name/value pairs two per row; empty values are skipped
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                boolean add = false;
                // A new row starts when there is none yet or the current one already holds two
                // cells. The add flag attaches the row only once, when its first cell goes in:
                // pair 1 opens row A, pair 2 fills A's right side, and pair 3 opens row B.
                if (curLine == null || curLine.getChildCount() == 2) {
                    curLine = newLine();
                    add = true;
                }
                TextView tv = new TextView(getContext());
                blackText(tv, name, value);
                // The second cell in a row is right-aligned against the row's right edge.
                if (curLine.getChildCount() == 1) {
                    tv.setGravity(Gravity.RIGHT);
                }
                // Zero width with weight 1 inside a weightSum of 2 gives each cell exactly half
                // the row; the height is fixed at 15dp.
                LayoutParams layoutParams = new LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1.0f);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLine.addView(tv, layoutParams);
                if (add)
                    addView(curLine);
            }
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setWeightSum(2.0f);
            return ll;
        }


        /**
         * The prefix keeps the default text colour, and the value is appended highlighted in
         * black.
         */
        private void blackText(TextView tv, String pref, String end) {
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(android.R.color.black)));
        }


        /**
         * Looks up any property by exact name, not only thickness, and returns the first match's
         * value, or "" so that addInfo leaves the line out.
         */
        private String findThick4Properties(String reg) {
            for (StockProperty property : stockProperties) {
                if (reg.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }


        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums != null) {
                // Only the first entry marked split is used; later split entries are ignored.
                for (StockNum stockNum : stockNums) {
                    if (stockNum.getIsSplit()) {
                        limitNum = stockNum.getNum();
                        unitName = stockNum.getUnit();
                        break;
                    }
                }
            }
        }
    }


}
