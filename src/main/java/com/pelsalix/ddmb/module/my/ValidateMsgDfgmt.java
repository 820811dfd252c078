/*
 * Dialog for typing a validation message when adding a staff member or a boss. The title follows
 * the current user's role. Send hands the typed text to the InputAction set by the caller and then
 * closes, while Cancel just closes. setInputAction has to be called before the user presses Send,
 * or the text goes nowhere.
 */
package com.pelsalix.ddmb.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;

/**
 * 添加员工/老板时输入验证消息的弹窗
 */

public class ValidateMsgDfgmt extends DialogFragment {

    @ViewInject(R.id.et_msg)
    private EditText msgEt;
    @ViewInject(R.id.dg_title)
    private TextView dialogTitleTv;

    /**
     * Optional callback; when it is null, Send only dismisses the dialog.
     */
    private ZNDialogUtils.InputAction inputAction;

    /**
     * Extra key under which setResult puts the message in the Intent delivered to the target
     * fragment.
     */
    public static final String RESULT_MSG = "resulMsg";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content is inflated; xUtils then injects the
        // annotated fields and click handler from the root view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.dialog_validate_msg, null);
        ViewUtils.inject(this, root);
        // A BOSS user sees 添加员工; any other role, including a null one, sees 添加老板.
        dialogTitleTv.setText("BOSS".equals(BaseDataUtils.getUserProfile().getMemberRole()) ? "添加员工":"添加老板");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.btn_cancel,R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                // dismiss runs after this whether or not a callback is set.
                if (inputAction != null){
                    inputAction.dealContent(TextUtil.fromTv(msgEt));
                }
                dismiss();
                break;
        }
    }

    /**
     * Sends the message back to the target fragment as RESULT_OK with the target request code;
     * without a target fragment, nothing happens.
     */
    private void setResult(String msg){
        Fragment targetFragment = getTargetFragment();
        if(targetFragment != null){
            Intent intent = new Intent();
            intent.putExtra(RESULT_MSG,msg);
            targetFragment.onActivityResult(getTargetRequestCode(),Activity.RESULT_OK,intent);
        }
    }

    public void setInputAction(ZNDialogUtils.InputAction inputAction) {
        this.inputAction = inputAction;
    }
}
