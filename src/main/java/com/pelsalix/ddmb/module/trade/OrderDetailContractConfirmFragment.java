/*
 * Shows a contract in a web view and lets the user sign it with an SMS code. initContent reads the
 * contract id that create put into the arguments, loads the contract detail page with synced
 * cookies and masks the user's phone number in the prompt. Scroll callbacks from MyWebView and a
 * delayed check after the page loads set isReadOver, and the check box needs that flag before it
 * enables the code and sign buttons. A code request starts a countdown and calls the verify
 * endpoint. Signing sends the id and code, then hides the signing area and relabels the sign
 * button, and clickSign and onBackPressed read that label to decide where to go.
 */
package com.pelsalix.ddmb.module.trade;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.my.ConcernGuideFgmt;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.WebViewUtils;

/**
 * 功能描述：合同确认界面Fgm
 */
public class OrderDetailContractConfirmFragment extends BaseFragment {

    // 合同id
    private static final String DATA = "data";
    /**
     * Acceptance box; its listener is attached in fillCb and gates both action buttons on
     * isReadOver.
     */
    @ViewInject(R.id.cc_cb)
    private CheckBox cb;
    @ViewInject(R.id.cc_wv_content)
    private MyWebView contentWv;
    // 验证码输入框
    @ViewInject(R.id.et_validate_code)
    private EditText codeEt;
    // 验证码获取按钮
    @ViewInject(R.id.btn_get_code)
    private Button getCodeBtn;
    // 底部控件
    @ViewInject(R.id.bottom)
    private ViewGroup bottomVg;
    // 进度条
    @ViewInject(R.id.pb)
    private ProgressBar progressBar;
    // 签名按钮
    @ViewInject(R.id.btn_sign)
    private Button signBtn;
    private static final String ISTRADECONTRACT = "isTradeContract";
    public static final String CONTRACT_APPLY_URL = "contractApplyUrl";
    public static final String MESSAGECODE = "messageCode";
    private static final String PRESELL_DATA = "presellData";
    // 是否已阅读至合同底部
    private boolean isReadOver;
    private long contractId;
    // 验证码ViewGroup
    @ViewInject(R.id.vg_validate_code)
    private ViewGroup validateCodeVg;
    // 已认证TextView
    @ViewInject(R.id.tv_has_certify)
    private TextView hasCertifyTv;
    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;

    private static final String TAG = "OrderDetailContractConf";
    /**
     * Handle returned by NetUtil.get for the sign request.
     */
    private HttpHandler<String> signHandler;
    /**
     * Contract id read from the arguments; 0 means it is missing, and it is sent as "id" with both
     * the code request and the sign request.
     */
    private long mContractId;
    private final String NEXT = "下一步";
    private final String RETURN = "返回订单详情";

