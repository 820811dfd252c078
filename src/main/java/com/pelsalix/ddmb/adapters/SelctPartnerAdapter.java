/*
 * Shows a list of UserPartnerVO rows, each with a checkbox labelled by company name, a
 * customer-type badge, a phone number with a call icon, and a row of product tags. initHolder
 * supplies the row holder and transactionProcessing fills it from the item at that position.
 * Checked state lives on each UserPartnerVO, not in the views. onItemClick flips it and redraws,
 * the bind step copies it to the checkbox, and findPartnerIds reads it back across mDatas to build
 * a comma-separated id list.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.constants.ZNColors;

import java.util.List;

/**
 *  选择交易伙伴 Adapter
 */
public class SelctPartnerAdapter extends BaseAdapter<UserPartnerVO> implements AdapterView.OnItemClickListener {

    /**
     * Created on first use by getCallLitener and shared by every row; the number is taken from the
     * clicked view's tag at click time, not captured here.
     */
    private View.OnClickListener callListener;
    /**
     * Shared layout params for all product tags, built once in createProdTv with a 3dp right
     * margin.
     */
    private LinearLayout.LayoutParams llp;
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPartnerVO partner = (UserPartnerVO) buttonView.getTag();
            partner.setChecked(isChecked);
            notifyDataSetChanged();
        }
    };

    public SelctPartnerAdapter(BaseActivity mBase, List<UserPartnerVO> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.SelctPartnerHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        UserPartnerVO item = getItem(position);
        ViewHolder.SelctPartnerHolder holder = (ViewHolder.SelctPartnerHolder) mViewHolder;

        holder.cb.setText(item.getCompanyName());
        holder.cb.setChecked(item.isChecked());
        
        fillCustomTypeTv(holder.customTypeTv, item.getPartnerCustomerType());

        String phone = item.getPhone();
        holder.phoneTv.setText(phone);
        // The phone is stored as the icon's tag on every bind, so a recycled row passes the number
        // of the partner it now shows to OpeanSystemApp.opeanSystemPhone.
        holder.callIv.setTag(phone);
        holder.callIv.setOnClickListener(getCallLitener());

        addProdToLl(holder.transProdLl, item.getTransactionProductNames());
    }

    private void fillCustomTypeTv(TextView customTypeTv, CustomerTypeEnum partnerCustomerType) {
        // A null type leaves the badge untouched. Any other type sets its label, and only PERSON
        // and ORGANIZATION also change the background.
        if (partnerCustomerType != null) {
            customTypeTv.setText(partnerCustomerType.getLabel());
            switch (partnerCustomerType) {
                case PERSON:
                    customTypeTv.setBackgroundResource(R.drawable.shape_green_2corner);
                    break;
                case ORGANIZATION:
                    customTypeTv.setBackgroundResource(R.drawable.shape_org_2corner);
                    break;
            }
        }
    }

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
     * 动态添加流转产品
     * @param ll
     * @param prods
     */
    private void addProdToLl(LinearLayout ll, List<String> prods) {
        // Old tags are cleared first because the row view is reused; with a null list the layout
        // simply stays empty.
        ll.removeAllViews();

        if (prods != null) {
            for (String prod : prods) {
                ll.addView(createProdTv(prod));
            }
        }
    }

    private View createProdTv(String prod) {
        if (llp == null) {
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = UIUtils.dip2px(3);
        }

        TextView tv = new TextView(mBase);
        tv.setLayoutParams(llp);
        tv.setText(prod);
        tv.setBackgroundResource(R.drawable.shape_blueborder);

        int padding = UIUtils.dip2px(3);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(ZNColors.blue);
        tv.setSingleLine();
        return tv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 0 is ignored and position 3 toggles data item 2,
        // which fits a list with one extra row ahead of the data.
        if (position > 0) {
            UserPartnerVO item = getItem(position - 1);
            item.setChecked(!item.isChecked());
            notifyDataSetChanged();
        }
    }

    public String findPartnerIds() {
        StringBuffer sb = new StringBuffer();

        for (UserPartnerVO partnerVO : mDatas) {
            if (partnerVO.isChecked()) {
                sb.append(partnerVO.getPartnerId() + "");
                sb.append(",");
            }
        }

        // Drops the trailing comma, so checked ids 5 and 9 give "5,9"; with nothing checked the
        // result is an empty string.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }
}
