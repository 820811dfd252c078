/*
 * Renders ExpendMessage rows with a fixed trade icon, the message content, and a call button.
 * Tapping the content toggles it between two ellipsized lines and full text. The expanded flag is
 * kept on the item itself, so a recycled view shows the state of the item it is currently bound
 * to. The call button dials the adapter's phone field.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.ExpendMessage;

import java.util.List;

/**
 * 交易消息/系统消息适配器
 */
public class TradeMessageAdapter extends BaseAdapter<ExpendMessage>{

    public TradeMessageAdapter(BaseActivity mBase, List<ExpendMessage> mDatas) {
        super(mBase, mDatas);
    }
    public final String ISBUY_KEY = "isBuy";
    /**
     * This is the single number dialed by every row's call button. It is read when the button is
     * clicked, not when the row is bound, so all rows dial whatever value it holds at that moment.
     */
    public String phone;

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.TradeMessageHolder(mBase,parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        final ExpendMessage msg = getItem(position);
        final ViewHolder.TradeMessageHolder viewHolder = (ViewHolder.TradeMessageHolder) mViewHolder;
        msg.getCustomMap();
        // The icon is set as a background, and it is the same for every row.
        viewHolder.tradMesTypeIv.setBackgroundResource(R.drawable.icon_trade_msg);
        viewHolder.tradMesContentTv.setText(msg.getContent());
        /**
         *点击拨打电话
         */
        viewHolder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpeanSystemApp.opeanSystemPhone(phone);
            }
        });
        //展开收起
        expendTv(viewHolder.tradMesContentTv, msg.isExpend());
        // The row position is stored as a tag, so the click handler looks up the item the view
        // currently shows.
        viewHolder.tradMesContentTv.setTag(position);
        viewHolder.tradMesContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position shadows the outer parameter and is read from the tag at click
                // time.
                int position = (int) v.getTag();
                ExpendMessage item = getItem(position);
                TextView tv = (TextView) v;
                // The item's flag is flipped before the view is redrawn, so the next bind of this
                // row keeps the new state.
                item.setExpend(!item.isExpend());
                expendTv(tv, item.isExpend());
            }
        });

    }



    /**
     * 展开TextView和关闭的文字和效果变化
     * @param  tv  TextView对象
     * @param expend 要改变的状态 true或者fale
     */
    private void expendTv(TextView tv,boolean expend){
        // Expanded removes the ellipsis and switches off single-line mode. Collapsed fixes the
        // view at two lines and ends the text with an ellipsis.
        if (expend){
            tv.setEllipsize(null);
            tv.setSingleLine(false);
        }else{
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setLines(2);
        }
    }
}
