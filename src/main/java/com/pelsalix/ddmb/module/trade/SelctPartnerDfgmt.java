/*
 * A dialog that loads the user's purchasers or providers from the server, shows them as clickable
 * chips and returns the chosen ones to its target fragment. The factory methods pack the partner
 * type, multi-select flag, public-checkbox flag, admin flag and an optional user id into the
 * arguments. onActivityCreated reads them, labels the views by type, wires the buttons and calls
 * refreshPartnes; its callback stores the rows in partners and renders them through setDatas.
 * Selection lives only in each chip's selected state, and getSelectedItems maps chip positions
 * back to partners indexes. The add link dismisses the dialog and opens AddPartnerListFragmt with
 * this dialog as its target, and onActivityResult shows the dialog again when that screen returns.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.FlowLayout;
import com.pelsalix.zn.constants.URL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择供应商或采购商的对话框
 */

public class SelctPartnerDfgmt extends DialogFragment {

    /**
     * Argument keys. ISADMIN and USERID are written as literals in the factories and in
     * onActivityCreated, so those spellings must match by hand.
     */
    private static final String PARTNERTYPE = "partnerType";
    private static final String MULTI = "multi";
    private static final String HAVE_PUBLIC = "havePublic";

    @ViewInject(value = R.id.title)
    private TextView titleTv;
    @ViewInject(value = R.id.label)
    private TextView labelTv;
    @ViewInject(value = R.id.var)
    private TextView varTv;


    @ViewInject(value = R.id.flowlayout)
    private FlowLayout fl;
    @ViewInject(value = R.id.cb_public)
    private CheckBox publicCb;

    @ViewInject(value = R.id.confirm)
    private Button confirmBtn;
    @ViewInject(value = R.id.cancel)
    private Button cancelBtn;

    private UserPartnerTypeEnum type;
    private List<UserPartnerVO> partners;
    private boolean multi;
    private boolean havePublic;

    private View lastSelctedView;
    private boolean mIsadmin;
    private  long mUserid;

    /**
     * Single-select, no public checkbox and not admin. No USERID is stored, so mUserid stays 0.
     */
    public static SelctPartnerDfgmt create(UserPartnerTypeEnum type) {
        return create(type, false, false, false);
    }

    /**
     * If isadmin is true here, onActivityCreated reads USERID with a default of 0, so the request
     * sends userId=0.
     */
    public static SelctPartnerDfgmt create(UserPartnerTypeEnum type, boolean multi, boolean havePublic,boolean isadmin) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(PARTNERTYPE, type);
        bundle.putBoolean(MULTI, multi);
        bundle.putBoolean(HAVE_PUBLIC, havePublic);
        bundle.putBoolean("ISADMIN",isadmin);

