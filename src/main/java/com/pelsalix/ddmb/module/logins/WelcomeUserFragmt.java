/*
 * Edits a member's profile. On setup it reads the stored user profile, the saved login object and
 * the area tree, fills the form, and shows either the personal or the organization account section
 * based on customer type. Pop-up lists let the user pick the customer type and the legal-person
 * and agent ID types, and a three-level wheel dialog picks province, city and county. These
 * choices are kept in fields that modifyUp reads when it checks the form, builds key/value
 * parameters and sends the update. On success it requests the user static config, then opens
 * MainActivity and finishes the host activity.
 */
package com.pelsalix.ddmb.module.logins;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:欢迎并完善资料的Fg
 */
@Deprecated
public class WelcomeUserFragmt extends BaseFragment {

    @ViewInject(R.id.tv_contactor)
    private EditText contactEt;
    @ViewInject(R.id.rgp_sex)
    private RadioGroup sexRgp;
    /**
     * A TextView despite the Et suffix. modifyUp still requires it to be non-empty and sends its
     * text as up.mobile.
     */
    @ViewInject(R.id.tv_phone)
    private TextView phoneEt;
    @ViewInject(R.id.tv_email)
    private EditText emailEt;
    @ViewInject(R.id.tv_company)
    private EditText companyEt;
    @ViewInject(R.id.rl_company)
    private RelativeLayout companyRl;
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    @ViewInject(R.id.tv_agentname)
    private TextView agentTv;
    @ViewInject(R.id.tv_actno)
    private TextView accountTv;
    @ViewInject(R.id.tv_actprono)
    private TextView actPronoTv;
    /**
     * Personal account section. It is visible only for CustomerTypeEnum.PERSON.
     */
    @ViewInject(R.id.ll_bottom_one)
    private LinearLayout BottomFirLl;
    /**
     * Organization account section. It is visible for every customer type other than PERSON.
     */
    @ViewInject(R.id.ll_bottom_two)
    private LinearLayout BottomSecLl;

    //第一个底部的控件
    @ViewInject(R.id.tv_certitype)
    private TextView certiTypeFirTv;
    @ViewInject(R.id.tv_certino)
    private TextView certiNoFirTv;
    //第二个底部的控件
    @ViewInject(R.id.tv_certitype_two)
    private TextView certiTypeSecTv;
    @ViewInject(R.id.tv_certino_two)
    private TextView certiNoSecTv;
    @ViewInject(R.id.tv_jigoutype)
    private TextView actTypeTv;
    @ViewInject(R.id.tv_legal_type)
    private TextView legalTypeTv;
    @ViewInject(R.id.tv_business)
    private TextView businessTv;
    @ViewInject(R.id.tv_legalname)
    private TextView legalNameTv;
    @ViewInject(R.id.tv_legalno)
    private TextView legalNoTv;
    @ViewInject(R.id.tv_agenttype)
    private TextView agentType;
    @ViewInject(R.id.tv_agent_no)
    private TextView agentNoTv;

    /**
     * Each pop-up is built on its first tap and then reused, so later taps only show it again.
     */
    private PopupWindow legalTypePop;
    private PopupWindow agentTypePop;
    private PopupWindow actTypePop;


    /**
     * Null until fillView finds a customer type on the profile or the user picks one. modifyUp
     * asks the user to pick a type while it is still null.
     */
    private CustomerTypeEnum curCustomType;

    /**
     * May be null when the global config has no area tree. In that case initAdrsDialog shows an
     * error toast instead of opening the wheel.
     */
    private List<Area> areaTree;

    //省市县
    private String provinces = "";
    private String city = "";
    private String county = "";

    private UserProfile userProfile;

