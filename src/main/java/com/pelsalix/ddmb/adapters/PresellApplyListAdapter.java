/*
 * Shows a mixed list of applications (appointments, stock-in sheets, presell applications,
 * redemptions and stock-out requests) and picks each row's content by the runtime class of its
 * item. transactionProcessing chooses the title, date, sum and product rows per type and hands
 * status coloring and product rows to BasePresellListAdapter helpers. setTitleData then uses the
 * type of the status enum to decide whether the bottom sum bar shows and what it says. The details
 * button carries the bound item as its tag. One shared listener maps that item back to an id and a
 * view mode, then opens either the presell detail page or the three-in-one detail fragment.
 */
package com.pelsalix.ddmb.adapters;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockSheetStatusEnum;
import com.pelsalix.ddmb.module.presell.PresellDetailFragmt;
import com.pelsalix.ddmb.module.presell.ThreeInOneDetailFragment;
import com.pelsalix.ddmb.widget.PresellStandardView;
import com.pelsalix.zn.helps.Arith;

import java.util.Date;
import java.util.List;

/**
 * 预售申请列表适配器
 */
public class PresellApplyListAdapter<T> extends BasePresellListAdapter<T> {

    private DetailOnClickListener detailOnClickListener;
    private Bundle mBundle;

    public PresellApplyListAdapter(BaseActivity baseActivity, List<T> mDatas) {
        super(baseActivity, mDatas);
        // This list never shows selection checkboxes; mShowCheck is inherited from the base list
        // adapter.
        mShowCheck = false;
        detailOnClickListener = new DetailOnClickListener();
        // One Bundle is reused for every details click; each click overwrites the id and mode keys
        // before the fragment is set up.
        mBundle = new Bundle();
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PresellApplyListHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        final T data = getItem(position);
        ViewHolder.PresellApplyListHolder palHolder = (ViewHolder.PresellApplyListHolder) mViewHolder;
        // The product container is cleared first because holders are recycled and every branch
        // below adds its own product views.
        palHolder.productView.removeAllViews();
        //预约单
        if (data instanceof Appointment) {
            // Appointments have no details page, so the button is hidden here; otherwise a
            // recycled holder could keep it visible.
            palHolder.detailBtn.setVisibility(View.GONE);
            Appointment appointment = (Appointment) data;
            // A null status makes setTitleData show the bottom bar without writing the sum, so the
            // order-time text set below is what that bar shows.
            setTitleData(palHolder, R.string.fpal_book, null, appointment.getAddTime(), "");
            //规格 productView
            setUpProduct(palHolder.productView, appointment.getAppointmentItem());
            String appointmentTime = STD.dts("yyyy-MM-dd", appointment.getAppointmentTime());
            palHolder.sumTv.setGravity(Gravity.LEFT);
            palHolder.sumTv.setText(mBase.getString(R.string.fia_order_time) + "：");
            // The appointment date is formatted as yyyy-MM-dd and highlighted in red after the
            // order-time label.
            palHolder.sumTv.append(StringUtils.getHighLightText(appointmentTime, redFont));
        } else {
            palHolder.detailBtn.setOnClickListener(detailOnClickListener);
            palHolder.detailBtn.setVisibility(View.VISIBLE);
            List<Stock> stocks;
            if (data instanceof StockSheet) {//入库单
                StockSheet stockSheet = (StockSheet) data;
                setTitleData(palHolder, R.string.fpal_instock_title, stockSheet.getStatus(), stockSheet.getInpuTime(), "");
                stocks = ((StockSheet) data).getStocks();
                // Stock-in sheets build a PresellStandardView per stock with 10dp side padding;
                // when ArrayUtils reports the list empty, no product rows are added.
                if (!ArrayUtils.isEmpty(stocks)) {
                    for (Stock stock : stocks) {
                        PresellStandardView presellStandardView = new PresellStandardView(mBase);
                        presellStandardView.setData(stock);
                        presellStandardView.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                        palHolder.productView.addView(presellStandardView);
                    }
                }
            } else if (data instanceof Presell) {
                Presell presell = (Presell) data;
                palHolder.detailBtn.setTag(presell);
                // The total financing is passed as text and parsed back with Double.valueOf in
                // setTitleData, so it must be a numeric string; 1500.0 becomes "1500.0" and is
                // then formatted as money.
                setTitleData(palHolder, R.string.fpal_presell_apply, presell.getStatus(), presell.getAddTime(), String.valueOf(presell.getTotalFinancing()));
                setUpProudct(palHolder.productView, position, presell.getStocks(), MUTIL_OPER_PRESELL);
            } else if (data instanceof Redemption) {
                Redemption redemption = (Redemption) data;
                palHolder.detailBtn.setTag(redemption);
                // The redemption sum is already formatted here, so setTitleData prints it
                // unchanged after the currency sign.
                setTitleData(palHolder, R.string.fpal_request_fun_apply, redemption.getStatus(), redemption.getAddTime(), Arith.fMoney(redemption.getSettlement().getAmount()));
                setUpProudct(palHolder.productView, position, redemption.getSettlement().getStocks(), MUTIL_OPER_REDEMPTION);
            } else if (data instanceof StockOut) {
                StockOut stockOut = (StockOut) data;
                palHolder.detailBtn.setTag(stockOut);
                setTitleData(palHolder, R.string.fpal_outstock_apply, stockOut.getStatus(), stockOut.getAddTime(), "");
                setUpProudct(palHolder.productView, position, stockOut.getSettlement().getStocks(), MUTIL_OPER_STOCKOUT);
            }
        }
    }

