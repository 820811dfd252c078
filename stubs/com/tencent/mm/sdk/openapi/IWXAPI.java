// Stands in for the old WeChat SDK's IWXAPI: the handle WXAPIFactory returns.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Registers the app with WeChat; true only when that took place. */
    boolean registerApp(String appId);

    /** Passes a request or answer WeChat put in the intent to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
