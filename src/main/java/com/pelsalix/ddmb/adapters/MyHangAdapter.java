/*
 * Adds single selection over Stock items to a list adapter, with checkedStock holding the one
 * checked stock or null. Both the item click handler and the checkbox listener toggle a stock,
 * uncheck the previously checked one and refresh the list so every row redraws its check state.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;

import java.util.List;

public abstract class MyHangAdapter<T> extends BaseAdapter<T> implements AdapterView.OnItemClickListener {

    public MyHangAdapter(BaseActivity mBase, List<T> mDatas) {
        super(mBase, mDatas);
    }

    public Stock checkedStock;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and other positions map to item position - 1, so a click at
        // position 3 toggles item 2; items must be Stock.
        if (position > 0) {
            Stock stock = (Stock) getItem(position - 1);
            stock.setChecked(!stock.isChecked());
            //单选
            if (stock.isChecked()) {
                if (checkedStock != stock && checkedStock != null) {
                    checkedStock.setChecked(false);
                }
                checkedStock = stock;
            } else if (stock.isChecked() == false && checkedStock == stock) {
                checkedStock = null;
            }
            notifyDataSetChanged();
        }
    }

    /***
     * 行情选择——行情类
     */
    protected CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Expects the button's tag to hold its row's Stock.
            Stock stock = (Stock) buttonView.getTag();
            stock.setChecked(isChecked);
            //单选
            if (isChecked) {
                if (checkedStock != stock && checkedStock != null) {
                    checkedStock.setChecked(false);
                }
                checkedStock = stock;
            } else if (isChecked == false && checkedStock == stock) {
                checkedStock = null;
            }
            notifyDataSetChanged();
        }
    };
}
