/*
 * Fills the rows of a repayment list from BxtReback items, showing date, a status label colored by
 * status, and the total repaid. The confirm button carries its row's item in its tag, and a tap
 * opens the repayment detail screen for that item's id. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtReback;
import com.pelsalix.ddmb.beans.bxt.BxtRebackStatusEnum;
import com.pelsalix.ddmb.module.bxt.BxtWaitRebackDetailFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

public class BxtRebackAdapter extends BaseAdapter {

    private static final String TAG = "BuyPlankAdapter";
    BaseActivity mContext;
    List<BxtReback> mList;

    public BxtRebackAdapter(BaseActivity context, List<BxtReback> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates and binds only when no view is offered for reuse. Otherwise the holder is
            // taken back from the tag.
            convertView = View.inflate(mContext, R.layout.item_bxt_reback, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BxtReback bxtReback = mList.get(position);
        viewHolder.mTvTime.setText(DateUtil.format(bxtReback.getAddTime(),"yyyy-MM-dd"));
        // getStatus must be non-null here, since its label is read directly.
        viewHolder.mTvState.setText(bxtReback.getStatus().getLabel());
        BxtRebackStatusEnum status = bxtReback.getStatus();
        // SUCCESS is shown in green, WAIT_PAY in blue and CANCEL in red. Any other status keeps
        // whatever color the recycled view had.
        if(status== BxtRebackStatusEnum.SUCCESS){
            viewHolder.mTvState.setTextColor(UIUtils.getColor(R.color.font_green_3a));
        }else if(status==BxtRebackStatusEnum.WAIT_PAY){
            viewHolder.mTvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
        }else if(status==BxtRebackStatusEnum.CANCEL){
            viewHolder.mTvState.setTextColor(UIUtils.getColor(R.color.font_red_fe));
        }
        UIUtils.setTextColor(viewHolder.mTvAmount, "已还总金额:", Arith.f2(bxtReback.getTotalAmount()),
                UIUtils.getResources().getString(R.string.text_color_red));

        // The button's tag is reset on every bind, so a recycled button opens the detail for the
        // item it shows now.
        viewHolder.mButConfirm.setTag(bxtReback);
        viewHolder.mButConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BxtReback reback= (BxtReback) v.getTag();
                BxtWaitRebackDetailFragment.create(mContext,reback.getId());
            }
        });

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_state)
        TextView mTvState;
        @Bind(R.id.tv_amount)
        TextView mTvAmount;
        @Bind(R.id.but_confirm)
        Button mButConfirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }


}
