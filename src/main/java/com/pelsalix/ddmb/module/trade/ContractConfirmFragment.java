/*
 * Shows a contract in a WebView and lets the user sign it once they have read to the end and, when
 * required, entered an SMS verification code. The contract id comes from the arguments under DATA,
 * and the page is loaded from URL.CONTRACT_DETAIL with that id. Scroll tracking, plus a delayed
 * check after the page loads, sets isReadOver. That flag gates the agreement checkbox, and the
 * checkbox in turn enables the code and sign buttons. Signing sends the id and the code to
 * URL.SAFE_USER_SIGN. On success the sign button's label changes to the return label, and that
 * label then decides both what the button does and what onBackPressed reports to mListener.
 */
package com.pelsalix.ddmb.module.trade;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.WebViewUtils;

/**
 * 摘要：合同确认数字签名
 */

public class ContractConfirmFragment extends BaseFragment {

    public static final String CONTRACT_APPLY_URL = "contractApplyUrl";
    public static final String MESSAGECODE = "messageCode";
    private static final String ISTRADECONTRACT = "isTradeContract";
    @ViewInject(R.id.et_validate_code)
    private EditText codeEt;
    @ViewInject(R.id.btn_get_code)
    private Button getCodeBtn;
    @ViewInject(R.id.cc_wv_content)
    private MyWebView contentWv;
    @ViewInject(R.id.cc_cb)
    private CheckBox cb;
    @ViewInject(R.id.btn_sign)
    private Button signBtn;
    private final String NEXT = "下一步";
    private final String RETURN = "返回详情";
    @ViewInject(R.id.bottom)
    private ViewGroup bottomVg;
    @ViewInject(R.id.pb)
    private ProgressBar progressBar;
    /**
     * Its visibility also serves as state: once anxinHasCertify hides it, clickSign skips the
     * empty-code check and sends -100 as the code.
     */
    @ViewInject(R.id.vg_validate_code)
    private ViewGroup validateCodeVg;
    @ViewInject(R.id.tv_has_certify)
    private TextView hasCertifyTv;
    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;
    /**
     * Set to true once the reader gets near the bottom, and never set back to false; until then
     * fillCb will not let the checkbox stay checked.
     */
    private boolean isReadOver;
    private long contractId;
    private HttpHandler<String> signHandler;
    private static final String DATA = "data";
    /**
     * Contract id from the arguments; 0 means none was given, and then the page is never loaded.
     */
    private long mContractId;
    private static final String PRESELL_DATA = "presellData";
    /**
     * Optional; onBackPressed only reports to it when one has been set.
     */
    public  onReturnDataListener mListener;
    private static final String TAG = "OrderDetailContractConf";

