/*
 * Binds each Appointment to a BookInStockHolder row, showing the appointment date as yyyy-MM-dd,
 * the driver, the plate number and phone with label prefixes, the warehouse name and the remark.
 * The label strings are loaded once by initGlobalVar in the constructor, before any row is bound.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BoringUtil;

import java.util.List;

public class BookInStockAdapter extends BaseAdapter<Appointment> {

    protected View.OnClickListener callListener;

    /**
     * Resource strings filled by initGlobalVar, which the constructor calls.
     */
    protected String CAB_PHONE_TEXT, LICENSE_NUMBER_TEXT, PLATE_PENDING, PLATE_REJECT, PLATE_ACCEPT;


    public BookInStockAdapter(BaseActivity mBase, List<Appointment> mDatas) {
        super(mBase, mDatas);
        initGlobalVar();
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.BookInStockHolder(mBase, parent);
    }

    private void initGlobalVar() {
        PLATE_ACCEPT = mBase.getString(R.string.fbil_plate_accept);
        PLATE_REJECT = mBase.getString(R.string.fbil_plate_reject);
        PLATE_PENDING = mBase.getString(R.string.fbil_plate_pending);
        LICENSE_NUMBER_TEXT = mBase.getString(R.string.license_plate_no);
        CAB_PHONE_TEXT = mBase.getString(R.string.fbi_phone);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        Appointment appoint = getItem(position);
        ViewHolder.BookInStockHolder holder = (ViewHolder.BookInStockHolder) mViewHolder;
        holder.bookDateTv.setText(STD.dts("yyyy-MM-dd", appoint.getAppointmentTime()));
        holder.deliveryManTv.setText(appoint.getDriver());
        holder.licNumTv.setText(LICENSE_NUMBER_TEXT + "  " + appoint.getPlatreNo());
        holder.cabphoneTv.setText(CAB_PHONE_TEXT + "  " + appoint.getDriverPhone());
        Warehouse warehouse = appoint.getWarehouse();
        if (null == warehouse) {
            holder.warehsTv.setVisibility(View.GONE);
        } else {
            holder.warehsTv.setVisibility(View.VISIBLE);
            holder.warehsTv.setText(BoringUtil.warehsName(appoint.getWarehouse().getName()));
        }
        holder.remarkTv.setText(appoint.getRemark());
    }

}
