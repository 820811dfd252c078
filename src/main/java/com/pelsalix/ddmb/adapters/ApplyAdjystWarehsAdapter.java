/*
 * Supplies one list row per change-warehouse record, showing its status label, the day it was
 * added and a child view for each changed stock. Rows are recycled: a new row is inflated only
 * when no convertView is offered, and its ViewHolder rides on the view tag for later reuse. Every
 * call to getView rebuilds the stock children from scratch for the current position.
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
import com.pelsalix.ddmb.beans.warehouse.ChangeStock;
import com.pelsalix.ddmb.beans.warehouse.ChangeWarehouse;
import com.pelsalix.ddmb.view.AdjystWarehsView;

import java.util.Date;
import java.util.List;

/**
 * 调仓申请列表适配器
 */
public class ApplyAdjystWarehsAdapter extends BaseAdapter {
    Context mContext;
    List<ChangeWarehouse> mChangeWarehouses;

    public ApplyAdjystWarehsAdapter(Context context, List<ChangeWarehouse> changeWarehouses) {
        mContext = context;
        mChangeWarehouses = changeWarehouses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mChangeWarehouses != null ? mChangeWarehouses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders, so callers must read mChangeWarehouses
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
        // Inflating with a null parent and storing the holder as the tag lets later calls for a
        // recycled row skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apply_put_stock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChangeWarehouse chgWhouse = mChangeWarehouses.get(position);
        List<ChangeStock> stocks = chgWhouse.getChangeStocks();
        Date addTime = chgWhouse.getAddTime();
        Log.d("CrashHandler", "getView: ========" + addTime);
        // Only the date part is kept, in year-month-day order.
        String formatDate = UIUtils.dateToString(addTime, "yyyy-MM-dd");
        Log.d("CrashHandler", "getView: =======" + formatDate);
        holder.mTvStatus.setText(chgWhouse.getStatus().getLabel());
        holder.mTvPutInTime.setText(formatDate);
        // A recycled row still holds the previous record's stock views, so they are removed before
        // new ones are added; without this, stale stocks would pile up in the row.
        holder.mLlStocks.removeAllViews();
        // The destination warehouse name is read once and handed to every stock view of this
        // record.
        final String destWarehouseName = chgWhouse.getDestWarehouse().getName();
        for (int i = 0; i < stocks.size(); i++) {
            final ChangeStock changeStock = stocks.get(i);
            AdjystWarehsView view = new AdjystWarehsView(mContext, changeStock,destWarehouseName);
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
