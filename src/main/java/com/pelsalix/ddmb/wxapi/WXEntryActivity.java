/*
 * Serves two roles depending on its intent. Started by create() with share extras, it builds a
 * WeChat webpage message, sends it to a chat session and finishes at once. Started by WeChat, it
 * passes the intent to the IWXAPI handler, which calls onReq or onResp. Both paths end in
 * finish(), so the activity does not stay on screen.
 */
package com.pelsalix.ddmb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.constants.Constants;
import com.pelsalix.zn.constants.URL;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 微信分享：create把挂牌信息以网页形式分享给微信好友；微信处理完后回到这里给出结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String EXTRA_TITLE = "shareTitle";
    private static final String EXTRA_DESCRIPTION = "shareDescription";
    private static final String EXTRA_URL = "shareUrl";

    private IWXAPI api;

    /**
     * 分享挂牌
     *
     * @param title       标题，如品名规格
     * @param description 描述，如单价和数量
     * @param params      挂牌分享页的参数，如 id
     */
    public static void create(Activity base, String title, String description, Map<String, String> params) {
        StringBuilder url = new StringBuilder(URL.SHARE_HANG);
        // With null or empty params, the base URL is used unchanged.
        if (params != null && !params.isEmpty()) {
            char separator = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Example: {id=12, name=a b} yields ?id=12&name=a+b. Keys are appended without
                // encoding, and their order follows the map's iteration order.
                url.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
                separator = '&';
            }
        }
        Intent intent = new Intent(base, WXEntryActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_URL, url.toString());
        base.startActivity(intent);
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string, so the pair is still written, as key=.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback is not expected to run.
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the branch, because both the share path and the callback path need it.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        // Only create() sets EXTRA_URL, so its presence marks a share request.
        if (getIntent().hasExtra(EXTRA_URL)) {
            share(getIntent());
        } else {
            // 微信回调；不是微信发来的就直接关闭
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    private void share(Intent intent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = intent.getStringExtra(EXTRA_URL);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = intent.getStringExtra(EXTRA_TITLE);
        msg.description = intent.getStringExtra(EXTRA_DESCRIPTION);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The activity finishes whether or not sendReq succeeded.
        if (!api.sendReq(req)) {
            T.showShort(this, "分享失败，请确认已安装微信");
        }
        // 结果由微信回调到新的WXEntryActivity
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat initiates are not acted on, and the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK or ERR_USER_CANCEL is reported with the failure text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                T.showShort(this, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                T.showShort(this, "分享取消");
                break;
            default:
                T.showShort(this, "分享失败");
                break;
        }
        finish();
    }
}
