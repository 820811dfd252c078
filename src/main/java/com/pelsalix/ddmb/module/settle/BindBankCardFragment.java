/*
 * Lets a user enter or change the bank account used for settlement, and then confirm it with a
 * second check. create fetches the user's info and then opens the fragment. On start it reads the
 * customer type, prefills the form from any existing account, and wires up a bank-search fragment
 * whose listener fills in province, city and bank. The confirm button validates the input, sends
 * all fields to the bind endpoint, then shows a dialog that sends either an amount (enterprise) or
 * a message code (person) to the verify endpoint. When that succeeds, control passes to
 * BmendBankCardFragment.create.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.BankAccountModelVo;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.factor.CashierInputFilter;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;

import java.util.List;

/**
 * 银行卡绑定界面
 */
public class BindBankCardFragment extends BaseFragment {

    /**
     * Receiving-bank province, city, name, code and id. They are set either from the existing
     * account in bindData or from the bank-search fragment's callback, and bindBankCode sends them
     * unchanged.
     */
    public String mProvince;
    public String mCity;
    public String mBankName;
    public String mBankcode;
    /**
     * Account type sent as bankAccount.bankType. It starts as "2", takes the server value when an
     * existing account is loaded, and is set to "2" when the radio button maleGroupID is checked.
     */
    public String mBankType = "2";
    /**
     * Text copies of the form fields that bindBankCode sends. The card number is always re-read
     * from its view; the enterprise fields are re-read only when mIsEnterprise is true.
     */
    private String mBankNumber1;
    private String mContact1;
    private String mRegisterLocation1;
    private String mPostalCode1;
    private String mDetailedLocation1;
    /**
     * Stays true unless the stored profile's customer type is PERSON. It decides which fields are
     * shown and checked, and which verification dialog follows a successful bind.
     */
    public boolean mIsEnterprise = true;
    /**
     * Province/city/county tree from the global config, passed to the three-level address picker.
     * When it is null, the picker is not opened and an error toast is shown instead.
     */
    private List<Area> mAreaTree;
    /**
     * Receiver province, city and county names, set from the loaded account or from the picker's
     * three selected nodes, and sent as receiverProvince, receiverCity and receiverCounty.
     */
    private String provinces;
    private String city;
    private String county;
    /**
     * Bundle key under which create stores the fetched UserProfile.
     */
    private static final String MYINFO = "myinfo";
    /**
     * Bank-search fragment, created once in initData and reused on every tap of the next button,
     * so the single listener set in initListener stays attached.
     */
    private CollectionQueryFragment mFragment;
    public String mBankID;
    /**
     * Set when a receiver address is loaded or picked. An enterprise submit is refused while it is
     * false.
     */
    public boolean mIsChooseAddress = false;

