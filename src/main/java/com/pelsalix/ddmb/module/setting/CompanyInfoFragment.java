/*
 * Read-only member profile page. prepareData loads the saved login object, the cached user profile
 * and the member type label. initContent then writes the username and calls fillView, and also
 * fillPicView when extra data exists, to fill the text views and images. The customer type decides
 * whether the personal or the organisation block of fields is visible. onHiddenChanged runs
 * initContent again each time the fragment is shown, reusing the objects prepareData loaded, and
 * tapping either image opens the last uploaded picture in a popup.
 */
package com.pelsalix.ddmb.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;

/**
 * 会员信息
 */
@Deprecated
public class CompanyInfoFragment extends BaseFragment {
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    @ViewInject(R.id.tv_legal_type)
    private TextView legalTypeTv;
    @ViewInject(R.id.tv_agenttype)
    private TextView agentType;
    @ViewInject(R.id.tv_sex)
    private TextView sexTv;
    @ViewInject(R.id.tv_adrs)
    private TextView adrsEt;
    @ViewInject(R.id.tv_certitype)
    private TextView certiTypeFirTv;
    @ViewInject(R.id.tv_certino)
    private TextView certiNoFirTv;
    @ViewInject(R.id.tv_certitype_two)
    private TextView certiTypeSecTv;
    @ViewInject(R.id.tv_certino_two)
    private TextView certiNoSecTv;
    @ViewInject(R.id.tv_business)
    private TextView businessTv;
    @ViewInject(R.id.tv_legalname)
    private TextView legalNameTv;
    @ViewInject(R.id.tv_legalno)
    private TextView legalNoTv;
    @ViewInject(R.id.tv_agentname)
    private TextView agentTv;
    @ViewInject(R.id.tv_agent_no)
    private TextView agentNoTv;
    @ViewInject(R.id.tv_jigoutype)
    private TextView jigouTypeTv;
    @ViewInject(R.id.tv_actno)
    private TextView accountTv;
    @ViewInject(R.id.tv_contactor)
    private TextView contactEt;
    @ViewInject(R.id.tv_act)
    private TextView actTv;
    @ViewInject(R.id.tv_email)
    private TextView emailEt;
    @ViewInject(R.id.tv_phone)
    private TextView phoneEt;
    @ViewInject(R.id.tv_company)
    private TextView companyEt;
    @ViewInject(R.id.iv_certi_pic)
    private ImageView cerPicIv;
    @ViewInject(R.id.tv_certi_pic)
    private TextView cerPicTv;
    @ViewInject(R.id.iv_bank_pic)
    private ImageView bankPicIv;
    @ViewInject(R.id.tv_bank_pic)
    private TextView bankPicTv;
    @ViewInject(R.id.tv_actprono)
    private TextView actPronoTv;


    @ViewInject(R.id.ll_bottom_one)
    private LinearLayout BottomFirLl;
    @ViewInject(R.id.ll_bottom_two)
    private LinearLayout BottomSecLl;
    @ViewInject(R.id.rl_company)
    private RelativeLayout companyRl;
    @ViewInject(R.id.vg_business)
    private ViewGroup businessVg;

    /**
     * Start empty and are overwritten by fillView with the profile's province, city and county.
     */
    private String provinces = "";
    private String city = "";
    private String county = "";

    LoginVO loginVO;
    UserProfile userProfile;
    /** 会员名 */
    String membershipName;


    @Override
    public int layoutId() {
        return R.layout.fragment_company_info;
    }

    /**
     * Builds the title bar through the host MainActivity with the member info title, 0 and an "编辑"
     * (edit) label, so the host must be a MainActivity.
     */
    @Override
    public void initTitleBar() {
        ((MainActivity) base).integrityBVBTitle(textTitleTb(UIUtils.getString(R.string.fragment_member_info)), 0,
                "编辑");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refills the views each time the fragment becomes visible, using the loginVO and
        // userProfile fields as they stand without calling prepareData again.
        if (!hidden) {
            initContent();
        }
    }

    @Override
    protected void prepareData() {
        // prepareData must run before initContent, which dereferences loginVO and userProfile
        // without null checks.
        loginVO = (LoginVO) SaveInstance.readObject("loginVO");
        userProfile = BaseDataUtils.getUserProfile();
        // The type code is turned into a label once here, and fillView only displays the stored
        // result.
        membershipName = DataDictUtils.findMemberNameByCode(userProfile.getMembershipType());

    }

    @Override
    public void initContent() {

        accountTv.setText(loginVO.getUsername());//用户名
        // 关联会员数据
        fillView(userProfile);
        // getUserExtra may be null, as fillView also allows.
        if (userProfile.getUserExtra() != null) {
            fillPicView(userProfile.getUserExtra());
        }

    }

    private void fillPicView(UserExtra userExtra) {
        String idCardImages = userExtra.getIdCardImages();
        if (!TextUtils.isEmpty(idCardImages)) {
            // Image fields hold comma-separated ids and only the last one is shown. "a,b,c"
            // displays "c", and because split drops trailing empty strings, "a,b," displays "b".
            String[] ids = idCardImages.split(",");
            MyImageLoader.displayImage(cerPicIv, ids[ids.length - 1]);
            // The caption is cleared once an image exists and otherwise set to a not-yet-uploaded
            // notice. The bank card image below follows the same rules.
            cerPicTv.setText("");
        } else {
            cerPicTv.setText("还未上传图片");
        }

        String bankCardImages = userExtra.getBankCardImages();
        if (!TextUtils.isEmpty(bankCardImages)) {
            String[] ids = bankCardImages.split(",");
            MyImageLoader.displayImage(bankPicIv, ids[ids.length - 1]);
            bankPicTv.setText("");
        } else {
            bankPicTv.setText("还未上传图片");
        }
    }

