/*
 * Lists HomeWaitTransactBean items in a RecyclerView with a check box on each row. mChecked runs
 * parallel to the item list: entry i holds the check state of item i. Each row gets that entry and
 * the whole list on bind, and writes back into the list when toggled, so states survive view
 * recycling.
 */
package com.pelsalix.ddmb.recadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.bean.HomeWaitTransactBean;
import com.pelsalix.ddmb.recadapter.holder.WaitTransactListHolder;

import java.util.List;

public class WaitTransactListRecAdapter extends RecyclerView.Adapter<WaitTransactListRecAdapter.RecycleViewHolder> {


    BaseActivity mContext;
    List<HomeWaitTransactBean> mWaitTransactList;
    /**
     * Public so the owning screen can read which rows are checked. It must be at least as long as
     * the item list, because bind reads it at the same position.
     */
    public List<Boolean> mChecked;

    public WaitTransactListRecAdapter(BaseActivity context, List<HomeWaitTransactBean> list, List<Boolean> IsChecked) {
        mContext = context;
        this.mWaitTransactList = list;
        this.mChecked = IsChecked;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(new WaitTransactListHolder(mContext));
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        holder.mWaitTransactListHolder.bindView(mWaitTransactList.get(position),mChecked.get(position),position,mChecked);
    }

    @Override
    public int getItemCount() {
        return mWaitTransactList != null ? mWaitTransactList.size() : 0;
    }

    public class RecycleViewHolder extends RecyclerView.ViewHolder {
        private WaitTransactListHolder mWaitTransactListHolder;

        public RecycleViewHolder(WaitTransactListHolder itemView) {
            super(itemView);
            mWaitTransactListHolder = itemView;
        }
    }
}
