// Stands in for xUtils 2's HttpHandler: a request HttpUtils runs in the background; cancel() stops it
// and keeps its callback from being called.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler() {
    }

    public void cancel() {
        cancel(true);
    }

    /** mayInterruptIfRunning also breaks off a connection in use; either way no callback follows. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        HttpURLConnection c = connection;
        if (mayInterruptIfRunning && c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** HttpUtils sets the connection in use, so cancel() can break it off. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        if (cancelled && connection != null) {
            connection.disconnect();
        }
    }
}
