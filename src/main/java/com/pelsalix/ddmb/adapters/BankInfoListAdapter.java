/*
 * Lists Bank objects one name per row, reusing the shared ViewHolder.BankNameHolder;
 * transactionProcessing writes getName() of the item at a position into that holder's bankNameTv.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.beans.bank.Bank;

import java.util.List;

/**
 * 银行分类下拉列表适配器：每行一个银行名称
 */
public class BankInfoListAdapter extends BaseAdapter<Bank> {

    public BankInfoListAdapter(BaseActivity mBase, List<Bank> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.BankNameHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        // The cast holds because initHolder only ever creates BankNameHolder.
        ViewHolder.BankNameHolder holder = (ViewHolder.BankNameHolder) mViewHolder;
        holder.bankNameTv.setText(getItem(position).getName());
    }
}
