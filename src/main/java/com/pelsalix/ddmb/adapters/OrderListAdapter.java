/*
 * Binds each Trade to an order row of a framework BaseAdapter. initHolder creates the row holder,
 * and transactionProcessing fills in the number, type label, date, product description, payable
 * amount, reminder flag, counterparty and status. The counterparty is chosen by a TradeHelper
 * built from the trade and the staff id read from the hosting OrderListFragment, so that fragment
 * must be findable through the activity whenever rows bind. Tapping the counterparty name opens
 * OrderPartnersFgmt with the profiles and buyer flag that were stored as tags on the name view.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.module.trade.OrderListFragment;
import com.pelsalix.ddmb.module.trade.OrderPartnersFgmt;
import com.pelsalix.ddmb.module.trade.TradeHelper;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter<Trade> {

    public OrderListAdapter(BaseActivity baseActivity, List<Trade> mDatas) {
        super(baseActivity, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.OrderListHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        Trade trade = getItem(position);
        ViewHolder.OrderListHolder holder = (ViewHolder.OrderListHolder) mViewHolder;

        holder.tradeNoTv.setText("订单号：" + trade.getTradeNo());
        if (trade.getType() != null) {
            holder.enterpriseTv.setText(trade.getType().getLabel());
        }

        // STD.dts formats the add time as a plain date, for example 2024-03-05, with no time part.
        holder.orderDateTv.setText(STD.dts("yyyy-MM-dd", trade.getAddTime()));
        holder.veneerStandardTv.setText(trade.getProductDesc());
        // 使用支付金额
        holder.veneerSumPriceTv.setText(Arith.fMoney(trade.getPayableAmount()) + "元");

        // 判断提醒标识
        holder.flagIv.setVisibility(View.INVISIBLE);
        List<TradeActionEnum> acts = trade.getActions();
        // The flag stays hidden when there are no actions, when cancel is the only action, or when
        // modify is among them. For example, [cancel] or [X, modify] hides it, while [cancel, X]
        // with X not modify shows it.
        if (acts == null || acts.isEmpty()
            || (acts.size() == 1 && acts.contains(TradeActionEnum.cancel))
            || acts.contains(TradeActionEnum.modify)) {
            holder.flagIv.setVisibility(View.INVISIBLE);
        } else holder.flagIv.setVisibility(View.VISIBLE);

        // 判断交易的另一方
        OrderListFragment fgmt = mBase.findFgByClazz(OrderListFragment.class);
        String stfStr = fgmt.findStaffId();
        // An empty staff id is passed to TradeHelper as 0. A non-numeric id would make
        // Long.parseLong throw NumberFormatException.
        TradeHelper thp = new TradeHelper(trade, TextUtils.isEmpty(stfStr) ? 0 : Long.parseLong(stfStr));
        // The current user counts as the buyer whenever TradeHelper does not report them as the
        // seller.
        boolean isBuyer = !thp.checkSeller();

        // 另一方信息
        if (trade.getBuyer() != null) {
            // With a buyer present, the other side is the seller if the current user is the buyer,
            // and the buyer otherwise. That single profile becomes the click tag.
            UserProfile us = isBuyer ? trade.getSeller() : trade.getBuyer();
            MyImageLoader.displayImage(holder.logoIv, us.getFace(),
                    "200_200", MyImageLoader.ImageOptions.faceImgOpt);
            holder.veneerNameTv.setText(us.getCompany());
            holder.veneerNameTv.setTag(R.id.order_obj, us);
        } else {
            // Without a buyer, the first partner supplies the avatar and the joined partner names
            // fill the text. The whole partner list is tagged so the click handler can expand it.
            TradeUser tp = thp.findPartners().get(0);
            MyImageLoader.displayImage(holder.logoIv, tp.getUser().getFace(),
                    "200_200", MyImageLoader.ImageOptions.faceImgOpt);
            holder.veneerNameTv.setText(thp.findPartnersName());
            holder.veneerNameTv.setTag(R.id.order_obj, thp.findPartners());
        }
        // The buyer flag is tagged on every bind, so the listener's cast to boolean always finds a
        // value on a bound row.
        holder.veneerNameTv.setTag(R.id.order_isbuy, isBuyer);
        holder.veneerNameTv.setOnClickListener(nameClickListener);

        // 当前状态构造
        holder.payStateTv.setText(thp.findStatus().getLabel());
        DDMBUtils.setColorByTradeStatus(mBase, holder.payStateTv, thp.findStatus());
    }

    /**
     * One listener is shared by all rows and reads only the view's tags, so it stays correct when
     * rows are recycled.
     */
    private View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.order_obj);
            List<UserProfile> ups = new ArrayList<>();
            // The tag is turned into a list of profiles: a single UserProfile is wrapped, and a
            // TradeUser list is mapped to its users. Any other tag leaves the list empty.
            if (obj instanceof UserProfile) {
                ups.add((UserProfile) obj);
            } else if (obj instanceof List) {
                List<TradeUser> us = (List<TradeUser>) obj;
                for (TradeUser t : us) ups.add(t.getUser());
            }

            OrderPartnersFgmt.create(mBase, ups, ((boolean) v.getTag(R.id.order_isbuy)));
        }
    };
}
