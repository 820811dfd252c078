/*
 * Lets the user pick a bank from the globally cached bank list, enter a card number twice and an
 * account name, and submit them as a new bank account. Taps go through onClick either to the bank
 * wheel dialog or to validation. A valid form leads to a confirmation dialog, then the add
 * request, then a fresh static config download that is saved before returning to the bank card
 * list screen. The chosen bank's id is held in bankId between the dialog and the submit.
 */
package com.pelsalix.ddmb.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.BankCardListFragment;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

@Deprecated
public class AddBankCardFragment extends BaseFragment {

    @ViewInject(R.id.abc_tv_choose_bank) private TextView mBankTv;
    @ViewInject(R.id.abc_cet_bank_card) private ClearEditText mBankCardCet;
    @ViewInject(R.id.abc_cet_confirm_bank_card) private ClearEditText mConfirmBankCet;
    @ViewInject(R.id.abc_cet_account_name) private ClearEditText mActNameCet;
    @ViewInject(R.id.abc_btn_add) private Button mAddBtn;

    /**
     * -1 marks that no bank has been chosen yet; checkEditDatas rejects the form while it holds
     * this value, and only the wheel dialog's complete callback replaces it.
     */
    private long bankId = -1;
    /**
     * Filled once in initContent from the saved global config and handed to the wheel dialog as
     * its single-level data.
     */
    private List<Bank> banks;

    @Override
    public int layoutId() {
        return R.layout.fragment_add_bank_card;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fbbc_add_bank_card)));
    }

    @Override
    public void initContent() {
        banks = BaseDataUtils.getGlobalConfig().getBanks();
    }

    /**
     * 获取配置信息
     */
    private void getConfig() {
        // Runs only after a successful add. The config is saved before navigating back, so it is
        // already stored when the fragment tagged with BankCardListFragment's simple name is shown
        // again.
        NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
            @Override protected void getResult(StaticConfig staticConfig) {
                BaseDataUtils.saveConfig(staticConfig);
                base.backToTragetFragment(BankCardListFragment.class.getSimpleName());
            }
        });
    }

    @OnClick({R.id.abc_rl_choose_bank, R.id.abc_btn_add})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.abc_rl_choose_bank ://银行卡
                chooseBankDialog();
                break;
            case R.id.abc_btn_add:
                // Closes the soft keyboard first, before any toast or dialog from the submit path
                // appears.
                AppUtils.closeInputMethod();
                submitBankCard();
                break;
        }
    }

    /**
     *提交添加银行卡操作
     */
    private void submitBankCard(){
        if(checkEditDatas()){
            // Nothing is sent until the user confirms. The request carries the bank id, the
            // trimmed card number and the untrimmed account name as flat key/value pairs.
            ZNDialogUtils.initConfirmDialog(base, "添加银行卡", "您确认要添加这张银行卡吗", new ZNDialogUtils.ConfirmHelper() {
                @Override public void confirm() {
                    NetUtil.get(URL.ADD_BANK_ACT, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object result) {
                            T.showShort(base, "添加成功");
                            // Sets the list's static flag before getConfig, which fetches and
                            // stores the config and then navigates back to that list.
                            BankCardListFragment.needRefresh = true;
                            getConfig();
                        }
                    }, new String[]{"ac.bank.id", bankId + "","ac.account", TextUtil.fromTv(mBankCardCet).trim(),
                            "ac.accountName", TextUtil.fromTv(mActNameCet)});


                }
            });
        }
    }

    /**
     *信息验证
     */
    private boolean checkEditDatas(){
        // Checks run in a fixed order and stop at the first failure, showing one toast and shaking
        // the offending view, except on a mismatch. For example, with a bank chosen, card "6222"
        // and confirmation "6223", the fourth branch fires and false is returned.
        boolean valid = false;
        if(bankId == -1){
            ViewUtil.shakeTv(mBankTv);
            T.showShort(base, UIUtils.getString(R.string.fbc_please_choose_bank));
        } else if(TextUtils.isEmpty(TextUtil.fromTv(mBankCardCet))){
            ViewUtil.shakeTv(mBankCardCet);
            T.showShort(base, UIUtils.getString(R.string.fbc_input_bank_card));
        } else if(TextUtils.isEmpty(TextUtil.fromTv(mConfirmBankCet))){
            ViewUtil.shakeTv(mConfirmBankCet);
            T.showShort(base, UIUtils.getString(R.string.fbc_input_bank_card_again));
        } else if(!TextUtil.fromTv(mBankCardCet).equals(TextUtil.fromTv(mConfirmBankCet))) {
            T.showShort(base, "两次输入的银行卡号不相同");
        } else if(TextUtils.isEmpty(TextUtil.fromTv(mActNameCet))){
            ViewUtil.shakeTv(mActNameCet);
            T.showShort(base, UIUtils.getString(R.string.fbc_input_account_name));
        } else{
            valid = true;
        }
        return valid;
    }

    /**
     *选择银行Dialog
     */
    private void chooseBankDialog(){
        // Shows a one-level wheel over banks. On completion the first selected node is cast to
        // Bank, its id is stored in bankId and its name is shown in mBankTv, and true is returned.
        WheelViewUtils.initWheelDialog(base, UIUtils.getString(R.string.fbc_choose_bank), 1, banks, new WheelHelper() {
            @Override
            public boolean complete(TreeNode[] trees) {
                bankId = ((Bank) trees[0]).getId();
                mBankTv.setText(((Bank) trees[0]).getName());
                return true;
            }
            @Override public void cancel() {

            }
            @Override public void assembleWheelView(WheelView wheelView) {

            }
        },3);
    }
}
