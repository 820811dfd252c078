/*
 * Binds partners into rows with company name, phone, a call icon and a line of bordered text chips
 * for traded product names. One call listener serves every row by reading the number from the
 * icon's tag.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.constants.ZNColors;

import java.util.List;

/**
 * @Description:我的合伙人适配器
 */
public class MyPartnerAdapter extends BaseAdapter<UserPartnerVO> {

    public MyPartnerAdapter(BaseActivity mBase, List<UserPartnerVO> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.MyPartnerHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        UserPartnerVO item = getItem(position);
        ViewHolder.MyPartnerHolder holder = (ViewHolder.MyPartnerHolder) mViewHolder;
        holder.nameTv.setText(item.getCompanyName());
        String phone = item.getPhone();
        holder.phoneTv.setText(phone);
        holder.callIv.setTag(phone);
        // Created on first use and reused; the tag set just above tells it which number to dial.
        holder.callIv.setOnClickListener(getCallLitener());
        addProdToLl(holder.transProdLl, item.getTransactionProductNames());

    }

    private View.OnClickListener callListener;

    private View.OnClickListener getCallLitener() {
        if (callListener == null) {
            callListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpeanSystemApp.opeanSystemPhone((String) v.getTag());
                }
            };
        }
        return callListener;
    }

    /**
     * One LayoutParams instance shared by every chip this adapter creates, built on first use with
     * a 3dp right margin.
     */
    private LinearLayout.LayoutParams llp;

    private void addProdToLl(LinearLayout ll, List<String> prods) {
        // Cleared first because a recycled row still holds the previous partner's chips; a null
        // list leaves the row empty.
        ll.removeAllViews();
        if (prods != null) {
            for (String prod : prods) {
                ll.addView(createProdTv(prod));
            }
        }
    }

    private View createProdTv(String prod) {
        if (llp == null) {
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = UIUtils.dip2px(3);
        }
        TextView tv = new TextView(mBase);
        tv.setLayoutParams(llp);
        tv.setText(prod);
        tv.setBackgroundResource(R.drawable.shape_blueborder);
        // Padding of 3dp on all sides, converted to pixels on each call.
        int dp = UIUtils.dip2px(3);
        tv.setPadding(dp, dp, dp, dp);
        tv.setTextColor(ZNColors.blue);
        tv.setSingleLine();
        return tv;
    }
}