    /**
     * 功能描述：合同查看界面Fgm静态包装方法
     */
    public static void create(BaseActivity base, long contractId) {
        // The id is stored under DATA and read back by initContent.
        Bundle bundle = new Bundle();
        bundle.putLong(DATA, contractId);
        base.setUpFragment(new OrderDetailContractConfirmFragment(), bundle);
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_order_contract_confirm;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_contract_confirm)));
    }

    @Override
    public void initContent() {
        Bundle arguments = getArguments();
        // A missing key yields 0, and then setup stops early: the checkbox listener is never
        // attached and no page is loaded.
        mContractId = arguments.getLong(DATA, 0);
        if (mContractId == 0){
            UIUtils.showToast("合同不存在");
            return;
        }
        Log.e(TAG, "initContent: =====" + mContractId);
        fillCb(cb);
        UserProfile up = BaseDataUtils.getUserProfile();
        if (up!=null){
            String mobile = up.getMobile();
            // Only the first three digits and the part from index 7 on are shown, so an 11-digit
            // "12345678901" appears as "123****8901".
            String head = mobile.substring(0,3);
            String middle = mobile.substring(3,7);
            String tail = mobile.substring(7);
            mTvPhoneNumberPrompt.setText("验证码已发送至"+head+"****"+tail+"手机上，请注意查收");
        }
        configWebView(contentWv);
        String contractDetail = URL.CONTRACT_DETAIL + "?id="
                + mContractId;
        // Cookies are synced before loadUrl so that the contract page request carries the app's
        // session.
        WebViewUtils.syncCookie(base, contractDetail);
        contentWv.loadUrl(contractDetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView together with the fragment.
        contentWv.destroy();
    }

    /**
     * 功能描述：CheckBox响应事件
     */
    private void fillCb(CheckBox cb) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking is refused until the bottom is reached; setChecked(false) fires this
                // listener again with isChecked false, and that pass disables both buttons.
                if (isChecked && !isReadOver) {
                    buttonView.setChecked(false);
                    T.showShort("请仔细阅读合同至底端");
                } else {
                    if (isChecked) {
                        getCodeBtn.setEnabled(true);
                    }
                    // After the read check passes, both buttons simply follow the box state.
                    signBtn.setEnabled(isChecked);
                    getCodeBtn.setEnabled(isChecked);
                }
            }
        });
    }

    /**
     * 功能描述：webview配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView(final MyWebView webView) {
        WebViewUtils.configWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d("url========" + url);
                // Every link opens inside this same view, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once loaded, the spinner hides, the bottom controls appear and a delayed bottom
                // check is scheduled.
                OrderDetailContractConfirmFragment.this.progressBar.setVisibility(View.INVISIBLE);
                OrderDetailContractConfirmFragment.this.bottomVg.setVisibility(View.VISIBLE);
                lookNowHeight();
            }
        });
        webView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Rendered content height is compared with the viewport's bottom edge (height plus
                // scrollY). For example, content of 3000, height 1000 and scrollY 1200 give 2200,
                // a gap of 800 that is within 900, so isReadOver becomes true.
                float webcontent = webView.getContentHeight()
                        * webView.getScale();// webview的高度
                float webnow = webView.getHeight() + webView.getScrollY();// 当前webview的高度
                // The 90% tolerance uses integer arithmetic, so a height of 1005 gives 904.
                if (Math.abs(webcontent - webnow) <= webView.getHeight() * 90 / 100) {
                    // 到达底部
                    isReadOver = true;
                }
            }
        });
    }

    /**
     * 功能描述：监控合同webview当前高度
     */
    private void lookNowHeight() {
        // Runs the same bottom test 1000 ms after load without any scroll, which covers a contract
        // short enough to fit on screen, where no scroll event would ever set the flag.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                float webcontent = contentWv.getContentHeight() * contentWv.getScale();// webview的高度
                float webnow = contentWv.getHeight() + contentWv.getScrollY();// 当前webview的高度

                if (Math.abs(webcontent - webnow) <= contentWv.getHeight() * 90 / 100) {
                    // 到达底部
                    isReadOver = true;
                }
            }
        }, 1000);
    }

    // 如果已签名则重写返回键事件
    @Override
    public boolean onBackPressed() {
        boolean back = true;
        // The label "返回订单详情" is set only in the sign callback's getResult, so signed contracts
        // return to OrderDetailFragment with isSign true; otherwise isSign is cleared and normal
        // back handling applies.
        if ("返回订单详情".equals(TextUtil.fromTv(signBtn))) {
            OrderDetailFragment.isSign = true;
            base.backToTragetFragment(OrderDetailFragment.class.getSimpleName());
        } else {
            OrderDetailFragment.isSign = false;
            back = super.onBackPressed();
        }
        return back;
    }

    /**
     * 功能描述：验证码获取和签名按钮响应事件
     */
    @OnClick({R.id.btn_get_code, R.id.btn_sign})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code: // 验证码获取
                requestValidateCode();
                break;
            case R.id.btn_sign: // 签名
                clickSign();
                break;
        }
    }

    /**
     * 功能描述：获取验证码网络交互
     */
    private void requestValidateCode() {
        // The prompt stays visible while the countdown runs, and the finish listener hides it
        // again.
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
        // 按钮开始倒计时
        CountDownButtonHelper helper = new CountDownButtonHelper(getCodeBtn, "重新获取", 120, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        helper.start();

        // The success result is ignored; anxinHasCertify shows the returned message and hides the
        // code input group, which makes clickSign submit -100 as the code.
        NetUtil.get(URL.SAFE_SIGN_VERIFY, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object o) {
            }

            /**
             * 如果获取验证码时接口返回错误信息
             * */
            @Override
            protected void anxinHasCertify(String msg) {
                hasCertifyTv.setText(msg);
                hasCertifyTv.setVisibility(View.VISIBLE);
                validateCodeVg.setVisibility(View.GONE);
            }
        }, "id", mContractId + "");

    }

    /**
     * 功能描述：点击签名按钮响应事件，验证码区域隐藏时以-100作为验证码提交
     */
    private void clickSign() {
        // Branches on the sign button's current label: next step, return after signing, or the
        // actual sign request.
        if ("下一步".equals(TextUtil.fromTv(signBtn))) {
            base.replaceFrag(ConcernGuideFgmt.newInstance("ATT_CATEGORY"), null);
        } else if ("返回订单详情".equals(TextUtil.fromTv(signBtn))) {
            onBackPressed();
        } else {
            // 判断验证码是否为空
            if (validateCodeVg.getVisibility() == View.VISIBLE && TextUtil.isEmpty(codeEt)) {
                T.showShort("请输入验证码");
            } else {
                String[] params = {"id", mContractId + ""};
                // "-100" is sent when the code group has been hidden by anxinHasCertify; otherwise
                // the typed code is sent.
                String[] codeParams = {"code", validateCodeVg.getVisibility() ==
                        View.GONE ? -100 + "" : TextUtil.fromTv(codeEt)};
                String[] params1 = ArrayUtils.mergeArray(params, codeParams);
                // 更改超时设置
                NetUtil.httpUtils.configSoTimeout(50 * 1000);
                signHandler = NetUtil.get(URL.SAFE_USER_SIGN, new ZnybHttpCallBack<Object>() {

                    ProgressDialog pd;

                    @Override
                    public void onStart() {
                        // One dialog is created per callback and reused; it cannot be cancelled,
                        // so it stays up until onEnd.
                        if (pd == null) {
                            pd = new ProgressDialog(base);
                            pd.setCancelable(false);
                        }
                        pd.setMessage("正在签名...");
                        pd.show();
                    }

                    @Override
                    protected void onEnd() {
                        // 还原超时时间
                        NetUtil.initHttp();
                        if (pd != null) {
                            pd.cancel();
                        }
                    }

                    @Override
                    protected void getResult(Object o) {
                        // On success the signing area is hidden, the contract page is reloaded and
                        // the button is relabelled, which changes what the next click and back
                        // press do.
                        viewRoot.findViewById(R.id.vg_bottom_sign).setVisibility(View.GONE);
                        T.showShort("签名成功！");
                        contentWv.reload();
                        // 设置按钮为 返回订单详情
                        signBtn.setText("返回订单详情");
                    }
                }, params1);
            }
        }
    }

    /**
     * 功能描述：MyWebView主要负责监听滚动条和判断是否读完合同操作
     */
    public static class MyWebView extends WebView {

        /**
         * Null until setOnCustomScroolChangeListener is called, and onScrollChanged skips the
         * callback while it is null.
         */
        ScrollInterface scrollInterface;

        public MyWebView(Context context) {
            super(context);
        }

        public MyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The listener is called before the superclass handles the scroll.
            if (scrollInterface != null)
                scrollInterface.onSChanged(l, t, oldl, oldt);
            super.onScrollChanged(l, t, oldl, oldt);
        }

        /**
         * 功能描述：滚动条监听借口
         */
        public interface ScrollInterface {
            public void onSChanged(int l, int t, int oldl, int oldt);
        }

        public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
            this.scrollInterface = scrollInterface;
        }
    }
}
