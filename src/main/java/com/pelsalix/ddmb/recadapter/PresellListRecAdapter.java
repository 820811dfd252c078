/*
 * Shows Presell records in a RecyclerView and opens a details screen when a row is tapped.
 * onCreateViewHolder builds a PresellListHolder view in code, and onBindViewHolder fills it from
 * the record and attaches a click listener. That listener hands the record's id to a new
 * PresellListDetailsFragment through its arguments Bundle, then asks the BaseActivity to show the
 * fragment.
 */
package com.pelsalix.ddmb.recadapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.recadapter.holder.PresellListHolder;

import java.util.List;

public class PresellListRecAdapter extends RecyclerView.Adapter<PresellListRecAdapter.PresellListViewHolder> {


    BaseActivity mContext;
    List<Presell> mPresellList;

    public PresellListRecAdapter(BaseActivity context, List<Presell> list) {
        mContext = context;
        this.mPresellList = list;
    }

    @Override
    public PresellListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresellListViewHolder(new PresellListHolder(mContext));
    }

    @Override
    public void onBindViewHolder(PresellListViewHolder holder, final int position) {
        holder.mPresellListHolder.bindView(mPresellList.get(position));
        // A new listener replaces the previous one on each bind, so a recycled row does not keep
        // the click target of the record it showed before.
        holder.mPresellListHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long presellID = mPresellList.get(position).getId();
                PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
                Bundle bundle = new Bundle();
                // The id travels under the key "presellID", and the details fragment finds it only
                // by reading this same key.
                bundle.putLong("presellID", presellID );
                presellListDetailsFragment.setArguments(bundle);
                mContext.setUpFragment(presellListDetailsFragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPresellList != null ? mPresellList.size() : 0;
    }

    public class PresellListViewHolder extends RecyclerView.ViewHolder {
        private PresellListHolder mPresellListHolder;

        public PresellListViewHolder(PresellListHolder itemView) {
            super(itemView);
            mPresellListHolder = itemView;
        }
    }
}
