/*
 * Lists AreaCityBean cities one per row through the shared ViewHolder.BankNameHolder; that
 * holder's bankNameTv here carries the city's areaname.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.bean.AreaCityBean;

import java.util.List;

/**
 * 城市下拉列表适配器：每行一个城市名
 */
public class CityAdapter extends BaseAdapter<AreaCityBean> {

    public CityAdapter(BaseActivity mBase, List<AreaCityBean> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.BankNameHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.BankNameHolder holder = (ViewHolder.BankNameHolder) mViewHolder;
        // Only areaname is shown; the city's oraareacode is not read here.
        holder.bankNameTv.setText(getItem(position).getAreaname());
    }
}
