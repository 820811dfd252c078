/*
 * Shows a list of trades with date, product, standard, unit price, quantity, payable total and
 * status, with the status coloured through DDMBUtils. The class is marked deprecated.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.helps.DDMBUtils;

import java.util.List;

@Deprecated
public class InvoiceListAdapter extends BaseAdapter<Trade> {


    public InvoiceListAdapter(BaseActivity baseActivity, List<Trade> mDatas) {
        super(baseActivity, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.InvoiceListHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        Trade trade = getItem(position);

        ViewHolder.InvoiceListHolder viewHolder = (ViewHolder.InvoiceListHolder) mViewHolder;

        viewHolder.orderDateTv.setText(STD.dts("yyyy-MM-dd", trade.getAddTime()));
        viewHolder.productTv.setText(trade.getProductName());
        viewHolder.standardTv.setText(trade.getStandard().getName());
        viewHolder.priceTv.setText("￥" + trade.getPrice().toPlainString());
        viewHolder.numTv.setText("x" + trade.getNum().toPlainString());
        viewHolder.totalPriceTv.setText("￥" + trade.getPayableAmount().toPlainString());

        // The flag icon stays hidden unless the trade has some action other than a single cancel.
        // A null or empty list, or a list holding only cancel, keeps it hidden, while cancel
        // together with any other action shows it.
        viewHolder.flagIv.setVisibility(View.INVISIBLE);
        List<TradeActionEnum> actions = trade.getActions();
        if (actions != null && !actions.isEmpty()
                && !(actions.size() == 1 && actions.contains(TradeActionEnum.cancel))) {
            viewHolder.flagIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagIv.setVisibility(View.INVISIBLE);
        }

        TradeStatusEnum state = trade.getStatus();
        // The status must not be null, as its label is read directly.
        viewHolder.payStateTv.setText(state.getLabel());

        DDMBUtils.setColorByTradeStatus(mBase, viewHolder.payStateTv, state);
    }
}
