/*
 * Shows the bound bank account read-only and sends the user to binding when there is none. create
 * loads the account: a null result goes to BindBankCardFragment.create, otherwise the account goes
 * into the arguments under MYINFO and this fragment displays it. Enterprise rows are filled only
 * for non-PERSON customers. The confirm button reopens the binding flow, which prefills the
 * existing account.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.BankAccountModelVo;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.zn.constants.URL;

/**
 * 银行卡信息界面
 */
public class BmendBankCardFragment extends BaseFragment {

    /**
     * Key shared with create. The value stored under it here is a BankAccountModelVo, unlike the
     * profile that BindBankCardFragment stores under the same name.
     */
    private static final String MYINFO = "myinfo";
    public boolean mIsEnterprise = true;

    private static final String TAG = "BmendBankCardFragment";

    @Override
    public int layoutId() {
        return R.layout.fragment_bmend_bank_card;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("开户绑卡"));
    }

    @Override
    public void initContent() {
        initView();
    }

    /**
     * Needs the arguments that create supplies, because the account is read without a null check.
     * The customer type comes from BaseDataUtils, and its label fills the institution row.
     */
    private void initView() {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        mLinearLayout.setVisibility(View.VISIBLE);
        CustomerTypeEnum customerType = userProfile.getCustomerType();
        if (customerType == CustomerTypeEnum.PERSON) {
            mIsEnterprise = false;
            mLlIsEnterprise.setVisibility(View.GONE);
        } else {
            mLlIsEnterprise.setVisibility(View.VISIBLE);
        }
        BankAccountModelVo bankAccount = (BankAccountModelVo) getArguments().getSerializable(MYINFO);
        // The bank-name row is left unset when the nested bank is null.
        if (null != bankAccount.getBank()) {
            mDlvBankName.setTextDetailsText(bankAccount.getBank().getName());// 银行名称
        }
        mDlvBankNumber.setTextDetailsText(bankAccount.getAccount()); // 银行卡号
        mDlvPeaceNumber.setTextDetailsText(bankAccount.getRelatedAcctId()); // 银行行号
        String label = customerType.getLabel();
        mDlvInstitutions.setTextDetailsText(label); // 开户机构
        mDlvOpeningBank.setTextDetailsText(bankAccount.getBankname()); // 开户行
        if (mIsEnterprise) {
            mDlvEnterpriseRegisterAddress.setTextDetailsText(bankAccount.getRegAddress()); // 企业注册地址
            mDlvPostalcode.setTextDetailsText(bankAccount.getZip()); // 邮政编码
            String receiverProvince = bankAccount.getReceiverProvince();
            String receiverCity = bankAccount.getReceiverCity();
            String receiverCounty = bankAccount.getReceiverCounty();
            String receiverAddress = bankAccount.getReceiverAddress();

            // The enterprise address row is province, city, county and street joined with no
            // separator.
            String enterpriseAddress = receiverProvince + receiverCity + receiverCounty + receiverAddress;
            mDlventerpriseAddress.setTextDetailsText(enterpriseAddress); // 企业地址
            mDlvContact.setTextDetailsText(bankAccount.getContactUser()); // 联系人
        }
    }

    @ViewInject(R.id.dlv_contact)
    private DetailsListView mDlvContact;
    @ViewInject(R.id.dlv_enterprise_address)
    private DetailsListView mDlventerpriseAddress;
    @ViewInject(R.id.dlv_postalcode)
    private DetailsListView mDlvPostalcode;
    @ViewInject(R.id.dlv_enterprise_register_address)
    private DetailsListView mDlvEnterpriseRegisterAddress;
    @ViewInject(R.id.dlv_opening_bank)
    private DetailsListView mDlvOpeningBank;
    @ViewInject(R.id.dlv_institutions)
    private DetailsListView mDlvInstitutions;
    @ViewInject(R.id.dlv_peace_number)
    private DetailsListView mDlvPeaceNumber;
    @ViewInject(R.id.dlv_bank_number)
    private DetailsListView mDlvBankNumber;
    @ViewInject(R.id.dlv_bank_name)
    private DetailsListView mDlvBankName;
    //    个人需要
    @ViewInject(R.id.ll_visibility)
    private LinearLayout mLinearLayout;
    //    集体需要
    @ViewInject(R.id.ll_is_enterprise)
    private LinearLayout mLlIsEnterprise;

    /**
     * Goes back into binding so the user can change the card.
     */
    @OnClick(R.id.wd_btn_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wd_btn_confirm:
                BindBankCardFragment.create(base);
                break;
        }
    }

    /**
     * Loads the account. A null result means no card is bound yet, so the user goes straight to
     * binding; errors only show the message.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.BANK_CARD_LIST, new ZnybHttpCallBack<BankAccountModelVo>(true) {
            @Override
            protected void getResult(BankAccountModelVo bankAccount) {
                if (null == bankAccount) {
                    BindBankCardFragment.create(base);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MYINFO, bankAccount);
                    base.setUpFragment(new BmendBankCardFragment(), bundle);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

}
