/*
 * Builds one row of the partner list as a self-contained RelativeLayout. Construction inflates the
 * row layout into the view itself and binds the annotated fields, so they are set before bindView
 * runs. bindView writes a UserPartnerVO's company name, type label and formatted phone into the
 * row, keeps the raw phone for the call button, and rebuilds the product tag strip.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.constants.ZNColors;

import java.util.List;

public class MyPartnerListHolder extends RelativeLayout {
    Context mContext;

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
    @Bind(R.id.rl_visibility)
    RelativeLayout visibility;

    public MyPartnerListHolder(Context context) {
        this(context, null);
    }

    public MyPartnerListHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {

        // Inflating with this as root makes the layout's views children of this holder, which is
        // why ButterKnife.bind can then find the ids inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_my_partner_list, this);
        ButterKnife.bind(this, this);

    }

    /**
     * 根据 UserPartner 初始化界面
     */
    public void bindView(UserPartnerVO userPartnerVO) {
        // The company name goes into mTmiTvName, and mTmiTvCompany is not set here.
        mTmiTvName.setText(userPartnerVO.getCompanyName());
        // getType() must not return null, since its label is read directly.
        mTvType.setText(userPartnerVO.getType().getLabel());
        String phone = userPartnerVO.getPhone();
        // A phone of at least 7 characters is split with dashes; "13812345678" shows as
        // "138-1234-5678". A shorter or missing phone is shown as it is.
        if (phone != null && phone.length() >= 7) {
            String tel = phone.substring(0, 3);
            String tel1 = phone.substring(3, 7);
            String tel2 = phone.substring(7);
            mTmiTvPhone.setText(tel + "-" + tel1 + "-" + tel2);
        } else {
            mTmiTvPhone.setText(phone);
        }
        // The raw, undashed phone is stored as the tag. The listener reads the tag at click time
        // rather than capturing the local variable.
        mTmiIvCall.setTag(phone);
        mTmiIvCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpeanSystemApp.opeanSystemPhone((String) v.getTag());
            }
        });
        addProdToLl(mTmiLlProds, userPartnerVO.getTransactionProductNames());
    }

    /**
     * Layout params shared by every product tag this holder creates, built once on first use.
     */
    private LinearLayout.LayoutParams llp;

    private void addProdToLl(LinearLayout ll, List<String> prods) {
        // Clearing first keeps a recycled row from showing the previous partner's tags. A null
        // product list leaves the strip empty.
        ll.removeAllViews();
        if (prods != null) {
            for (String s : prods) {
                ll.addView(createProdTv(s));
            }
        }
    }

    private View createProdTv(String s) {
        if (llp == null) {
            llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 6 dp gap on its right and 3 dp padding on every side, converted to
            // pixels by UIUtils.dip2px.
            llp.rightMargin = UIUtils.dip2px(6);
        }
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(llp);
        tv.setText(s);
        tv.setBackgroundResource(R.drawable.shape_blueborder);
        int padding = UIUtils.dip2px(3);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(ZNColors.skyblue);
        tv.setSingleLine();
        return tv;
    }


}
