/*
 * Lists refund stock rows by reusing the row-filling helpers of BasePresellAdapter: initHolder
 * makes a RefundHolder, and transactionProcessing binds the stock at a position through those
 * helpers, covering the checkbox listener, the first and second parts, the bottom-right day text
 * and the fee list.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;

import java.util.List;

public class RefundAdapter extends BasePresellAdapter {
    /**
     * Refund day text read from resources once, when the adapter is built.
     */
    private final String DAY;

    public RefundAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);
        DAY = mBase.getString(R.string.fpl_refund_day);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.RefundHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        // Assumes the holder was made by initHolder.
        ViewHolder.RefundHolder holder = (ViewHolder.RefundHolder) mViewHolder;
        Stock stock = getItem(position);
        // The checkbox listener is tied to this row's stock, so a recycled row follows the current
        // item.
        addCheckChangeListener(holder.cb, stock);
        fillFirAndSecPart(holder, stock);
        fillBottomRight(holder.dayTv, stock);
        fillFee(holder.feesLl, holder.feeNamesLl, stock.getFees());
    }
}
