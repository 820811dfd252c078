/*
 * Binds each Warehouse to a WarehsCatHolder, showing only its name as formatted by
 * BoringUtil.warehsName. No click handling is attached here.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BoringUtil;

import java.util.List;

/**
 * 首页快速到达适配器
 *@deprecated 没有使用
 */
@Deprecated
public class WarehsCatAdapter extends BaseAdapter<Warehouse> {


    public WarehsCatAdapter(BaseActivity baseActivity, List<Warehouse> mDatas) {
        super(baseActivity,mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.WarehsCatHolder(mBase,parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
       Warehouse  warehouse = getItem(position);
       // The cast holds because initHolder always returns a WarehsCatHolder.
       ViewHolder.WarehsCatHolder viewHolder = (ViewHolder.WarehsCatHolder) mViewHolder;
        //设置显示名称
        viewHolder.warehsTv.setText(BoringUtil.warehsName(warehouse.getName()));

    }



}
