/*
 * Base callback for this app's JSON requests that turns the server outcomes reported by
 * JsonRequestCallBack into UI. Around each request it shows and hides the foreground activity's
 * loading view unless built with false. When the server asks for a password, the password-check
 * hooks show a password dialog and then resend the original request with this same callback
 * object. They rebuild it from getRequestUrl() and getUserTag(), which must hold the request's
 * parameter array as String[]. This way the subclass's getResult still receives the answer.
 * Kick-out and not-logged-in lead to LoginActivity, a missing bank card leads to a card-binding
 * flow, and network and server errors show a toast.
 */
package com.pelsalix.ddmb.helps;

import android.content.Intent;
import android.util.Log;

import com.cmbc.pay.trans.TransFunction;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.http.JsonRequestCallBack;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.Arrays;

public abstract class ZnybHttpCallBack<T> extends JsonRequestCallBack<T> {
    /**
     * When false, no loading view is shown. The error dialogs and toasts still appear.
     */
    private boolean myLoading = true;

    public ZnybHttpCallBack(boolean haveLoading) {
        this.myLoading = haveLoading;
    }

    public ZnybHttpCallBack() {
        this(true);
    }

    @Override
    public void onStart() {
        // The foreground activity is looked up on every call rather than stored.
        if (myLoading && BaseActivity.getForegroundActivity() != null) {
            BaseActivity.getForegroundActivity().showLoadingView();
        }
    }

    @Override
    protected void onEnd() {
        if (myLoading && BaseActivity.getForegroundActivity() != null) {
            BaseActivity.getForegroundActivity().dismissLoadingView();
        }
    }

    @Override
    protected void safeValidate(String msg) {
        super.safeValidate(msg);
        // This cast requires the foreground activity to be a ZnybActivity.
        final ZnybActivity foregroundActivity = (ZnybActivity) BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            ZNDialogUtils.initLoginDialog(foregroundActivity, "为了保障安全,请确认登录密码", new ZNDialogUtils.SubmitAction() {
                @Override
                public void submitTodo(String name, final String content) {
                    // The account comes from the "account" preference, defaulting to an empty
                    // string. This confirming request is itself a ZnybHttpCallBack, so its own
                    // failures get the same dialogs.
                    NetUtil.get(URL.CONFIRM_LOGIN, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object t) {
                            // retry the original request once the password has been confirmed
                            NetUtil.get(ZnybHttpCallBack.this.getRequestUrl(), ZnybHttpCallBack.this, (String[]) ZnybHttpCallBack.this.getUserTag());
                        }
                    }, "username", BaseApplication.getSp().getString("account", ""), "password", content, "rememberMe", "true");
                }

                @Override
                public void cancel() {

                }
            });

        }
    }

    @Override
    protected void needPswd(String msg) {
        super.needPswd(msg);
        final ZnybActivity foregroundActivity = (ZnybActivity) BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // Strips an earlier "password" pair from the end of the parameters, so a retry never
            // carries two passwords; that pair also means the last password was wrong.
            String[] params = (String[]) getUserTag();
            // For params {"id","7","password","old"}, the length is 4 and params[2] is "password".
            // A toast is shown and params becomes {"id","7"}, so the retry sends
            // {"id","7","password","new"}.
            if (params != null && params.length > 1 && "password".equals(params[params.length - 2])) {
                // fully qualified: the type parameter T hides the toast utility class
                com.pelsalix.app.framework.core.utils.T.showShort(foregroundActivity, "登录密码错误!");
                params = Arrays.copyOf(params, params.length - 2);
            }
            // A final copy is needed so the anonymous SubmitAction can capture the possibly
            // trimmed array.
            final String[] realParams = params;
            ZNDialogUtils.initLoginDialog(BaseActivity.getForegroundActivity(), "为了保障安全,请确认登录密码", new ZNDialogUtils.SubmitAction() {
                @Override
                public void submitTodo(String name, final String content) {
                    // The password goes with the other parameters in the body, not in the URL.
                    NetUtil.get(getRequestUrl(), ZnybHttpCallBack.this, ArrayUtils.mergeArray(realParams, new String[]{"password", content}));
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    protected void kickOut(String msg) {
        final BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // Unlike the other hooks, super.kickOut is not called. Unsubscribing happens before
            // the dialog, so it runs even if the user never taps through.
            DDMBUtils.unsubscribe(foregroundActivity);
            ZNDialogUtils.buildTipDialog(foregroundActivity, "安全警告", "您的帐号在另一处登录,您已被迫下线。如果不是您本人操作,请尽快修改密码!", new ZNDialogUtils.TipHelper() {
                @Override
                public void next() {
                    UIUtils.startActivity(new Intent(foregroundActivity, LoginActivity.class));
                    foregroundActivity.finish();
                }
            });
        }

    }

    @Override
    protected void noBindCard(String msg) {
        super.noBindCard(msg);
        final ZnybActivity foregroundActivity = (ZnybActivity) BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // Cancel does nothing, so declining leaves the user on the current screen.
            ZNDialogUtils.initAskDialog(foregroundActivity, "绑定银行卡", "您需要完成绑定银行卡才能进行该操作,是否去绑定银行卡?", "否", "去绑卡", new ZNDialogUtils.AskHelper() {
                @Override
                public void confirm() {
                    NetUtil.get(URL.BIND_CARD, new ZnybHttpCallBack<String>() {
                        @Override
                        protected void getResult(String t) {
                            // The string returned by BIND_CARD is handed to the payment SDK's
                            // personal binding for PERSON customers and to the company binding for
                            // every other customer type.
                            if (BaseDataUtils.getUserProfile().getCustomerType() == CustomerTypeEnum.PERSON) {
                                new TransFunction().bindCard(foregroundActivity, t);
                            } else {
                                new TransFunction().bindCardCompany(foregroundActivity, t);
                            }
                        }
                    });

                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    protected void noOpenAct(String msg) {
        super.noOpenAct(msg);
        final ZnybActivity foregroundActivity = (ZnybActivity) BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // Only an informational tip is shown, with no follow-up action.
            ZNDialogUtils.buildTipDialog(foregroundActivity, "提示", "该操作需要开户，但现阶段开始停用开户");
        }
    }

    @Override
    protected void noLogin(String msg) {
        super.noLogin(msg);
        final BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // Confirming opens LoginActivity and finishes the current activity. Declining leaves
            // things as they are.
            ZNDialogUtils.initConfirmDialog(foregroundActivity, "提示", "您尚未登录,不可进行该操作,是否去登录?", new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(foregroundActivity, LoginActivity.class));
                    foregroundActivity.finish();
                }
            });
        }
    }

    @Override
    protected void getError(String msg) {
        // All five error hooks call their super method first and then share showError, so any
        // change to error display is made in one place.
        super.getError(msg);
        showError(msg);
    }

    @Override
    protected void serverError(String warning) {
        super.serverError(warning);
        showError(warning);
    }

    @Override
    protected void badRequestError(String warning) {
        super.badRequestError(warning);
        showError(warning);
    }

    @Override
    protected void netError(String warning) {
        super.netError(warning);
        showError(warning);
    }

    @Override
    protected void timeOut(String warning) {
        super.timeOut(warning);
        showError(warning);
    }

    /**
     * The message is toasted through showToastSafe and also logged under the image loader's TAG.
     */
    private void showError(String err) {
        UIUtils.showToastSafe(err);
        Log.d(ImageLoader.TAG, "getError: ==========" + err);
    }

}
