/*
 * One market-quote row built from a NewsFlashVo. The constructor fills name, timestamp, unit
 * price, quantity, total amount and supplier, and wires the phone icon to open the dialer. Price
 * and amount go through Arith.format, quantity goes through Arith.f2, and the unit is appended to
 * both price and quantity.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.NewsFlashVo;
import com.pelsalix.zn.helps.Arith;

/**
 * Des: 市场行情一条线路
 **/
public class NewsFlashVoView extends RelativeLayout {

    public NewsFlashVoView(Context context, final NewsFlashVo newsFlashVo) {
        this(context, null, newsFlashVo);
    }

    public NewsFlashVoView(Context context, AttributeSet attrs, final NewsFlashVo newsFlashVo) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_news_flashvo, this);
        TextView tvFullName = (TextView) view.findViewById(R.id.tv_full_name);
        TextView tvAddTime = (TextView) view.findViewById(R.id.tv_add_time);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvProviderName = (TextView) view.findViewById(R.id.tv_provider_name);
        ImageView ivCall = (ImageView) view.findViewById(R.id.iv_call);

        tvFullName.setText(newsFlashVo.fullName);
        // The add time is shown as month, day and time down to the second.
        tvAddTime.setText(STD.dts("MM-dd HH:mm:ss",newsFlashVo.getAddTime()));
        tvPrice.setText("单价：" + Arith.format(newsFlashVo.price) + "元/" + newsFlashVo.unit);
        tvNum.setText("数量：" + Arith.f2(newsFlashVo.num) + newsFlashVo.unit);
        tvAmount.setText(Arith.format(newsFlashVo.amount));
        tvProviderName.setText("供应商：" + newsFlashVo.providerName);
        ivCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the mobile number is null or empty, the tap does nothing.
                if (!TextUtils.isEmpty(newsFlashVo.mobile)){
                    call(newsFlashVo.mobile);//联系人电话
                }
            }
        });
    }
    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not place
     * the call. The new-task flag allows the activity to start from a context that is not an
     * Activity.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }
}
