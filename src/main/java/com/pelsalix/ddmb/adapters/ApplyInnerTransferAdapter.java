/*
 * Shows a list of category transform requests, one row per CategoryTransform, each with its status
 * label, its add time as a date and one InnerTransferView for each of its transform stocks.
 * getView inflates item_apply_put_stock only when the list offers no row to recycle, and it keeps
 * a ViewHolder in the row's tag so later calls reuse the bound views. The constructor keeps the
 * caller's list by reference, so getCount and getView read whatever the caller later puts in it.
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
import com.pelsalix.ddmb.beans.warehouse.CategoryTransform;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStock;
import com.pelsalix.ddmb.view.InnerTransferView;

import java.util.Date;
import java.util.List;

/**
 * 出入库申请适配器
 */
public class ApplyInnerTransferAdapter extends BaseAdapter {
    private static final String TAG = "ApplyInnerTransferAdapt";

    Context mContext;
    List<CategoryTransform> mCategoryTransforms;


    public ApplyInnerTransferAdapter(Context context, List<CategoryTransform> mCategoryTransforms) {
        this.mContext = context;
        this.mCategoryTransforms = mCategoryTransforms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mCategoryTransforms != null ? mCategoryTransforms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; any other row was built here
        // before, and its tag holds the matching ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apply_put_stock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryTransform categoryTransform = mCategoryTransforms.get(position);

        // Each CategoryTransform must supply a non-null stock list for the loop below; an empty
        // list leaves the stock area with no children.
        List<CategoryTransformStock> transformStocks = categoryTransform.getTransformStocks();
        Date putInTime = categoryTransform.getAddTime();
        Log.d(TAG, "getView: ========" + putInTime);
        // The pattern asks for year, month and day only, so the time of day is not shown.
        String strPutInTime = UIUtils.dateToString(putInTime, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + strPutInTime);

        // getStatus must return a non-null status, and its label is shown unchanged.
        holder.mTvStatus.setText(categoryTransform.getStatus().getLabel());
        holder.mTvPutInTime.setText(strPutInTime);
        // A recycled row still holds the stock views of the item it showed before, so they are
        // removed before this item's views are added.
        holder.mLlStocks.removeAllViews();

        for (CategoryTransformStock transformStock : transformStocks) {
            transformStock.getStock();
            // Every getView call creates a fresh InnerTransferView for each stock; only the outer
            // row is recycled, not these child views.
            View view = new InnerTransferView(mContext,transformStock);
            holder.mLlStocks.addView(view);
        }
        return convertView;
    }


    /*
    * 提高listView运行效率，
    * 减少每次加载布局控件时消耗大量资源
    * */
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
