/*
 * A home-screen notice row. The constructor inflates the notice layout and fills it once from the
 * given MessageReceive, showing the message title and the send time formatted as month-day. There
 * are no setters, so showing another notice means building a new view.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.message.Message;
import com.pelsalix.ddmb.beans.message.MessageReceive;

/**
 * Des: 首页- 公告
 **/
public class HomeNoticeView extends RelativeLayout {


    public HomeNoticeView(Context context, MessageReceive messageReceive) {
        this(context, null, messageReceive);
    }

    public HomeNoticeView(Context context, AttributeSet attrs, MessageReceive messageReceive) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_home_notice, this);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);

        // messageReceive and its message must both be non-null, because both are dereferenced
        // here.
        Message msg = messageReceive.getMessage();
        tvContent.setText(msg.getTitle());
        tvTime.setText(UIUtils.dateToString(msg.getSendTime(), "MM-dd"));
    }
}
