/*
 * Shows the member profile and lets the user edit it: contact data, region, membership type,
 * customer type (person or organization) and the matching identity-document data. prepareData
 * loads the membership dictionary, card-type labels, the cached profile, login data and area tree,
 * and initContent relies on those fields, so prepareData has to run first. initContent then fills
 * the views from the profile and attaches the radio listeners. Radio groups, popups and the
 * address wheel write shared fields (curCustomType, ueIdcardT, legalIdcardT, agentIdcardT,
 * provinces/city/county), which modifyUp validates and flattens into a key/value array for the
 * update request. A successful update reloads the user static config, then opens the contract
 * screen on a first edit or hands a result back otherwise, while an RxBus subscription held from
 * onCreate to onDestroy redraws the photo previews.
 */
package com.pelsalix.ddmb.module.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ViewCreator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 会员信息完善
 */

public class CompanyInfoEditorFragmentBack extends BaseFragment {
    private static final String TAG = "CompanyInfoEditorFragme";
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String IS_FIRST_EDIT = "isFirstEdit";
    // 地址三级联动
    private List<Area> areaTree;
    /**
     * Start empty, are loaded from the profile in fillView, are replaced by the address wheel's
     * choice, and are sent as up.province, up.city and up.county.
     */
    private String provinces = ""; //已选择的省
    private String city = ""; // 已选择的市

    private String county = ""; //  已选择的县

    @ViewInject(R.id.progress)
    private ProgressBar progressBar;

    @ViewInject(R.id.tv_where)
    private TextView whereTv;

    /**
     * Snapshot taken in prepareData; several methods below re-read BaseDataUtils.getUserProfile()
     * instead, so they see any profile saved after this point.
     */
    UserProfile userProfile;
    LoginVO loginVO;
    @ViewInject(R.id.zrgp_act) // 会员账户选择
    private ZnybRgp actZrgp;
    @ViewInject(R.id.zrgp_type)
    private ZnybRgp actZrgpType;
    /**
     * Rebuilt on each buildTypePop call with every IdcardTypeEnum label in declaration order, so a
     * list position equals the index into IdcardTypeEnum.values().
     */
    private List<String> idCardTypes;    //身份证的类型集合 (小类型)
    private List<String> membershipTxts; //会员账户类型 list
    /**
     * Labels of every IdcardTypeEnum except ID_CARD, shown in the organization card-type radio
     * group actZrgpType.
     */
    private List<String> mInstitutionsTxts; //机构开户select 集合
    /**
     * Same order as membershipTxts, so the index checked in actZrgp picks the dictionary entry
     * whose code is sent in modifyUp.
     */
    List<DataDict> memberships;
    String membershipName; // 选中的会员账户中文名称

    @ViewInject(R.id.ll_bottom_one)
    private LinearLayout BottomFirLl;

    @ViewInject(R.id.ll_bottom_two)
    private LinearLayout BottomSecLl;
    @ViewInject(R.id.iv_certi_pic)
    private ImageView cerPicIv;

    @ViewInject(R.id.iv_bank_pic)
    private ImageView bankPicIv;
    @ViewInject(R.id.tv_contactor)
    private ClearEditText contactEt;
    @ViewInject(R.id.rgp_sex)
    private RadioGroup sexRgp;
    @ViewInject(R.id.tv_phone)
    private TextView phoneEt;
    @ViewInject(R.id.tv_email)
    private EditText emailEt;
    @ViewInject(R.id.tv_company)
    private ClearEditText companyEt;
    @ViewInject(R.id.tv_actno)
    private TextView accountTv;

    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    @ViewInject(R.id.tv_actprono)
    private TextView actPronoTv;
    @ViewInject(R.id.tv_certino)
    private ClearEditText certiNoFirTv;
    @ViewInject(R.id.tv_certino_two)
    private TextView certiNoSecTv;

    @ViewInject(R.id.tv_certitype)
    private TextView certiTypeFirTv;

    @ViewInject(R.id.tv_certitype_two)
    private TextView certiTypeSecTv;


    @ViewInject(R.id.tv_jigoutype)
    private TextView jigoutypeTv;
    @ViewInject(R.id.rg_type)
    private RadioGroup mType;

