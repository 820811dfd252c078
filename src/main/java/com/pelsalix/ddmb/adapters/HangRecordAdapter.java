/*
 * Shows a list of PriceInfo listings, one inflated item_hang_record row each. A row carries
 * company, phone, price type and status, an optional warehouse, category and standard sub-views,
 * and publish and validity dates. getView reuses recycled rows through ViewHolder and rebinds
 * every field on each call. Row selection is single-choice: the states map, keyed by position as a
 * string, holds each row's checked flag. A row click clears all flags, sets the clicked one and
 * reports it to the onChickItemListener, and isRefresh lets the owner clear every flag on the next
 * redraw.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.view.OfferMessageListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HangRecordAdapter extends BaseAdapter {
    private static final String TAG = "HangRecordAdapter";

    Context mContext;
    /**
     * Scratch field overwritten by each getView call; the click handlers use their own captured
     * copy instead.
     */
    private String mMobile;
    List<PriceInfo> mStockList;
    private onChickItemListener mListener;
    /**
     * While true, every getView call resets all entries of states to false; a row click sets it
     * back to false.
     */
    boolean isRefresh = false;

    public HangRecordAdapter(Context context, List<PriceInfo> mStockList) {
        this.mContext = context;
        this.mStockList = mStockList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mStockList != null ? mStockList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mStockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }


    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Checked flag per row, keyed by String.valueOf(position); positions that were never drawn
     * have no entry and count as unchecked.
     */
    public HashMap<String, Boolean> states = new HashMap<>();

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored as the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.item_hang_record,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final PriceInfo priceInfo = mStockList.get(position);

        // Contact details come from the attached user when present, else from the consignor name
        // and phone on the listing itself.
        if (priceInfo.getUser() != null) {
            holder.mCbHangContractNumber.setText(priceInfo.getUser().getCompany());
            mMobile = priceInfo.getUser().getMobile();
            holder.mTvPhoneNumber.setText(priceInfo.getUser().getMobile());
        } else {
            holder.mCbHangContractNumber.setText(priceInfo.getConsignorName());
            mMobile = priceInfo.getConsignorPhone();
            holder.mTvPhoneNumber.setText(mMobile);
        }
        // 保存本行的电话号码，避免点击时使用最后绑定行的号码
        final String mobile = mMobile;
        holder.mIvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    UIUtils.showToast("未添加电话");
                } else {
                    call(mobile);
                }
            }
        });
        if (priceInfo.getWarehouse() != null) {
            holder.mRelativeLayout.setVisibility(View.VISIBLE);
            // The warehouse name is followed by its type name in grey full-width parentheses,
            // rendered as HTML.
            holder.mTvWarehouseName.setText(Html.fromHtml(
                    priceInfo.getWarehouse().getName() + "<font color='#999999'>（"
                            + DataDictUtils.findWarehouseNameByCode(priceInfo.getWarehouse().getType()) + "）</font>"));

        } else {
            // The view is recycled, so a row with a warehouse makes the block visible again
            // in the branch above.
            holder.mRelativeLayout.setVisibility(View.GONE);
        }
        holder.mTvPriceType.setText("" + DataDictUtils.findPriceInfoTypeNameByCode(priceInfo.getType()));
        holder.mTvPriceState.setText(DataDictUtils.getpriceInfoStatusDicts(priceInfo.getStatus()));
        String status = priceInfo.getStatus();
        // Only the status code PRICE gets the blue background; any other status, including null,
        // gets the red one.
        if ("PRICE".equals(status)) {
            holder.mTvPriceState.setBackground(mContext.getResources().getDrawable(R.drawable.state_bag_bule_shape));
        } else {
            holder.mTvPriceState.setBackground(mContext.getResources().getDrawable(R.drawable.state_bag_red_shape));
        }
        // Both containers are cleared before adding, so a recycled row does not keep the sub-views
        // of the row it showed before; the standard container gets one view per property.
        holder.mLlCategory.removeAllViews();
        holder.mLlCategory.addView(new OfferMessageListView(mContext, priceInfo, true, null));
        List<PriceInfoProperty> priceInfoProperties = priceInfo.getPriceInfoProperties();
        holder.mLlStandard.removeAllViews();
        for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            holder.mLlStandard.addView(new OfferMessageListView(mContext, priceInfo, false, priceInfoProperty));
        }
        Date addTime = priceInfo.getAddTime();
        Log.d(TAG, "getView: ========" + addTime);
        String addTimeStr = UIUtils.dateToString(addTime, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + addTimeStr);
        holder.mTvPublishTime.setText(addTimeStr);

        Date validityDate = priceInfo.getValidityDate();
        if (validityDate != null) {
            String validityDateStr = UIUtils.dateToString(validityDate, "yyyy-MM-dd");
            // The period reads as publish date, then 至, then validity date; with no validity date
            // the text ends after 至.
            holder.mTvEffectiveTime.setText(addTimeStr + "至" + validityDateStr);
        } else {
            holder.mTvEffectiveTime.setText(addTimeStr + "至");
        }

        // isRefresh is not reset here, so it keeps clearing the flags on every redraw until a row
        // click sets it to false.
        if (isRefresh) {
            Set<String> keys = states.keySet();
            for (String key : keys) {
                states.put(key, false);
            }
        }
        final ViewHolder holder2 = holder;
        // Clicking the row toggles its radio button, clears every stored flag, then stores only
        // this row's new state, so at most one row stays checked. The listener must already be
        // set, as it is called without a null check. notifyDataSetChanged then redraws the rows so
        // the others show unchecked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder2.mCbHangContractNumber.setChecked(!holder2.mCbHangContractNumber.isChecked());
                Set<String> keys = states.keySet();
                for (String key : keys) {
                    states.put(key, false);
                }
                isRefresh = false;
                states.put(String.valueOf(position), holder2.mCbHangContractNumber.isChecked());
                Log.d(TAG, "onClick: ================" + position);
                mListener.onChickItem(position, holder2.mCbHangContractNumber.isChecked());
                notifyDataSetChanged();

            }
        });
        // Restores the check state from states: a missing entry and a false entry both give false,
        // and a missing one is stored as false so later clears also cover it.
        boolean res = false;
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else {
            res = true;
        }
        holder.mCbHangContractNumber.setChecked(res);
        return view;
    }

    private void call(String callPhone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + callPhone)); // 跳转到拨号界面，同时传递电话号码
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(callIntent);
    }

    public void setOnChickItemListener(onChickItemListener listener) {
        this.mListener = listener;
    }

    static class ViewHolder {
        @Bind(R.id.iv_call_phone)
        ImageView mIvCallPhone;
        @Bind(R.id.cb_hang_contract_number)
        RadioButton mCbHangContractNumber;
        @Bind(R.id.tv_phone_number)
        TextView mTvPhoneNumber;
        @Bind(R.id.tv_price_type)
        TextView mTvPriceType;
        @Bind(R.id.tv_price_state)
        TextView mTvPriceState;
        @Bind(R.id.tv_warehouse_name)
        TextView mTvWarehouseName;
        @Bind(R.id.tv_warehouse_type)
        TextView mTvWarehouseType;
        @Bind(R.id.ll_category)
        LinearLayout mLlCategory;
        @Bind(R.id.ll_standard)
        LinearLayout mLlStandard;
        @Bind(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @Bind(R.id.tv_effective_time)
        TextView mTvEffectiveTime;
        @Bind(R.id.rl_visibility)
        RelativeLayout mRelativeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the clicked position and whether that row is now checked.
     */
    public interface onChickItemListener {
        public void onChickItem(int position, Boolean selected);
    }
}
