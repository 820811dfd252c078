/*
 * Lists saved pickup persons (PickerInfo) and lets the user make one the default, edit it or
 * delete it. The framework BaseAdapter creates rows through initHolder and fills them in
 * transactionProcessing. That method stores the record, or its id, in each action view's tag and
 * attaches three listener objects shared by all rows. Set-default and delete send requests through
 * NetUtil and keep the pending one in netHandler, cancelling any earlier request first. On success
 * they ask the current fragment, which must be a DeliveryManFgmt, to reload. Edit opens
 * DeliveryManInfoFgmt with that fragment as its target.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lidroid.xutils.http.HttpHandler;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.beans.warehouse.PickerInfo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.stock.DeliveryManFgmt;
import com.pelsalix.ddmb.module.stock.DeliveryManInfoFgmt;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

public class DeliveryManAdapter extends BaseAdapter<PickerInfo> {
    /**
     * Holds the one outstanding request shared by set-default and delete, so starting either
     * action cancels whatever request is still pending.
     */
    private HttpHandler<String> netHandler;
    private boolean selectable;
    private AbsListView lv;

    public DeliveryManAdapter(BaseActivity mBase, AbsListView lv, List<PickerInfo> mDatas, boolean selectable) {
        super(mBase, mDatas);
        this.lv = lv;
        this.selectable = selectable;
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.DeliveryManHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.DeliveryManHolder holder = (ViewHolder.DeliveryManHolder) mViewHolder;
        PickerInfo pickerInfo = getItem(position);
        holder.nameTv.setText("提货人：" + pickerInfo.getPickerName());
        holder.phoneTv.setText(pickerInfo.getPickerPhone());
        holder.cardNoTv.setText("身份证号：" + pickerInfo.getPickerIDNo());
        holder.licenseNoTV.setText("车牌号：" + pickerInfo.getPickerLicenceNo());
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the row layout is the same whether
        // or not the list is selectable.
        holder.arrowIv.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        // The shared listeners find their record only through these tags, so the tags are
        // rewritten on every bind to match the row's current position.
        holder.setDefTv.setTag(pickerInfo);
        holder.setDefTv.setOnClickListener(setDefClickLis);
        holder.editTv.setTag(pickerInfo);
        holder.editTv.setOnClickListener(editClickLis);
        holder.deltv.setTag(pickerInfo.getId());
        holder.deltv.setOnClickListener(delClickLis);
        // Both branches are needed because a recycled row may still carry the selected state of a
        // different picker.
        if (pickerInfo.getIsDefault()) {
            holder.setDefTv.setSelected(true);
        } else {
            holder.setDefTv.setSelected(false);
        }
    }

    private View.OnClickListener setDefClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PickerInfo pickerInfo = (PickerInfo) v.getTag();
            // Clicking the picker that is already the default does nothing, and no request is
            // sent.
            if (pickerInfo.getIsDefault()) return;
            // 设置成默认
            if (netHandler != null)
                netHandler.cancel();
            // The request resends every field of the record with isDefault set to "true". The
            // local list is not changed; it refreshes only through reloading() after the server
            // answers.
            netHandler = NetUtil.get(URL.UPDATE_PICKINFO, new ZnybHttpCallBack<Object>() {

                @Override
                protected void getResult(Object t) {
                    DeliveryManFgmt currentFragment = (DeliveryManFgmt) mBase.getCurrentFragment();
                    currentFragment.reloading();

                }
            },
                    "bean.id", "" + pickerInfo.getId(),
                    "bean.pickerName", pickerInfo.getPickerName(),
                    "bean.pickerIDNo", pickerInfo.getPickerIDNo(),
                    "bean.pickerLicenceNo", pickerInfo.getPickerLicenceNo(),
                    "bean.pickerPhone", pickerInfo.getPickerPhone(),
                    "bean.isDefault", "true");
        }
    };

    private View.OnClickListener editClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PickerInfo pickerInfo = (PickerInfo) v.getTag();
            DeliveryManInfoFgmt newInstance = DeliveryManInfoFgmt.newInstance(pickerInfo);
            DeliveryManFgmt deliveryManFgmt = (DeliveryManFgmt) mBase.getCurrentFragment();
            // The list fragment becomes the target so the new fragment can reach it through
            // getTargetFragment; the cast above fails if another fragment is current.
            newInstance.setTargetFragment(deliveryManFgmt, 0);
            mBase.setUpFragment(newInstance, null);
        }
    };

    private View.OnClickListener delClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 删除
            final long pickerId = (Long) v.getTag();
            ZNDialogUtils.initConfirmDialog(mBase, "删除提货人", "您正准备将该提货人删除", new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    if (netHandler != null)
                        netHandler.cancel();
                    netHandler = NetUtil.get(URL.DEL_PICKINFO, new ZnybHttpCallBack<Object>() {

                        @Override
                        protected void getResult(Object t) {
                            DeliveryManFgmt currentFragment = (DeliveryManFgmt) mBase.getCurrentFragment();
                            currentFragment.reloading();
                        }
                    },
                            "bean.id", "" + pickerId);
                }
            });
        }
    };
}
