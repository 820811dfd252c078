/*
 * Edits a member's profile and account-opening details for either a person or an organization
 * customer type, then sends them to the server. The profile comes from the arguments bundle, or
 * from the cached BaseDataUtils profile when absent, in prepareData. initContent pushes it into
 * the views through fillView and fillPicView. The customer-type radio group, the type spinner and
 * the certificate option group re-run refreshUserOpenActView to swap the visible sections. Six
 * picture slots are addressed by imageTag: 0, 4 and 5 are bank slots, and 1, 2 and 3 are
 * certificate slots. modifyUp validates the fields, builds key/value pairs, posts them, reloads
 * static config, then either continues the first-edit flow or returns to the caller.
 */
package com.pelsalix.ddmb.module.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.polites.android.GestureImageView;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.SaveInstance;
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
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * initContent reads loginVO, userProfile, membershipTxts and membershipName, so prepareData must
 * have run before it for the fragment to render. Edits stay in the view fields and the picture-id
 * fields until modifyUp collects them.
 */
public class CompanyInfoEditorFragment extends BaseFragment {
    private static final String TAG = "CompanyInfoEditorFragme";
    @ViewInject(R.id.rg_type)
    private RadioGroup mType;
    @ViewInject(R.id.rb_personal)
    private RadioButton rbPersonal;
    @ViewInject(R.id.rb_institutions)
    private RadioButton rbInstitutions;
    @ViewInject(R.id.tv_jigoutype)
    private TextView jigoutypeTv;
    @ViewInject(R.id.tv_legal_type)
    private TextView legalTypeTv;
    /**
     * Holds the certificate labels shown in actZrgpType for organizations, in enum declaration
     * order with ID_CARD left out. Its positions are the indices that mChangeListener and the
     * hard-coded checkWhichIndex calls in fillView rely on.
     */
    private List<String> mInstitutionsTxts;//公司类型
    private PopupWindow legalTypePop;
    /**
     * Built in the same order as memberships, so an index checked in actZrgp can be used directly
     * as an index into memberships when modifyUp looks up the dict code.
     */
    private List<String> membershipTxts;//会员类型
    @ViewInject(R.id.content)
    private ViewGroup contentVg;
    @ViewInject(R.id.progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_actprono)
    private TextView actPronoTv;

    @ViewInject(R.id.zrgp_act)
    private ZnybRgp actZrgp;

    @ViewInject(R.id.tv_contactor)
    private ClearEditText contactEt;
    @ViewInject(R.id.tv_phone)
    private TextView phoneEt;
    @ViewInject(R.id.tv_email)
    private EditText emailEt;
    @ViewInject(R.id.rgp_sex)
    private RadioGroup sexRgp;
    @ViewInject(R.id.tv_company)
    private ClearEditText companyEt;
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;

    @ViewInject(R.id.tv_actno)
    private TextView accountTv;
    @ViewInject(R.id.ll_bottom_one)
    private LinearLayout BottomFirLl;
    @ViewInject(R.id.tv_certitype)
    private TextView certiTypeFirTv;
    @ViewInject(R.id.tv_certino)
    private ClearEditText certiNoFirTv;
    @ViewInject(R.id.tv_cardno)
    private ClearEditText cardNoCet;


    @ViewInject(R.id.tv_certitype_two)
    private TextView certiTypeSecTv;
    @ViewInject(R.id.tv_certino_two)
    private ClearEditText certiNoSecTv;
    @ViewInject(R.id.tv_business)
    private TextView businessTv;
    @ViewInject(R.id.vg_business)
    private ViewGroup businessVg;
    @ViewInject(R.id.ll_bottom_two)
    private LinearLayout BottomSecLl;
    @ViewInject(R.id.zrgp_type)
    private ZnybRgp actZrgpType;
    @ViewInject(R.id.tv_agent_no)
    private TextView agentNoTv;
    @ViewInject(R.id.tv_legalno)
    private TextView legalNoTv;
    @ViewInject(R.id.tv_legalname)
    private TextView legalNameTv;
    @ViewInject(R.id.tv_agencyno)
    private TextView agencyNoTv;
    @ViewInject(R.id.tv_agenttype)
    private TextView agentType;
    @ViewInject(R.id.tv_agentname)
    private ClearEditText agentTv;
    @ViewInject(R.id.rl_company)
    private RelativeLayout companyRl;

    private PopupWindow actTypePop;
    private PopupWindow agentTypePop;

    /**
     * Starts as PERSON in initContent and is then replaced by the profile's type, the mType radio
     * group or the type spinner. Its name() is sent as up.customerType, and it decides which
     * branch modifyUp takes for the certificate fields and the picture ids.
     */
    private CustomerTypeEnum curCustomType;

    @ViewInject(R.id.iv_certi_pic)
    private ImageView cerPicIv;
    /**
     * Filled from the profile in fillView or from the wheel dialog in initAdrsDialog, and sent
     * as-is in modifyUp. They start as empty strings but can become null if the profile returns
     * null for them.
     */
    private String provinces = "";
    private String city = "";
    private String county = "";
    @ViewInject(R.id.iv_certi_pic_right)
    private ImageView cerPicIvRight;


    @ViewInject(R.id.iv_bank_pic)
    private ImageView bankPicIv;
    @ViewInject(R.id.iv_bank_pic_two)
    private ImageView bankPicIvTwo;
    @ViewInject(R.id.iv_bank_pic_three)
    private ImageView bankPicIvThree;
    @ViewInject(R.id.iv_certi_pic_three)
    private ImageView cerPicIvThree;

    private FundAccountInfo mFundAccountInfo;
    private static final String IS_FIRST_EDIT = "isFirstEdit";
    UserProfile userProfile;
    private static final String USER_PROFILE = "USERPROFILE";
    /**
     * Each holds the server attachment id of one picture slot, with an empty string meaning the
     * slot is empty. clickPic uses that emptiness to choose between opening the album and
     * previewing. modifyUp joins only the non-empty ids.
     */
    public String cerPicIvLeftId = "";
    public String cerPicIvRightId = "";
    public String cerPicIvThreeId = "";
    public String bankPicIvId = "";
    public String bankPicIvTwoId = "";
    public String bankPicIvThreeId = "";
    /**
     * Scratch lists used only by modifyUp's organization branch. They are cleared at the start of
     * each submit, so pressing confirm twice does not collect ids twice.
     */
    public List<String> cerPicIds = new ArrayList<>();
    public List<String> bankPicIds = new ArrayList<>();
    private UserExtra mUserExtra;

