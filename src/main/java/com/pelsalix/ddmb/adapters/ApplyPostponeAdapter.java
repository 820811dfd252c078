/*
 * Shows a list of postponement requests, one row per UserCreditDelay, with its status label, its
 * add time as a date, its settlement total and one StockSheetView for each stock in the
 * settlement. Rows are recycled: item_apply_postpone is inflated only when no convertView is
 * offered, and a ViewHolder kept in the row tag holds the bound views. The list is kept by
 * reference, so getCount and getView read whatever the caller later puts in it.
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
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.view.StockSheetView;
import com.pelsalix.zn.helps.Arith;

import java.util.Date;
import java.util.List;

/**
 * 展期申请适配器
 */
public class ApplyPostponeAdapter extends BaseAdapter {

    Context mContext;
    List<UserCreditDelay> mCreditDelays;


    public ApplyPostponeAdapter(Context context, List<UserCreditDelay> mCreditDelays) {
        this.mContext = context;
        this.mCreditDelays = mCreditDelays;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mCreditDelays != null ? mCreditDelays.size() : 0;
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apply_postpone, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The postpone block is made visible on every row, new or reused, so each item shows it
        // whatever state the layout starts in.
        holder.mRlPostpone.setVisibility(View.VISIBLE);

        UserCreditDelay creditDelay = mCreditDelays.get(position);

        Date putInTime = creditDelay.getAddTime();
        Log.d("CrashHandler", "getView: ========" + putInTime);
        String strPutInTime = UIUtils.dateToString(putInTime, "yyyy-MM-dd");
        Log.d("CrashHandler", "getView: =======" + strPutInTime);

        holder.mTvStatus.setText(creditDelay.getStatus().getLabel());
        holder.mTvPutInTime.setText(strPutInTime);
        // Stock views left over from the item that a recycled row showed before are removed before
        // new ones are added.
        holder.mLlStocks.removeAllViews();

        // The total is the settlement amount formatted by Arith.fMoney after the settlement-total
        // label, and getSettlement must return a non-null settlement.
        holder.mTvSum.setText("结算总金额￥" + Arith.fMoney(creditDelay.getSettlement().getAmount()));

        creditDelay.getLogs();

        // One settlement feeds both the total above and the stock list below, so the sum and the
        // stock rows describe the same settlement.
        Settlement settlement = creditDelay.getSettlement();

        // getStocks must return a non-null list; each stock becomes its own StockSheetView,
        // created anew on every getView call.
        List<Stock> stocks = settlement.getStocks();
        for (Stock stock : stocks) {
            View view = new StockSheetView(mContext, stock);
            holder.mLlStocks.addView(view);
        }
        return convertView;
    }

    /*
    * 提高listView运行效率，
    * 减少每次加载布局控件时消耗大量资源
    * */
    static class ViewHolder {
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.tv_put_in_time)
        TextView mTvPutInTime;
        @Bind(R.id.rl_line)
        RelativeLayout mRlLine;
        @Bind(R.id.ll_stocks)
        LinearLayout mLlStocks;
        @Bind(R.id.tv_sum)
        TextView mTvSum;
        @Bind(R.id.rl_postpone)
        RelativeLayout mRlPostpone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
