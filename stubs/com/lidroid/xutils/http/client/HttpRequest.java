// Stands in for xUtils 2's HttpRequest: here only its HttpMethod, the method HttpUtils sends with.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        /**
         * Only GET and POST here; xUtils 2's HttpMethod also has PUT, DELETE, HEAD and others.
         */
        GET, POST
    }
}