        SelctPartnerDfgmt selcgPartnerDfgmt = new SelctPartnerDfgmt();
        selcgPartnerDfgmt.setArguments(bundle);
        return selcgPartnerDfgmt;
    }
    /**
     * userid is unboxed by putLong, so a null value throws a NullPointerException.
     */
    public static SelctPartnerDfgmt create(UserPartnerTypeEnum type, boolean multi, boolean havePublic, Long userid,boolean isadmin) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(PARTNERTYPE, type);
        bundle.putBoolean(MULTI, multi);
        bundle.putBoolean(HAVE_PUBLIC, havePublic);
        bundle.putLong("USERID", userid);
        bundle.putBoolean("ISADMIN",isadmin);

        SelctPartnerDfgmt selcgPartnerDfgmt = new SelctPartnerDfgmt();
        selcgPartnerDfgmt.setArguments(bundle);
        return selcgPartnerDfgmt;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar must be removed before the dialog content is shown, which is why this runs
        // in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = View.inflate(getActivity(), R.layout.dialog_select_partner, null);

        // Fills the @ViewInject fields from rootView. Every listener set in onActivityCreated
        // needs those fields.
        ViewUtils.inject(this, rootView);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The type argument must be present. The label checks treat anything other than PURCHASER
        // as a provider, and refreshPartnes calls type.name().
        type = (UserPartnerTypeEnum) getArguments().getSerializable(PARTNERTYPE);
        multi = getArguments().getBoolean(MULTI);
        havePublic = getArguments().getBoolean(HAVE_PUBLIC, false);
        titleTv.setText(type == UserPartnerTypeEnum.PURCHASER ? "我的采购商" : "我的供应商");
        labelTv.setText(type == UserPartnerTypeEnum.PURCHASER ? "采购商" : "供应商");
        varTv.setText(type == UserPartnerTypeEnum.PURCHASER ? "请选择添加采购商" : "请选择添加供应商");
        varTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去往选择添加合作伙伴的界面
                dismiss();

                // mUserid is read at click time, after the admin branch below has set it.
                AddPartnerListFragmt selctPartnerFragmt = AddPartnerListFragmt.newInstance(type,mUserid);
                selctPartnerFragmt.setTargetFragment(SelctPartnerDfgmt.this, REQUEST_ADDPARTNER);
                ((BaseActivity) getActivity()).setUpFragment(selctPartnerFragmt, null);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds the indexes of the chips that are selected.
                List<Integer> selectedItem = getSelectedItems();
                if (ArrayUtils.isEmpty(selectedItem)) {

                    T.showShort(type == UserPartnerTypeEnum.PROVIDER ? "您还未选择供应商" : "您还未选择采购商");
                } else {
                    // 组装数据 返回数据

                    List<UserPartnerVO> userPartnerVOList = new ArrayList<UserPartnerVO>();
                    // Chip i was built from partners.get(i) in setDatas, so an index picks the
                    // matching partner.
                    for (int i : selectedItem) {
                        userPartnerVOList.add(partners.get(i));
                    }

                    setResult(userPartnerVOList);

                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The user id is read only for admins. For other users mUserid stays 0 and refreshPartnes
        // does not send it.
        mIsadmin = getArguments().getBoolean("ISADMIN");
        if (mIsadmin) {
             mUserid = getArguments().getLong("USERID",0L);
        }
        // Sets the chip gaps before any data arrives.
        configFlowLayout();

        refreshPartnes();
    }


    /**
     * Request code given to setTargetFragment for the add screen. onActivityResult checks for this
     * value, 0.
     */
    private int REQUEST_ADDPARTNER = 0;
    /**
     * Extra keys of the result intent. RESULT_PUBLIC is present only when havePublic is true.
     */
    public static final String RESULT_PUBLIC = "result_public";
    public static final String RESULT_PARTNER = "result_parnter";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from the add screen, go back to this dialog's own target fragment. Then show
        // the dialog again if it is not attached, because the add link dismissed it.
        if (requestCode == REQUEST_ADDPARTNER) {

            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                BaseActivity activity = ((BaseActivity) targetFragment.getActivity());
                activity.backToTragetFragment(targetFragment.getTag());

                if (!isAdded()) {
                    show(targetFragment.getFragmentManager(), getClass().getSimpleName());
                }
            }

        }
    }

    private void setResult(List<UserPartnerVO> userPartnerVO) {

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();

            // The cast needs a Serializable list. The confirm handler passes an ArrayList.
            intent.putExtra(RESULT_PARTNER, (Serializable) userPartnerVO);
            if (havePublic) {
                intent.putExtra(RESULT_PUBLIC, publicCb.isChecked());
            }

            // Delivers the result by calling the target directly with the request code the caller
            // set. If there is no target, nothing is sent and the dialog stays open.
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            dismiss();
        }
    }


    private void configFlowLayout() {
        // The 13dp value is converted to pixels once and used for both gaps.
        int layoutPadding = UIUtils.dip2px(13);


        fl.setHorizontalSpacing(layoutPadding);
        fl.setVerticalSpacing(layoutPadding);
    }


    public void setDatas(List<UserPartnerVO> datas) {

        // Clearing the old chips restarts child indexes at 0, so they keep lining up with the new
        // list.
        fl.removeAllViews();

        if (!ArrayUtils.isEmpty(datas)) {
            int leftrigthpadding = UIUtils.dip2px(7);
            int topbottompadding = UIUtils.dip2px(7);

            int textviewtopbottompadding = UIUtils.dip2px(5);

            for (int i = 0; i < datas.size(); i++) {
                View inflate = UIUtils.inflate(R.layout.dialog_selct_partner_item);
                TextView nameTv = (TextView) inflate.findViewById(R.id.tv_name);
                TextView customTypeTv = (TextView) inflate.findViewById(R.id.tv_customtype);

                UserPartnerVO userPartnerVO = datas.get(i);

                nameTv.setText(userPartnerVO.getCompanyName());
                fillCustomTypeTv(customTypeTv, userPartnerVO.getPartnerCustomerType());

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In multi mode each chip toggles on its own. In single mode
                        // lastSelctedView keeps at most one chip selected.
                        if (multi) {
                            v.setSelected(!v.isSelected());
                        } else {

                            // Clicking the current chip toggles it, so it can be deselected while
                            // lastSelctedView still points to it. A later click on it selects it
                            // again.
                            if (lastSelctedView == v) {
                                lastSelctedView.setSelected(!lastSelctedView.isSelected());

                            } else {
                                // The previous chip is cleared before the new one is marked.
                                if (lastSelctedView != null) {
                                    lastSelctedView.setSelected(false);
                                }

                                lastSelctedView = v;
                                lastSelctedView.setSelected(true);
                            }
                        }

                    }
                });

                fl.addView(inflate);

            }
        }

    }


    private void fillCustomTypeTv(TextView customTypeTv, CustomerTypeEnum partnerCustomerType) {

        // A null type leaves the tag as inflated. Only PERSON and ORGANIZATION change the
        // background; other values keep the label but not the background.
        if (partnerCustomerType != null) {
            customTypeTv.setText(partnerCustomerType.getLabel());
            switch (partnerCustomerType) {
                case PERSON:
                    customTypeTv.setBackgroundResource(R.drawable.shape_green_2corner);
                    break;
                case ORGANIZATION:
                    customTypeTv.setBackgroundResource(R.drawable.shape_org_2corner);

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Collects the positions of selected children in order. For example, four chips with the
     * second and fourth selected return [1, 3]. With no chips, the result is empty.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> datas = new ArrayList<>();

        for (int i = 0; i < fl.getChildCount(); i++) {

            View childAt = fl.getChildAt(i);
            if (childAt.isSelected()) {

                datas.add(i);
            }
        }
        return datas;
    }

    public void refreshPartnes() {


        // Parameters are flat key/value pairs. Start 0 with a limit of Integer.MAX_VALUE requests
        // every partner of this type in one page.
        String[] params = {
                "start", "0",
                "limit", Integer.MAX_VALUE + "",
                "type", type.name()
        };
        Log.d("ContentValues", "refreshPartnes: ============"+mIsadmin+"===="+mUserid);
        if (mIsadmin) {
            // Admins append the pair "userId" and mUserid, so the list is fetched for that user.
            params = ArrayUtils.mergeArray(new String[][]{params, {"userId", mUserid + ""}});
        }
        NetUtil.get(URL.MY_PARTNER, new ZnybHttpCallBack<GridDataModel<UserPartnerVO>>(true) {
            @Override
            protected void getResult(GridDataModel<UserPartnerVO> userPartnerVOGridDataModel) {

                // Replaces partners and rebuilds every chip, so any current selection is lost.
                // Until this runs there are no chips, and confirm shows the not-selected message.
                partners = userPartnerVOGridDataModel.getRows();
                setDatas(partners);


            }
        }, params);
    }


}
