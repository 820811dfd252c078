// Stands in for the old WeChat SDK's BaseResp: WeChat's answer to a request, with its error code.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        /**
         * The WeChat SDK defines more codes than these two, such as ERR_AUTH_DENIED (-4).
         */
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
