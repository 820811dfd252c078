/*
 * Fills out-stock rows for a BasePresellAdapter of Stock. transactionProcessing wires the checkbox
 * and fills the shared parts and day text through inherited helpers, then adds the fee rows. For
 * stock whose credit has an expiry date, it prepends a due-date row and sets an expiry badge. The
 * badge shows an overdue label and icon once the current time passes the expiry, and otherwise the
 * remaining time from STD.computeTheTimeExpireDifference.
 */
package com.pelsalix.ddmb.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.constants.ZNColors;

import java.util.Date;
import java.util.List;

public class OutStockAdapter extends BasePresellAdapter {

    public OutStockAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);
    }


    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.OutStockHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.OutStockHolder holder = (ViewHolder.OutStockHolder) mViewHolder;
        Stock stock = getItem(position);

        // Fills the row through the inherited helpers, starting with the checkbox and the shared
        // top parts of the row.
        addCheckChangeListener(holder.cb, stock);
        fillFirAndSecPart(holder, stock);
        fillBottomRight(holder.dayTv, stock);

        // The due-date views are inserted at index 0 after fillFee runs, so they appear first in
        // both the name and value columns.
        fillFee(holder.feesLl, holder.feeNamesLl, stock.getFees());
        UserCredit credit = stock.getCredit();
        if (stock.getCredit()!=null){
            if (credit != null && credit.getExpireDate() != null) {
                holder.feeNamesLl.addView(createFeeView("到期日期：", false), 0);
                // The value column gets the formatted expiry date in gray, matching the label
                // inserted into the name column.
                TextView timeTv = createFeeView(STD.dts(credit.getExpireDate()), true);
                timeTv.setTextColor(ZNColors.gray);
                holder.feesLl.addView(timeTv, 0);


                Date expireDate = credit.getExpireDate();
                if (expireDate!=null){
                    holder.expire.setVisibility(View.VISIBLE);
                    Date curDate = new Date(System.currentTimeMillis());
                    //已过期
                    if ((curDate.getTime() - expireDate.getTime()) > 0){
                        holder.expire.setText("逾期");
                        Drawable overdue = UIUtils.getResources().getDrawable(R.drawable.icon_overdue);
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // from its minimum size first, or the icon would not be drawn.
                        overdue.setBounds(0, 0, overdue.getMinimumWidth(), overdue.getMinimumHeight());
                        holder.expire.setCompoundDrawables(overdue,null,null,null);
                        // The 5 dp gap between icon and text is converted to pixels by
                        // UIUtils.dip2px.
                        holder.expire.setCompoundDrawablePadding(UIUtils.dip2px(5));
                        holder.expire.setTextColor(Color.parseColor("#FF3300"));
                    }else {//未过期
                        holder.expire.setText(STD.computeTheTimeExpireDifference(expireDate));
                        Drawable overdue = UIUtils.getResources().getDrawable(R.drawable.icon_no_expire);
                        overdue.setBounds(0, 0, overdue.getMinimumWidth(), overdue.getMinimumHeight());
                        holder.expire.setCompoundDrawables(overdue,null,null,null);
                        holder.expire.setCompoundDrawablePadding(UIUtils.dip2px(5));
                        holder.expire.setTextColor(Color.parseColor("#FEAE4F"));
                    }
                }else {
                    holder.expire.setVisibility(View.GONE);
                }
            } else {
                // Credit without an expiry date hides the badge, matching the no-credit branch.
                holder.expire.setVisibility(View.GONE);
            }
        }else {
            // Without credit the expire badge is hidden so a recycled row shows no stale label.
            holder.expire.setVisibility(View.GONE);
        }


    }
}
