/*
 * Shows a list of plain strings as titles: initHolder supplies a SelectTitleSpHolder and
 * transactionProcessing puts the string at each position into its titleTv.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;

import java.util.List;

public class SelectTitleSpAdapter extends BaseAdapter<String> {

    public SelectTitleSpAdapter(BaseActivity mBase, List<String> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.SelectTitleSpHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.SelectTitleSpHolder viewHolder = (ViewHolder.SelectTitleSpHolder) mViewHolder;
        // getItem already returns a String here, so no cast is needed.
        String title = getItem(position);
        viewHolder.titleTv.setText(title);
    }

}
