/*
 * Supplies one list row per stock-out record, showing its status, the day it was added and a child
 * view for each stock listed in its settlement. It uses the same row layout and recycling scheme
 * as the change-warehouse list, with the ViewHolder stored on the view tag.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.view.StockSheetView;

import java.util.Date;
import java.util.List;

/**
 * 出入库单管理列表适配器
 */
public class ApplyCanOutStockAdapter extends BaseAdapter {
    Context mContext;
    List<StockOut> mStockOuts;

    public ApplyCanOutStockAdapter(Context context, List<StockOut> stockOuts) {
        mContext = context;
        mStockOuts = stockOuts;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mStockOuts != null ? mStockOuts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders, so callers must read mStockOuts
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder attached as the tag only when there is no row to
        // recycle.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apply_put_stock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StockOut stockOut = mStockOuts.get(position);
        // The stocks come from the record's settlement, not from the record itself.
        Settlement settlement = stockOut.getSettlement();
        List<Stock> stocks = settlement.getStocks();
        Date addTime = stockOut.getAddTime();
        Log.d("CrashHandler", "getView: ========" + addTime);
        // Only the date part is kept, in year-month-day order.
        String formatDate = UIUtils.dateToString(addTime, "yyyy-MM-dd");
        Log.d("CrashHandler", "getView: =======" + formatDate);
        holder.mTvStatus.setText(stockOut.getStatus().getLabel());
        holder.mTvPutInTime.setText(formatDate);
        // Clearing the recycled row's old stock views first keeps each row showing only the stocks
        // of the current position.
        holder.mLlStocks.removeAllViews();
        for (int i = 0; i < stocks.size(); i++) {
            final Stock stock = stocks.get(i);
            // Each StockSheetView is built from a single stock, and one is added per stock in list
            // order.
            StockSheetView view = new StockSheetView(mContext, stock);
            holder.mLlStocks.addView(view);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.tv_put_in_time)
        TextView mTvPutInTime;
        @Bind(R.id.rl_line)
        RelativeLayout mRlLine;
        @Bind(R.id.ll_stocks)
        LinearLayout mLlStocks;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
