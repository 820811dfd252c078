/*
 * Feeds a list of UserPartnerVO records into a RecyclerView, one MyPartnerListHolder row per
 * record. Each row view is built in code, wrapped in a plain ViewHolder, and refilled on bind from
 * the record at that position. A null list shows as an empty list.
 */
package com.pelsalix.ddmb.recadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.recadapter.holder.MyPartnerListHolder;

import java.util.List;

public class MyPartnerListRecAdapter extends RecyclerView.Adapter<MyPartnerListRecAdapter.RecycleViewHolder> {


    BaseActivity mContext;
    List<UserPartnerVO> mUserPartnerVOList;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear only after the
     * adapter is notified.
     */
    public MyPartnerListRecAdapter(BaseActivity context, List<UserPartnerVO> list) {
        mContext = context;
        this.mUserPartnerVOList = list;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(new MyPartnerListHolder(mContext));
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        holder.mMyPartnerListHolder.bindView(mUserPartnerVOList.get(position));
    }

    @Override
    public int getItemCount() {
        return mUserPartnerVOList != null ? mUserPartnerVOList.size() : 0;
    }

    public class RecycleViewHolder extends RecyclerView.ViewHolder {
        private MyPartnerListHolder mMyPartnerListHolder;

        public RecycleViewHolder(MyPartnerListHolder itemView) {
            super(itemView);
            mMyPartnerListHolder = itemView;
        }
    }
}
