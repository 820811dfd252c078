/*
 * Shared WebView setup: one method copies the login cookies held in NetUtil into the cookie store
 * for a URL, the other applies common page settings. syncCookie has to run before the page loads
 * for the first request to carry the cookies.
 */
package com.pelsalix.zn.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelsalix.app.framework.core.net.NetUtil;

/**
 * WebView的公共设置，以及把登录的cookie带给网页
 */
public class WebViewUtils {

	/**
	 * 把rememberMe（以及sessionId）写入url所在域的cookie，网页请求即带上登录信息
	 */
	@SuppressWarnings("deprecation")
	public static void syncCookie(Context context, String url) {
		// createInstance has to come before the getInstance call at the end, which throws when no
		// instance exists.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Each cookie is written only when its value is non-empty. When signed out, cookies
		// already stored for that URL are left as they are.
		if (!TextUtils.isEmpty(NetUtil.rememberMe)) {
			cookieManager.setCookie(url, "rememberMe=" + NetUtil.rememberMe);
		}
		if (!TextUtils.isEmpty(NetUtil.sessionId)) {
			cookieManager.setCookie(url, "JSESSIONID=" + NetUtil.sessionId);
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 开启js和本地存储，页面按屏幕宽度适配
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void configWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDefaultTextEncodingName("UTF-8");
	}
}
