/*
 * Lists stocks with each stock's first standard in the row itself and any further standards as
 * extra rows inside a collapsible layout. transactionProcessing binds a row, and the expand click
 * listener reads the Stock and layout stored as tags on the expand area to toggle the stock's
 * expanded flag and fill the layout. isListing is shared between binding and row creation, so it
 * must hold the current stock's value before createStandardView runs. Single selection comes from
 * MyHangAdapter.
 */
package com.pelsalix.ddmb.adapters;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * Description：【行情挂牌】
 */
public class MarketHangAdapter extends MyHangAdapter<Stock> {

    /**
     * Set per row from the stock being bound; createStandardView reads it later, so the expand
     * listener sets it again from the tapped stock before adding rows.
     */
    private boolean isListing;

    /**
     * Label prefixes are read from string resources once, so each bind only joins them with the
     * stock's values.
     */
    public MarketHangAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);
        BATCH = mBase.getString(R.string.fh_batch);

        StockNo = mBase.getString(R.string.fsa_stock_num);
        CangNo = mBase.getString(R.string.fsa_ship_num);
        ChopNo = mBase.getString(R.string.fsa_duo_num);
        PRICE = mBase.getString(R.string.fsa_price);
        TOTAL = mBase.getString(R.string.fsa_total);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.MarketHangHolder(mBase, parent);
    }

    private final String BATCH;
    private final String StockNo;   //库存量
    private final String CangNo;    //仓号
    private final String ChopNo;    //垛号
    private final String PRICE;
    private final String TOTAL;

    /**
     * Fills the layout only when it is empty and being expanded, so toggling it again adds no
     * duplicate rows. Index 0 is skipped because the first standard is shown in the row itself;
     * with three standards, rows for indices 1 and 2 are added.
     */
    private void refreshExpendStatus(LinearLayout ll, List<StockStandard> standards, boolean isExpend) {
        ll.setVisibility(isExpend ? View.VISIBLE : View.GONE);
        if (ll.getChildCount() <= 0 && isExpend) {
            for (int i = 0; i < standards.size(); i++) {
                if (i == 0) continue;
                ll.addView(createStandardView(standards.get(i)));
            }
        }
    }

    /**
     * With isListing true the price is the formatted unit price plus the price unit name, and the
     * quantity also uses the price unit name; otherwise the price view is removed and the quantity
     * uses the presell quantity's own unit.
     */
    private View createStandardView(StockStandard stockStandard) {
        View view = mBase.inflate(R.layout.fragment_tools_item_hang_standard);

        TextView standardTv, numTv, priceTv, cangTv, duoTv;
        standardTv = (TextView) view.findViewById(R.id.tibs_tv_standard);
        numTv = (TextView) view.findViewById(R.id.tibs_tv_num);
        priceTv = (TextView) view.findViewById(R.id.tibs_tv_price);
        cangTv = (TextView) view.findViewById(R.id.tv_cang);
        duoTv = (TextView) view.findViewById(R.id.tv_duo);

        standardTv.setText(stockStandard.getProductStandard().getName());

        cangTv.setText(CangNo + stockStandard.getStorageId());
        duoTv.setText(ChopNo + stockStandard.getStackId());
        // Hides a label when its id is null or empty, even though its text was already set with
        // the prefix.
        showOrGone(cangTv, stockStandard.getStorageId());
        showOrGone(duoTv, stockStandard.getStackId());

        if (isListing) {
            priceTv.setText(Arith.fMoney(stockStandard.getUnitPrice()) + "元/" + DataDictUtils.findUnitName(stockStandard.getPriceUnit()));
            numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + DataDictUtils.findUnitName(stockStandard.getPriceUnit()));
        } else {
            priceTv.setVisibility(View.GONE);
            numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())+ stockStandard.getMainPresellNum().getUnit());
        }

        return view;
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.MarketHangHolder holder = (ViewHolder.MarketHangHolder) mViewHolder;
        Stock stock = getItem(position);

        // Must be set before refreshExpendStatus below, whose rows read it.
        isListing = stock.getIsListing();

        //展开点击
        holder.standardsLl.removeAllViews();
        List<StockStandard> standards = stock.getStockStandards();

        // The layout was just cleared, as a recycled row may hold another stock's standards, so an
        // expanded stock gets its rows rebuilt here.
        refreshExpendStatus(holder.standardsLl, standards, stock.isExpendStandards());

        // Only stocks with more than one standard get an expand control; the tags let the shared
        // listener find this stock and layout without a position. Otherwise the listener is
        // removed and the icon emptied, so a recycled row shows no old control.
        if (standards.size() > 1) {
            holder.expendIv.setImageResource(R.drawable.selector_ic_expend_group);
            holder.expendRl.setSelected(stock.isExpendStandards());
            holder.expendRl.setTag(R.id.standard_data, stock);
            holder.expendRl.setTag(R.id.standard_ll, holder.standardsLl);
            holder.expendRl.setOnClickListener(expendStandardsLis);
        } else {
            holder.expendRl.setOnClickListener(null);
            holder.expendIv.setImageDrawable(new ColorDrawable());
        }

        holder.productTv.setText(stock.getProductName());
        holder.noTv.setText(BATCH + stock.getProtocolNo());
        holder.warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        statusTv(holder.statusTv, stock.getStatus());

        holder.cb.setChecked(stock.isChecked());

        holder.firstProductVg.setVisibility(ArrayUtils.isEmpty(stock.getStockStandards()) ? View.GONE : View.VISIBLE);
        if (!ArrayUtils.isEmpty(stock.getStockStandards())) {
            StockStandard stockStandard = stock.getStockStandards().get(0);

            holder.standardTv.setText(stockStandard.getProductStandard().getName());
            holder.cangTv.setText(CangNo + stockStandard.getStorageId());
            holder.duoTv.setText(ChopNo + stockStandard.getStackId());
            showOrGone(holder.cangTv, stockStandard.getStorageId());
            showOrGone(holder.duoTv, stockStandard.getStackId());
            // Here the price view becomes INVISIBLE rather than GONE, keeping its space, and is
            // made visible again for listing because the view may be recycled.
            if (isListing) {
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(Arith.fMoney(stockStandard.getUnitPrice()) + "元/" + DataDictUtils.findUnitName(stockStandard.getPriceUnit()));
                holder.numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + DataDictUtils.findUnitName(stockStandard.getPriceUnit()));
            } else {
                holder.priceTv.setVisibility(View.INVISIBLE);
                holder.numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())+ stockStandard.getMainPresellNum().getUnit());
            }

        }
    }

    private void showOrGone(TextView tv, String text) {
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Statuses other than these two leave the view's text and color as they were.
     */
    private void statusTv(TextView tv, StockStatusEnum status) {
        switch (status) {
            case ALREADY:
                tv.setText("待预售");
                tv.setTextColor(ZNColors.org);
                break;
            case PRESELL:
                tv.setText(status.getLabel());
                tv.setTextColor(ZNColors.green);
                break;
        }
    }

    /**
     * The flipped selected state serves both as the stored expanded flag and as the target
     * visibility, so the stock keeps its state when its row is rebound after scrolling.
     */
    private View.OnClickListener expendStandardsLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            LinearLayout ll = (LinearLayout) v.getTag(R.id.standard_ll);
            Stock stock = (Stock) v.getTag(R.id.standard_data);
            isListing = stock.getIsListing();
            stock.setExpendStandards(v.isSelected());
            List<StockStandard> stockStandards = stock.getStockStandards();
            refreshExpendStatus(ll, stockStandards, v.isSelected());
        }
    };
}