    /**
     * 不能编辑 清空提示和图标
     */
    private void cantEdit(ViewGroup viewGroup) {
        // Walks the tree depth first: nested ViewGroups are recursed into, and each leaf TextView,
        // including EditText and Button subclasses, is disabled and loses its hint and compound
        // drawables.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                cantEdit((ViewGroup) v);
            } else if (v instanceof TextView) {
                v.setEnabled(false);//内容不可以点击
                ((TextView) v).setHint("");
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    /**
     * view数据填充
     */
    private void fillView(UserProfile userProfile) {
        if (userProfile.getUserExtra() != null) {
            // Set only when extra data exists; otherwise the view keeps its previous text.
            actPronoTv.setText(userProfile.getUserExtra().getContractNo());//合同编号
        }
        contactEt.setText(userProfile.getRealName());//联系人姓名
        actTv.setText(membershipName);//会员类型

        // true shows "男" (male) and false shows "女" (female).
        sexTv.setText(userProfile.getSex() ? "男" : "女");//性别
        phoneEt.setText(userProfile.getMobile());//电话
        emailEt.setText(userProfile.getEmail());//邮箱
        companyEt.setText(userProfile.getCompany());//公司名

        provinces = userProfile.getProvince();//省
        city = userProfile.getCity();
        county = userProfile.getCounty();
        // The region line is written only when a province is present, joined with commas, e.g.
        // "Guangdong,Shenzhen,Nanshan". With no province the view keeps whatever text it had.
        if (!TextUtils.isEmpty(provinces)) {
            whereTv.setText(provinces + "," + city + "," + county);//地区
        }
        L.d("provinces" + provinces + "   city" + city + "  county" + county + "  ");

        adrsEt.setText(userProfile.getAddress());//联系地址


        UserOpenAcount userOpenAcount = userProfile.getUserOpenAcount();
        // When the customer type is null, none of the visibility or identity fields below are
        // touched.
        CustomerTypeEnum customerType = userProfile.getCustomerType();
        if (customerType != null) {
            jigouTypeTv.setText(customerType.getLabel());
            // PERSON hides the company row, the business group and the second bottom block, and
            // shows the first bottom block. Every other type shows the reverse set.
            companyRl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
            businessVg.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
            BottomFirLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.VISIBLE : View.GONE);
            BottomSecLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);

            //如果为个人
            if (customerType == CustomerTypeEnum.PERSON) {
                if (userOpenAcount != null) {
                    if (userOpenAcount.getIdcardType() != null) {
                        certiTypeFirTv.setText(userOpenAcount.getIdcardType().getLabel());
                    }//证件类型
                    certiNoFirTv.setText(userOpenAcount.getIdcardNo());//证件号码
                } else {
                    // A person without an open-account record still gets the ID card label as the
                    // default certificate type.
                    certiTypeFirTv.setText(IdcardTypeEnum.ID_CARD.getLabel());
                }
            } else {//如果为团体
                if (userOpenAcount != null) {
                    // Organisations fill the licence, certificate, legal representative and agent
                    // fields from the open-account record. Each type label is set only when its
                    // enum is non-null.
                    businessTv.setText(userOpenAcount.getBusinessLic());//营业执照号
                    if (userOpenAcount.getIdcardType() != null) {
                        certiTypeSecTv.setText(userOpenAcount.getIdcardType().getLabel());//证件类型
                    }
                    certiNoSecTv.setText(userOpenAcount.getIdcardNo());// 证件号码

                    legalNameTv.setText(userOpenAcount.getLegalName());//法人姓名
                    if (userOpenAcount.getLegalIdcardType() != null) {
                        legalTypeTv.setText(userOpenAcount.getLegalIdcardType().getLabel());//法人证件类型
                    }
                    legalNoTv.setText(userOpenAcount.getLegalIdcardNo());//法人证件号码


                    agentTv.setText(userOpenAcount.getAgentName());//代理人姓名
                    if (userOpenAcount.getAgentIdcardType() != null) {
                        agentType.setText(userOpenAcount.getAgentIdcardType().getLabel());//代理人证件类型
                    }
                    agentNoTv.setText(userOpenAcount.getAgentIdcardNo());//代理人证件号码
                } else {
                    // Without an open-account record, an organisation gets the organisation code
                    // label and the other fields stay as they were.
                    certiTypeSecTv.setText(IdcardTypeEnum.ORGANIZATION_NO.getLabel());
                }
            }

            //为公共Ui填充的地方
            if (TextUtil.isEmpty(businessTv) && userProfile.getUserExtra() != null)
                businessTv.setText(userProfile.getUserExtra().getBusinessLic());//营业执照号

        }
    }


    @OnClick({R.id.iv_certi_pic, R.id.iv_bank_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_certi_pic://进入图片全屏
                clickPic(true);
                break;
            case R.id.iv_bank_pic://银行卡图
                clickPic(false);
                break;
        }
    }

    private void clickPic(boolean clickIdCard) {
        // Reads the profile again from BaseDataUtils instead of using the userProfile field, so
        // the image opened follows the currently cached profile.
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // Without extra data there is no image to open.
        if (userProfile.getUserExtra() == null) {
            return;
        }
        String ids;
        if (clickIdCard) {
            ids = userProfile.getUserExtra().getIdCardImages();
        } else {
            ids = userProfile.getUserExtra().getBankCardImages();
        }
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            // Opens a popup over viewRoot with the last id, the same image fillPicView showed.
            ViewCreator.imagePop(base, viewRoot, split[split.length - 1]);
        }
    }
}
