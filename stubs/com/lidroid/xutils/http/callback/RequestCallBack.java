// Stands in for xUtils 2's RequestCallBack: what HttpUtils reports on the main thread (start, progress,
// success with the result, failure with the exception and its message).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** The address last requested with this callback, query string included. */
    private String requestUrl;

    /** Whatever the caller keeps with this callback. */
    private Object userTag;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    /** total and current are byte counts; isUploading tells the request body from the response body. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