    @Override
    public int layoutId() {
        return R.layout.fragment_bind_bank_card;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("银行卡绑定"));
    }

    /**
     * Order matters: initData must create mFragment before initListener registers a listener on
     * it. initView only starts the asynchronous account load.
     */
    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    /**
     * For PERSON customers the enterprise block is hidden and mIsEnterprise becomes false. Any
     * other type keeps the block visible and the flag true; bindData relies on this flag already
     * being set.
     */
    private void initView() {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        CustomerTypeEnum customerType = userProfile.getCustomerType();
        if (customerType == CustomerTypeEnum.PERSON) {
            mIsEnterprise = false;
            mLlEnterprise.setVisibility(View.GONE);
        } else {
            mLlEnterprise.setVisibility(View.VISIBLE);
        }
        bindData();
    }

    private void initData() {
        mAreaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        mFragment = new CollectionQueryFragment();

    }

    /**
     * Requests the first page of bank accounts (start 0, limit 10). If an account comes back, it
     * is copied into both the fields and the views; a null result leaves the form empty.
     */
    private void bindData() {
        NetUtil.get(URL.BANK_CARD_LIST, new ZnybHttpCallBack<BankAccountModelVo>() {
            @Override
            protected void getResult(BankAccountModelVo bankAccount) {
                if (bankAccount != null) {
                    mBankType = bankAccount.getBankType();
                    mGroupRB.setChecked(true);
                    mBankNumber1 = bankAccount.getAccount();
                    mBankNumber.setText(mBankNumber1);
                    mProvince = bankAccount.getProvince();
                    mTvProvince.setText(mProvince);
                    mCity = bankAccount.getCity();
                    mTvCity.setText(mCity);
                    mBankName = bankAccount.getBankname();
                    mTvBankName.setText(mBankName);
                    mBankcode = bankAccount.getBankCode();
                    // The bank id is kept as text because it is sent back as bankAccount.bank.id.
                    // It keeps its earlier value when the nested bank is null.
                    if (null != bankAccount.getBank()) {
                        mBankID = bankAccount.getBank().getId() + "";
                    }
                    // 判断是否为集体
                    if (mIsEnterprise) {
                        mRegisterLocation1 = bankAccount.getRegAddress();
                        mRegisterLocation.setText(mRegisterLocation1);
                        mPostalCode1 = bankAccount.getZip();
                        mPostalCode.setText(mPostalCode1);
                        mContact1 = bankAccount.getContactUser();
                        mContact.setText(mContact1);
                        provinces = bankAccount.getReceiverProvince();
                        mPickerProvince1.setText(provinces);
                        city = bankAccount.getReceiverCity();
                        mPickerCity1.setText(city);
                        county = bankAccount.getReceiverCounty();
                        mPickerArea1.setText(county);
                        mDetailedLocation1 = bankAccount.getReceiverAddress();
                        mDetailedLocation.setText(mDetailedLocation1);
                        // A loaded receiver address counts as chosen, so an enterprise can
                        // resubmit without reopening the picker.
                        mIsChooseAddress = true;
                    }
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "start", "0"
                , "limit", "10");
    }

    @ViewInject(R.id.tv_province)
    private TextView mTvProvince;
    @ViewInject(R.id.tv_city)
    private TextView mTvCity;
    @ViewInject(R.id.tv_bank_name)
    private TextView mTvBankName;
    @ViewInject(R.id.maleGroupID)
    private RadioButton mGroupRB;
    @ViewInject(R.id.ll_enterprise)
    private LinearLayout mLlEnterprise;
    //    个人需要
    @ViewInject(R.id.ll_visibility)
    private LinearLayout mLinearLayout;
    //    集体
    @ViewInject(R.id.tv_picker_province)
    private TextView mPickerProvince1;
    @ViewInject(R.id.tv_picker_city)
    private TextView mPickerCity1;
    @ViewInject(R.id.tv_picker_area)
    private TextView mPickerArea1;
    @ViewInject(R.id.et_detailed_location)
    private EditText mDetailedLocation;
    @ViewInject(R.id.but_next)
    private Button mButtonNext;

    /**
     * The next button opens the bank-search fragment. Its callback stores the chosen province,
     * city, bank code, name and id, and shows the first three plus the name; the bank argument is
     * not used.
     */
    private void initListener() {
        mButtonNext.setOnClickListener(mClickListener);
        mFragment.setOnReturnDataListener(new CollectionQueryFragment.onReturnDataListener() {
            @Override
            public void onReturnDataListener(String province, String city, String bankcode, String bank, String bankname, String bankid) {
                mProvince = province;
                mCity = city;
                mBankName = bankname;
                mBankcode = bankcode;
                mBankID = bankid;
                mTvProvince.setText(province);
                mTvCity.setText(city);
                mTvBankName.setText(bankname);
            }
        });
        // Only maleGroupID is handled; any other checked id leaves mBankType unchanged.
        mRadioGroupBank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.maleGroupID:
                        mBankType = "2";
                        break;
                }
            }
        });
    }

    /**
     * Shows the shared mFragment through the host activity, with no arguments.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            base.setUpFragment(mFragment, null);
        }
    };

    @ViewInject(R.id.rg_bank)
    private RadioGroup mRadioGroupBank;

    /**
     * All three address fields open the same three-level picker, which sets province, city and
     * county together. wd_btn_confirm starts the submit.
     */
    @OnClick({R.id.tv_picker_province, R.id.tv_picker_city, R.id.tv_picker_area, R.id.wd_btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_picker_province:
                initAdrsDialog();
                break;
            case R.id.tv_picker_city:
                initAdrsDialog();
                break;
            case R.id.tv_picker_area:
                initAdrsDialog();
                break;
            case R.id.wd_btn_confirm:
                bindBankCode();
                break;
        }
    }

    @ViewInject(R.id.et_bank_number)
    private EditText mBankNumber;
    @ViewInject(R.id.et_register_location)
    private EditText mRegisterLocation;
    @ViewInject(R.id.et_postal_code)
    private EditText mPostalCode;
    @ViewInject(R.id.et_contact)
    private EditText mContact;
    /**
     * These fields use the same three ids as mPickerProvince1, mPickerCity1 and mPickerArea1. The
     * picker writes through these fields, while bindData writes through the others.
     */
    @ViewInject(R.id.tv_picker_province)
    private TextView mPickerProvince;
    @ViewInject(R.id.tv_picker_city)
    private TextView mPickerCity;
    @ViewInject(R.id.tv_picker_area)
    private TextView mPickerArea;


    /**
     * Validates the form, then submits it. Any failed check shows a toast and sends nothing. The
     * card number is checked first; for enterprises the trimmed register address, postal code,
     * chosen address, detailed address and contact follow, in that order.
     */
    private void bindBankCode() {
        Log.d("TpnsWatchdog", "bindBankCode: ======" + mBankType);
        mBankNumber1 = mBankNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mBankNumber1)) {
            Toast.makeText(base, "请输入卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mBankName) && TextUtils.isEmpty(mBankcode) && TextUtils.isEmpty(mBankID)) {
            Toast.makeText(base, "请查询收款行", Toast.LENGTH_SHORT).show();
        } else {
            if (mIsEnterprise) {
                mRegisterLocation1 = mRegisterLocation.getText().toString().trim();
                if (TextUtils.isEmpty(mRegisterLocation1)) {
                    Toast.makeText(base, "请填写企业注册地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPostalCode1 = mPostalCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPostalCode1)) {
                    Toast.makeText(base, "请填写邮政编码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mIsChooseAddress) {
                    Toast.makeText(base, "请填写地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                mDetailedLocation1 = mDetailedLocation.getText().toString().trim();
                if (TextUtils.isEmpty(mDetailedLocation1)) {
                    Toast.makeText(base, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                mContact1 = mContact.getText().toString().trim();
                if (TextUtils.isEmpty(mContact1)) {
                    Toast.makeText(base, "请填写联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Success here only opens the second-step dialog; the card is confirmed by the verify
            // call that dialog makes. Enterprises get the amount dialog and persons the
            // message-code dialog. Errors show the server message.
            NetUtil.get(URL.BANK_BANK_USERSOSPHERE, new ZnybHttpCallBack<Object>(true) {
                @Override
                protected void getResult(Object string) {
                    // 判断是否为集体
                    if (mIsEnterprise) {
                        verifyMoneyDialog();
                    } else {
                        personalVerifyMoneyDialog();
                    }
                }

                @Override
                protected void getError(String msg) {
                    UIUtils.showToast(msg);
                }
            }, "bankAccount.province", mProvince, "bankAccount.city", mCity
                    , "bankAccount.bankname", mBankName, "bankAccount.bankType", mBankType, "bankAccount.bankCode", mBankcode
                    , "bankAccount.account", mBankNumber1, "bankAccount.regAddress", mRegisterLocation1, "bankAccount.zip", mPostalCode1, "bankAccount.contactUser", mContact1,
                    "bankAccount.receiverProvince", provinces,
                    "bankAccount.receiverCity", city,
                    "bankAccount.receiverCounty", county,
                    "bankAccount.receiverAddress", mDetailedLocation1,
                    "bankAccount.bank.id", mBankID);
        }
    }

    /**
     * 个人的验证码 验证信息
     */
    private void personalVerifyMoneyDialog() {
        // Person check: the typed code is sent as messageCode with an empty checkAmount to the
        // verify endpoint. An empty entry only shows a toast and leaves the dialog open.
        AlertDialog.Builder builder = new AlertDialog.Builder(base);
        View inflate = View.inflate(base, R.layout.item_personal_verify_money_dialog, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        // Outside taps do not close the dialog. A successful verify dismisses it and opens the
        // card details through BmendBankCardFragment.create.
        dialog.setCanceledOnTouchOutside(false);
        Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
        final EditText money = (EditText) inflate.findViewById(R.id.et_money);
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String trim = money.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(base, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    NetUtil.get(URL.BANK_VERIFY_USERSOSPHERE, new ZnybHttpCallBack<Object>(false) {
                        @Override
                        protected void getResult(Object string) {
                            Toast.makeText(base, "您已开户绑卡成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            BmendBankCardFragment.create(base);
                        }

                        @Override
                        protected void getError(String msg) {
                            UIUtils.showToast(msg);
                        }
                    }, "messageCode", trim, "checkAmount", "");
                }
            }
        });
        dialog.show();
    }

    /**
     * 验证信息
     */
    private void verifyMoneyDialog() {
        // Enterprise check, built like the person dialog. The input is an amount limited by
        // CashierInputFilter and is sent as checkAmount with an empty messageCode.
        AlertDialog.Builder builder = new AlertDialog.Builder(base);
        View inflate = View.inflate(base, R.layout.item_verify_money_dialog, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        InputFilter[] filters = {new CashierInputFilter()};
        dialog.setCanceledOnTouchOutside(false);
        Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
        final EditText money = (EditText) inflate.findViewById(R.id.et_money);
        money.setFilters(filters);
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String trim = money.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(base, "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    NetUtil.get(URL.BANK_VERIFY_USERSOSPHERE, new ZnybHttpCallBack<Object>(false) {
                        @Override
                        protected void getResult(Object string) {
                            Toast.makeText(base, "您已绑卡成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            BmendBankCardFragment.create(base);
                        }

                        @Override
                        protected void getError(String msg) {
                            UIUtils.showToast(msg);
                        }
                    }, "messageCode", "", "checkAmount", trim);
                }
            }
        });
        dialog.show();
    }

    /**
     * The picker returns one node per level. complete stores their names in provinces, city and
     * county, shows them, and marks the address as chosen.
     */
    private void initAdrsDialog() {
        if (mAreaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
        } else {
            WheelViewUtils.initWheelDialog(
                    base, "城市选择", 3, mAreaTree, new WheelHelper() {
                        @Override
                        public void assembleWheelView(WheelView wheelView) {

                        }

                        @Override
                        public boolean complete(TreeNode[] treeNodes) {
                            provinces = treeNodes[0].name_();
                            city = treeNodes[1].name_();
                            county = treeNodes[2].name_();
                            mPickerProvince.setText(provinces);
                            mPickerCity.setText(city);
                            mPickerArea.setText(county);
                            mIsChooseAddress = true;
                            Log.d("TpnsWatchdog", "complete: =" + provinces + "," + city + "," + county);
                            return true;
                        }

                        @Override
                        public void cancel() {

                        }
                    }, 5, 5, 5);
        }
    }

    /**
     * Entry point. It fetches the user's info and only then opens a new instance with the profile
     * under MYINFO; on error it shows the message and opens nothing. The fragment itself reads the
     * profile from BaseDataUtils, not from these arguments.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>(true) {
            @Override
            protected void getResult(UserProfile extractInfoVO) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(MYINFO, extractInfoVO);
                base.setUpFragment(new BindBankCardFragment(), bundle);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }


}
