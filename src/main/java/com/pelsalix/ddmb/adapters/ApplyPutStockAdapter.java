/*
 * Binds stock-sheet records to list rows: each row shows the sheet's add date as yyyy-MM-dd, its
 * status label, and one StockSheetView per stock on the sheet. The framework BaseAdapter gets a
 * holder from initHolder, whose initView inflates the row and caches its three views. It then
 * calls transactionProcessing to fill those views for a position.
 */
package com.pelsalix.ddmb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;
import com.pelsalix.ddmb.view.StockSheetView;

import java.util.List;

/**
 * 入库申请列表适配器：每行显示申请日期、状态和入库单中的货物
 */
public class ApplyPutStockAdapter extends BaseAdapter<StockSheet> {

    public ApplyPutStockAdapter(BaseActivity mBase, List<StockSheet> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ApplyPutStockHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ApplyPutStockHolder holder = (ApplyPutStockHolder) mViewHolder;
        StockSheet stockSheet = getItem(position);
        holder.putInTimeTv.setText(UIUtils.dateToString(stockSheet.getAddTime(), "yyyy-MM-dd"));
        // A null status shows an empty label instead of failing.
        holder.statusTv.setText(stockSheet.getStatus() != null ? stockSheet.getStatus().getLabel() : "");
        // 复用的行里还有上一条的货物，先清掉
        holder.stocksLl.removeAllViews();
        List<Stock> stocks = stockSheet.getStocks();
        // A sheet with no stock list leaves the goods area empty after the clear above.
        if (stocks != null) {
            for (Stock stock : stocks) {
                holder.stocksLl.addView(new StockSheetView(mBase, stock));
            }
        }
    }

    /**
     * 与出库、调仓申请列表共用item_apply_put_stock
     */
    static class ApplyPutStockHolder extends BaseHolder {
        TextView statusTv;
        TextView putInTimeTv;
        LinearLayout stocksLl;

        ApplyPutStockHolder(BaseActivity base, ViewGroup parent) {
            super(base, parent);
        }

        /**
         * Inflates with parent but attachToRoot false, so the row gets the list's layout params
         * without being added to it; the three view fields stay null until this runs.
         */
        @Override
        public View initView() {
            View view = LayoutInflater.from(base).inflate(R.layout.item_apply_put_stock, parent, false);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
            putInTimeTv = (TextView) view.findViewById(R.id.tv_put_in_time);
            stocksLl = (LinearLayout) view.findViewById(R.id.ll_stocks);
            return view;
        }
    }
}
