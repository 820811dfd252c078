/*
 * Fills a list of presell records, one row per record, showing the record's stocks, its add date
 * and a coloured status label with an icon. getView reuses rows through a ButterKnife-bound
 * ViewHolder kept in the row's tag, rebuilds the stock sub-rows from scratch on each call, then
 * styles the status text from the record's PresellStatusEnum. The list passed to the constructor
 * is held as is, so the caller owns it and changes to it show up on the next redraw.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.vo.PresellListVO;
import com.pelsalix.ddmb.beans.vo.PresellStockListVO;
import com.pelsalix.ddmb.view.PresellListView;

import java.util.Date;
import java.util.List;

public class PresellListAdapter extends BaseAdapter {
    private static final String TAG = "PresellListAdapter";
    /**
     * Rows are read from this list directly by position; a null list yields zero rows.
     */
    List<PresellListVO> mPresellList;
    Context mContext;

    public PresellListAdapter(Context context, List<PresellListVO> list) {
        mContext = context;
        mPresellList = list;
    }

    @Override
    public int getCount() {
        return mPresellList != null ? mPresellList.size() : 0;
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
        // A new row is inflated only when none is offered for reuse; the holder is stored in the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_presell_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous record's stock views, so they are cleared before
        // the new ones are added.
        holder.mLlStocks.removeAllViews();

        //取出数据
        PresellListVO presell = mPresellList.get(position);

        List<PresellStockListVO> presellStockListVOs = presell.getPresellStockListVOs();

        // Adds one PresellListView per stock in order, so a record with three stocks gets three
        // stacked sub-rows and an empty list leaves the area blank.
        for (PresellStockListVO pc : presellStockListVOs) {
            //一个pc代表一个具体的库存
            PresellListView plv = new PresellListView(mContext, pc);
            holder.mLlStocks.addView(plv);

        }

        Date addTime = presell.getAddTime();

        Log.d(TAG, "getView: ========" + addTime);

        // Formats the add time to day precision for the put-in time field.
        String addTimeStr = UIUtils.dateToString(addTime, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + addTimeStr);

        holder.mTvPutInTime.setText(addTimeStr);

        //设置状态
        //待审核，待确认,待银行放款，待银行转账，银行转账成功，已取消
        holder.mTvStatus.setText(presell.getStatus().getLabel());


        // The label text comes from the enum; each of the six handled statuses then picks its own
        // icon, the four waiting states sharing one text colour while success and cancel each get
        // their own.
        Drawable drawable = null;
        if (presell.getStatus() == PresellStatusEnum.WAIT_APPRVOE) {
            //待审核
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_wait_audit);
            holder.mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (presell.getStatus() == PresellStatusEnum.WAIT_CONFIRM) {
            //待确认
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_wait_confirm);
            holder.mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (presell.getStatus() == PresellStatusEnum.WAIT_LOAN) {
            //待银行放款
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_wait_bank_lending);
            holder.mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (presell.getStatus() == PresellStatusEnum.WAIT_TRANSFER) {
            //待银行转账
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_wait_bank_transfer);
            holder.mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (presell.getStatus() == PresellStatusEnum.SUCCESS) {
            //银行转账成功
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_succeed);
            holder.mTvStatus.setTextColor(Color.parseColor("#4FB8E7"));
        } else if (presell.getStatus() == PresellStatusEnum.CANCEL) {
            //已取消
            drawable = UIUtils.getResources().getDrawable(R.drawable
                    .icon_presell_cancel);
            holder.mTvStatus.setTextColor(Color.parseColor("#FE6874"));
        }

        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height and placed on the left, 5 dp from the text.
        if (drawable != null) {
            // 第一0是距左边距离，第二0是距上边距离，后两个是长宽
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 只放左边
            holder.mTvStatus.setCompoundDrawables(drawable, null, null, null);
            // 设置间距
            holder.mTvStatus.setCompoundDrawablePadding(UIUtils.dip2px(5));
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

        /**
         * Binding here means a holder is ready as soon as it is made, before getView stores it in
         * the row tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
