/*
 * Lists BankAccountVo transfer targets, each row showing a face image, the account name and the
 * account. The adapter is also the item-click listener of an AdapterView. A click opens
 * TransferConfirmFragmt for the chosen account. Clicks are wired either by the three-argument
 * constructor or by setAdapterView. The two-argument constructor installs no listener.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.module.settle.TransferConfirmFragmt;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

/**
 * 转账对象选择适配器
 */
public class TransferWhoAdapter extends BaseAdapter<BankAccountVo> implements AdapterView.OnItemClickListener {
    public TransferWhoAdapter(BaseActivity mBase, AdapterView view, List<BankAccountVo> mDatas) {
        super(mBase, mDatas);
        // The adapter registers itself here, so item clicks reach onItemClick below.
        view.setOnItemClickListener(this);
    }

    public TransferWhoAdapter(BaseActivity mBase, List<BankAccountVo> mDatas) {
        super(mBase, mDatas);
    }

    /**
     * Used after building with the two-argument constructor; it attaches the same click handling
     * the three-argument constructor does.
     */
    public void setAdapterView(AdapterView view) {
        view.setOnItemClickListener(this);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.TransferWhoHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.TransferWhoHolder holder = (ViewHolder.TransferWhoHolder) mViewHolder;
        BankAccountVo item = getItem(position);
        // The face is loaded through MyImageLoader with its face-image options.
        MyImageLoader.displayImage(holder.faceIv, item.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
        holder.nameTv.setText(item.getAccountName());
        holder.phoneTv.setText(item.getAccount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is reduced by one before the lookup, so row n of the AdapterView
        // opens the confirmation for data item n - 1.
        TransferConfirmFragmt.create(mBase, getItem(position - 1));
    }
}