    @ViewInject(R.id.tv_agencyno)
    private TextView agencyNoTv;

    @ViewInject(R.id.tv_business)
    private TextView businessTv;
    @ViewInject(R.id.vg_business)
    private ViewGroup businessVg;
    @ViewInject(R.id.tv_legalname)
    private TextView legalNameTv;
    @ViewInject(R.id.tv_agentname)
    private TextView agentTv;
    @ViewInject(R.id.tv_legalno)
    private TextView legalNoTv;
    @ViewInject(R.id.tv_agent_no)
    private TextView agentNoTv;
    @ViewInject(R.id.tv_legal_type)
    private TextView legalTypeTv;
    @ViewInject(R.id.tv_agenttype)
    private TextView agentType;
    @ViewInject(R.id.tv_cardno)
    private ClearEditText cardNoCet;

    @ViewInject(R.id.content)
    private ViewGroup contentVg;
    //选择开户类型窗口
    private PopupWindow actTypePop;
    //选择证件类型窗口
    private PopupWindow legalTypePop,  //  法人证件类型
            agentTypePop; // 委托人证件类型
    private List<String> customTypes;
    @ViewInject(R.id.rl_company)
    private RelativeLayout companyRl;
    /**
     * Stays false when the fragment has no arguments; it decides the title bar, whether the
     * top-right next button shows, and where a successful save leads.
     */
    private boolean isFirstEdit;// 是否首次修改

    @ViewInject(R.id.rb_personal)
    private RadioButton rbPersonal; // 个人
    @ViewInject(R.id.rb_institutions)
    private RadioButton rbInstitutions; //机构
    /**
     * Held so onDestroy can release the RxBus listener, which otherwise keeps calling into this
     * fragment's views.
     */
    private Subscription mSubscribe;

    /** 当前开户类型 */
    private CustomerTypeEnum curCustomType;
    /** 证件类型 */
    private IdcardTypeEnum ueIdcardT;
    /** 法人证件类型 */
    private IdcardTypeEnum legalIdcardT;
    /** 委托人证件类型 */
    private IdcardTypeEnum agentIdcardT;

