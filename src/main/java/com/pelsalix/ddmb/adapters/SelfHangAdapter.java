/*
 * Lists Stock items, one row per stock. The first standard of a stock fills the row's main views,
 * together with a red-highlighted total. Any further standards go into an expandable LinearLayout
 * whose toggle is wired only when there are two or more. Expansion state is stored on the Stock
 * itself, so a rebound or recycled row shows the same state. The isListing field is shared by the
 * bind and click paths and createStandardView, and decides whether prices are shown.
 */
package com.pelsalix.ddmb.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

/**
 *  栏目类型：自己仓库挂单
 */
public class SelfHangAdapter extends MyHangAdapter<Stock> {

    /**
     * Set from the stock being bound or expanded and then read by createStandardView, so it
     * reflects that stock.
     */
    private boolean isListing;// 是否挂牌

    public SelfHangAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);
        TOTAL = mBase.getString(R.string.fsa_total);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.SelfHangHolder(mBase, parent);
    }

    /**
     * Toggles the expand control, records the new state on the Stock carried in the view's tag,
     * and rebuilds or hides the extra standards. isListing is set before refreshExpendStatus
     * because createStandardView reads it while building child rows.
     */
    private View.OnClickListener expendStandardsLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());

            LinearLayout ll = (LinearLayout) v.getTag(R.id.standard_ll);
            Stock stock = (Stock) v.getTag(R.id.standard_data);
            stock.setExpendStandards(v.isSelected());
            isListing = stock.getIsListing();

            List<StockStandard> stockStandards = stock.getStockStandards();
            refreshExpendStatus(ll, stockStandards, v.isSelected());
        }
    };

    /**
     * Prefix for the total line, read from a string resource in the constructor.
     */
    private final String TOTAL;

    private void refreshExpendStatus(LinearLayout ll, List<StockStandard> standards, boolean isExpend) {
        ll.setVisibility(isExpend ? View.VISIBLE : View.GONE);

        // Child rows are built only when expanding an empty layout, so repeat toggles just show or
        // hide them. Index 0 is skipped because the first standard already fills the row's main
        // views: with 3 standards only the 2nd and 3rd become child rows.
        if (ll.getChildCount() <= 0 && isExpend) {
            for (int i = 0; i < standards.size(); i++) {
                if (i != 0) {
                    ll.addView(createStandardView(standards.get(i)));
                }
            }
        }
    }

    private View createStandardView(StockStandard stockStandard) {
        View view = mBase.inflate(R.layout.fragment_tools_item_self_hang_standard);
        TextView standardTv = (TextView) view.findViewById(R.id.tibs_tv_standard);
        TextView numTv = (TextView) view.findViewById(R.id.tibs_tv_num);
        TextView priceTv = (TextView) view.findViewById(R.id.tibs_tv_price);

        standardTv.setText(stockStandard.getProductStandard().getName());
        StockNum mainPresellNum = stockStandard.getMainPresellNum();
        numTv.setText(Arith.fForNum(mainPresellNum.getNum()) + mainPresellNum.getUnit());

        if (isListing) {
            priceTv.setText(Arith.fMoney(stockStandard.getPresellPrice()) + "元/" + mainPresellNum.getUnit());
        } else {
            priceTv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.SelfHangHolder holder = (ViewHolder.SelfHangHolder) mViewHolder;
        Stock stock = getItem(position);
        this.isListing = stock.getIsListing();

        // Cleared on every bind so refreshExpendStatus builds child rows for this stock, not the
        // ones left from the stock the reused row last showed.
        holder.standardsLl.removeAllViews();

        List<StockStandard> standards = stock.getStockStandards();
        refreshExpendStatus(holder.standardsLl, standards, stock.isExpendStandards());

        // The toggle is active only for stocks with more than one standard. Otherwise its click is
        // removed and an empty ColorDrawable blanks the icon.
        if (standards.size() > 1) {
            holder.expendIv.setImageResource(R.drawable.ic_blue_expend_group);
            holder.expendRl.setSelected(stock.isExpendStandards());
            // Both tags use resource ids as keys, so the listener can fetch the stock and its
            // child layout from the clicked view.
            holder.expendRl.setTag(R.id.standard_data, stock);
            holder.expendRl.setTag(R.id.standard_ll, holder.standardsLl);
            holder.expendRl.setOnClickListener(expendStandardsLis);
        } else {
            holder.expendRl.setOnClickListener(null);
            holder.expendIv.setImageDrawable(new ColorDrawable());
        }

        holder.warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        holder.cb.setChecked(stock.isChecked());
        holder.firstProductVg.setVisibility(ArrayUtils.isEmpty(stock.getStockStandards()) ? View.GONE : View.VISIBLE);

        if (!ArrayUtils.isEmpty(stock.getStockStandards())) {
            setRedMoney(holder.totalTv, TOTAL, Arith.fMoney(countTotal(stock.getStockStandards())));
            StockStandard stockStandard = stock.getStockStandards().get(0);
            holder.standardTv.setText(stockStandard.getProductStandard() == null ? "" : stockStandard.getProductStandard().getName());
            holder.cb.setText(stockStandard.getFullName());
            StockNum mainPresellNum = stockStandard.getMainPresellNum();
            holder.numTv.setText(Arith.fForNum(mainPresellNum.getNum()) + mainPresellNum.getUnit());

            if (isListing) {
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(Arith.fMoney(stockStandard.getPresellPrice()) + "元/" + mainPresellNum.getUnit());
            } else {
                holder.priceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums quantity times presell price over every standard with BigDecimal, e.g. 10 at 3.5 plus 4
     * at 2 gives 43.
     */
    private BigDecimal countTotal(List<StockStandard> stockStandards) {
        BigDecimal total = BigDecimal.ZERO;

        for (StockStandard standard : stockStandards) {
            total = total.add(standard.getMainPresellNum().getNum().multiply(standard.getPresellPrice()));
        }

        return total;
    }

    private void setRedMoney(TextView tv, String prefix, String value) {
        String content = prefix + value;
        // The highlight range starts at the prefix length, so only the value part gets
        // ZNColors.red: a 3-character prefix with "43.00" marks characters 3 to 8.
        CharSequence highLightText = StringUtils.getHighLightText(content, ZNColors.red, prefix.length(), content.length());
        tv.setText(highLightText);
    }
}
