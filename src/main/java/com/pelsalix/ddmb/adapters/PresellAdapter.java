/*
 * Lists Stock items for the presell dialog: this class supplies the row holder, while
 * BasePresellAdapter supplies the checkbox wiring and the filling of warehouse name, date and spec
 * quantities.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.beans.warehouse.Stock;

import java.util.List;

/**
 * 点击进入 预售对话框页面 列表适配器
 *
 */
public class PresellAdapter extends BasePresellAdapter {

    public PresellAdapter(BaseActivity mBase, List<Stock> mDatas) {
        super(mBase, mDatas);
    }


    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PresellHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.PresellHolder holder = (ViewHolder.PresellHolder) mViewHolder;
        //根据选中状态 添加点击事件监听器
        Stock stock = getItem(position);
        // The listener is bound again on every bind, so a recycled row's checkbox acts on the
        // stock at this position.
        addCheckChangeListener(holder.cb, stock);
        //填充 仓库名称 ,日期,规格数量等
        fillFirAndSecPart(holder, stock);

    }


}
