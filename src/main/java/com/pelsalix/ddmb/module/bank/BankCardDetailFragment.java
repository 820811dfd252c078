/*
 * Shows one bank account passed in through the fragment arguments and lets the user make it the
 * bound card or delete it. initContent reads the account into the shared account field, which the
 * click handlers and request builders depend on later. After a bind or a delete succeeds,
 * getConfig reloads and saves the static config, raises BankCardListFragment.needRefresh and
 * returns to the list screen. Deletion is sent only after the user confirms a dialog.
 */
package com.pelsalix.ddmb.module.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.fund.BankAccount;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class BankCardDetailFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and initContent reads, so the two must stay in step.
     */
    private static final String BANK_ACCOUNT = "bankAccount";
    @ViewInject(R.id.bcd_tv_choose_bank)
    private TextView mBankTv;
    @ViewInject(R.id.bcd_tv_account_name)
    private TextView mActNameTv;
    @ViewInject(R.id.bcd_tv_bank_card)
    private TextView mBankCardTv;
    @ViewInject(R.id.bcd_ll_btns)
    private LinearLayout mBtnsLl;
    @ViewInject(R.id.bcd_btn_bind_card)
    private Button mBlueBtn;
    @ViewInject(R.id.bcd_btn_del_card)
    private Button mRedBtn;
    /**
     * Set only in initContent from the arguments; onClick, unbindCard and buildDelCardDialog all
     * dereference it, so they rely on the fragment having been built through newInstance.
     */
    private BankAccount account;

    @Override
    public int layoutId() {
        return R.layout.fragment_bank_card_detail;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fbc_bank_card_detail)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initContent() {
        // Without arguments the text views stay blank and account stays null; a missing entry
        // under the key would throw at getBank.
        if (getArguments() != null) {
            account = (BankAccount) getArguments().getSerializable(BANK_ACCOUNT);
            Bank bank = account.getBank();
            if (bank != null) {
                mBankTv.setText(bank.getName());
            }
            mActNameTv.setText(account.getAccountName());
            mBankCardTv.setText(account.getAccount());

            if (account.getType() == null) {
            }
        }
    }

    /**
     * Shared success path for bind and delete: saves the fresh static config, then sets the list's
     * refresh flag before going back, so BankCardListFragment.onHiddenChanged finds the flag
     * already raised and reloads.
     */
    private void getConfig() {
        NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {

                    @Override
                    protected void getResult(StaticConfig config) {
                        BaseDataUtils.saveConfig(config);
                        BankCardListFragment.needRefresh = true;
                        base.backToTragetFragment(BankCardListFragment.class.getSimpleName());
                    }

                }
        );
    }


    @OnClick({R.id.bcd_btn_bind_card, R.id.bcd_btn_del_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bcd_btn_bind_card:
                // As in unbindCard, a missing bank stops the request with a toast.
                if (account.getBank() == null) {
                    T.showShort(base, "缺失银行卡信息");
                    break;
                }
                // The string array holds alternating parameter names and values, here bank id,
                // card number and account name under the "ac." names; the id is turned into text
                // by string concatenation.
                NetUtil.get(URL.BIND_BANK_ACCOUNT, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        T.showShort(base, "绑定银行卡变更成功");
                        getConfig();
                    }
                }, new String[]{
                                "ac.bank.id", "" + account.getBank().getId(),
                                "ac.account", account.getAccount(),
                                "ac.accountName", account.getAccountName()
                        }
                );
                break;
            // Delete does not send anything yet; the request is only made from the dialog's
            // confirm callback.
            case R.id.bcd_btn_del_card:
                buildDelCardDialog();
                break;
        }
    }

    /**
     * 解绑银行卡
     */
    private void unbindCard() {
        // Sends the user's customer type name, the bank id and the card number; the returned
        // string is handed unchanged to TransFunction.notBindCard together with the hosting
        // activity.
        Bank bank = account.getBank();
        if (bank == null) {
            T.showShort(base, "缺失银行卡信息");
        } else {
            NetUtil.get(URL.UNBIND_CARD, new ZnybHttpCallBack<String>() {
                @Override
                protected void getResult(String t) {
                    new TransFunction().notBindCard(base, t);
                }
            }, new String[]{
                    "type", BaseDataUtils.getUserProfile().getCustomerType().name(),
                    "bankId", bank.getId() + "", "account", account.getAccount()
            });
        }
    }

    /**
     * 是否删除本张银行卡
     */
    public void buildDelCardDialog() {
        // Cancelling the dialog sends nothing; on confirm only the account id is sent, and success
        // takes the same getConfig route as binding.
        ZNDialogUtils.initConfirmDialog(base, "删除银行卡", "您确认要删除这张银行卡吗", new ZNDialogUtils.ConfirmHelper() {
            @Override
            public void confirm() {
                NetUtil.get(URL.DELETE_BANK_ACT, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        T.showShort(base, "删除成功");
                        getConfig();
                    }
                }, new String[]{"id", account.getId() + ""});
            }
        });
    }

    /**
     * Only type 3 is handled: a toast, the list refresh flag, then one fragment popped; any other
     * type does nothing.
     */
    public void onMsSuccess(int type) {
        switch (type) {
            case 3: // 解绑银行卡
                T.showShort(base, "解绑成功!");
                BankCardListFragment.needRefresh = true;
                base.popBackStarck(1);
                break;
        }
    }

    //=========================工厂方法===========================//
    public static BankCardDetailFragment newInstance(BankAccount account) {
        // The account is stored with putSerializable, so BankAccount must stay Serializable for
        // initContent to read it back.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BANK_ACCOUNT, account);
        BankCardDetailFragment fragment = new BankCardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
