/*
 * Binds each MessageReceive in the list to a trade-log row. The row shows the inner Message's
 * title, its send time formatted as yyyy-MM-dd, its content, and a status icon chosen from the
 * message's custom map. The base adapter creates rows through initHolder and fills them through
 * transactionProcessing; the cast there relies on every holder coming from initHolder.
 */
package com.pelsalix.ddmb.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.message.Message;
import com.pelsalix.ddmb.beans.message.MessageReceive;

import java.util.HashMap;
import java.util.List;

/**
 *@deprecated 交易日志适配器 已经废弃
 */
@Deprecated
public class TradeLogAdapter extends BaseAdapter<MessageReceive> {

    public TradeLogAdapter(BaseActivity mBase, List<MessageReceive> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        // Each holder made here is a TradeLogHolder, which is what transactionProcessing casts
        // back to.
        return new ViewHolder.TradeLogHolder(mBase,parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        // Every field shown comes from the nested Message, not from the MessageReceive wrapper
        // itself.
        Message message = getItem(position).getMessage();
        ViewHolder.TradeLogHolder viewHolder = (ViewHolder.TradeLogHolder) mViewHolder;
        viewHolder.tradLogTitleTv.setText(message.getTitle());
        // STD.dts is given the pattern first and then the send time, so a send time on 5 March
        // 2020 would show as 2020-03-05.
        viewHolder.LogDataTv.setText(STD.dts("yyyy-MM-dd",message.getSendTime()));
        viewHolder.LogContentTv.setText(message.getContent());

        // Only the icon depends on the custom map; the text fields are always set before this
        // call.
        dealCusMap(message.getCustomMap(),viewHolder.tradLogTypeIv);

    }

    //根据map的值，设置item的图片内容
    private void dealCusMap(HashMap<String, String> customMap,ImageView iv) {
        // With a null or empty map no image is set, so the ImageView keeps whatever it last
        // displayed.
        if(null != customMap){
            if(!customMap.isEmpty()){
                // The map's values are searched, not its keys, and the checks run in order, so the
                // first matching status wins.
                if(customMap.containsValue("trade_waitPay")){
                    iv.setImageResource(R.drawable.icon_tralog_wait_pay);
                }else if(customMap.containsValue("trade_finish")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else if(customMap.containsValue("trade_waitSendGoods")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else if(customMap.containsValue("trade_waitSendInvoice")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else if(customMap.containsValue("trade_waitConfirmInvoice")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else if(customMap.containsValue("trade_waitConfirmTrade")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else if(customMap.containsValue("trade_waitConfirmGoods")){
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }else{
                    // Any non-empty map whose values do not include "trade_waitPay" ends up with
                    // the success icon, including maps that hold none of the listed statuses.
                    iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }

            }
        }
    }
}
