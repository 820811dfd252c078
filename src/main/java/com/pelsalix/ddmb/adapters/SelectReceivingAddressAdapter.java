/*
 * Lists delivery addresses, one inflated row per DeliveryAddress, showing name, phone, warehouse,
 * a combined address line and a default marker. getView reuses the row view and its ViewHolder,
 * whose fields ButterKnife binds in the constructor. Every field is then rewritten from the
 * address at that position.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.DeliveryAddress;

import java.util.List;

public class SelectReceivingAddressAdapter extends android.widget.BaseAdapter {
    Context mContext;
    private static final String TAG = "PresellListAdapter";
    List<DeliveryAddress> mList;

    public SelectReceivingAddressAdapter(Context mContext, List<DeliveryAddress> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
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
        ViewHolder viewHolder = null;
        // The holder is created once per inflated view and kept in its tag, so recycled views skip
        // the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_select_receiving_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeliveryAddress deliveryAddress = mList.get(position);
        viewHolder.tvName.setText(deliveryAddress.getName());
        viewHolder.tvPhone.setText(deliveryAddress.getPhone());
        String province = deliveryAddress.getProvince();
        String city = deliveryAddress.getCity();
        String county = deliveryAddress.getCounty();
        String cargoLocation = deliveryAddress.getCargoLocation();
        // Joins the four parts with commas, e.g. parts "A", "B", "C" and "D" give "A,B,C,D".
        String receivingAddress = province + "," + city + "," + county + "," + cargoLocation;
        viewHolder.tvReceiving.setText(receivingAddress);
        viewHolder.warehouseName.setText(deliveryAddress.getWarehouseName());
        // Default addresses get the pressed icon and others the unpressed one, always as the left
        // compound drawable of cbSetdef, so each bind replaces the icon a recycled row had.
        if (deliveryAddress.getIsDefault()) {
            Drawable icon = UIUtils.getResources().getDrawable(R.drawable.icon_cb_press);
            // 这一步必须要做,否则不会显示.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            // setCompoundDrawables draws within the drawable's current bounds, which is why the
            // bounds are set to the minimum size just before.
            viewHolder.cbSetdef.setCompoundDrawables(icon, null, null, null);

        } else {
            Drawable icon = UIUtils.getResources().getDrawable(R.drawable.cb_no);
            // 这一步必须要做,否则不会显示.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            viewHolder.cbSetdef.setCompoundDrawables(icon, null, null, null);

        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_phone) TextView tvPhone;
        @Bind(R.id.tv_receiving) TextView tvReceiving;
        @Bind(R.id.cb_setdef) TextView cbSetdef;
        @Bind(R.id.tv_warehousename) TextView warehouseName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
