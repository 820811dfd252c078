/*
 * Validates the change-pay-password form when the confirm button is tapped. checkNull reports the
 * first empty field and checkSame compares the new and confirmed passwords. Only a form that
 * passes both reaches showModifyPswdDialog.
 */
package com.pelsalix.ddmb.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.R;

/**
 * desc:修改支付密码
 */
@Deprecated
public class ModifyPayPswdFragment extends BaseFragment {
    @ViewInject(R.id.mpp_et_input_pswd)
    private EditText pswdEt;
    @ViewInject(R.id.mpp_et_input_new_pswd)
    private EditText newPswdEt;
    @ViewInject(R.id.mpp_et_confirm_new_pswd)
    private EditText confirmPswdEt;
    @ViewInject(R.id.mpp_btn_confirm_modify)
    private Button confirmModfyBtn;

    @Override
    public int layoutId() {
        return R.layout.fragment_modify_pay_pswd;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(base.getString(R.string.fragment_modify_pay_password)));
    }

    @Override
    public void initContent() {
    }

    @OnClick({R.id.mpp_btn_confirm_modify})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.mpp_btn_confirm_modify://确认修改
                modifyPswd();
                break;
        }
    }

    /**
     * 1,非空判断
     * 2,新密码确认对比是否一致
     */
    private void modifyPswd() {
        // checkNull has already shown its toast when it returns true, so nothing more is shown
        // here.
        if (!checkNull()) {
            if (!checkSame()) {
                T.showShort(base, "两次输入的密码必须一致");
            } else {
                showModifyPswdDialog();
            }
        }
    }

    private void showModifyPswdDialog() {
    }

    private boolean checkSame() {
        // Both sides are trimmed first, so " abc " and "abc" count as the same password.
        return getTextFromEt(newPswdEt).equals(getTextFromEt(confirmPswdEt));
    }

    /**
     * Returns true when a field is empty, after showing a toast for the first empty one in the
     * order current, new, confirm. Returns false only when all three hold text.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(getTextFromEt(pswdEt))) {
            T.showShort(base, "请输入密码");
        } else if (TextUtils.isEmpty(getTextFromEt(newPswdEt))) {
            T.showShort(base, "请输入新密码");
        } else if (TextUtils.isEmpty(getTextFromEt(confirmPswdEt))) {
            T.showShort(base, "请输入确认密码");
        } else {
            return false;
        }
        return true;
    }

    private String getTextFromEt(EditText et) {
        // Because of the trim, a field holding only spaces counts as empty in checkNull.
        return et.getText().toString().trim();
    }
}
