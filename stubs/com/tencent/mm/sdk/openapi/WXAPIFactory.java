// Stands in for the old WeChat SDK's WXAPIFactory (no WeChat app, no app id check): the IWXAPI it makes
// reaches no WeChat, so registering and sending answer false and no intent holds anything from WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "no WeChat here; app " + id + " not registered");
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Never calls the handler, unlike the WeChat SDK, which passes WeChat's answer on
                // to onResp.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i(TAG, "no WeChat here; request " + req.transaction + " not sent");
                return false;
            }
        };
    }
}