    private List<String> customTypes;
    private List<String> idCardTypes;
    /**
     * Set from the account-opening record in fillCompanyOpenAct, or by a choice in a buildTypePop
     * list. modifyUp calls name() on both in the organization branch.
     */
    private IdcardTypeEnum legalIdcardT;
    private IdcardTypeEnum agentIdcardT;
    /**
     * The main certificate type that is sent. It is loaded from the account-opening record and
     * changed by mChangeListener. refreshUserOpenActView forces it to ID_CARD for a person, and
     * fillCompanyOpenAct defaults it to ORGANIZATION_NO when null.
     */
    private IdcardTypeEnum ueIdcardT;
    /**
     * Holds every IdcardTypeEnum constant, including ID_CARD, in declaration order.
     * mChangeListener indexes into it with an offset of one.
     */
    private IdcardTypeEnum[] mValues;

    /**
     * The RxBus subscription is opened in onCreate and released in onDestroy, so the event
     * callback cannot outlive the fragment's lifecycle.
     */
    private Subscription mSubscribe;
    /**
     * Read from the arguments in onCreate and false when no arguments were given. It controls the
     * title bar, the visibility of the next button, where clickNext goes, and what happens after a
     * successful save.
     */
    private boolean isFirstEdit;
    /**
     * Can be null when the global config has no area tree; initAdrsDialog checks for this before
     * opening the picker.
     */
    private List<Area> areaTree;//地址树形菜单
    String membershipName;
    LoginVO loginVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for refresh events for the fragment's whole life. Only CARD_PIC_REFRESH is acted
        // on, and any other refreshView value is ignored.
        mSubscribe = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                if (refreshEvent.refreshView == RefreshViewEnum.CARD_PIC_REFRESH) {
                    // Re-reads the profile the same way prepareData does, with the cached profile
                    // as the fallback. Only the pictures are redrawn; text fields keep whatever
                    // the user has typed.
                    userProfile = (UserProfile) getArguments().getSerializable(USER_PROFILE);
                    if (userProfile == null) {
                        userProfile = BaseDataUtils.getUserProfile();
                    }
                    fillPicView(userProfile.getUserExtra());
                }
            }
        });
        // Without arguments, isFirstEdit keeps its default of false, which selects the edit-mode
        // title and the setResult return path.
        if (getArguments() != null) {
            isFirstEdit = getArguments().getBoolean(IS_FIRST_EDIT);
        }
    }

    /**
     * Loads the current profile from the server first, and only then opens the fragment with that
     * profile stored under USER_PROFILE. No IS_FIRST_EDIT flag is put in the bundle, so the opened
     * screen behaves as a normal edit. On error a toast is shown and no fragment is opened.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>(true) {
            @Override
            protected void getResult(UserProfile userProfile) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(USER_PROFILE, userProfile);
                base.setUpFragment(new CompanyInfoEditorFragment(), bundle);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only while the subscription is still active, so calling this on an
        // already-ended subscription is skipped.
        if (!mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_edit_company_info;
    }

    @Override
    public void initTitleBar() {
        // The first-edit title goes through ZnybActivity.customTitle, which requires base to be a
        // ZnybActivity; any other activity would make the cast throw. Otherwise a title bar with a
        // back button is used.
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
        membershipTxts = new ArrayList<>();
        memberships = DataDictUtils.getMemberships();
        for (DataDict dataDict : memberships) {
            membershipTxts.add(dataDict.getName());
        }
        mInstitutionsTxts = new ArrayList<>();
        // ID_CARD is left out because this list feeds the organization certificate options. Other
        // IdcardTypeEnum constants are added in declaration order.
        IdcardTypeEnum[] types = IdcardTypeEnum.values();
        for (IdcardTypeEnum stringEnum : types) {
            if (stringEnum!= IdcardTypeEnum.ID_CARD)
                mInstitutionsTxts.add(stringEnum.getLabel());
        }
        mValues = IdcardTypeEnum.values();
        mFundAccountInfo = (FundAccountInfo) getArguments().getSerializable("FUNDACCOUNINFO");
        // A profile passed in by create takes priority. newInstance passes none, so that path uses
        // the cached profile from BaseDataUtils.
        userProfile = (UserProfile) getArguments().getSerializable(USER_PROFILE);
        if (userProfile == null) {
            userProfile = BaseDataUtils.getUserProfile();
        }
        mUserExtra = userProfile.getUserExtra();

        // Resolves the member's membership code to a display name, which fillView uses to
        // preselect the matching option in actZrgp.
        membershipName = DataDictUtils.findMemberNameByCode(userProfile.getMembershipType());
        loginVO = (LoginVO) SaveInstance.readObject("loginVO");
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
    }

    @Override
    public void initContent() {
        // Asks for camera permission with request code 0 as soon as the content is built. The
        // outcome arrives in onRequestPermissionsResult.
        if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(base, Manifest.permission.CAMERA)) {
            String[] permission = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(base, permission, 0);
        }
        // PERSON is the default that fillView keeps when the profile has no customer type.
        curCustomType = CustomerTypeEnum.PERSON;
        if (isFirstEdit) {
            viewRoot.findViewById(R.id.next).setVisibility(View.VISIBLE);
        }
        accountTv.setText(loginVO.getUsername());
        // A certification code of 1 locks the bank card number field. This reads the cached
        // BaseDataUtils profile, not the one taken from the arguments.
        boolean autoCertify = BaseDataUtils.getUserProfile().getUserExtra().getCertificationCode() == 1;
        cardNoCet.setEnabled(!autoCertify);
        cardNoCet.showClearDrawable(!autoCertify);
        cardNoCet.setText(BaseDataUtils.getUserProfile().getUserExtra().getAnXinSignOpenAcountNo());
        // fillView runs refreshUserOpenActView, which sets which picture slots are visible, before
        // fillPicView loads the stored images into them.
        fillView(userProfile);
        fillPicView(userProfile.getUserExtra());
        contentVg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // Both listeners are attached only after fillView has made its programmatic checks, such
        // as rbInstitutions.setChecked and checkWhichIndex. Those initial selections therefore do
        // not fire the listeners or overwrite ueIdcardT.
        mType.setOnCheckedChangeListener(mOnCheckedChangeListener);
        Log.d(TAG, "initContent: ==========" + ueIdcardT);
        actZrgpType.setOnCheckedChangeListener(mChangeListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0, the camera request, is handled. The first grant result is read
        // without checking that the array has an entry.
        switch (requestCode) {
            case 0:
                // Only a toast is shown. The picture slot that triggered the request is not
                // reopened, so the user has to tap it again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base, "权限成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(base, "拍照权限拒绝", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Reads comma-separated attachment ids and fills slots from the end of the list. For example,
     * "a,b,c,d" has four parts, which is more than two, so b, c and d go to the left, right and
     * third slots and a is dropped. Two parts fill the left and right slots, and one part fills
     * only the left. Slots that are not covered keep their previous id.
     */
    private void fillPicView(UserExtra userExtra) {
        String idCardImages = userExtra.getIdCardImages();
        String[] ids;
        if (!TextUtils.isEmpty(idCardImages)) {
            ids = idCardImages.split(",");
            if (ids.length == 2) {
                MyImageLoader.displayImage(cerPicIv, ids[ids.length - 2]);//身份证id
                cerPicIvLeftId = ids[ids.length - 2];
                MyImageLoader.displayImage(cerPicIvRight, ids[ids.length - 1]);//身份证
                cerPicIvRightId = ids[ids.length - 1];
            } else if (ids.length > 2) {
                MyImageLoader.displayImage(cerPicIv, ids[ids.length - 3]);
                cerPicIvLeftId = ids[ids.length - 3];
                MyImageLoader.displayImage(cerPicIvRight, ids[ids.length - 2]);
                cerPicIvRightId = ids[ids.length - 2];
                MyImageLoader.displayImage(cerPicIvThree, ids[ids.length - 1]);
                cerPicIvThreeId = ids[ids.length - 1];
            } else if (ids.length == 1) {
                MyImageLoader.displayImage(cerPicIv, ids[ids.length - 1]);
                cerPicIvLeftId = ids[ids.length - 1];
            }
        }
        // Uses the same mapping for bank pictures: one id fills bankPicIv, two ids fill the first
        // two bank slots, and the last three ids of a longer list fill all three.
        String bankCardImages = userExtra.getBankCardImages();
        if (!TextUtils.isEmpty(bankCardImages)) {
            ids = bankCardImages.split(",");
            if (ids.length == 2) {
                MyImageLoader.displayImage(bankPicIv, ids[ids.length - 2]);
                bankPicIvId = ids[ids.length - 2];
                MyImageLoader.displayImage(bankPicIvTwo, ids[ids.length - 1]);
                bankPicIvTwoId = ids[ids.length - 1];
            } else if (ids.length > 2) {
                MyImageLoader.displayImage(bankPicIv, ids[ids.length - 3]);
                bankPicIvId = ids[ids.length - 3];
                MyImageLoader.displayImage(bankPicIvTwo, ids[ids.length - 2]);
                bankPicIvTwoId = ids[ids.length - 2];
                MyImageLoader.displayImage(bankPicIvThree, ids[ids.length - 1]);
                bankPicIvThreeId = ids[ids.length - 1];
            } else if (ids.length == 1) {
                MyImageLoader.displayImage(bankPicIv, ids[ids.length - 1]);
                bankPicIvId = ids[ids.length - 1];
            }
        }
    }

    private void fillView(UserProfile profile) {
        if (profile.getUserExtra() != null) {
            actPronoTv.setText(profile.getUserExtra().getContractNo());
        }
        // The options must be created from membershipTxts before one can be checked by its name.
        actZrgp.init(membershipTxts);
        actZrgp.checkWhichIndexByText(membershipName);
        contactEt.setText(profile.getRealName());
        agencyNoTv.setText(profile.agencyNo);
        // A sex value of true checks the first child button of the group, and false checks the
        // second.
        sexRgp.check(profile.getSex() ? sexRgp.getChildAt(0).getId() : sexRgp.getChildAt(1).getId());
        phoneEt.setText(profile.getMobile());
        // The phone number can be edited only when none is on file; an existing mobile number is
        // shown read-only.
        phoneEt.setEnabled(TextUtils.isEmpty(profile.getMobile()));
        emailEt.setText(profile.getEmail());
        companyEt.setText(profile.getCompany());
        provinces = profile.getProvince();
        city = profile.getCity();
        county = profile.getCounty();
        // The place is shown only when a province exists. For example, province "A", city "B" and
        // county "C" appear as "A,B,C".
        if (!TextUtils.isEmpty(provinces))
            whereTv.setText(provinces + "," + city + "," + county);
        L.d("provinces" + provinces + "   city" + city + "  county" + county + "  ");
        adrsEt.setText(profile.getAddress());
        CustomerTypeEnum cu = profile.getCustomerType();
        if (cu != null) {
            curCustomType = cu;
            jigoutypeTv.setText(cu.getLabel());
        }
        // ueIdcardT is loaded here so that refreshUserOpenActView and fillCompanyOpenAct show the
        // stored certificate type.
        UserOpenAcount userOpenAcount = profile.getUserOpenAcount();
        if (userOpenAcount != null) {
            ueIdcardT = userOpenAcount.getIdcardType();
        }

        // When cu is null, the person comparisons fail, so the company section is shown and
        // fillCompanyOpenAct runs, while the visibility of the extra picture slots is left as it
        // is.
        refreshUserOpenActView(cu);

        if (cu == CustomerTypeEnum.PERSON) {

            // For a person, a certification code of 1 locks the screen. Any other code keeps it
            // editable and shows the type switchers.
            boolean isEditor = profile.getUserExtra().getCertificationCode() != 1;
            if (!isEditor) {
                jigoutypeTv.setVisibility(View.VISIBLE);
                mType.setVisibility(View.GONE);
                contactEt.setEnabled(isEditor);
                contactEt.showClearDrawable(isEditor);
                certiNoFirTv.setEnabled(isEditor);
                certiNoFirTv.showClearDrawable(isEditor);
                cardNoCet.setEnabled(isEditor);
                cardNoCet.showClearDrawable(isEditor);
                // cu is PERSON in this branch, so the person section BottomFirLl is the one that
                // gets locked.
                cantEdit(cu == CustomerTypeEnum.PERSON ? BottomFirLl : BottomSecLl);
                actZrgpType.setVisibility(View.GONE);
                certiTypeFirTv.setVisibility(View.VISIBLE);

            } else {
                jigoutypeTv.setVisibility(View.GONE);
                mType.setVisibility(View.VISIBLE);
                actZrgpType.setVisibility(View.VISIBLE);
                certiTypeSecTv.setVisibility(View.GONE);
                // The organization certificate options are prepared here as well, so that
                // switching mType to organization finds them ready, with ORGANIZATION_NO
                // preselected.
                actZrgpType.init(mInstitutionsTxts);
                actZrgpType.checkWhichIndexByText(IdcardTypeEnum.ORGANIZATION_NO.getLabel());
                if (cu == CustomerTypeEnum.ORGANIZATION) {
                    if (ueIdcardT == IdcardTypeEnum.ORGANIZATION_NO) {
                        actZrgpType.checkWhichIndex(0);
                    } else if (ueIdcardT == IdcardTypeEnum.BUSINESS_LICENSE) {
                        actZrgpType.checkWhichIndex(1);
                    } else if (ueIdcardT == IdcardTypeEnum.SOCIAL_CREDIT_CODE) {
                        actZrgpType.checkWhichIndex(2);
                    }
                    rbInstitutions.setChecked(true);
                }
                refreshUserOpenActView(curCustomType);
            }
        } else if (cu == CustomerTypeEnum.ORGANIZATION) {
            // An organization stays editable only while its sign account id is null. Once an id
            // exists, the else branch locks the fields.
            Boolean  isEditor = profile.getUserExtra().getSignAccountId()==null&&TextUtils.isEmpty(profile.getUserExtra().getSignAccountId());
            if (isEditor) {
                jigoutypeTv.setVisibility(View.GONE);
                mType.setVisibility(View.VISIBLE);
                actZrgpType.setVisibility(View.VISIBLE);
                certiTypeSecTv.setVisibility(View.GONE);
                // The option indices 0, 1 and 2 are hard-coded. They must match the positions of
                // ORGANIZATION_NO, BUSINESS_LICENSE and SOCIAL_CREDIT_CODE in mInstitutionsTxts.
                actZrgpType.init(mInstitutionsTxts);
                actZrgpType.checkWhichIndexByText(IdcardTypeEnum.ORGANIZATION_NO.getLabel());
                if (cu == CustomerTypeEnum.ORGANIZATION) {
                    if (ueIdcardT == IdcardTypeEnum.ORGANIZATION_NO) {
                        actZrgpType.checkWhichIndex(0);
                    } else if (ueIdcardT == IdcardTypeEnum.BUSINESS_LICENSE) {
                        actZrgpType.checkWhichIndex(1);
                    } else if (ueIdcardT == IdcardTypeEnum.SOCIAL_CREDIT_CODE) {
                        actZrgpType.checkWhichIndex(2);
                    }
                    rbInstitutions.setChecked(true);
                }
                refreshUserOpenActView(curCustomType);

            } else {
                // isEditor is false in this branch, so every listed field is disabled or loses its
                // clear button.
                companyEt.setEnabled(isEditor);
                companyEt.showClearDrawable(isEditor);
                agentTv.showClearDrawable(isEditor);
                certiNoSecTv.showClearDrawable(isEditor);
                cardNoCet.setEnabled(isEditor);
                cardNoCet.showClearDrawable(isEditor);
                contactEt.setEnabled(isEditor);
                contactEt.showClearDrawable(isEditor);

                mType.setVisibility(View.GONE);
                // cu is ORGANIZATION here, so the organization section BottomSecLl is the one
                // locked by cantEdit.
                cantEdit(cu == CustomerTypeEnum.PERSON ? BottomFirLl : BottomSecLl);
                actZrgpType.setVisibility(View.GONE);

                certiTypeFirTv.setVisibility(View.VISIBLE);
                jigoutypeTv.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Maps the checked certificate option back to IdcardTypeEnum by adding 1 to its index. This
     * works because mInstitutionsTxts is built from IdcardTypeEnum.values() with ID_CARD skipped,
     * which assumes ID_CARD is the first constant. For example, option index 1 gives mValues[2].
     */
    RadioGroup.OnCheckedChangeListener mChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            int checkIndex = actZrgpType.getCheckIndex();
            ueIdcardT = mValues[checkIndex + 1];
        }
    };
    /**
     * Switches curCustomType from the checked button and redraws the sections. A check that
     * matches neither button changes nothing.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (mType.getCheckedRadioButtonId() == rbPersonal.getId()) {
                curCustomType = CustomerTypeEnum.PERSON;
                refreshUserOpenActView(curCustomType);
                Log.d(TAG, "onCheckedChanged: ====="+checkedId);
            } else if (mType.getCheckedRadioButtonId() == rbInstitutions.getId()) {
                curCustomType = CustomerTypeEnum.ORGANIZATION;
                refreshUserOpenActView(curCustomType);
                // For organizations, the certificate type is chosen through actZrgpType, so the
                // read-only label is hidden.
                certiTypeSecTv.setVisibility(View.GONE);
                Log.d(TAG, "onCheckedChanged: ====="+checkedId);
            }
        }
    };
    /**
     * Switches the person and organization sections and the extra picture slots, then refills the
     * certificate fields. It reads the cached BaseDataUtils profile, not the argument profile, for
     * the account-opening data.
     */
    private void refreshUserOpenActView(CustomerTypeEnum cu) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        companyRl.setVisibility(cu == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
        BottomFirLl.setVisibility(cu == CustomerTypeEnum.PERSON ? View.VISIBLE : View.GONE);
        BottomSecLl.setVisibility(cu == CustomerTypeEnum.PERSON ? View.GONE : View.VISIBLE);
        if (cu == CustomerTypeEnum.ORGANIZATION){
            bankPicIvTwo.setVisibility(View.VISIBLE);
            bankPicIvThree.setVisibility(View.VISIBLE);
            cerPicIvThree.setVisibility(View.VISIBLE);
        } else if (cu == CustomerTypeEnum.PERSON){
            bankPicIvTwo.setVisibility(View.GONE);
            bankPicIvThree.setVisibility(View.GONE);
            cerPicIvThree.setVisibility(View.GONE);
            // A person always uses ID_CARD. This also overwrites any organization choice made
            // earlier, so switching back to organization restarts from the ORGANIZATION_NO default
            // only if ueIdcardT is null.
            ueIdcardT = IdcardTypeEnum.ID_CARD;
        }
        if (cu == CustomerTypeEnum.PERSON) {
            fillPersonOpenActView(cu, userProfile.getUserOpenAcount());
        } else {
            fillCompanyOpenAct(cu, userProfile.getUserOpenAcount());
        }

    }

    /**
     * Fills the organization certificate, legal-person and agent fields from the account-opening
     * record, defaulting the main certificate type when none is known.
     */
    private void fillCompanyOpenAct(CustomerTypeEnum cu, UserOpenAcount userOpenAcount) {
        if (ueIdcardT == null) {
            ueIdcardT = IdcardTypeEnum.ORGANIZATION_NO;
        }
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        String idcardTypeLabel = ueIdcardT.getLabel();
        if (!TextUtils.isEmpty(idcardTypeLabel)) {
            certiTypeSecTv.setText(ueIdcardT.getLabel());
        }

        // The certificate number is shown only when the stored customer type equals cu. For
        // example, a stored PERSON record viewed as ORGANIZATION shows an empty number, so one
        // type's number is not reused for the other.
        if (userOpenAcount != null) {
            businessTv.setText(userOpenAcount.getBusinessLic());
            // 只有用户开户信息和个人或者企业一致才有数据，否则显示为空
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == cu) {
                certiNoSecTv.setText(userOpenAcount.getIdcardNo());
            } else {
                certiNoSecTv.setText("");
            }
            legalNameTv.setText(userOpenAcount.getLegalName());
            legalNoTv.setText(userOpenAcount.getLegalIdcardNo());
            agentTv.setText(userOpenAcount.getAgentName());
            agentNoTv.setText(userOpenAcount.getAgentIdcardNo());
            legalIdcardT = userOpenAcount.getLegalIdcardType();
            agentIdcardT = userOpenAcount.getAgentIdcardType();
        }
        // The labels are set only when a type is known; otherwise the views keep their current
        // text, and modifyUp's empty check on them then blocks the submit.
        if (legalIdcardT != null) {
            legalTypeTv.setText(legalIdcardT.getLabel());
        }
        if (agentIdcardT != null) {
            agentType.setText(agentIdcardT.getLabel());
        }
        // If the record gave no business licence, the one stored in the user extra is used
        // instead.
        if (TextUtil.isEmpty(businessTv)) {
            businessTv.setText(userProfile.getUserExtra().getBusinessLic());
        }
    }

    private void fillPersonOpenActView(CustomerTypeEnum cu, UserOpenAcount userOpenAcount) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // refreshUserOpenActView sets ueIdcardT to ID_CARD just before calling this method, so the
        // label is never null on that path.
        certiTypeFirTv.setText(ueIdcardT.getLabel());
        if (userOpenAcount != null) {
            // 只有用户开户信息和个人或者企业一致才有数据，否则显示为空
            if (userProfile.getCustomerType() != null && userProfile.getCustomerType() == cu) {
                certiNoFirTv.setText(userOpenAcount.getIdcardNo());
            } else {
                certiNoFirTv.setText("");
            }
        }
    }

    /**
     * Walks the view tree recursively and disables every TextView leaf, EditText subclasses
     * included. It sets each one's hint and removes its compound drawables, so the section reads
     * as display-only.
     */
    private void cantEdit(ViewGroup bottomFirLl) {
        int count = bottomFirLl.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = bottomFirLl.getChildAt(i);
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
     * Loaded in prepareData in the same order as membershipTxts; modifyUp indexes it with
     * actZrgp's checked index.
     */
    List<DataDict> memberships;


    /**
     * These resource ids (pinned in public.xml) reach onClick, where each one that acts has a case
     * in the switch below. A view that is clicked but not listed here never reaches onClick.
     */
    @OnClick({R.id.tv_where, R.id.tv_jigoutype, R.id.tv_legal_type, R.id.confirm, R.id.tv_agenttype, R.id.next, R.id.vg_certi_pic, R.id.iv_certi_pic_right,
            R.id.iv_certi_pic, R.id.iv_certi_pic_three, R.id.iv_bank_pic_two, R.id.vg_bankcard_pic, R.id.iv_bank_pic, R.id.iv_bank_pic_three
    })
    public void onClick(View v) {
        // For the picture slots, imageTag is set before clickPic because clickPic, the preview's
        // delete button and the upload result all read it to find the slot. If camera permission
        // is missing, the click only triggers the request.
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
            case R.id.next:
                clickNext();
                break;
            case R.id.iv_certi_pic:
                if (isPermissions()) {
                    imageTag = 1;
                    clickPic();
                }
                break;
            case R.id.iv_bank_pic:
                if (isPermissions()) {
                    imageTag = 0;
                    clickPic();
                }
                break;
            case R.id.iv_bank_pic_two:
                if (isPermissions()) {
                    imageTag = 4;
                    clickPic();
                }
                break;
            case R.id.iv_bank_pic_three:
                if (isPermissions()) {
                    imageTag = 5;
                    clickPic();
                }
                break;
            case R.id.iv_certi_pic_right:
                if (isPermissions()) {
                    imageTag = 2;
                    clickPic();
                }
                break;
            case R.id.iv_certi_pic_three:
                if (isPermissions()) {
                    imageTag = 3;
                    clickPic();
                }
                break;
        }
    }

    /**
     * Returns true only when the camera permission is already granted. A denied check issues a new
     * request with code 0 and returns false at once.
     */
    public boolean isPermissions() {
        boolean isPermission = false;
        if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(base, Manifest.permission.CAMERA)) {
            String[] permission = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(base, permission, 0);
        } else {
            isPermission = true;
        }
        return isPermission;
    }

    /**
     * On first edit, this opens MainActivity and finishes the host activity; otherwise it returns
     * to the HomeFragment entry by its simple class name.
     */
    private void clickNext() {
        if (isFirstEdit) {
            UIUtils.startActivity(new Intent(base, MainActivity.class));
            base.finish();
        } else {
            base.backToTragetFragment(HomeFragment.class.getSimpleName());
        }
    }

    /**
     * Stays -1 until a picture slot is clicked. The value then persists until another slot is
     * clicked.
     */
    public int imageTag = -1;

    private void clickPic() {
        String id;
        // Maps the tag to its slot id. For example, tag 4 reads bankPicIvTwoId and tag 2 reads
        // cerPicIvRightId. Any tag other than 0, 4, 5, 1 or 2, including -1, falls through to
        // cerPicIvThreeId.
        if (imageTag == 0 || imageTag == 5 || imageTag == 4) {
            if (imageTag == 0) {
                id = bankPicIvId;
            }else if (imageTag == 4){
                id = bankPicIvTwoId;
            }else id = bankPicIvThreeId;
        }else {
            if (imageTag == 1) {
                id = cerPicIvLeftId;
            } else if (imageTag == 2) {
                id = cerPicIvRightId;
            } else id = cerPicIvThreeId;
        }
        Log.d(TAG, "clickPic: ============" + id);
        // An empty slot opens the photo album for a new picture; a filled slot opens the
        // full-screen preview, where the picture can be removed.
        if (TextUtils.isEmpty(id)) {
            AlbumConfig build = new AlbumConfig.Builder().build();
            Intent intent = PhotoAlbumActivity.enterIntent(base, build);
            startActivityForResult(intent, REQ_PIC);
        } else {
            getPopView(id);
        }
    }

    private int REQ_PIC = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful album results are handled; a cancelled pick leaves every slot unchanged.
        if (requestCode == REQ_PIC && resultCode == Activity.RESULT_OK) {

            // Only the first selected path is used, even if the album returns several.
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("paths");
            final String imgPath = paths.get(0);
            // The bitmap is decoded before the upload so it can be shown in the slot once the
            // server returns an id.
            final Bitmap bm = BitmapFactory.decodeFile(imgPath);
            // The slot is captured now, so clicking another slot while the upload runs does not
            // redirect where the returned id is stored.
            final int slot = imageTag;
            File imgFile = new File(imgPath);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("imgfile", imgFile);

            com.pelsalix.app.framework.core.utils.T.showShort("上传图片中...");
            NetUtil.upload(URL.UPLOAD, requestParams, new NetUtil.ZnUploadCallBack() {
                @Override
                public void onSuccess(String attachmentId) {
                    try {
                        Gson gson = new Gson();
                        // The response text is parsed as an ImageUpBean, and its data field
                        // becomes the slot's attachment id. Any exception here is only logged, and
                        // the slot keeps its old id and image.
                        ImageUpBean imageUpBean = gson.fromJson(attachmentId, ImageUpBean.class);
                        String face = imageUpBean.getData();
                        // The local picked file is deleted only after a successful upload.
                        FileUtils.deleteTempFile(imgPath);
                        Log.d(TAG, "modifyUp: ==========" + face);
                        if (slot == 0) {
                            bankPicIvId = face;
                            bankPicIv.setImageBitmap(bm);
                        } else if (slot == 1) {
                            cerPicIvLeftId = face;
                            cerPicIv.setImageBitmap(bm);
                        } else if (slot == 2) {
                            cerPicIvRightId = face;
                            cerPicIvRight.setImageBitmap(bm);
                        }else if (slot == 3) {
                            cerPicIvThreeId = face;
                            cerPicIvThree.setImageBitmap(bm);
                        }else if (slot == 4) {
                            bankPicIvTwoId = face;
                            bankPicIvTwo.setImageBitmap(bm);
                        }else if (slot == 5) {
                            bankPicIvThreeId = face;
                            bankPicIvThree.setImageBitmap(bm);
                        }
                    } catch (Exception e) {
                        L.d("attachment解析失败");
                        e.printStackTrace();
                    }
                }

                // A failed upload shows nothing and changes no slot.
                @Override
                public void onFailure(HttpException error, String strMsg) {
                }
            });

        }

    }

    /**
     * Shows the slot's stored picture full screen, with one control that clears the slot and
     * another that only closes the popup.
     */
    private void getPopView(final String id) {

        View view = View.inflate(base, R.layout.view_share_bigpic_company, null);
        ImageView leftIv = (ImageView) view.findViewById(R.id.iv_cancel);
        ImageView rightIv = (ImageView) view.findViewById(R.id.iv_rechoose);
        final PopupWindow mBigPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mBigPop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.weixin_top)));
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is chosen by imageTag at the moment of the click. Resetting its id to
                // an empty string makes the next tap on that slot open the album again.
                if (imageTag == 0){
                    bankPicIv.setImageResource(R.drawable.add_icon);
                    bankPicIvId = "";
                }else if (imageTag == 1){
                    cerPicIv.setImageResource(R.drawable.add_icon);
                    cerPicIvLeftId = "";
                }else if (imageTag == 2){
                    cerPicIvRight.setImageResource(R.drawable.add_icon);
                    cerPicIvRightId = "";
                }else if (imageTag == 3){
                    cerPicIvThree.setImageResource(R.drawable.add_icon);
                    cerPicIvThreeId = "";
                }else if (imageTag == 4){
                    bankPicIvTwo.setImageResource(R.drawable.add_icon);
                    bankPicIvTwoId = "";
                }else if (imageTag ==5){
                    bankPicIvThree.setImageResource(R.drawable.add_icon);
                    bankPicIvThreeId = "";
                }
                mBigPop.dismiss();
            }
        });
        view.findViewById(R.id.bigpic_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBigPop.isShowing()) {
                    mBigPop.dismiss();
                }
            }
        });
        GestureImageView gestureImageView = (GestureImageView) view.findViewById(R.id.mv_bigpic);
        MyImageLoader.displayImage(gestureImageView, id, MyImageLoader.ImageOptions.basicBuild().build());
        // The popup is full size and focusable, and it is shown centered over the fragment's root
        // view.
        mBigPop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Each type popup is built once on first use and reused afterwards, so the list and its
     * listener are created only once.
     */
    private void clickLegalType(View v) {
        if (legalTypePop == null) {
            legalTypePop = buildTypePop(v);
        }
        legalTypePop.showAsDropDown(v);
    }


    private void clickAgentType(View v) {
        if (agentTypePop == null) {
            agentTypePop = buildTypePop(v);
        }
        agentTypePop.showAsDropDown(v);
    }

    /**
     * Lists every IdcardTypeEnum label, including ID_CARD, so a list position maps directly to
     * values[position]. For example, position 0 gives the first declared constant.
     */
    private PopupWindow buildTypePop(final View v) {
        idCardTypes = new ArrayList<>();
        for (final IdcardTypeEnum cardType : IdcardTypeEnum.values()) {
            idCardTypes.add(cardType.getLabel());
        }
        CardView cardView = new CardView(base);
        final PopupWindow pop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(Color.TRANSPARENT), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView typeLv = new ListView(base);
        typeLv.setDividerHeight(0);
        typeLv.setAdapter(new ArrayAdapter<String>(base, R.layout.share_spinner_item, idCardTypes));
        final IdcardTypeEnum[] values = IdcardTypeEnum.values();
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                ((TextView) v).setText(idCardTypes.get(position));
                // The anchor view tells the two popups apart: tv_legal_type sets the legal-person
                // type, and any other anchor sets the agent type.
                if (v.getId() == R.id.tv_legal_type) {
                    legalIdcardT = values[position];
                } else {
                    agentIdcardT = values[position];

                }
            }
        });
        cardView.addView(typeLv);
        pop.setAnimationStyle(R.style.popwin_roller_shutters);
        return pop;
    }


    /**
     * Lists every CustomerTypeEnum label in declaration order. Picking one sets curCustomType and
     * redraws the sections, but does not change the mType radio buttons.
     */
    private void clickSpinner(final View v) {
        if (actTypePop == null) {
            customTypes = new ArrayList<>();
            for (final CustomerTypeEnum customerTypeEnum : CustomerTypeEnum.values()) {
                customTypes.add(customerTypeEnum.getLabel());
            }
            CardView cardView = new CardView(base);
            ListView typeLv = new ListView(base);
            typeLv.setDividerHeight(0);
            typeLv.setAdapter(new ArrayAdapter<String>(base, R.layout.share_spinner_item, customTypes));
            final CustomerTypeEnum[] values = CustomerTypeEnum.values();
            typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    actTypePop.dismiss();
                    ((TextView) v).setText(customTypes.get(position));
                    curCustomType = values[position];
                    refreshUserOpenActView(curCustomType);
                }
            });
            cardView.addView(typeLv);
            // The item listener reads the actTypePop field when a click happens, and by then it
            // has been assigned here.
            actTypePop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(Color.TRANSPARENT), v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            actTypePop.setAnimationStyle(R.style.popwin_roller_shutters);
        }
        actTypePop.showAsDropDown(v);
    }

    /**
     * Stops at the first empty view, shows that view's hint as the message and returns true. When
     * every view has text, or when none are passed, it returns false.
     */
    private boolean checkIfEditTextIsNull(TextView... tvs) {
        for (TextView tv : tvs) {
            if (TextUtil.isEmpty(tv)) {
                com.pelsalix.app.framework.core.utils.T.showShort(base, tv.getHint());
                return true;
            }
        }
        return false;
    }


    private void modifyUp() {
        // These fields are required for both customer types; the email, company and picture fields
        // are not checked here.
        if (checkIfEditTextIsNull(contactEt, phoneEt, whereTv, adrsEt,
                cardNoCet
        )) return;
        // A flat array where each even index holds a key and the next odd index holds its value.
        // Later groups are added with mergeArray in the same pairs.
        String[] params = {
                "up.realName", TextUtil.fromTv(contactEt),
                "up.email", TextUtil.fromTv(emailEt),
                "up.mobile", TextUtil.fromTv(phoneEt),
                "up.sex", sexRgp.getCheckedRadioButtonId() == R.id.rb_man ? "true" : "false",
                "up.province", provinces,
                "up.city", city,
                "up.county", county,
                "up.address", TextUtil.fromTv(adrsEt),
                "up.customerType", curCustomType.name(),
                "up.agencyNo", TextUtil.fromTv(agencyNoTv),
                "ue.anXinSignOpenAcountNo",TextUtil.fromTv(cardNoCet)
        };
        // Membership is sent only when an option is checked. A negative index means nothing is
        // selected, and the key is then left out.
        if (actZrgp.getCheckIndex() >= 0) {
            params = ArrayUtils.mergeArray(new String[][]{params, {"up.membershipType", memberships.get(actZrgp.getCheckIndex()).getDictCode()}});
        }
        if (curCustomType == CustomerTypeEnum.PERSON) {
            // For a person, only the certificate number is required, and the type sent is
            // ueIdcardT, which is ID_CARD at this point.
            if (checkIfEditTextIsNull(certiNoFirTv)) return;
            params = ArrayUtils.mergeArray(new String[][]{params, {
                    "up.userOpenAcount.idcardType", ueIdcardT.name(),
                    "up.userOpenAcount.idcardNo", TextUtil.fromTv(certiNoFirTv),
            }});
        } else if (curCustomType == CustomerTypeEnum.ORGANIZATION) {
            // legalTypeTv and agentType are checked because fillCompanyOpenAct and buildTypePop
            // set their labels together with legalIdcardT and agentIdcardT, whose name() is called
            // just below.
            if (checkIfEditTextIsNull(certiNoSecTv, agentTv, agentType, legalTypeTv, companyEt, agentNoTv)) return;
            params = ArrayUtils.mergeArray(new String[][]{params, {
                    "ue.businessLic", TextUtil.fromTv(businessTv),
                    "up.company", TextUtil.fromTv(companyEt),
                    "up.userOpenAcount.idcardType",ueIdcardT.name(),
                    "up.userOpenAcount.idcardNo", TextUtil.fromTv(certiNoSecTv),
                    "up.userOpenAcount.legalName", TextUtil.fromTv(legalNameTv),
                    "up.userOpenAcount.legalIdcardType", legalIdcardT.name(),
                    "up.userOpenAcount.legalIdcardNo", TextUtil.fromTv(legalNoTv),
                    "up.userOpenAcount.agentName", TextUtil.fromTv(agentTv),
                    "up.userOpenAcount.agentIdcardType", agentIdcardT.name(),
                    "up.userOpenAcount.agentIdcardNo", TextUtil.fromTv(agentNoTv)
            }});
        }
        // A person sends at most two certificate ids and one bank id. For example, left "a" with
        // an empty right gives "a", and both filled give "a,b".
        if (curCustomType == CustomerTypeEnum.PERSON) {
            if (TextUtils.isEmpty(cerPicIvLeftId)&&TextUtils.isEmpty(cerPicIvRightId)){
                userProfile.getUserExtra().setIdCardImages("");
            }else if (!TextUtils.isEmpty(cerPicIvLeftId)&&TextUtils.isEmpty(cerPicIvRightId)){
                userProfile.getUserExtra().setIdCardImages(cerPicIvLeftId);
            }else if (TextUtils.isEmpty(cerPicIvLeftId)&&!TextUtils.isEmpty(cerPicIvRightId)){
                userProfile.getUserExtra().setIdCardImages(cerPicIvRightId);
            }else userProfile.getUserExtra().setIdCardImages(cerPicIvLeftId+","+cerPicIvRightId);
            userProfile.getUserExtra().setBankCardImages(bankPicIvId);
        }else {
            // For an organization, non-empty ids are joined in slot order. For example,
            // certificate ids "x", "" and "z" give "x,z". fillPicView reads two parts as left and
            // right, so z will reappear in the right slot on reload.
            cerPicIds.clear();
            bankPicIds.clear();
            if (!TextUtils.isEmpty(cerPicIvLeftId)){
                cerPicIds.add(cerPicIvLeftId);
            }
            if (!TextUtils.isEmpty(cerPicIvRightId)){
                cerPicIds.add(cerPicIvRightId);
            }
            if (!TextUtils.isEmpty(cerPicIvThreeId)){
                cerPicIds.add(cerPicIvThreeId);
            }
            if (!TextUtils.isEmpty(bankPicIvId)){
                bankPicIds.add(bankPicIvId);
            }
            if (!TextUtils.isEmpty(bankPicIvTwoId)){
                bankPicIds.add(bankPicIvTwoId);
            }
            if (!TextUtils.isEmpty(bankPicIvThreeId)){
                bankPicIds.add(bankPicIvThreeId);
            }
            String cerid="";
            String bankid="";
            if (cerPicIds!=null){
                for (int i=0;i<cerPicIds.size();i++){
                    if (TextUtils.isEmpty(cerid)){
                        cerid = cerPicIds.get(i);
                    }else {
                        cerid = cerid+","+cerPicIds.get(i);
                    }
                }
            }
            if (bankPicIds!=null){
                for (int i=0;i<bankPicIds.size();i++){
                    if (TextUtils.isEmpty(bankid)){
                        bankid = bankPicIds.get(i);
                    }else {
                        bankid = bankid+","+bankPicIds.get(i);
                    }
                }
            }
            Log.d(TAG, "modifyUp: ==========="+cerid+"==========="+bankid);
            userProfile.getUserExtra().setIdCardImages(cerid);
            userProfile.getUserExtra().setBankCardImages(bankid);
        }
        Log.d(TAG, "modifyUp: "+userProfile.getUserExtra().getBankCardImages()+"=="+userProfile.getUserExtra().getIdCardImages());
        // Appends the joined picture ids to the field pairs. The values are also written into
        // userProfile's extra, so a later CARD_PIC_REFRESH that falls back on that profile redraws
        // them.
        String[] params1 = ArrayUtils.mergeArray(new String[][]{
                params,
                {"idCardImage", userProfile.getUserExtra().getIdCardImages(),
                "bankCardImage", userProfile.getUserExtra().getBankCardImages()}
        });
        NetUtil.get(URL.UPDATE_USER_PROFILE, new ZnybHttpCallBack<Object>() {

            @Override
            protected void getResult(Object o) {
                com.pelsalix.app.framework.core.utils.T.showShort(base, "修改成功");
                // After a successful save, the static config of type user is reloaded and stored
                // before moving on. On first edit the flow continues to ContractConfirmFragmt;
                // otherwise setResult returns to the caller.
                NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                    @Override
                    protected void getResult(StaticConfig staticConfig) {
                        BaseDataUtils.saveConfig(staticConfig);
                        if (isFirstEdit) {
                            ContractConfirmFragmt.create(base);
                        } else {
                            setResult();
                        }
                    }
                }, new String[]{"type", "user"});
            }
        }, params1);
    }

    /**
     * With no target fragment, one back-stack entry is popped. Otherwise the target's
     * onActivityResult is called directly with RESULT_OK and no data, and this fragment is not
     * popped.
     */
    private void setResult() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            base.popBackStarck(1);
        } else
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }


    /**
     * With no area tree, only an explanatory toast is shown and no picker opens.
     */
    private void initAdrsDialog() {
        if (areaTree == null) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public void assembleWheelView(WheelView wheelView) {
            }

            @Override
            public boolean complete(TreeNode[] objects) {
                provinces = objects[0].name_();
                city = objects[1].name_();
                county = objects[2].name_();
                whereTv.setText(provinces + "," + city + "," + county);
                return true;
            }

            @Override
            public void cancel() {

            }
        }, 5, 5, 5);
    }

    /**
     * Only the first-edit flag is put in the bundle. Because no profile is passed, prepareData
     * falls back to the cached BaseDataUtils profile.
     */
    public static CompanyInfoEditorFragment newInstance(boolean isFirstEdit) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FIRST_EDIT, isFirstEdit);
        CompanyInfoEditorFragment companyInfoEditorFragment = new CompanyInfoEditorFragment();
        companyInfoEditorFragment.setArguments(bundle);
        return companyInfoEditorFragment;
    }
}
