/*
 * Shows delivery addresses, one row per address, with name, phone, a comma-joined address,
 * warehouse name and default, edit and delete controls. getView writes each row's data into the
 * controls' tags, and three listeners shared by all rows read the tag back to know which address
 * was tapped. Setting a default and deleting both ask for confirmation, send a GET request
 * carrying the address id, and on a result post a RefundNewEvent; the list held here is not
 * changed, so any refresh rests with a subscriber to that event. Edit opens
 * AmendReceivingAddressFragment, which needs the context to be a BaseActivity.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.setting.AmendReceivingAddressFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceivingAddressAdapter extends BaseAdapter {
    private static final String TAG = "PresellListAdapter";
    /**
     * Held and read directly by position; a null list gives zero rows.
     */
    Context mContext;
    List<DeliveryAddress> mList;

    public ReceivingAddressAdapter(Context context, List<DeliveryAddress> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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

    /**
     * One listener for all rows; the tapped control's tag must be the DeliveryAddress set in
     * getView.
     */
    private View.OnClickListener setDefClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final DeliveryAddress deliveryAddress = (DeliveryAddress) v.getTag();
            // An address that is already the default does nothing, so no dialog or request is
            // made.
            if (!deliveryAddress.getIsDefault()) {
                ZNDialogUtils.initConfirmDialog(mContext, "收货地址", "是否设置为默认收货地址",
                        new ZNDialogUtils.ConfirmHelper() {
                            @Override
                            public void confirm() {
                                // The request runs only after the user confirms, and sends the
                                // address id as the "id" parameter.
                                NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_CHANGEDEFAULT_INFO, new
                                                ZnybHttpCallBack<Object>(true) {
                                                    @Override
                                                    protected void getResult(Object result) {
                                                        // An event with an empty String array is posted once
                                                        // the call returns a result.
                                                        EventBus.getDefault().post(new
                                                                RefundNewEvent(new String[0]));
                                                    }
                                                }, new String[]{"id", deliveryAddress.getId() + ""
                                        }
                                );
                            }
                        });
            }
        }
    };

    /**
     * Reads the tapped row's address from the tag and passes it on for editing.
     */
    private View.OnClickListener editClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeliveryAddress deliveryAddress = (DeliveryAddress) v.getTag();
            // The cast makes the adapter usable only when built with a BaseActivity as its
            // context.
            AmendReceivingAddressFragment.create((BaseActivity) mContext, true, deliveryAddress);
        }
    };
    /**
     * The delete control's tag holds the address id rather than the address, and it is unboxed to
     * long here.
     */
    private View.OnClickListener delClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Captured as final so the dialog's confirm callback can use it later.
            final long addressId = (long) v.getTag();
            ZNDialogUtils.initConfirmDialog(mContext, "删除收货地址", "您正准备将该收货地址删除",
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override
                        public void confirm() {
                            NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_DELETE_INFO, new
                                    ZnybHttpCallBack<Object>(true) {
                                        @Override
                                        protected void getResult(Object result) {
                                            EventBus.getDefault().post(new RefundNewEvent(new String[0]));
                                        }
                                    }, new String[]{"id", addressId + ""}
                            );
                        }
                    });

        }
    };

    /**
     * Reuses rows through the tagged ViewHolder, then binds the address at position and rewires
     * all three controls for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The holder lives in the row tag, while the individual controls use their own tags for
        // row data, so the two never overwrite each other.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_receiving_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //取出数据
        DeliveryAddress deliveryAddress = mList.get(position);

        holder.tvName.setText(deliveryAddress.getName());
        holder.tvPhone.setText(deliveryAddress.getPhone());

        // Joins province, city, county and cargo location with commas; for example the parts A, B,
        // C and D show as "A,B,C,D".
        String address = deliveryAddress.getProvince()
                + "," +
                deliveryAddress.getCity()
                + "," +
                deliveryAddress.getCounty()
                + "," +
                deliveryAddress.getCargoLocation();
        holder.tvReceiving.setText(address);

        holder.warehouseName.setText(deliveryAddress.getWarehouseName());
        // Both branches are needed because a recycled row may carry the selected state of another
        // address.
        if (deliveryAddress.getIsDefault()) {
            holder.cbSetdef.setSelected(true);
        } else {
            holder.cbSetdef.setSelected(false);
        }
        // Tags are rewritten on every bind so a recycled row's controls point at the current
        // address, not the one shown before.
        holder.cbSetdef.setTag(deliveryAddress);
        holder.cbSetdef.setOnClickListener(setDefClickLis);

        holder.tvEdit.setTag(deliveryAddress);
        holder.tvEdit.setOnClickListener(editClickLis);

        // Only the id is stored here, which is what delClickLis expects.
        holder.tvDel.setTag(deliveryAddress.getId());
        holder.tvDel.setOnClickListener(delClickLis);

        return convertView;
    }


    /**
     * Views of one address row, bound by ButterKnife when the holder is made.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_receiving)
        TextView tvReceiving;
        @Bind(R.id.cb_setdef)
        TextView cbSetdef;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_del)
        TextView tvDel;
        @Bind(R.id.tv_warehousename)
        TextView warehouseName;
        @Bind(R.id.rl_picker_opera)
        RelativeLayout rlPickerOpera;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
