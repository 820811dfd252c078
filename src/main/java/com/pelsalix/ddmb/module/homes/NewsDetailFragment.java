/*
 * Opens a web page inside a WebView that is built in code instead of inflated from a layout. The
 * two create overloads store the URL and title as fragment arguments and hand a new instance to
 * the activity. initTitleBar and initContent read those arguments back. The page is loaded after
 * the WebView is configured and the cookie is synced. Back presses walk back through the page
 * history before leaving the fragment, and onDestroyView destroys the WebView.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.WebViewUtils;

/**
 * 资讯/公告/合同详情：在WebView中打开文章(按id)或给定的网页地址
 */
public class NewsDetailFragment extends BaseFragment {

    /**
     * Argument keys written by create and read back in initTitleBar and initContent; both sides
     * must use the same constants.
     */
    private static final String NEWS_URL = "newsUrl";
    private static final String NEWS_TITLE = "newsTitle";

    private WebView contentWv;

    /**
     * 按文章id打开详情
     */
    public static void create(BaseActivity base, long newsId, String title) {
        // Turns the id into a query string, so id 42 becomes URL.ANNOUNCE_DETAIL + "?id=42", then
        // delegates to the URL overload.
        create(base, URL.ANNOUNCE_DETAIL + "?id=" + newsId, title);
    }

    /**
     * 打开指定网页，例如合同详情
     */
    public static void create(BaseActivity base, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_URL, url);
        bundle.putString(NEWS_TITLE, title);
        base.setUpFragment(new NewsDetailFragment(), bundle);
    }

    @Override
    public int layoutId() {
        // There is no layout resource; the root view comes from the createRootView override below.
        return 0;
    }

    @Override
    protected View createRootView() {
        // The field is set here and used by initContent, onBackPressed and onDestroyView, so the
        // root view must be created before initContent runs.
        contentWv = new WebView(getActivity());
        return contentWv;
    }

    @Override
    public void initTitleBar() {
        String title = getArguments().getString(NEWS_TITLE);
        // A null or empty title argument falls back to "详情".
        backBtnTitleBarView(textTitleTb(TextUtils.isEmpty(title) ? "详情" : title));
    }

    @Override
    public void initContent() {
        String url = getArguments().getString(NEWS_URL);
        WebViewUtils.configWebView(contentWv);
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true tells the WebView that the load was already handled by the
                // loadUrl call above.
                return true;
            }
        });
        // 先同步登录cookie再加载
        WebViewUtils.syncCookie(base, url);
        contentWv.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // The null check covers calls after onDestroyView has cleared the field.
        if (contentWv != null && contentWv.canGoBack()) {
            contentWv.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (contentWv != null) {
            // Destroying the view releases the WebView; clearing the field keeps onBackPressed
            // from touching the destroyed instance.
            contentWv.destroy();
            contentWv = null;
        }
        super.onDestroyView();
    }
}
