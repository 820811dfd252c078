/*
 * Lets the user pick a bank and enter an account number, then binds that card through a network
 * call. Tapping the bank field opens a one-column wheel dialog built from the bank list in the
 * global config; completing it writes the bank name into the text view and the id into bankId.
 * Tapping confirm validates both inputs, sends the bank id and account to the bind endpoint, then
 * fetches and saves the static config before opening RevisePasswordFragment. A bank must therefore
 * be picked before confirm can send anything.
 */
package com.pelsalix.ddmb.module.confirms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;

import java.util.List;

/**
 * 绑定银行卡fragment
 */
@Deprecated
public class BindBankCardFragment extends BaseFragment {

    @ViewInject(R.id.cbb_et_deposit_bank)
    private TextView depositBankTv;
    @ViewInject(R.id.cbb_et_bank_account)
    private ClearEditText bankAccountEt;
    @ViewInject(R.id.cbb_btn_bind_card_confirm)
    private Button confirmBtn;

    private List<Bank> banks;
    /**
     * -1 marks that no bank has been picked yet; confirm sends nothing while it keeps this value.
     */
    private long bankId = -1;

    @Override
    public int layoutId() {
        return R.layout.fragment_confirm_binding_bank_card;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_binding_bank_card)));
    }

    @Override
    public void initContent() {

    }

    @OnClick({R.id.cbb_et_deposit_bank, R.id.cbb_btn_bind_card_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbb_et_deposit_bank:
                // The list is re-read from the global config on each tap, so the wheel shows
                // whatever config was last saved.
                banks = BaseDataUtils.getGlobalConfig().getBanks();
                WheelViewUtils.initWheelDialog(base, "请选择银行", 1, banks, null, new WheelHelper() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public boolean complete(TreeNode[] wheelTreeNodes) {
                        // Only the first column is read, since the dialog is built with one
                        // column; the cast to Bank holds because the wheel is filled from the Bank
                        // list.
                        depositBankTv.setText(wheelTreeNodes[0].name_());
                        bankId = ((Bank) wheelTreeNodes[0]).getId();
                        return true;
                    }

                    @Override
                    public void assembleWheelView(WheelView wheel) {

                    }
                }, new int[]{3});
                break;
            case R.id.cbb_btn_bind_card_confirm:
                // checkIfBinkCardEt returns true on rejection and shows its own toast; if it
                // passes but bankId is still -1, the tap does nothing.
                if (checkIfBinkCardEt() || bankId == -1) {
                } else {
                    // The varargs after the callback are alternating key/value pairs; the account
                    // is sent untrimmed, while validation measures its trimmed length.
                    NetUtil.get(URL.BIND_BANK_ACCOUNT,
                            new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object object) {
                                    T.showShort(base, R.string.dcta_bind_success);

                                    // setUpFragment runs only inside this nested callback, after
                                    // saveConfig, so the password screen opens only once the
                                    // refreshed config is stored.
                                    NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                                        @Override
                                        protected void getResult(StaticConfig object) {
                                            BaseDataUtils.saveConfig(object);
                                            setUpFragment(new RevisePasswordFragment(), null);
                                        }
                                    });

                                }
                            }, "ac.bank.id", bankId + "",
                            "ac.account", bankAccountEt.getText().toString());
                }
                break;
        }
    }

    /**
     * 检测输入的信息时候完整和正确
     */
    private boolean checkIfBinkCardEt() {
        // true means the input is rejected; the checks stop at the first failure, so only one
        // toast shows.
        boolean judge = false;

        if (TextUtil.isEmpty(depositBankTv)) {
            T.showShort(base, R.string.dcta_toast_select_bank);
            judge = true;
        } else if (TextUtil.isEmpty(bankAccountEt)) {
            T.showShort(base, R.string.dcta_toast_bank_card);
            judge = true;
        } else {
            // Only the trimmed length is checked, inclusive of both bounds: 15 characters is
            // rejected, 16 and 19 pass, 20 is rejected.
            int length = bankAccountEt.getText().toString().trim().length();
            if (length < 16 || length > 19) {
                T.showShort(base, "请输入正确的银行帐号");
                judge = true;
            }
        }
        return judge;
    }

}
