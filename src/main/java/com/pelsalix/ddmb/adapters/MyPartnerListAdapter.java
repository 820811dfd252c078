/*
 * Shows partners in a list through Android's plain BaseAdapter, using a holder whose fields
 * ButterKnife fills from the row layout. getView inflates a row only when no recycled view is
 * given, keeps the holder in the view's tag, and then fills name, type label, formatted phone, a
 * call button and product chips.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.constants.ZNColors;

import java.util.List;

/**
* @Description:我的合伙人适配器
*/
public class MyPartnerListAdapter extends BaseAdapter {
    Context mContext;
    List<UserPartnerVO> mUserPartnerVOList;

    public MyPartnerListAdapter(Context context, List<UserPartnerVO> userPartnerVOList) {
        mContext = context;
        mUserPartnerVOList = userPartnerVOList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mUserPartnerVOList != null ? mUserPartnerVOList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_partner_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items are read from the list directly rather than through getItem.
        UserPartnerVO userPartnerVO = mUserPartnerVOList.get(position);
        viewHolder.mTmiTvName.setText(userPartnerVO.getCompanyName());
        viewHolder.mTvType.setText(userPartnerVO.getType().getLabel());
        String phone = userPartnerVO.getPhone();
        // The phone is split after 3 and 7 characters, so 12345678901 shows as 123-4567-8901; a
        // number shorter than 7 characters makes substring throw, and a null one fails here.
        String prefix = phone.substring(0, 3);
        String infix = phone.substring(3, 7);
        String suffix = phone.substring(7);
        viewHolder.mTmiTvPhone.setText(prefix + "-" + infix + "-" + suffix);
        // The unformatted number is stored for dialing; a new listener is made on every bind.
        viewHolder.mTmiIvCall.setTag(phone);
        viewHolder.mTmiIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpeanSystemApp.opeanSystemPhone((String) v.getTag());
            }
        });
        addProdToLl(viewHolder.mTmiLlProds, userPartnerVO.getTransactionProductNames());
        return convertView;
    }

    /**
     * Shared by all chips, built on first use with a 6dp right margin.
     */
    private LinearLayout.LayoutParams llp;

    private void addProdToLl(LinearLayout ll, List<String> prods) {
        // Cleared first so a recycled row keeps no chips from another partner; null means no
        // chips.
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
            llp.rightMargin = UIUtils.dip2px(6);
        }
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(llp);
        tv.setText(prod);
        tv.setBackgroundResource(R.drawable.shape_blueborder);
        int dp = UIUtils.dip2px(3);
        tv.setPadding(dp, dp, dp, dp);
        tv.setTextColor(ZNColors.skyblue);
        tv.setSingleLine();
        return tv;
    }

    /**
     * Fields are package-visible so the view binder can assign them; the constructor fills them
     * from the given row view.
     */
    static class ViewHolder {
        @Bind(R.id.tmi_tv_name)
        TextView mTmiTvName;
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tmi_tv_phone)
        TextView mTmiTvPhone;
        @Bind(R.id.tmi_iv_call)
        ImageView mTmiIvCall;
        @Bind(R.id.tmi_tv_company)
        TextView mTmiTvCompany;
        @Bind(R.id.tmi_ll_prods)
        LinearLayout mTmiLlProds;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
