/*
 * A ListView adapter that shows a list of Trade as rows of item_order_list_new. getView inflates a
 * row or reuses the recycled one, with its ViewHolder kept as the view tag, then fills the image,
 * status, product, number, date, amount, counterparty, payment-mode icon, reminder button and
 * phone. A TradeHelper built from the trade decides whether the current user is the seller, which
 * drives the counterparty label, the phone chosen and whether the reminder button shows. The
 * reminder button opens pushAccountDialog, which sends up to two requests and posts RefundNewEvent
 * from each result callback. The phone icon opens the dialer through call.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.TradeHelper;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单列表适配器
 */
public class OrderListNewAdapter extends BaseAdapter {

    /**
     * The list is held by reference, and getCount reports 0 while it is null.
     */
    List<Trade> mList;
    Context mContext;
    private static final String TAG = "BuyPlankAdapter";
    /**
     * Holds the phone of the row bound most recently, since every getView overwrites it. For that
     * reason the click listener captures a final local copy instead of reading this field.
     */
    private String mMobile;

    public OrderListNewAdapter(Context context, List<Trade> lists) {
        mContext = context;
        mList = lists;
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // trade.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as a tag. Only a new row is inflated and
        // bound.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_list_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d(TAG, "getView: ====" + position);
        /**
         * 图片处理  从网络返回
         */
        Trade trade = mList.get(position);
        String imageIds = trade.getImageIds();
        if (!TextUtils.isEmpty(imageIds)) {
            // Only the first comma-separated id is shown: "a,b" loads "a". A string of commas
            // only, such as ",,", splits to an empty array, so no image is loaded.
            String[] split = imageIds.split(",");
            if (split.length > 0) {
                // The download url is only written to the log. MyImageLoader is given the raw id.
                String url = SystemUrl.DOWLOAD + "?id=" + split[0];
                Log.d(TAG, "getView3222: =====" + url);
                MyImageLoader.displayImage(holder.mIvIcon, split[0], MyImageLoader.ImageOptions.buyImgOpt);
            }
        } else {
            // Rows without image ids show the bundled default icon.
            Picasso.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(holder.mIvIcon);
        }
        TradeStatusEnum status = trade.getStatus();
        holder.mTvState.setText(trade.getStatus().getLabel());
        holder.mTvMaterial.setText(trade.getProductName());
        holder.mTvOrderNumber.setText("订单号：" + trade.getTradeNo());
        String time = UIUtils.dateToString(trade.getAddTime(), "yyyy-MM-dd");
        holder.mTvTime.setText(time);
        // The total shown is the trade amount, formatted by Arith.fMoney and prefixed with the
        // currency sign.
        holder.mTvAllMoney.setText("￥" + Arith.fMoney(trade.getTradeAmount()));

        // Built without a staff id, so checkSeller relies on whatever current-user lookup
        // TradeHelper does on its own.
        TradeHelper tradeHelper = new TradeHelper(trade);
        //当前登录是否是卖家
        boolean isSeller = tradeHelper.checkSeller();

        if (trade.getBuyer() != null) {
            // A seller sees the buyer's company after the first label, and a buyer sees the
            // seller's company after the second.
            UserProfile profile = isSeller ? trade.getBuyer() : trade.getSeller();
            String company = profile.getCompany();
            holder.mTvPersonName.setText((isSeller ? "采购商 ：" : "供应商 ：") + company);
        } else {
            // Trades without a buyer show the joined partner names under the same seller or buyer
            // label.
            String personName = tradeHelper.findPartnersName();
            holder.mTvPersonName.setText((isSeller ? "采购商 ：" : "供应商 ：") + personName);
        }


        // The goods-first flag selects which of two payment-order icons appears.
        if (trade.isGoodsFirst()) {
            Picasso.with(mContext)
                    .load(R.drawable.icon__cargo_money)
                    .into(holder.mIvMoneyCargo);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.icon_money_cargo)
                    .into(holder.mIvMoneyCargo);
        }