    /**
     * 根据不同的type设置title数据
     *
     * @param palHolder
     * @param itemType
     * @param status
     * @param addTime
     * @param sum
     */
    private void setTitleData(ViewHolder.PresellApplyListHolder palHolder, int itemType, Object status, Date addTime, String sum) {
        // itemType is a string resource id for the row title, not an enum.
        palHolder.operationTv.setText(mBase.getString(itemType));
        palHolder.dateTv.setText(STD.dts("yyyy-MM-dd", addTime));
        // Stock-in sheets show no sum or details, so their whole bottom bar is hidden.
        if (status instanceof StockSheetStatusEnum) {
            StockSheetStatusEnum tempStatus = (StockSheetStatusEnum) status;
            setColorByStatus(palHolder.statusTv, tempStatus);
            //隐藏尾部 预售总计 和详情
            palHolder.bottomLl.setVisibility(View.GONE);
        } else {
            // The enum checks are separate ifs: whichever enum type the status is decides the
            // color and sum text. A status of none of these types leaves both untouched.
            palHolder.bottomLl.setVisibility(View.VISIBLE);
            if (status instanceof PresellStatusEnum) {
                PresellStatusEnum tempStatus = (PresellStatusEnum) status;
                setColorByStatus(palHolder.statusTv, tempStatus);
                palHolder.sumTv.setText(mBase.getString(R.string.fpal_presell_sum) + "￥" + Arith.fMoney(Double.valueOf(sum)));
            }
            if (status instanceof RedemptionStatusEnum) {
                RedemptionStatusEnum tempStatus = (RedemptionStatusEnum) status;
                setColorByStatus(palHolder.statusTv, tempStatus);
                palHolder.sumTv.setText(mBase.getString(R.string.fpal_request_fun_sum) + "￥" + sum);
            }
            if (status instanceof StockOutStatusEnum) {
                StockOutStatusEnum tempStatus = (StockOutStatusEnum) status;
                setColorByStatus(palHolder.statusTv, tempStatus);
                // Stock-out rows have no sum, so the text is cleared rather than left over from a
                // recycled row.
                palHolder.sumTv.setText("");
            }
        }
    }

    /**
     * Maps the tagged item to an id and a mode constant, then routes presell items to their own
     * detail page and the other types to the shared detail fragment.
     */
    private class DetailOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object data = v.getTag();
            // These stay at 0 unless the tag is a Presell, Redemption or StockOut.
            long selectId = 0;
            int showView = 0;
            if (data instanceof Presell) {
                Presell presell = (Presell) data;
                selectId = presell.getId();
                showView = MUTIL_OPER_PRESELL;
            }
            if (data instanceof Redemption) {
                Redemption redemption = (Redemption) data;
                selectId = redemption.getId();
                showView = MUTIL_OPER_REDEMPTION;
            }
            if (data instanceof StockOut) {
                StockOut stockOut = (StockOut) data;
                selectId = stockOut.getId();
                showView = MUTIL_OPER_STOCKOUT;
            }
            // Redemption and stock-out details share ThreeInOneDetailFragment; the mode constant
            // placed in the bundle tells it which kind to show for the given id.
            if (showView == MUTIL_OPER_PRESELL) {
                PresellDetailFragmt.create(mBase, selectId + "");
            } else {
                mBundle.putString("detailSelectId", selectId + "");
                mBundle.putInt("confirmMutilOper", showView);
                mBase.setUpFragment(new ThreeInOneDetailFragment(), mBundle);
            }
        }
    }
}
