// Stands in for the old WeChat SDK's BaseReq: a request sent to WeChat, named by its transaction.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
