/*
 * Screen for transferring to another account. The user types an account or phone number, or picks
 * a contact to fill it in. next looks the account up by that text and passes the result to
 * TransferConfirmFragmt.create, which opens nothing for a null account. The class carries
 * @Deprecated.
 */
package com.pelsalix.ddmb.module.settle;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

/**
 * 转账到其他账户
 */
@Deprecated
public class TransferOtherFragmt extends BaseFragment {
    @ViewInject(R.id.to_iv_look_phonebook)
    private ImageView lookBookIv;
    @ViewInject(R.id.act_or_phone)
    private EditText phoneEt;
    @ViewInject(R.id.next)
    private Button nextBtn;

    /**
     * Request code that marks the contact-pick result in onActivityResult.
     */
    private final int REQ_OPENCONTACTS = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_transfer_other;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("转账到其他账户"));
    }

    @Override
    public void initContent() {
    }

    @OnClick({R.id.next, R.id.to_iv_look_phonebook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:// 下一步
                next();
                break;
            case R.id.to_iv_look_phonebook:
                // Opens the system contact picker; the chosen contact comes back through
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI), REQ_OPENCONTACTS);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled pick or another request code leaves the field
        // unchanged.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQ_OPENCONTACTS) {
            String phone = OpeanSystemApp.getPhoneFromIntent(base, data);
            phoneEt.setText(phone);
            // Puts the cursor after the inserted number. This needs a non-null phone from
            // getPhoneFromIntent.
            phoneEt.setSelection(phone.length());
        }
    }

    private void next() {
        final String content = TextUtil.fromTv(phoneEt);
        // An empty entry shows a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            T.showShort(base, "请输入对方账户");
            return;
        }
        // The text goes to the lookup endpoint as the "content" parameter, and the matched account
        // opens the confirm screen.
        NetUtil.get(URL.LOOK_ACCOUNT, new ZnybHttpCallBack<BankAccountVo>() {

            @Override
            protected void getResult(BankAccountVo bankAccountVo) {
                // 处理成功
                TransferConfirmFragmt.create(base, bankAccountVo);
            }
        }, "content", content);
    }


}