    @Override
    public int layoutId() {
        return R.layout.fgmt_welcome_user;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("会员信息修改"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void modifyFaceId(Message msg) {
    }

    @Override
    public void initContent() {
        // The profile fetched here is kept in a field because refreshUserOpenActView and the fill
        // methods read it again later to compare customer types.
        userProfile = BaseDataUtils.getUserProfile();
        // A LoginVO must already be saved under the "loginVO" key, since the next line
        // dereferences the result directly.
        LoginVO loginVO = (LoginVO) SaveInstance.readObject("loginVO");
        accountTv.setText(loginVO.getUsername());
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        fillView(userProfile);
    }

    private void toMain() {
        // Finishing the host activity after starting MainActivity means Back does not return to
        // this form.
        UIUtils.startActivity(new Intent(base, MainActivity.class));
        base.finish();
    }

    private void fillView(UserProfile userProfile) {
        //注册合同编号
        if (userProfile.getUserExtra() != null)
            actPronoTv.setText(userProfile.getUserExtra().getContractNo());
        contactEt.setText(userProfile.getRealName());
        // A true sex value checks the first radio child, and false checks the second.
        sexRgp.check(userProfile.getSex() ? sexRgp.getChildAt(0).getId() : sexRgp.getChildAt(1).getId());
        phoneEt.setText(userProfile.getMobile());
        emailEt.setText(userProfile.getEmail());
        companyEt.setText(userProfile.getCompany());
        //得到地理位置
        provinces = userProfile.getProvince();
        city = userProfile.getCity();
        county = userProfile.getCounty();
        // The location line is written only when a province is present. For example, "P", "C" and
        // "D" display as "P,C,D"; otherwise the view keeps its layout text.
        if (!TextUtils.isEmpty(provinces))
            whereTv.setText(provinces + "," + city + "," + county);
        L.d("provinces" + provinces + "   city" + city + "  county" + county + "  ");
        adrsEt.setText(userProfile.getAddress());
        //设置用户类型
        CustomerTypeEnum customerType = userProfile.getCustomerType();
        if (customerType != null) {
            curCustomType = customerType;
            actTypeTv.setText(customerType.getLabel());
            // Hiding the company row for PERSON also makes modifyUp skip the company-name check,
            // because that check only runs while the row is visible.
            companyRl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
            UserOpenAcount userOpenAcount = userProfile.getUserOpenAcount();
            if (userOpenAcount != null)
                ueIdcardT = userOpenAcount.getIdcardType();
            refreshUserOpenActView(customerType);
            // When account opening has succeeded, the section matching the type is locked and the
            // type picker keeps its layout state. Otherwise the picker is enabled and given an
            // arrow. If the profile has no type, none of this runs and curCustomType stays null.
            if (userOpenAcount != null && userOpenAcount.isSuccess()) {
                cantEdit(customerType == CustomerTypeEnum.PERSON ? BottomFirLl : BottomSecLl);
            } else {
                actTypeTv.setEnabled(true);
                actTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0);
            }
        }
    }

    /**
     * Called from fillView and again whenever the type pop-up changes curCustomType. The sections,
     * the main ID type and the ID fields therefore always follow the current type.
     */
    private void refreshUserOpenActView(CustomerTypeEnum customerType) {
        BottomFirLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.VISIBLE : View.GONE);
        BottomSecLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
        // The main ID type is forced by customer type: ORGANIZATION uses ORGANIZATION_NO and
        // PERSON uses ID_CARD.
        if (customerType == CustomerTypeEnum.ORGANIZATION)
            ueIdcardT = IdcardTypeEnum.ORGANIZATION_NO;
        else if (customerType == CustomerTypeEnum.PERSON)
            ueIdcardT = IdcardTypeEnum.ID_CARD;
        if (customerType == CustomerTypeEnum.PERSON)
            fillPersonOpenActView(customerType, userProfile.getUserOpenAcount());
        else
            fillCompanyOpenAct(customerType, userProfile.getUserOpenAcount());
    }

