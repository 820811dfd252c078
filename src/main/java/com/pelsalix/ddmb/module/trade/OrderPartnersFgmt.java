/*
 * Shows a list of partner companies passed in by the caller. Each row has a face image, company
 * name, mobile number and a call button. create packs the list and a buy flag into the fragment
 * arguments and hands the fragment to the activity. onCreate reads them back, initTitleBar picks
 * the title from the flag, and initContent binds the list to a ListView through an adapter whose
 * holder fills each row. Tapping the call icon opens the phone app with that row's number.
 */
package com.pelsalix.ddmb.module.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Function:供应商、采购商  列表（如果isBuy==true，则获取供应商名单，否则获取采购商名单）
 */
public class OrderPartnersFgmt extends BaseFragment {

    private static final String DATA = "data";
    private static final String ISBUY = "isBuy";

    private boolean isBuy;

    private List<UserProfile> userProfiles;

    /**
     * 显示供应商或者采购商.
     *
     * @param base          activity环境
     * @param userProfiles  要显示的人名单
     * @param isBuy         显示的是供应商还是采购商
     */
    public static void create(BaseActivity base,List<UserProfile> userProfiles, boolean isBuy) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so callers must pass a serializable implementation
        // such as ArrayList; any other list makes this cast throw ClassCastException.
        bundle.putSerializable(DATA,(Serializable) userProfiles);
        bundle.putBoolean(ISBUY,isBuy);
        base.setUpFragment(new OrderPartnersFgmt(),bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments written by create, so both keys are expected to be present when
        // the fragment is built through that method.
        isBuy = getArguments().getBoolean(ISBUY);
        userProfiles = (List<UserProfile>) getArguments().getSerializable(DATA);
    }

    @Override
    public int layoutId() {
        return R.layout.share_lv;
    }

    @Override
    public void initTitleBar() {
        // True shows the supplier title and false the buyer title, matching what create was told
        // the list holds.
        backBtnTitleBarView(textTitleTb(isBuy?"供应商":"采购商"));
    }

    @ViewInject(R.id.lv)
    private ListView lv;

    @Override
    public void initContent() {
        lv.setAdapter(new BaseAdapter<UserProfile>(lv, userProfiles) {
            @Override
            protected BaseHolder<UserProfile> getHolder() {
                return new BaseHolder<UserProfile>() {
                    @ViewInject(R.id.civ_face)
                    private CircleImageView faceCiv;
                    @ViewInject(R.id.tv_company)
                    private TextView companyTv;
                    @ViewInject(R.id.tv_phone)
                    private TextView phoneTv;
                    @ViewInject(R.id.iv_call)
                    private ImageView callIv;

                    @Override
                    protected View initView() {
                        // Inflates the row layout and injects the four annotated fields of this
                        // holder, so they can be used in refreshView.
                        View itemView = base.inflate(R.layout.holder_order_partner);
                        ViewUtils.inject(this, itemView);
                        return itemView;
                    }

                    @Override
                    public void refreshView() {
                        UserProfile data = getData();
                        MyImageLoader.displayImage(faceCiv,data.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
                        companyTv.setText(data.getCompany());
                        phoneTv.setText(data.getMobile());
                        // The number is stored as the icon's tag so the shared listener reads
                        // whichever number the row holds at click time. That stays correct when
                        // the adapter reuses the row for another partner.
                        callIv.setTag(data.getMobile());
                        callIv.setOnClickListener(callListener);
                    }

                    View.OnClickListener callListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mobile = (String) v.getTag();
                            OpeanSystemApp.opeanSystemPhone(mobile);
                        }
                    };
                };
            }
        });
    }
}
