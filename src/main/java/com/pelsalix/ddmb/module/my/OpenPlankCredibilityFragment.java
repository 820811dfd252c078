/*
 * Shows an introduction page in a WebView and offers a button that dials the service phone number.
 * When the fragment builds its content, initData reads the global configuration once and keeps the
 * phone number in a field. It then builds the page address from the configured archive id, syncs
 * cookies for that address, configures the WebView and loads the page. MyWebView is a WebView that
 * forwards scroll changes to one optional listener.
 */
package com.pelsalix.ddmb.module.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.WebViewUtils;

public class OpenPlankCredibilityFragment extends BaseFragment {

    @ViewInject(R.id.ll_visibility)
    private LinearLayout mLlVisibility;

    @ViewInject(R.id.cc_wv_content)
    private MyWebView contentWv;
    @ViewInject(R.id.but_call)
    private Button butCall;


    @Override
    public int layoutId() {
        return R.layout.fragment_open_plank_credibility;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板信通"));
    }

    @Override
    public void initContent() {
        initData();
    }

    /**
     * Set once in initData from the global configuration and may be empty; the call button reads
     * it at click time and checks it before dialing.
     */
    private String mServicePhone;

    private void initData() {
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        mServicePhone = globalConfig.getServicePhone();
        // The address is the announcement-detail endpoint with the archive id as the id query
        // parameter, so id 42 gives ANNOUNCE_DETAIL + "?id=42".
        String url = URL.ANNOUNCE_DETAIL + "?id=" + globalConfig.getBxtIntroArchiveId();
        // Cookies are synced before loadUrl so the first request for this address already carries
        // them.
        WebViewUtils.syncCookie(base, url);
        configWebView(contentWv);
        contentWv.loadUrl(url);

        butCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number stops here with a toast instead of opening the dialer.
                if (TextUtils.isEmpty(mServicePhone)) {
                    UIUtils.showToast("请更新静态配置");
                    return;
                }
                Log.e(ImageLoader.TAG, "onClick: ===========" + mServicePhone);
                OpeanSystemApp.opeanSystemPhone(mServicePhone);
            }
        });

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView(MyWebView contentWv) {
        WebViewUtils.configWebView(contentWv);
        contentWv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d("url========" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        contentWv.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
            }
        });
    }

    public static class MyWebView extends WebView {
        public MyWebView(Context context) {
            super(context);
        }

        public MyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public interface ScrollInterface {

            void onSChanged(int l, int t, int oldl, int oldt);
        }
        ScrollInterface scrollInterface;

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (scrollInterface != null) {
                scrollInterface.onSChanged(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

        public void setOnCustomScroolChangeListener(ScrollInterface t) {
            this.scrollInterface = t;
        }
    }
}
