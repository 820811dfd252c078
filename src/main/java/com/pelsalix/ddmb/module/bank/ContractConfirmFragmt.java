/*
 * Shows a contract page in a WebView and lets the user sign it after scrolling near the bottom and
 * ticking the agreement box, with a phone verification code when one is asked for. The static
 * create methods read the user's sign account id on an io thread. If it is empty, they run a
 * validate request and then an open-account request, and store the new id in the profile before
 * opening the fragment. The fragment opens either with a PresellData, whose presell supplies the
 * contract, URL and parameters, or with a member contract fetched from the server, which is
 * treated as a trade contract. After a successful sign, the sign button's label changes, and
 * clickSign and onBackPressed both branch on that label.
 */
package com.pelsalix.ddmb.module.bank;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.pelsalix.app.framework.core.managers.ThreadManager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.module.my.ConcernGuideFgmt;
import com.pelsalix.ddmb.module.setting.AnxinCertifyFgmt;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.WebViewUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContractConfirmFragmt extends BaseFragment {
    /**
     * Bundle keys: DATA holds a Contract, ISTRADECONTRACT a boolean and PRESELL_DATA a
     * PresellData; jumpThisFgmt writes them and initContent reads them.
     */
    private static final String DATA = "data";
    private static final String ISTRADECONTRACT = "isTradeContract";
    public static final String CONTRACT_APPLY_URL = "contractApplyUrl";
    public static final String MESSAGECODE = "messageCode";
    @ViewInject(R.id.cc_wv_content)
    private MyWebView contentWv;

    @ViewInject(R.id.cc_cb)
    private CheckBox cb;

    @ViewInject(R.id.btn_sign)
    private Button signBtn;

    @ViewInject(R.id.pb)
    private ProgressBar progressBar;

    @ViewInject(R.id.bottom)
    private ViewGroup bottomVg;

    @ViewInject(R.id.btn_get_code)
    private Button getCodeBtn;

    @ViewInject(R.id.et_validate_code)
    private EditText codeEt;

    //验证码输入框
    @ViewInject(R.id.vg_validate_code)
    private ViewGroup validateCodeVg;

    //已认证成功提示
    @ViewInject(R.id.tv_has_certify)
    private TextView hasCertifyTv;

    /**
     * Becomes true once the page is seen scrolled close enough to the bottom, and is never reset;
     * the checkbox listener refuses a check until it is true.
     */
    private boolean isReadOver;

    private Contract contract;

    private HttpHandler<String> signHandler;

    /**
     * Chooses the sign request in clickSign: true posts the contract id to SAFE_USER_SIGN, false
     * posts mPresellData's basicParams to its applyUrl.
     */
    private boolean isTradeContract; //是否是交易合同 真 是  假 不是

    /**
     * These labels are set on signBtn after a successful sign, and clickSign and onBackPressed
     * compare the button text against them, so the two must match exactly.
     */
    private final String NEXT = "下一步";
    private final String RETURN = "返回预售详情";

    private static final String PRESELL_DATA="presellData";

    /**
     * Only set when the fragment was opened with PRESELL_DATA; the non-trade sign path reads it
     * without a null check.
     */
    private PresellData mPresellData;

    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;

    @Override
    public int layoutId() {
        return R.layout.fragment_contract_confirm;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_contract_confirm)));

    }

    @Override
    public void initContent() {
        // A DATA contract is read first; if PRESELL_DATA is also present, the presell's own
        // contract replaces it.
        if(getArguments().getSerializable(DATA)!=null){
            contract= (Contract) getArguments().getSerializable(DATA);
        }
        if(getArguments().getSerializable(PRESELL_DATA)!=null){
            mPresellData=(PresellData) getArguments().getSerializable(PRESELL_DATA);
            contract=mPresellData.presell.findPresellContract();
        }
        // With no contract nothing is set up: no checkbox listener and no page load, so the
        // buttons keep their layout state.
        if(contract==null) return;
        // Defaults to false, so the presell path, which never sets this key, always signs as a
        // non-trade contract.
        isTradeContract = getArguments().getBoolean(ISTRADECONTRACT, false);
        fillCb(cb);
        UserProfile profile = BaseDataUtils.getUserProfile();
        if(profile!=null){
            //显示手机号
            String mobile = profile.getMobile();
            // Masks the middle four digits, e.g. 12345678901 gives 123 + **** + 8901; the
            // substrings throw if the number has fewer than 7 characters.
            String startStr=mobile.substring(0,3);
            String endStr=mobile.substring(7);
            String midStr=mobile.substring(3,7);
            mTvPhoneNumberPrompt.setText("验证码已发送至"+startStr+"****"+endStr+"手机上，请注意查收");
        }

        configWebView(contentWv);
        String url = URL.CONTRACT_DETAIL + "?id=" + contract.getId();
        // Cookies are synced before loading so that the contract detail request carries the app's
        // session.
        WebViewUtils.syncCookie(base, url);
        contentWv.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the fragment, so nothing may call contentWv after this.
        contentWv.destroy();
    }

    /**
     * A check made before isReadOver is set is undone at once; that setChecked(false) fires this
     * listener again with false, which disables both buttons.
     */
    private void fillCb(CheckBox cb) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !isReadOver) {
                    buttonView.setChecked(false);
                    T.showShort("请仔细阅读合同至底端");
                } else {
                    if (isChecked) {
                        getCodeBtn.setEnabled(true);
                    }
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
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page is loaded, the progress bar is hidden, the sign bar is shown, and
                // a delayed bottom check is scheduled for pages too short to scroll.
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                bottomVg.setVisibility(View.VISIBLE);
                lookNowHeight();
            }
        });
        webView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int scrollX, int scrollY, int oldx, int oldy) {
                // Content height in pixels is the CSS content height times the scale, e.g. 2000 ×
                // 1.5 = 3000; with a view height of 1000 and scrollY 1200 the visible bottom is
                // 2200, the gap is 800, which is ≤ 900 (90% of 1000), so the contract counts as
                // read.
                float webcontent = webView.getContentHeight() * webView.getScale();// webview的高度
                float webnow = webView.getHeight() + webView.getScrollY();// 当前webview的高度
                if (Math.abs(webcontent - webnow) <= webView.getHeight()*90/100) { // 已经处于底端
                    isReadOver = true;
                }
            }
        });
    }

    /**
     * Runs the same bottom test one second after load, so a page that fits the view and fires no
     * scroll event can still unlock the checkbox.
     */
    private void lookNowHeight() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                float webcontent = contentWv.getContentHeight() * contentWv.getScale();// webview的高度
                float webnow = contentWv.getHeight() + contentWv.getScrollY();// 当前webview的高度
                if (Math.abs(webcontent - webnow) <= contentWv.getHeight()*90/100) { // 已经处于底端
                    isReadOver = true;
                }
            }
        }, 1000);
    }

    @Override
    public boolean onBackPressed() {

        // When the button reads RETURN and a target fragment was set, back sets
        // PresellListDetailsFragment.isSign and returns to that fragment by its simple class name,
        // consuming the event.
        if (RETURN.equals(TextUtil.fromTv(signBtn)) && getTargetFragment()!=null) {
            PresellListDetailsFragment.isSign = true;
            base.backToTragetFragment(PresellListDetailsFragment.class.getSimpleName());
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @OnClick({R.id.btn_sign, R.id.btn_get_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign: //签收
                clickSign();
                break;
            case R.id.btn_get_code:
                requestValidateCode();
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestValidateCode() {
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
        // Starts the countdown on the code button before the request is sent; the phone prompt is
        // hidden again when the countdown finishes.
        CountDownButtonHelper customToast = new CountDownButtonHelper(getCodeBtn, "重新获取", 120, 1);
        customToast.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        customToast.start();
        //发送请求到服务器
        NetUtil.get(URL.SAFE_SIGN_VERIFY, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object o) {

            }

            // Called when the server reports the user as already certified: the message is shown
            // and the code input is hidden, which makes clickSign send -100 instead of a typed
            // code.
            @Override
            protected void anxinHasCertify(String message) {
                hasCertifyTv.setText(message);
                hasCertifyTv.setVisibility(View.VISIBLE);
                validateCodeVg.setVisibility(View.GONE);
            }
        }, "id", contract.getId() + "");
    }

    private void clickSign() {
        // Before signing, the button shows its layout label, which is neither NEXT nor RETURN, so
        // the sign branch runs.
        if (NEXT.equals(TextUtil.fromTv(signBtn))) { //下一步
            base.replaceFrag(ConcernGuideFgmt.newInstance("ATT_CATEGORY"), null);
        } else if (RETURN.equals(TextUtil.fromTv(signBtn))) { //返回预售详情
            onBackPressed();
        } else { //签收
            // A code is required only while the code input is visible.
            if(validateCodeVg.getVisibility()==View.VISIBLE && TextUtil.isEmpty(codeEt)){
                T.showShort("请输入验证码");
                return;
            }

            String[] params;
            if (isTradeContract) {
                params = new String[]{"id", contract.getId() + ""};
            } else {
                // The presell path reuses the caller's parameters, so mPresellData must be set
                // here.
                params = mPresellData.basicParams;
            }
            String code;
            if(validateCodeVg.getVisibility()==View.GONE){ //安信签无需提交验证码
                code = String.valueOf(-100);
            }else{
                code = TextUtil.fromTv(codeEt);
            }
            // The code pair goes after the base parameters, e.g. id and 42 become id, 42, code,
            // -100 when the code input is hidden.
            params = ArrayUtils.mergeArray(params, new String[]{"code",code });
            // The sign request is given a 50000 ms socket timeout; onEnd calls NetUtil.initHttp
            // once the request ends.
            NetUtil.httpUtils.configSoTimeout(50000);
            signHandler = NetUtil.get(isTradeContract ? URL.SAFE_USER_SIGN : mPresellData.applyUrl, new ZnybHttpCallBack<Object>() {
                private ProgressDialog pd;

                @Override
                public void onStart() {
                    // One non-cancellable dialog is created per callback and reused if onStart
                    // runs again.
                    if (pd == null) {
                        pd = new ProgressDialog(base);
                        pd.setCancelable(false);
                    }
                    pd.setMessage("正在签名...");
                    pd.show();
                }

                @Override
                protected void onEnd() {
                    NetUtil.initHttp();
                    if (pd != null) pd.cancel();
                }

                // On success the sign bar is hidden, the page reloads, and the button label
                // becomes NEXT for trade contracts or RETURN for presells, which changes what the
                // next click and back press do.
                @Override
                protected void getResult(Object o) {
                    //隐藏未同意视图
                    viewRoot.findViewById(R.id.vg_bottom_sign).setVisibility(View.GONE);
                    T.showShort("签名成功！");
                    contentWv.reload();
                    if (isTradeContract) {
                        signBtn.setText(NEXT);
                    } else {
                        signBtn.setText(RETURN);
                    }
                }
            }, params);
        }
    }

    /**
     * Without PresellData the flow ends in jumpThisFgmt's member contract request.
     */
    public static void create(BaseActivity base) {
        create(base, false);
    }

    public static void create(BaseActivity base, boolean isReplace) {
        create(base,null,null,isReplace);
    }

    public static void create(final BaseActivity base, final PresellData presellData, final Fragment fragment, final boolean replace) {
        final ProgressDialog pg = new ProgressDialog(base);
        pg.setCancelable(false);
        pg.setMessage("请稍等...");
        pg.show();

        Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Emits a single value and never completes; the profile read runs on an io
                        // thread and the result is handled on the main thread.
                        subscriber.onNext(BaseDataUtils.getUserProfile().getUserExtra().getSignAccountId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String signAccountId) {
                        // An empty id hands the still-open dialog to the account-opening flow,
                        // whose callbacks close it.
                        if (TextUtils.isEmpty(signAccountId)) {
                            //进入安信签认证流程
                            safeSignOpenAccount(base, fragment, presellData, replace, pg);
                        } else {
                            pg.cancel();
                            jumpThisFgmt(base, fragment, presellData, replace);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pg.cancel();
                    }
                });
    }

    private static void safeSignOpenAccount(final BaseActivity base, final Fragment fragment, final PresellData presellData, final boolean replace, final ProgressDialog pg) {
        // Runs two requests in turn: a validate request, and on success an open-account request
        // whose returned id is written to the profile with certification code 1. If validation
        // fails, a dialog is shown whose confirm opens the certification screen.
        NetUtil.get(URL.SAFE_SIGN_VALIDATE, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object o) {
                NetUtil.get(URL.SAFE_SIGN_OPENACCOUNT, new ZnybHttpCallBack<String>(false) {
                    @Override
                    protected void getResult(final String accountId) {
                        UIUtils.showToast("安心签验证通过");
                        // The profile is saved on a background pool thread, and the jump below
                        // does not wait for the save to finish.
                        ThreadManager.getLongPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                UserProfile userProfile = BaseDataUtils.getUserProfile();
                                UserExtra userExtra = userProfile.getUserExtra();
                                userExtra.setSignAccountId(accountId);
                                userExtra.setCertificationCode(1);
                                BaseDataUtils.saveUserProfile(userProfile);
                            }
                        });

                        jumpThisFgmt(base, fragment, presellData, replace);
                    }

                    @Override
                    protected void onEnd() {
                        pg.cancel();
                        super.onEnd();
                    }
                });
            }

            @Override
            protected void getError(String message) {
                super.getError(message);
                pg.cancel();
                ZNDialogUtils.initConfirmDialog(base, "提示", message, new ZNDialogUtils.ConfirmHelper() {
                    @Override
                    public void confirm() {
                        base.setUpFragment(new AnxinCertifyFgmt());
                    }
                });
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                pg.cancel();
            }
        });
    }

    private static void jumpThisFgmt(final BaseActivity base, final Fragment fragment, final PresellData presellData, final boolean replace) {
        final Bundle bundle = new Bundle();
        // On the presell path, the calling fragment becomes the target with request code 1, which
        // onBackPressed relies on; the replace flag is used only on the member contract path.
        if(presellData!=null){
            bundle.putSerializable(PRESELL_DATA,presellData);
            ContractConfirmFragmt fgmt=new ContractConfirmFragmt();
            fgmt.setTargetFragment(fragment,1);
            base.setUpFragment(fgmt,bundle);
        }else {
            // A null contract from the server opens nothing; the trade flag set here makes
            // clickSign use SAFE_USER_SIGN.
            NetUtil.get(URL.GET_MEMBER_CONTRACT, new ZnybHttpCallBack<Contract>(false) {
                @Override
                protected void getResult(final Contract contract) {
                    if (contract != null) {
                        bundle.putSerializable(DATA, contract);
                        bundle.putBoolean(ISTRADECONTRACT, true);
                        if (replace) {
                            base.replaceFrag(new ContractConfirmFragmt(), bundle); //替换合同查看页
                        } else {
                            base.setUpFragment(new ContractConfirmFragmt(), bundle);
                        }
                    }
                }
            });
        }
    }


    /**
     * A WebView that passes every scroll change to its one registered ScrollInterface before the
     * default handling; configWebView uses it for the bottom-of-page check.
     */
    public static class MyWebView extends WebView {

        public MyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyWebView(Context context) {
            super(context);
        }

        /**
         * Holds at most one listener; setting a new one replaces the old, and null turns
         * forwarding off.
         */
        ScrollInterface scrollInterface;

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (scrollInterface != null) {
                scrollInterface.onSChanged(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

        public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {

            this.scrollInterface = scrollInterface;

        }


        public interface ScrollInterface {
            public void onSChanged(int l, int t, int oldl, int oldt);

        }
    }

    /**
     * Carried in the Bundle through Java serialization, so a Presell and the strings must
     * serialize along with it; basicParams are key and value pairs sent with the sign request.
     */
    public static class PresellData implements Serializable{
        public Presell presell;
        public String applyUrl;
        public String[] basicParams;

        public PresellData(Presell presell, String applyUrl, String... basicParams) {
            this.presell = presell;
            this.applyUrl = applyUrl;
            this.basicParams = basicParams;
        }
    }
}