        // The push button appears only for WAIT_BUYER_PAY trades where the current user is the
        // seller and goods go first. Every other path sets it GONE, so a recycled row never keeps
        // a stale button.
        if (status == TradeStatusEnum.WAIT_BUYER_PAY) {
            if (isSeller) {
                if (trade.isGoodsFirst()) {
                    // The trade rides on the button's tag, so the listener opens the dialog for
                    // the row's current trade.
                    holder.mIvPushAccount.setTag(trade);
                    holder.mIvPushAccount.setVisibility(View.VISIBLE);
                    holder.mIvPushAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Trade trade1 = (Trade) v.getTag();
                            pushAccountDialog(trade1);
                        }
                    });
                } else {
                    holder.mIvPushAccount.setVisibility(View.GONE);
                }

            } else {
                holder.mIvPushAccount.setVisibility(View.GONE);
            }


        } else {
            holder.mIvPushAccount.setVisibility(View.GONE);
        }

        // The phone may be null when no single counterparty is found. The text view then shows
        // nothing.
        mMobile = getPhoneNumber(trade, tradeHelper, isSeller);
        holder.mTvPhone.setText(mMobile);
        final String phone = mMobile;

        holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number makes the tap do nothing.
                if (!TextUtils.isEmpty(phone))
                    call(phone);
            }
        });

        return convertView;
    }

    /**
     * Builds a dialog from item_push_account_dialog. Confirm fires a request for each checked box
     * and then dismisses at once without waiting for replies, while cancel only dismisses.
     */
    private void pushAccountDialog(final Trade trade) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.item_push_account_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Button confirm = (Button) view.findViewById(R.id.but_confirm);
        Button cancel = (Button) view.findViewById(R.id.but_cancel);
        final CheckBox openRemind = (CheckBox) view.findViewById(R.id.cb_open_remind);
        final CheckBox remindPay = (CheckBox) view.findViewById(R.id.cb_remind_pay);
        // The checkbox text depends on the current disabled flag, and the request below sends its
        // negation. For example, disabled true shows the first text and sends
        // creditPayRemindDisabled=false.
        openRemind.setText(trade.isCreditPayRemindDisabled() ? "开启系统提醒" : "取消系统提醒");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openRemind.isChecked()) {
                    // Query parameters are passed as alternating name and value strings: the trade
                    // id and the toggled flag.
                    NetUtil.get(URL.DISABLE_CREDIT_PAY_REMIND_INFO, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            EventBus.getDefault().post(new RefundNewEvent());
                        }
                    }, "id", trade.getId() + "","creditPayRemindDisabled", !trade.isCreditPayRemindDisabled() + "");
                }
                if (remindPay.isChecked()) {
                    // Sends only the trade id. It runs independently of the toggle request, so
                    // both go out when both boxes are checked.
                    NetUtil.get(URL.SEND_CREDIT_PAY_REMIND_INFO, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            EventBus.getDefault().post(new RefundNewEvent());
                        }
                    }, "id", trade.getId() + "");
                }
                // Dismissal happens right after the requests are queued, and their callbacks post
                // the refresh event later.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * With a buyer, returns the counterparty's mobile, chosen the same way as the name. Without
     * one, returns a number only when exactly one partner exists, and null for zero or several.
     */
    private String getPhoneNumber(Trade trade, TradeHelper tradeHelper, boolean isSeller) {
        String phoneNumber = null;
        if (trade.getBuyer() != null) {
            phoneNumber = isSeller ? trade.getBuyer().getMobile() : trade.getSeller().getMobile();
        } else {
            List<TradeUser> partners = tradeHelper.findPartners();
            if (partners.size() == 1) {
                phoneNumber = partners.get(0).getUser().getMobile();
            }
        }
        return phoneNumber;
    }

    private void call(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // NEW_TASK lets the intent start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }

    static class ViewHolder {
        @Bind(R.id.iv_money_cargo)
        ImageView mIvMoneyCargo;
        @Bind(R.id.tv_order_number)
        TextView mTvOrderNumber;
        @Bind(R.id.tv_state)
        TextView mTvState;
        @Bind(R.id.iv_push_account)
        ImageView mIvPushAccount;
        @Bind(R.id.iv_icon)
        ImageView mIvIcon;
        @Bind(R.id.tv_material)
        TextView mTvMaterial;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_all_money)
        TextView mTvAllMoney;
        @Bind(R.id.tv_person_name)
        TextView mTvPersonName;
        @Bind(R.id.tv_phone)
        TextView mTvPhone;
        @Bind(R.id.iv_phone)
        ImageView mIvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