    /**
     * All IdcardTypeEnum constants in declaration order, indexed by mChangeListener.
     */
    private IdcardTypeEnum[] mValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only CARD_PIC_REFRESH events are handled; the profile is re-read from BaseDataUtils so
        // pictures uploaded elsewhere appear in the previews, and every other refresh view is
        // ignored.
        mSubscribe = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                    if (refreshEvent.refreshView == RefreshViewEnum.CARD_PIC_REFRESH)  fillPicView(BaseDataUtils.getUserProfile().getUserExtra());
                    }
                });
        // Without arguments isFirstEdit keeps its default of false, which selects the plain edit
        // flow.
        if (getArguments() != null)
            isFirstEdit = getArguments().getBoolean(IS_FIRST_EDIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is made in onCreate, so it exists here; the check skips unsubscribing
        // one that has already ended.
        if (!mSubscribe.isUnsubscribed())
            mSubscribe.unsubscribe();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_edit_company_info;
    }

    @Override
    public void initTitleBar() {
        // A first edit uses customTitle, which needs the host to be a ZnybActivity for the cast to
        // succeed; later edits build the title with backBtnTitleBarView.
        if (isFirstEdit) {
            ((ZnybActivity) base).customTitle(textTitleTb("填写会员信息"), 0, "", 0, "");
        } else {
            backBtnTitleBarView(textTitleTb("会员信息修改"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void prepareData() {
        // Filled in the same order as memberships, keeping list position and dictionary entry
        // aligned for actZrgp.
        membershipTxts = new ArrayList<>();
        memberships = DataDictUtils.getMemberships();
        for (DataDict dataDict : memberships) // 遍历memberships
            membershipTxts.add(dataDict.getName());


        // ID_CARD is left out because it is the personal document; the remaining labels feed the
        // organization card-type radio group.
        mInstitutionsTxts= new ArrayList<>();
        IdcardTypeEnum[] types = IdcardTypeEnum.values();
        for(IdcardTypeEnum str : types){
            if(str!=IdcardTypeEnum.ID_CARD){
                mInstitutionsTxts.add(str.getLabel());
            }
        }
        mValues = IdcardTypeEnum.values();

        userProfile = BaseDataUtils.getUserProfile();
        // Translates the stored membership code into the label that actZrgp later selects by text.
        membershipName = DataDictUtils.findMemberNameByCode(userProfile.getMembershipType());
        // Read from the saved instance store; initContent uses it only for the account name.
        loginVO = (LoginVO) SaveInstance.readObject("loginVO");
        // May be null; initAdrsDialog checks for that before opening the wheel.
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
    }

    //////////////////////////////开户类型切换 Start  ////////////////////////////////////////////

    @Override
    public void initContent() {
        // The next button is shown only on a first edit and otherwise keeps its layout visibility.
        if (isFirstEdit) viewRoot.findViewById(R.id.next).setVisibility(View.VISIBLE);  // 右上角的下一步
        accountTv.setText(loginVO.getUsername()); // 会员账号
        fillView(userProfile);
        fillPicView(userProfile.getUserExtra());
        // The account number field stays editable unless the certification code equals 1.
        cardNoCet.setEnabled(BaseDataUtils.getUserProfile().getUserExtra().getCertificationCode() != 1);
        cardNoCet.setText(BaseDataUtils.getUserProfile().getUserExtra().getAnXinSignOpenAcountNo());
        contentVg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // Both listeners are attached after fillView, so the programmatic checks made inside
        // fillView fire no callbacks here, and ueIdcardT keeps the value read from the saved
        // open-account record.
        mType.setOnCheckedChangeListener(mOnCheckedChangeListener);
        Log.d(TAG, "initContent: =========="+ueIdcardT);
        actZrgpType.setOnCheckedChangeListener(mChangeListener);

    }
    RadioGroup.OnCheckedChangeListener mChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Maps the organization card-type radio index to IdcardTypeEnum by skipping one
            // entry: index 0 reads mValues[1], index 1 reads mValues[2]. This holds only while
            // ID_CARD is the first constant of IdcardTypeEnum, since mInstitutionsTxts was built
            // from values() with ID_CARD left out. The selection is stored on a first edit as well
            // as on later edits.
            ueIdcardT = mValues[actZrgpType.getCheckIndex()+1];
        }
    };

    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Reads the group's checked id instead of checkedId; a person switch also makes
            // refreshUserOpenActView reset ueIdcardT to ID_CARD.
            if(mType.getCheckedRadioButtonId() == rbPersonal.getId() ){
                curCustomType = CustomerTypeEnum.PERSON;
                refreshUserOpenActView(curCustomType);
                Log.d(TAG, "onCheckedChanged: =====" + checkedId);
            }else if(mType.getCheckedRadioButtonId() == rbInstitutions.getId() ){
                // For organizations the card type is chosen in actZrgpType, so the read-only
                // second card-type label is hidden.
                curCustomType = CustomerTypeEnum.ORGANIZATION;
               refreshUserOpenActView(curCustomType);
                certiTypeSecTv.setVisibility(View.GONE);
                Log.d(TAG, "onCheckedChanged: =====" + checkedId);
            }
        }
    };

    /**
     * 填充证件照片和银行卡照片
     *
     * @param userExtra 扩展信息
     */

    private void fillPicView(UserExtra userExtra) {
        // Each image field is a comma-separated id list and only the last id is displayed, e.g.
        // "a1,b2,c3" shows c3; a null or empty field leaves the preview unchanged.
        String idCardImages = userExtra.getIdCardImages();
        if (!TextUtils.isEmpty(idCardImages)) {
            String[] ids = idCardImages.split(",");
            MyImageLoader.displayImage(cerPicIv, ids[ids.length - 1]);
        }
        String bankCardImages = userExtra.getBankCardImages();
        if (!TextUtils.isEmpty(bankCardImages)) {
            String[] ids = bankCardImages.split(",");
            MyImageLoader.displayImage(bankPicIv, ids[ids.length - 1]);
        }
    }

    private void fillView(UserProfile userProfile) {
        // The contract number is filled only when the profile carries a UserExtra.
        if (userProfile.getUserExtra() != null)
            actPronoTv.setText(userProfile.getUserExtra().getContractNo());
        actZrgp.init(membershipTxts);
        actZrgp.checkWhichIndexByText(membershipName);  // 根绝membershipName选中当前选项
        contactEt.setText(userProfile.getRealName());
        agencyNoTv.setText(userProfile.agencyNo);
        // A true sex value checks the group's first child and false its second; modifyUp sends
        // "true" only when rb_man is checked.
        sexRgp.check(userProfile.getSex() ? sexRgp.getChildAt(0).getId() : sexRgp.getChildAt(1).getId());

        phoneEt.setText(userProfile.getMobile());

        // The phone field can be typed into only while the profile has no mobile number.
        phoneEt.setEnabled(TextUtils.isEmpty(userProfile.getMobile()));

        emailEt.setText(userProfile.getEmail());

        companyEt.setText(userProfile.getCompany());
        provinces=userProfile.getProvince();
        city=userProfile.getCity();
        county=userProfile.getCounty();
        // The region text is written only when a province exists, in the form
        // province,city,county.
        if(!TextUtils.isEmpty(provinces)){
            whereTv.setText(provinces + "," + city + "," + county);}
        L.d("provinces"+provinces+"   city"+city+"  county"+county+"  ");
        adrsEt.setText(userProfile.getAddress());
        //开户状态
        CustomerTypeEnum customerType = userProfile.getCustomerType();
        // Without a stored customer type nothing below runs, so curCustomType stays null until the
        // user picks a type, and modifyUp refuses to save.
        if (customerType != null) {
            curCustomType = customerType;
            jigoutypeTv.setText(customerType.getLabel());
            UserOpenAcount userOpenAcount = userProfile.getUserOpenAcount();
            if (userOpenAcount != null) {
                ueIdcardT = userOpenAcount.getIdcardType();
            }

            // An open account that succeeded locks the identity fields: cantEdit disables the
            // whole visible bottom block, and the type selector is swapped for the read-only type
            // label.
            if (userOpenAcount != null && userOpenAcount.isSuccess()) {
                contactEt.setEnabled(false);
                contactEt.showClearDrawable(false);
                companyEt.setEnabled(false);
                companyEt.showClearDrawable(false);
                certiNoFirTv.setEnabled(false);
                certiNoFirTv.showClearDrawable(false);
                cardNoCet.setEnabled(false);
                cardNoCet.showClearDrawable(false);
                cantEdit(customerType == CustomerTypeEnum.PERSON ? BottomFirLl : BottomSecLl);
                mType.setVisibility(View.GONE);
                jigoutypeTv.setVisibility(View.VISIBLE);
                actZrgpType.setVisibility(View.GONE);
                certiTypeFirTv.setVisibility(View.VISIBLE);
            } else {
                // Not yet opened: the customer-type radio group is shown, the organization
                // card-type options are loaded and ORGANIZATION_NO is preselected by its label.
                mType.setVisibility(View.VISIBLE);
                jigoutypeTv.setVisibility(View.GONE);
                certiTypeSecTv.setVisibility(View.GONE);
                actZrgpType.init(mInstitutionsTxts);
                actZrgpType.checkWhichIndexByText(IdcardTypeEnum.ORGANIZATION_NO.getLabel());
                refreshUserOpenActView(curCustomType);
                if(customerType == CustomerTypeEnum.ORGANIZATION){
                    // Turns the saved organization card type into a radio index, the reverse of
                    // mChangeListener's offset; any other saved type keeps the ORGANIZATION_NO
                    // preselection.
                    if(ueIdcardT == IdcardTypeEnum.ORGANIZATION_NO){
                        actZrgpType.checkWhichIndex(0);
                    }else if(ueIdcardT == IdcardTypeEnum.BUSINESS_LICENSE){
                        actZrgpType.checkWhichIndex(1);
                    }else if(ueIdcardT == IdcardTypeEnum.SOCIAL_CREDIT_CODE){
                        actZrgpType.checkWhichIndex(2);
                    }
                    rbInstitutions.setChecked(true);
                }
            }

            // Runs for both branches, so for a locked account this is the only refresh, and an
            // unlocked account is refreshed again with the stored type.
            refreshUserOpenActView(customerType);
        }
    }

    /**
     * 刷新开户视图
     * @param customerType
     */
    private void refreshUserOpenActView(CustomerTypeEnum customerType) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // Only PERSON shows the first block; any other type shows the second block and is filled
        // by fillCompanyOpenAct.
        BottomFirLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.VISIBLE : View.GONE);
        BottomSecLl.setVisibility(customerType == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
        if (customerType == CustomerTypeEnum.PERSON) {
            // A personal account always uses ID_CARD, which also gives fillPersonOpenActView a
            // non-null type to label.
            ueIdcardT = IdcardTypeEnum.ID_CARD;
        }
        if (customerType == CustomerTypeEnum.PERSON) {
            fillPersonOpenActView(customerType, userProfile.getUserOpenAcount());
        } else {
            fillCompanyOpenAct(customerType, userProfile.getUserOpenAcount());
        }
    }   /**
     * 填充公司开户视图
     *
     * @param customerType
     * @param userOpenAcount
     */
    private void fillCompanyOpenAct(CustomerTypeEnum customerType, UserOpenAcount userOpenAcount) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // ueIdcardT comes from the saved UserOpenAcount, or stays ID_CARD after a personal
        // refresh. With no open-account record and an organization type it defaults to
        // ORGANIZATION_NO, the option the card-type radio group preselects.
        if (ueIdcardT == null)
            ueIdcardT = IdcardTypeEnum.ORGANIZATION_NO;
        certiTypeSecTv.setText(ueIdcardT.getLabel());
        if (userOpenAcount != null) {
            businessTv.setText(userOpenAcount.getBusinessLic());
            // The saved number is shown only when the stored customer type equals the one
            // displayed, so switching from a saved PERSON to an organization leaves this field
            // blank.
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == customerType)
                certiNoSecTv.setText(userOpenAcount.getIdcardNo());
            else certiNoSecTv.setText("");
            legalNameTv.setText(userOpenAcount.getLegalName());
            legalNoTv.setText(userOpenAcount.getLegalIdcardNo());
            agentTv.setText(userOpenAcount.getAgentName());
            agentNoTv.setText(userOpenAcount.getAgentIdcardNo());
            // The legal and agent types are replaced only when a record exists; otherwise choices
            // already made in the popups are kept.
            legalIdcardT = userOpenAcount.getLegalIdcardType();
            agentIdcardT = userOpenAcount.getAgentIdcardType();
        }
        if (legalIdcardT != null)
            legalTypeTv.setText(legalIdcardT.getLabel());
        if (agentIdcardT != null)
            agentType.setText(agentIdcardT.getLabel());
        // When the open-account record gave no business licence, the value falls back to the one
        // stored in UserExtra.
        if(TextUtil.isEmpty(businessTv)){
            businessTv.setText(userProfile.getUserExtra().getBusinessLic());
        }
    }

    /**
     * 填充个人开户
     *
     * @param customerType
     * @param userOpenAcount
     */
    private void fillPersonOpenActView(CustomerTypeEnum customerType, UserOpenAcount userOpenAcount) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // refreshUserOpenActView sets ueIdcardT to ID_CARD just before this call on the person
        // path.
        certiTypeFirTv.setText(ueIdcardT.getLabel());
        if (userOpenAcount != null) {
            // Same rule as the organization view: the saved number appears only when the stored
            // customer type matches.
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == customerType)
                certiNoFirTv.setText(userOpenAcount.getIdcardNo());
            else certiNoFirTv.setText("");
        }

    }
    //////////////////////////////开户类型切换 End  ///////////////////////////////////////////////

    private void cantEdit(ViewGroup viewGroup) {
        // Walks nested groups recursively and disables every TextView, EditText included, giving
        // each the hint 无 and removing its compound drawables; other views are left unchanged.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) cantEdit((ViewGroup) v);
            else if (v instanceof TextView) {
                v.setEnabled(false);
                ((TextView) v).setHint("无");
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    // ---------------------------------------- event-method ----------------------------------------

    @OnClick({R.id.confirm, R.id.tv_where, R.id.tv_jigoutype, R.id.tv_legal_type, R.id.tv_agenttype,
            R.id.next, R.id.vg_certi_pic, R.id.iv_certi_pic, R.id.vg_bankcard_pic, R.id.iv_bank_pic})
    public void onClick(View v) {
        // These ids are bound to this method through the xUtils OnClick annotation above it.
        switch (v.getId()) {
            case R.id.confirm: // 修改
                modifyUp();
                break;
            case R.id.tv_where:// 选择地址
                initAdrsDialog();
                break;
            case R.id.tv_jigoutype: //开户类型
                clickSpinner(v);
                break;
            case R.id.tv_legal_type: //法人证件类型
                clickLegalType(v);
                break;
            case R.id.tv_agenttype: // 委托人证件类型
                clickAgentType(v);
                break;
            case R.id.next: //右上角的下一步
                clickNext();
                break;
            case R.id.vg_certi_pic: // 个人身份证照片
                // Hands off to MyCertiPicFgmt with the ID-card picture type; the previews here are
                // redrawn when a CARD_PIC_REFRESH event arrives.
                MyCertiPicFgmt.create(base, MyCertiPicFgmt.PicType.IDCARD);
                break;
            case R.id.iv_certi_pic: //个人身份证照片预览
                clickPic(true);
                break;
            case R.id.vg_bankcard_pic: // 个人银行卡照片
                MyCertiPicFgmt.create(base, MyCertiPicFgmt.PicType.BANKCARD);
                break;
            case R.id.iv_bank_pic: //个人银行卡照片预览
                clickPic(false);
                break;
        }
    }

    private void clickNext() {
        // A first edit starts MainActivity and finishes the host; otherwise the host goes back to
        // the fragment tagged with HomeFragment's simple name.
        if (isFirstEdit) {
            UIUtils.startActivity(new Intent(base, MainActivity.class));
            base.finish();
        } else {
            base.backToTragetFragment(HomeFragment.class.getSimpleName());
        }
    }

    // 图片查看
    private void clickPic(boolean clickIdCard) {
        // Reads the current profile and previews the last id of the chosen list, the same rule as
        // fillPicView; an empty list shows nothing.
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        String ids;
        if (clickIdCard)
            ids = userProfile.getUserExtra().getIdCardImages(); // 身份证
        else ids = userProfile.getUserExtra().getBankCardImages(); // 银行卡
        if (!TextUtils.isEmpty(ids)) {  //图片ID不为空
            String[] split = ids.split(","); // 把多张图片分解成数组
            // 显示
            ViewCreator.imagePop(base, viewRoot, split[split.length - 1]);
        }
    }

    //法人证件类型
    private void clickLegalType(View v) {
        // Built on first use and then reused, so a later type choice shows in the same popup.
        if (legalTypePop == null) {
            legalTypePop = buildTypePop(v);
        }
        legalTypePop.showAsDropDown(v);
    }
    //委托人证件类型
    private void clickAgentType(View v) {
        if (agentTypePop == null) {
            agentTypePop = buildTypePop(v);
        }
        agentTypePop.showAsDropDown(v);
    }

    /**
     * Lists every IdcardTypeEnum label, and a tap at position p writes label p into the anchor and
     * values[p] into the legal or agent field; the popup takes the anchor's width.
     */
    private PopupWindow buildTypePop(final View v) {
        idCardTypes = new ArrayList<>();
        final IdcardTypeEnum[] values = IdcardTypeEnum.values();
        for (IdcardTypeEnum cardType : values) {
            idCardTypes.add(cardType.getLabel());
        }
        CardView cardView = new CardView(base);
        // A ColorDrawable of 0 gives the popup a transparent background.
        final PopupWindow pop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(0), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView typeLv = new ListView(base);
        typeLv.setDividerHeight(0);
        typeLv.setAdapter(new ArrayAdapter(base, R.layout.share_spinner_item, idCardTypes));
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                ((TextView) v).setText(idCardTypes.get(position));
                // Any anchor other than tv_legal_type updates the agent type.
                if (v.getId() == R.id.tv_legal_type) legalIdcardT = values[position];
                else agentIdcardT = values[position];
            }
        });
        cardView.addView(typeLv);
        pop.setAnimationStyle(R.style.popwin_roller_shutters);
        return pop;
    }

    /**
     * 选择开户类型
     * @param v  开户类型 按钮
     */
    private void clickSpinner(final View v) {
        // The list and popup are built once; later clicks only show the popup again.
        if (actTypePop == null) {
            customTypes = new ArrayList<>();
            final CustomerTypeEnum[] values = CustomerTypeEnum.values();
            for (CustomerTypeEnum customerTypeEnum : values) {
                customTypes.add(customerTypeEnum.getLabel());
            }
            CardView cardView = new CardView(base);
            ListView typeLv = new ListView(base);
            typeLv.setDividerHeight(0);
            typeLv.setAdapter(new ArrayAdapter(base, R.layout.share_spinner_item, customTypes));
            typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    actTypePop.dismiss();
                    ((TextView) v).setText(customTypes.get(position));
                    // The chosen position indexes CustomerTypeEnum.values(), and the refresh swaps
                    // the bottom block and, for PERSON, resets ueIdcardT to ID_CARD.
                    curCustomType = values[position];
                    refreshUserOpenActView(curCustomType);
                }
            });
            cardView.addView(typeLv);
            actTypePop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(0), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            actTypePop.setAnimationStyle(R.style.popwin_roller_shutters);
        }
        actTypePop.showAsDropDown(v);
    }

    /**
     * Stops at the first empty field, toasts its hint as the prompt and returns true; with no
     * empty field, or no fields at all, it returns false.
     */
    private boolean checkIfEditTextIsNull(TextView... tvs) {
        boolean checkFlag = false;
        for (TextView tv :
                tvs) {
            if(TextUtil.isEmpty(tv)){
                T.showShort(base,tv.getHint());
                checkFlag = true;
                break;
            }
        }
        return checkFlag;
    }

    // 修改会员信息
    private void modifyUp() {
        // Contact, phone, region, address and account number are required; email and company are
        // not checked here.
        if (checkIfEditTextIsNull(contactEt, phoneEt, whereTv, adrsEt,cardNoCet)) return;
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        UserAuditStatusEnum auditStatus = userProfile.getAuditStatus();

        // Approved members must have both ID-card and bank-card pictures before saving.
        if (auditStatus == UserAuditStatusEnum.APPROVED) {  // 如果是批准状态 需要上传 身份证照片和银行卡照片
            UserExtra userExtra = BaseDataUtils.getUserProfile().getUserExtra();
            if (TextUtils.isEmpty(userExtra.getIdCardImages())) {
                T.showShort(R.string.fmi_selct_certi_pic);
                return;
            }
            if (TextUtils.isEmpty(userExtra.getBankCardImages())) {
                T.showShort(R.string.fmi_selct_bankcard_pic);
                return;
            }
        }
        // Null when the profile had no customer type and the user has not picked one yet.
        if (curCustomType == null) {
            T.showShort(base, "请选择用户类型");
            return;
        }
        // Flat array of alternating key and value, e.g. "up.sex", "true"; the type-specific blocks
        // below append more pairs.
        String[] params = {"up.realName", TextUtil.fromTv(contactEt),
                "up.email", TextUtil.fromTv(emailEt),
                "up.mobile", TextUtil.fromTv(phoneEt),
                "up.sex", sexRgp.getCheckedRadioButtonId() == R.id.rb_man ? "true" : "false",
                "up.province", provinces,
                "up.city", city,
                "up.county", county,

                "up.address", TextUtil.fromTv(adrsEt),
                "up.customerType", curCustomType.name(),
                "up.agencyNo", TextUtil.fromTv(agencyNoTv),
                "ue.anXinSignOpenAcountNo",TextUtil.fromTv(cardNoCet),
                };

        // A negative index means no membership option is checked, and the membership key is then
        // left out of the request.
        if (actZrgp.getCheckIndex() >= 0)
            params = ArrayUtils.mergeArray(params,

                    new String[]{"up.membershipType",
                            memberships.get(actZrgp.getCheckIndex()).getDictCode()
                    });
        if (curCustomType == CustomerTypeEnum.PERSON) {
            // The number is checked only after the common fields and pictures, so one save reports
            // at most one missing item.
            if (checkIfEditTextIsNull(certiNoFirTv)) return;
            params = ArrayUtils.mergeArray(params,
                    new String[]{"up.userOpenAcount.idcardType",
                            ueIdcardT.name(), "up.userOpenAcount.idcardNo",
                            TextUtil.fromTv(certiNoFirTv)
                    });
        } else if (curCustomType == CustomerTypeEnum.ORGANIZATION) {
            // An organization also needs its document number and both legal and agent card types;
            // ueIdcardT comes from the radio group, the saved record or the ORGANIZATION_NO
            // default.
            if (checkIfEditTextIsNull(certiNoSecTv))
                return;
            if (legalIdcardT == null) {
                T.showShort(base, legalTypeTv.getHint());
                return;
            }
            if (agentIdcardT == null) {
                T.showShort(base, agentType.getHint());
                return;
            }
            params = ArrayUtils.mergeArray(params, new String[]{
                    "ue.businessLic",TextUtil.fromTv(businessTv),
                    "up.company",TextUtil.fromTv(companyEt),
                    "up.userOpenAcount.idcardType",
                    ueIdcardT.name(), "up.userOpenAcount.idcardNo",
                    TextUtil.fromTv(certiNoSecTv),
                    "up.userOpenAcount.legalName",
                    TextUtil.fromTv(legalNameTv),
                    "up.userOpenAcount.legalIdcardType", legalIdcardT.name(),
                    "up.userOpenAcount.legalIdcardNo",
                    TextUtil.fromTv(legalNoTv),
                    "up.userOpenAcount.agentName",
                    TextUtil.fromTv(agentTv),
                    "up.userOpenAcount.agentIdcardType",
                    agentIdcardT.name(), "up.userOpenAcount.agentIdcardNo",
                    TextUtil.fromTv(agentNoTv)
            });
        }

        // Two chained requests: the profile update, then on success a fresh user static config,
        // which is stored before moving on.
        NetUtil.get(URL.UPDATE_USER_PROFILE, new ZnybHttpCallBack<Object>() {

            @Override
            protected void getResult(Object o) {
                T.showShort(base, "修改成功");
                NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                    @Override
                    protected void getResult(StaticConfig staticConfig) {
                        BaseDataUtils.saveConfig(staticConfig);
                        // A first edit moves on to contract confirmation, while a normal edit
                        // returns to the caller.
                        if (isFirstEdit) {
                            ContractConfirmFragmt.create(base);
                        } else {
                            setResult();
                        }
                    }
                }, new String[] {
                        "type", "user"
                });
            }
        }, params);
    }

    /**
     * Without a target fragment one back-stack entry is popped; with one, its onActivityResult is
     * called directly with RESULT_OK and no data.
     */
    private void setResult() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) base.popBackStarck(1);
        else targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }

    private void initAdrsDialog() {
        // With no area tree the user gets a toast and no dialog opens.
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }
        // A three-level wheel; complete copies the names of the three chosen nodes into the region
        // fields and the label and returns true.
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public boolean complete(TreeNode[] trees) {
                provinces=trees[0].name_();
                city=trees[1].name_();
                county=trees[2].name_();
                whereTv.setText(provinces + "," + city + "," + county);
                return true;
            }

            @Override
            public void assembleWheelView(WheelView wheelView) {

            }

            @Override
            public void cancel() {

            }
        }, 5, 5, 5);
    }

    /**
     * Keeps the flag in the fragment's arguments, which onCreate reads back, including after the
     * fragment is recreated.
     */
    public static CompanyInfoEditorFragmentBack newInstance(boolean isFirstEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FIRST_EDIT, isFirstEdit);
        CompanyInfoEditorFragmentBack companyInfoEditorFragment = new CompanyInfoEditorFragmentBack();
        companyInfoEditorFragment.setArguments(bundle);
        return companyInfoEditorFragment;
    }
}
