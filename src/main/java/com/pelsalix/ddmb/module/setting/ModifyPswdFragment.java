/*
 * Changes the login password after local checks and a confirmation dialog. The old-password field
 * is focused on entry. The confirm button runs checkNull, then the equality check between the new
 * and repeated password, then opens the dialog. Confirming sends the old and new password to
 * MODIFY_PASSWORD, and success returns to BasicSettingFragment. The repeated password is only
 * compared, never sent.
 */
package com.pelsalix.ddmb.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

/**
 * 修改登录密码Fragment
 */
public class ModifyPswdFragment extends BaseFragment {
    /**
     * 密码编辑框
     */
    @ViewInject(R.id.mp_et_input_pswd)
    private EditText pswdEt;
    /**
     * 新密码编辑框
     */
    @ViewInject(R.id.mp_et_input_new_pswd)
    private EditText newPswdEt;
    /**
     * 确认新密码编辑框
     */
    @ViewInject(R.id.mp_et_confirm_new_pswd)
    private EditText confirmPswdEt;
    /**
     * 确认修改按钮
     */
    @ViewInject(R.id.mp_btn_confirm_modify)
    private Button confirmModfyBtn;

    @Override
    public int layoutId() {
        return R.layout.fragment_modify_pswd;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(base.getString(R.string.fragment_modify_password)));
    }

    @Override
    public void initContent() {
        // Focus is set before the input method is toggled so the keyboard targets the old-password
        // field.
        pswdEt.requestFocus();
        UIUtils.toggleSoftInMethor(base);
    }

    @OnClick({R.id.mp_btn_confirm_modify})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mp_btn_confirm_modify:
                modifyPswd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPswd() {
        // checkNull returns true when any check fails, including a badly formed new password, so
        // the negation means all input passed.
        if (!checkNull()) {

            // Compared only after checkNull passes, so both new-password fields are already
            // non-empty here.
            if (!checkSame()) {
                T.showShort(base, "两次输入的密码必须一致");
            } else {

                showModifyPswdDialog();
            }

        }

    }

    private void showModifyPswdDialog() {

        // The network request is sent only from confirm(); opening the dialog alone changes
        // nothing.
        ZNDialogUtils.initConfirmDialog(base, "修改密码", "您确定要修改密码吗", new ZNDialogUtils.ConfirmHelper() {
            @Override
            public void confirm() {
                NetUtil.get(URL.MODIFY_PASSWORD, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object o) {
                                T.showShort(base, "密码修改成功");
                                // Returns to the settings screen by its simple class name used as
                                // the fragment tag.
                                base.backToTragetFragment(BasicSettingFragment.class.getSimpleName());
                            }
                        },
                        "oldPassword", TextUtil.fromTv(pswdEt),
                        "newPassword", TextUtil.fromTv(newPswdEt));
            }
        });

    }

    /**
     * 检测两次密码是否相同
     */
    private boolean checkSame() {
        // Exact, case-sensitive String comparison, so "Abc123" and "abc123" do not match.
        return TextUtil.fromTv(newPswdEt).equals(TextUtil.fromTv(confirmPswdEt));
    }

    /**
     * 检测输入框为空
     */
    private boolean checkNull() {
        // Checks run in order: old password present, new present, new password format,
        // confirmation present. The first failure sets true and shows one toast. The old
        // password's format is never checked.
        boolean isNull = false;
        if (TextUtil.isEmpty(pswdEt)) {
            isNull = true;
            T.showShort(base, "请输入密码");
        } else if (TextUtil.isEmpty(newPswdEt)) {
            isNull = true;
            T.showShort(base, "请输入新密码");
        } else if (!ValidateUtil.isPassword(TextUtil.fromTv(newPswdEt))) {
            isNull = true;
            T.showShort(base, "密码只能由数字、字母和下划线构成，长度必须在6到16位之间");
        } else if (TextUtil.isEmpty(confirmPswdEt)) {
            isNull = true;
            T.showShort(base, "请输入确认密码");
        }
        return isNull;
    }


}
