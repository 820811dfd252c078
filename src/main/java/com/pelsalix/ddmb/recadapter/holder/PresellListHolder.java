/*
 * Builds one presell row as a RelativeLayout that inflates its own layout and binds its fields
 * with ButterKnife at construction. bindView rebuilds the stock area with one StockSheetView per
 * Stock. It then shows the add date and the status label.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.view.StockSheetView;

import java.util.Date;
import java.util.List;

public class PresellListHolder extends RelativeLayout {
    Context mContext;

    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_put_in_time)
    TextView mTvPutInTime;
    @Bind(R.id.rl_line)
    RelativeLayout mRlLine;
    @Bind(R.id.ll_stocks)
    LinearLayout mLlStocks;


    public PresellListHolder(Context context) {
        this(context, null);
    }

    public PresellListHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_presell_list, this);
        ButterKnife.bind(this, this);
    }

    public void bindView(Presell presell) {
        // Removing the old StockSheetViews first keeps a recycled row from showing the stocks of
        // the record it held before. A null stock list leaves the area empty.
        mLlStocks.removeAllViews();
        List<Stock> stocks = presell.getStocks();
        if (stocks != null) {
            for (Stock stock : stocks) {
                mLlStocks.addView(new StockSheetView(mContext, stock));
            }
        }
        Date AddTime = presell.getAddTime();
        Log.d("ContentValues", "getView: ========" + AddTime);
        // The yyyy-MM-dd pattern keeps only the calendar date, so the time of day in AddTime is
        // dropped.
        String Time = UIUtils.dateToString(AddTime, "yyyy-MM-dd");
        Log.d("ContentValues", "getView: =======" + Time);

        mTvPutInTime.setText(Time);
        // getStatus() must not return null, since its label is read directly.
        mTvStatus.setText(presell.getStatus().getLabel());
    }


}
