/*
 * Adapts a list of warehouse entry appointments for the framework BaseAdapter. initHolder supplies
 * an InstockApplyHolder, and transactionProcessing fills it with the date, warehouse name, check
 * state and one sub-row per appointment item. Selection is single-choice and lives in the
 * Appointment objects' checked flags, with checkedAppoint pointing at the one checked appointment
 * or at null. onItemClick and checkListener both toggle a flag, uncheck the previous choice and
 * then call notifyDataSetChanged so the rows redraw from those flags.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.beans.warehouse.AppointmentItem;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStatusEnum;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * Description:入库申请适配器
 */
public class InstockApplyAdapter extends BaseAdapter<Appointment> implements AdapterView.OnItemClickListener {
    /**
     * Label read once from resources and put in front of every appointment date.
     */
    private String INSTOCK_DATE;
    /**
     * The currently checked appointment, or null when none is checked.
     */
    public Appointment checkedAppoint;

    public InstockApplyAdapter(BaseActivity mBase, List mDatas) {
        super(mBase, mDatas);
        INSTOCK_DATE = mBase.getString(R.string.fw_label_date);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.InstockApplyHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.InstockApplyHolder holder = (ViewHolder.InstockApplyHolder) mViewHolder;
        Appointment appoint = getItem(position);

        holder.dateTv.setText(INSTOCK_DATE + STD.dts("yyyy-MM-dd", appoint.getAppointmentTime()));
        Warehouse wh = appoint.getWarehouse();
        // The warehouse view is hidden when there is no warehouse and made visible again
        // otherwise, since holders are reused between rows.
        if (wh == null) holder.warehsTv.setVisibility(View.GONE);
        else {
            holder.warehsTv.setVisibility(View.VISIBLE);
            holder.warehsTv.setText(BoringUtil.warehsName(appoint.getWarehouse().getName()));
        }

        // The check box mirrors the appointment's own checked flag, which the click handlers below
        // keep to at most one appointment.
        holder.cb.setChecked(appoint.isChecked());
        setUpStockLl(holder.stockLl, appoint.getAppointmentItem(), appoint.getStatus());
    }

    /**
     * Clears the container first because holders are reused, then adds one view per item; a null
     * list leaves it empty.
     */
    private void setUpStockLl(LinearLayout stockLl, List<AppointmentItem> appointmentItems, WarehousingAppointmentStatusEnum status) {
        stockLl.removeAllViews();

        if (appointmentItems != null) {

            for (AppointmentItem appoint : appointmentItems) {
                stockLl.addView(createStockView(appoint, status));
            }

        }
    }

    /**
     * Builds a fresh detail row for one item: product and standard names, amount with its unit
     * name, and valuation price with a yen sign. The status label comes from the whole
     * appointment, so every item row of one appointment shows the same status.
     */
    private View createStockView(AppointmentItem appoint, WarehousingAppointmentStatusEnum status) {
        final View view = mBase.inflate(R.layout.fragment_tools_bookinstock_detl_item);
        TextView pdTv = (TextView) view.findViewById(R.id.tbdi_product);
        TextView standardTv = (TextView) view.findViewById(R.id.tbdi_standard);
        TextView numTv = (TextView) view.findViewById(R.id.tbdi_num);
        TextView sincePriceTv = (TextView) view.findViewById(R.id.tbdi_sinceprice);
        TextView statusTv = (TextView) view.findViewById(R.id.tbdi_status);

        pdTv.setText(appoint.productCategory.getName());
        standardTv.setText(appoint.getProductStandard().getName());
        numTv.setText(Arith.fForNum(appoint.getNum())
                + DataDictUtils.findUnitName(appoint.getUnit()));
        sincePriceTv.setText("￥" + Arith.fMoney(appoint.getValudationPrince()));

        DDMBUtils.setLabelForAppointStatus(statusTv, status);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and every other position is shifted down by one, so a click at
        // position 3 toggles the appointment at index 2; this matches a list with one row above
        // the data.
        if (position > 0) {
            Appointment appoint = getItem(position - 1);
            appoint.setChecked(!appoint.isChecked());

            // Checking a new appointment unchecks the previously chosen one; unchecking the chosen
            // one clears checkedAppoint.
            if (appoint.isChecked()) {
                if (checkedAppoint != appoint && checkedAppoint != null) {
                    checkedAppoint.setChecked(false);
                }

                checkedAppoint = appoint;
            } else if (!appoint.isChecked() && checkedAppoint == appoint) {
                checkedAppoint = null;
            }
            notifyDataSetChanged();
        }
    }

    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The button's tag must hold the Appointment it controls, or the cast fails.
            Appointment appoint = (Appointment) buttonView.getTag();
            appoint.setChecked(isChecked);

            if (isChecked) {
                if (checkedAppoint != appoint && checkedAppoint != null) {
                    checkedAppoint.setChecked(false);
                }

                checkedAppoint = appoint;
            } else if (!isChecked && checkedAppoint == appoint) {
                checkedAppoint = null;
            }

            notifyDataSetChanged();
        }
    };



}
