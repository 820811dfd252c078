// Stands in for xUtils 2's HttpException: a failed request, either an HTTP status (message = reason
// phrase, e.g. "Not Found") or an I/O failure (cause = the underlying exception).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(int statusCode, String reason) {
        // statusCode is not stored; xUtils 2's HttpException keeps it for getExceptionCode().
        super(reason != null ? reason : "HTTP " + statusCode);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
