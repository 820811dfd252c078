// Stands in for xUtils 2's ResponseStream: the body of a request HttpUtils.sendSync has made.
package com.lidroid.xutils.http;

import java.io.IOException;

public class ResponseStream {
    private final String body;

    /** sendSync reads the whole body before it returns, so it is held here as text. */
    public ResponseStream(String body) {
        this.body = body;
    }

    public String readString() throws IOException {
        return body;
    }
}