    // 填充机构的开户信息
    private void fillCompanyOpenAct(CustomerTypeEnum customerType, UserOpenAcount userOpenAcount) {
        // The label comes from ueIdcardT, so that field must already be set before this method is
        // called.
        certiTypeSecTv.setText(ueIdcardT.getLabel());
        if (userOpenAcount != null) {
            businessTv.setText(userOpenAcount.getBusinessLic());
            // The stored ID number is shown only when the type being displayed equals the
            // profile's saved type. After picking another type, the field is cleared so a number
            // of the wrong kind is not carried over.
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == customerType)
                certiNoSecTv.setText(userOpenAcount.getIdcardNo());
            else {
                certiNoSecTv.setText("");
            }
            legalNameTv.setText(userOpenAcount.getLegalName());
            legalNoTv.setText(userOpenAcount.getLegalIdcardNo());
            agentTv.setText(userOpenAcount.getAgentName());
            agentNoTv.setText(userOpenAcount.getAgentIdcardNo());
            // Legal and agent ID types are copied from the account. If they are null, the type
            // labels below keep whatever text they already had.
            legalIdcardT = userOpenAcount.getLegalIdcardType();
            agentIdcardT = userOpenAcount.getAgentIdcardType();
        }
        if (legalIdcardT != null)
            legalTypeTv.setText(legalIdcardT.getLabel());
        if (agentIdcardT != null)
            agentType.setText(agentIdcardT.getLabel());
        // Falls back to the business licence from the user extra when the account gave none.
        if (TextUtil.isEmpty(businessTv) && userProfile.getUserExtra() != null) {
            businessTv.setText(userProfile.getUserExtra().getBusinessLic());
        }
    }

    /**
     * Set from the profile, from refreshUserOpenActView and from the ID-type pop-ups. modifyUp
     * sends them via name().
     */
    private IdcardTypeEnum ueIdcardT;
    private IdcardTypeEnum legalIdcardT;
    private IdcardTypeEnum agentIdcardT;

    // 填充个人的开户信息
    private void fillPersonOpenActView(CustomerTypeEnum customerType, UserOpenAcount userOpenAcount) {
        certiTypeFirTv.setText(ueIdcardT.getLabel());
        if (userOpenAcount != null) {
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == customerType)
                certiNoFirTv.setText(userOpenAcount.getIdcardNo());
            else {
                certiNoSecTv.setText("");
            }
        }
    }

    /**
     * Walks the tree recursively and disables every leaf TextView, including EditTexts. Each one
     * gets the hint "无" and loses its compound drawables, while non-TextView leaves are left
     * alone.
     */
    private void cantEdit(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                cantEdit((ViewGroup) v);
            } else if (v instanceof TextView) {
                v.setEnabled(false);
                ((TextView) v).setHint("无");
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * xUtils binds this handler to the five listed view ids. Each id is sent to its own action.
     */
    @OnClick(value = {R.id.confirm, R.id.tv_where, R.id.tv_jigoutype, R.id.tv_legal_type, R.id.tv_agenttype})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                modifyUp();
                break;
            case R.id.tv_where:
                initAdrsDialog();
                break;
            case R.id.tv_jigoutype:
                clickSpinner(v);
                break;
            case R.id.tv_legal_type:
                clickLegalType(v);
                break;
            case R.id.tv_agenttype:
                clickAgentType(v);
                break;
        }
    }

    /**
     * The legal and agent pop-ups are separate instances built by the same method. They tell their
     * target apart by the anchor view's id.
     */
    private void clickLegalType(View v) {
        if (legalTypePop == null)
            legalTypePop = buildTypePop(v);
        legalTypePop.showAsDropDown(v);
    }

    private void clickAgentType(View v) {
        if (agentTypePop == null)
            agentTypePop = buildTypePop(v);
        agentTypePop.showAsDropDown(v);
    }

    private PopupWindow buildTypePop(final View v) {
        // The list is rebuilt on every call and the field is shared by both ID-type pop-ups. The
        // click listener reads the field at click time, and every build fills it with the same
        // labels in enum order.
        idCardTypes = new ArrayList<>();
        final IdcardTypeEnum[] values = IdcardTypeEnum.values();
        for (IdcardTypeEnum cardType : values)
            idCardTypes.add(cardType.getLabel());
        CardView cardView = new CardView(base);
        // The pop-up is as wide as the anchor field and as tall as its content.
        final PopupWindow pop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(Color.TRANSPARENT), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView typeLv = new ListView(base);
        typeLv.setDividerHeight(0);
        typeLv.setAdapter(new ArrayAdapter<>(base, R.layout.share_spinner_item, idCardTypes));
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                ((TextView) v).setText(idCardTypes.get(position));
                // The tapped anchor decides which field is set: tv_legal_type sets legalIdcardT,
                // and any other anchor sets agentIdcardT.
                if (v.getId() == R.id.tv_legal_type)
                    legalIdcardT = values[position];
                else
                    agentIdcardT = values[position];
            }
        });
        cardView.addView(typeLv);
        pop.setAnimationStyle(R.style.popwin_roller_shutters);
        return pop;
    }

    private List<String> idCardTypes;
    private List<String> customTypes;

    /**
     * Only the first call builds the list, adapter and pop-up. Later calls go straight to
     * showAsDropDown.
     */
    private void clickSpinner(final View v) {
        if (actTypePop == null) {
            customTypes = new ArrayList<>();
            final CustomerTypeEnum[] values = CustomerTypeEnum.values();
            for (CustomerTypeEnum customerTypeEnum : values)
                customTypes.add(customerTypeEnum.getLabel());
            CardView cardView = new CardView(base);
            ListView typeLv = new ListView(base);
            typeLv.setDividerHeight(0);
            typeLv.setAdapter(new ArrayAdapter<>(base, R.layout.share_spinner_item, customTypes));
            typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    actTypePop.dismiss();
                    ((TextView) v).setText(customTypes.get(position));
                    // Storing the chosen type and refreshing switches the visible section, resets
                    // ueIdcardT and refills the ID fields for that type.
                    curCustomType = values[position];
                    refreshUserOpenActView(curCustomType);
                }
            });
            cardView.addView(typeLv);
            actTypePop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(Color.TRANSPARENT), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            actTypePop.setAnimationStyle(R.style.popwin_roller_shutters);
        }
        actTypePop.showAsDropDown(v);
    }

    /**
     * Returns true at the first empty field, after toasting that field's hint, so the caller can
     * stop. For example, if contactEt is empty the user sees its hint and modifyUp returns before
     * any other check.
     */
    private boolean checkIfEditTextIsNull(TextView... tvs) {
        boolean keepGoing = false;
        for (TextView tv : tvs) {
            if (TextUtil.isEmpty(tv)) {
                T.showShort(base, tv.getHint());
                keepGoing = true;
                break;
            }
        }
        return keepGoing;
    }

    //修改资料跟所有东西
    private void modifyUp() {
        // The checks run in order: contact, company (only when visible), phone, location and
        // address, then customer type. Only the first failure is reported.
        if (checkIfEditTextIsNull(contactEt)) return;
        if (companyRl.getVisibility() == View.VISIBLE && checkIfEditTextIsNull(companyEt)) return;
        if (checkIfEditTextIsNull(phoneEt, whereTv, adrsEt)) return;
        if (curCustomType == null) {
            T.showShort(base, "请选择用户类型");
            return;
        }
        // A flat array of alternating keys and values. For example, a checked rb_man gives the
        // pair "up.sex", "true".
        String[] params =
                {"up.realName", TextUtil.fromTv(contactEt),
                        "up.company", TextUtil.fromTv(companyEt),
                        "up.email", TextUtil.fromTv(emailEt),
                        "up.mobile", TextUtil.fromTv(phoneEt),
                        "up.sex", sexRgp.getCheckedRadioButtonId() == R.id.rb_man ? "true" : "false",
                        "up.province", provinces, "up.city", city, "up.county", county,
                        "up.address", TextUtil.fromTv(adrsEt), "up.customerType", curCustomType.name()

                };
        // PERSON adds the main ID type and number. ORGANIZATION also requires the licence and the
        // legal and agent fields. Any other type sends only the base parameters.
        if (curCustomType == CustomerTypeEnum.PERSON) {
            if (checkIfEditTextIsNull(certiNoFirTv)) return;
            String[] personOpent = {"up.userOpenAcount.idcardType", ueIdcardT.name(), "up.userOpenAcount.idcardNo", TextUtil.fromTv(certiNoFirTv)};
            params = ArrayUtils.mergeArray(params, personOpent);
        } else if (curCustomType == CustomerTypeEnum.ORGANIZATION) {
            if (checkIfEditTextIsNull(certiNoSecTv, businessTv, legalNameTv, legalTypeTv, legalNoTv,
                    agentTv, agentType, agentNoTv)) return;
            // legalIdcardT and agentIdcardT are read via name(), so they must be set from the
            // account or from the pop-ups before this point.
            String[] comOpent = {"up.businessLic", TextUtil.fromTv(businessTv),
                    "up.userOpenAcount.idcardType", ueIdcardT.name(), "up.userOpenAcount.idcardNo", TextUtil.fromTv(certiNoSecTv),
                    "up.userOpenAcount.legalName", TextUtil.fromTv(legalNameTv),
                    "up.userOpenAcount.legalIdcardType", legalIdcardT.name(),
                    "up.userOpenAcount.legalIdcardNo", TextUtil.fromTv(legalNoTv),
                    "up.userOpenAcount.agentName", TextUtil.fromTv(agentTv),
                    "up.userOpenAcount.agentIdcardType", agentIdcardT.name(),
                    "up.userOpenAcount.agentIdcardNo", TextUtil.fromTv(agentNoTv)};
            params = ArrayUtils.mergeArray(params, comOpent);
        }
        // The merged array is passed as the request's key/value parameters.
        NetUtil.get(URL.UPDATE_USER_PROFILE, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                T.showShort(base, "修改成功");
                // Runs only from the success callback. The user static config is requested with
                // type=user, and MainActivity opens once that request returns; the config itself
                // is not used here.
                NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                    @Override
                    protected void getResult(StaticConfig staticConfig) {
                        toMain();
                    }
                }, "type", "user");
            }
        }, params);
    }

    private void initAdrsDialog() {
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }
        // 构建WheelView
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            public boolean complete(TreeNode[] trees) {
                provinces = trees[0].name_();
                city = trees[1].name_();
                county = trees[2].name_();
                // Uses the same comma-joined format that fillView shows, for example "P,C,D".
                whereTv.setText(provinces + "," + city + "," + county);
                return true;
            }

            public void cancel() {
            }

            public void assembleWheelView(WheelView wv) {
            }
        }, 5, 5, 5);
    }
}