    @Override
    public int layoutId() {
        return R.layout.fragment_contract_confirm_listener;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_contract_confirm)));
    }

    @Override
    public void initContent() {
        mContractId = getArguments().getLong(DATA, 0L);
        // With no id, only a toast is shown; the checkbox listener, the phone prompt and the page
        // load are all skipped.
        if (mContractId == 0) {
            UIUtils.showToast("合同不存在");
        } else {
            Log.e(TAG, "initContent: =====" + mContractId);
            fillCb(cb);
            UserProfile userProfile = BaseDataUtils.getUserProfile();
            if (userProfile != null) {
                String mobile = userProfile.getMobile();
                // Masking needs a mobile number of at least 7 characters or substring throws; for
                // example, 12345678901 is shown as 123****8901.
                String headNumber = mobile.substring(0, 3);
                String centerNumber = mobile.substring(3, 7);
                String endNumber = mobile.substring(7);
                mTvPhoneNumberPrompt.setText("验证码已发送至" + headNumber + "****" + endNumber + "手机上，请注意查收");
            }
            configWebView(contentWv);
            String url;
            url = URL.CONTRACT_DETAIL + "?id=" + mContractId;
            WebViewUtils.syncCookie(base, url);
            contentWv.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentWv.destroy();
    }

    private void fillCb(CheckBox cb) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking here fires this listener again with isChecked false, which falls into
                // the else branch and disables both buttons.
                if (isChecked && !isReadOver) {
                    buttonView.setChecked(false);
                    com.pelsalix.app.framework.core.utils.T.showShort("请仔细阅读合同至底端");
                    return;
                } else {
                    if (isChecked)
                        getCodeBtn.setEnabled(true);
                    // In every other case both buttons follow the checkbox: checked enables them
                    // and unchecked disables them.
                    signBtn.setEnabled(isChecked);
                    getCodeBtn.setEnabled(isChecked);
                }

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView(final MyWebView webView) {
        WebViewUtils.configWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d("url========" + url);
                // Every link is loaded in this same WebView; returning true tells the WebView the
                // navigation has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                bottomVg.setVisibility(View.VISIBLE);
                //延迟1s后再次检查是否已读到底端
                lookNowHeight();
            }
        });

        webView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                //获取webview内容的高度
                float webcontent = webView.getContentHeight() * webView.getScale();
                // 获取当前webview的位置
                float webnow = webView.getHeight() + webView.getScrollY();
                // 距内容底端不超过webview高度的90%时视为已读完
                if (Math.abs(webcontent - webnow) <= webView.getHeight() * 90 / 100) {
                    isReadOver=true;
                }
            }
        });

    }

    private void lookNowHeight() {
        // A page too short to scroll never fires onScrollChanged, so this single check one second
        // after load is what lets such a contract count as read.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取webview内容的高度
                float webcontent = contentWv.getContentHeight() * contentWv.getScale();
                // 获取当前webview的位置
                float webnow = contentWv.getHeight() + contentWv.getScrollY();
                // 距内容底端不超过webview高度的90%时视为已读完
                if (Math.abs(webcontent - webnow) <= contentWv.getHeight() * 90 / 100) {
                    isReadOver = true;
                }
            }
        }, 1000);


    }

    @OnClick({R.id.btn_get_code, R.id.btn_sign})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code://验证码
                requestValidateCode();
                break;
            case R.id.btn_sign://立即签署
                clickSign();
                break;
        }
    }

    private void requestValidateCode() {
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);

        //获取验证码按钮倒计时
        CountDownButtonHelper helper = new CountDownButtonHelper(getCodeBtn, "重新获取", 120, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        helper.start();
        // getResult does nothing; the only visible reaction to this request is anxinHasCertify
        // hiding the code entry.
        NetUtil.get(URL.SAFE_SIGN_VERIFY, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object result) {
            }

            @Override
            protected void anxinHasCertify(String hasCertify) {
                // Hiding validateCodeVg switches clickSign to send -100 instead of a typed code.
                hasCertifyTv.setText(hasCertify);
                hasCertifyTv.setVisibility(View.VISIBLE);
                validateCodeVg.setVisibility(View.GONE);
            }
        }, new String[]{"id", mContractId + ""});
    }

    private void clickSign() {
        // The RETURN label is set only by a successful sign, so here the button just goes back.
        if (RETURN.equals(TextUtil.fromTv(signBtn))) {
            onBackPressed();
        } else {
            // A code is demanded only while the code entry is visible.
            if (validateCodeVg.getVisibility() == View.VISIBLE && TextUtil.isEmpty(codeEt)) {
                com.pelsalix.app.framework.core.utils.T.showShort("请输入验证码");
                return;
            }
            String[] params = {"id", mContractId + ""};
            // If the code group is GONE, the code is "-100"; otherwise it is the text typed into
            // codeEt.
            String[] cParams = {"code", validateCodeVg.getVisibility() == View.GONE ? String.valueOf(-100) : TextUtil.fromTv(codeEt)};
            params = ArrayUtils.mergeArray(new String[][]{params, cParams});
            // Sets a 50000 ms socket timeout on the shared client before the sign request is made.
            NetUtil.httpUtils.configSoTimeout(50000);
            NetUtil.get(URL.SAFE_USER_SIGN, new ZnybHttpCallBack<Object>() {
                ProgressDialog pd;

                @Override
                public void onStart() {
                    if (pd == null) {
                        pd = new ProgressDialog(base);
                        // The dialog cannot be dismissed with back or by touching outside it, so
                        // it stays on screen until onEnd cancels it.
                        pd.setCancelable(false);
                        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (signHandler != null) {
                                    signHandler.cancel();
                                }
                            }
                        });
                        pd.setCanceledOnTouchOutside(false);
                    }
                    pd.setMessage("正在签名...");
                    pd.show();
                }

                @Override
                protected void onEnd() {
                    // Runs when the sign request ends and calls NetUtil.initHttp() on the shared
                    // client that configSoTimeout changed.
                    NetUtil.initHttp();
                    if (pd != null) {
                        pd.cancel();
                    }
                }

                @Override
                protected void getResult(Object result) {
                    viewRoot.findViewById(R.id.vg_bottom_sign).setVisibility(View.GONE);
                    com.pelsalix.app.framework.core.utils.T.showShort("签名成功！");
                    // Reloading shows the contract page again after signing.
                    contentWv.reload();
                    // This literal equals RETURN, so from now on clickSign goes back and
                    // onBackPressed reports true.
                    signBtn.setText("返回详情");
                }
            }, params);
        }
    }

    @Override
    public boolean onBackPressed() {
        //最后一步是点击了返回详情,返回数据true,为刷新数据做准备
        if (mListener != null) {
            // The signed state is read from the button text, so this label and RETURN must stay
            // identical.
            if (RETURN.equals(TextUtil.fromTv(signBtn))) {
                mListener.onReturnDataListener(true);
            } else {//不是最后一步,刷新不进行
                mListener.onReturnDataListener(false);
            }
        }
        return super.onBackPressed();
    }

    public void setOnReturnDataListener( onReturnDataListener listener) {
        this.mListener=listener;
    }

    /**
     * WebView that forwards each scroll change to an optional ScrollInterface before the default
     * handling runs.
     */
    public static class MyWebView extends WebView {

        public MyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyWebView(Context context) {
            super(context);
        }

        ScrollInterface scrollInterface;

        /**
         * l,t:变化后的滚动位置
         * oldl,oldt:变化前的滚动位置
         * **/
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (scrollInterface != null) {
                scrollInterface.onSChanged(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

        /**
         * Holds a single listener; a later call replaces the earlier one.
         */
        public void setOnCustomScroolChangeListener(
                ScrollInterface scrollInterface) {
            this.scrollInterface = scrollInterface;
        }

        public interface ScrollInterface {
            void onSChanged(int l, int t, int oldl, int oldt);
        }

    }
    /**
     * needrefresh is true only when leaving after a successful signing, and false otherwise.
     */
    public interface onReturnDataListener{
        void onReturnDataListener(boolean needrefresh);
    }
    /**
     * Only the contract id goes into the bundle, and initContent reads it back under DATA.
     */
    public static void create(BaseActivity base, long mContractId) {
        Bundle bundle = new Bundle();
        bundle.putLong(DATA, mContractId);
        base.setUpFragment(new ContractConfirmFragment(), bundle);
    }
}
