/*
 * Lists product warehouse entries, one row per entry, through the framework base adapter:
 * initHolder supplies a ProductWarehouseHolder and transactionProcessing fills it from the entry
 * at a position. Each row shows product and standard names, a proportion bar of quantity that can
 * go out against quantity held, and a stock line built from a string resource prefix.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.ProductWarehouse;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

@Deprecated
public class ProductWarehouseAdapter extends BaseAdapter<ProductWarehouse> {
    /**
     * Stock label prefix, read once from resources when the adapter is built.
     */
    private final String STOCKHS;

    public ProductWarehouseAdapter(BaseActivity mBase, List<ProductWarehouse> mDatas) {
        super(mBase, mDatas);
        STOCKHS = mBase.getString(R.string.fp_stock);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.ProductWarehouseHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        // The cast assumes the holder came from initHolder.
        ViewHolder.ProductWarehouseHolder viewHolder = (ViewHolder.ProductWarehouseHolder)
                mViewHolder;
        ProductWarehouse proWare = getItem(position);
        viewHolder.wareTpb.setUnit(proWare.getUnit());
        // The bar shows can-out quantity against held quantity, in the entry's unit.
        viewHolder.wareTpb.setProprotion(proWare.getCanOutNum(), proWare.getHoldNum());
        viewHolder.boardKindTv.setText(proWare.getProductName());
        viewHolder.boardStandardTv.setText(proWare.getStandardName());
        // The stock text joins the prefix, the held quantity formatted by Arith.fMoney, and the
        // unit, with no separators.
        viewHolder.StockTv.setText(STOCKHS + Arith.fMoney(proWare.getHoldNum()) + proWare.getUnit
                ());
    }
}
