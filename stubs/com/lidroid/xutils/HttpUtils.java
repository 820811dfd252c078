// Stands in for xUtils 2's HttpUtils: requests over HttpURLConnection on a background pool, callbacks on
// the main thread; keeps the cookies the server sets per instance, and a small cache of GET bodies.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });
    private static Handler mainHandler;
    /** GET bodies by url, shared by all instances; its size counts characters. */
    private static final LruCache<String, CachedBody> CACHE = new LruCache<String, CachedBody>(100 * 1024) {
        @Override
        protected int sizeOf(String key, CachedBody value) {
            return value.body.length();
        }
    };

    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private int connectTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    private int retryCount = 3;
    private long cacheExpiry = 60 * 1000;

    public HttpUtils() {
    }

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        CACHE.resize(httpCacheSize);
        return this;
    }

    /** How long (ms) a GET body of this instance is answered from the cache; 0 turns the cache off. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.cacheExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /** How often a GET that got no response is tried again. */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /** Sends the request in the background; the body text reaches the callback as its result. */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        start(handler, callBack, new Job() {
            @Override
            public Object run() throws HttpException {
                return request(method, url, params, null, false, false, handler, callBack);
            }
        });
        return handler;
    }

    /**
     * Saves the body of a GET of url to target. autoResume continues a partial target with a Range
     * request; autoRename renames it to the file name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        start(handler, callBack, new Job() {
            @Override
            public Object run() throws HttpException {
                return request(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, autoRename,
                        handler, callBack);
            }
        });
        return handler;
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
        return sendSync(method, url, null);
    }

    /** Runs the request on the calling thread; the body is read in full before this returns. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        return new ResponseStream((String) request(method, url, params, null, false, false, null, null));
    }

    private interface Job {
        Object run() throws HttpException;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private <T> void start(final HttpHandler<T> handler, final RequestCallBack<T> callBack, final Job job) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                HttpException error = null;
                try {
                    result = job.run();
                } catch (HttpException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new HttpException(e); // e.g. a url that cannot be parsed
                }
                final Object r = result;
                final HttpException err = error;
                main().post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (err != null) {
                            callBack.onFailure(err, err.getMessage());
                        } else {
                            callBack.onSuccess(new ResponseInfo<T>((T) r));
                        }
                    }
                });
            }
        });
    }

    /** Returns the body as a String, or the saved File when target is given. */
    private Object request(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
                           boolean autoResume, boolean autoRename, HttpHandler<?> handler,
                           RequestCallBack<?> callBack) throws HttpException {
        String fullUrl = url;
        try {
            if (params != null && !params.getQueryStringParams().isEmpty()) {
                fullUrl = url + (url.contains("?") ? "&" : "?") + form(params.getQueryStringParams());
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
        if (callBack != null) {
            callBack.setRequestUrl(fullUrl);
        }
        boolean cacheable = method == HttpRequest.HttpMethod.GET && target == null && cacheExpiry > 0;
        if (cacheable) {
            synchronized (CACHE) {
                CachedBody hit = CACHE.get(fullUrl);
                if (hit != null && hit.expires > System.currentTimeMillis()) {
                    return hit.body;
                }
            }
        }
        // Only a GET is tried again: a repeated POST could make an order or payment twice.
        int tries = method == HttpRequest.HttpMethod.GET ? retryCount + 1 : 1;
        IOException last = null;
        for (int i = 0; i < tries; i++) {
            if (handler != null && handler.isCancelled()) {
                break;
            }
            try {
                Object result = once(method, fullUrl, params, target, autoResume, autoRename, handler, callBack);
                if (cacheable) {
                    synchronized (CACHE) {
                        CACHE.put(fullUrl, new CachedBody((String) result, System.currentTimeMillis() + cacheExpiry));
                    }
                }
                return result;
            } catch (IOException e) {
                last = e;
            }
        }
        if (last instanceof ConnectException) {
            URL u = toUrl(fullUrl);
            HttpHost host = u == null ? null : new HttpHost(u.getHost(), u.getPort(), u.getProtocol());
            last = new HttpHostConnectException(last, host);
        }
        throw new HttpException(last != null ? last : new IOException("cancelled"));
    }

    private static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (IOException e) {
            return null;
        }
    }

    private Object once(HttpRequest.HttpMethod method, String fullUrl, RequestParams params, File target,
                        boolean autoResume, boolean autoRename, HttpHandler<?> handler,
                        final RequestCallBack<?> callBack) throws IOException, HttpException {
        URI uri = URI.create(fullUrl);
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        if (handler != null) {
            handler.setConnection(conn);
        }
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod(method.name());
            StringBuilder cookie = new StringBuilder();
            for (HttpCookie c : cookies.getCookieStore().get(uri)) {
                cookie.append(cookie.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
            }
            if (params != null) {
                for (NameValuePair h : params.getHeaders()) {
                    if ("Cookie".equalsIgnoreCase(h.getName())) {
                        cookie.append(cookie.length() > 0 ? "; " : "").append(h.getValue());
                    } else {
                        conn.addRequestProperty(h.getName(), h.getValue());
                    }
                }
            }
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie.toString());
            }
            long resumeFrom = 0;
            if (target != null && autoResume && target.isFile()) {
                resumeFrom = target.length();
                conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            // When files are attached, only the file parts are sent here and the body params are
            // left out. xUtils adds the body params to the multipart entity as text parts
            // alongside the files.
            if (params != null && !params.getBodyFiles().isEmpty()) {
                writeMultipart(conn, params.getBodyFiles(), handler, callBack);
            } else if (method == HttpRequest.HttpMethod.POST) {
                byte[] formBody = params == null ? new byte[0] : form(params.getBodyParams()).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(formBody.length);
                OutputStream out = conn.getOutputStream();
                out.write(formBody);
                out.close();
            }

            int code = conn.getResponseCode();
            cookies.put(uri, conn.getHeaderFields());
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            try {
                // A text body reports no loading progress in this stub, while xUtils' string
                // download handler reports onLoading as the body is read.
                if (target == null) {
                    String charset = "UTF-8";
                    String type = conn.getContentType();
                    Matcher m = type == null ? null : Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
                    if (m != null && m.find()) {
                        charset = m.group(1).replace("\"", "");
                    }
                    java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
                    copy(in, body, 0, total, false, handler, null); // progress is told for uploads and file downloads
                    return body.toString(charset);
                }
                boolean append = resumeFrom > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target, append);
                try {
                    copy(in, out, append ? resumeFrom : 0, total < 0 ? -1 : total + (append ? resumeFrom : 0),
                            false, handler, callBack);
                } finally {
                    out.close();
                }
                if (autoRename) {
                    String disposition = conn.getHeaderField("Content-Disposition");
                    Matcher m = disposition == null ? null
                            : Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
                    if (m != null && m.find()) {
                        File renamed = new File(parent, new File(m.group(1)).getName());
                        if (!renamed.equals(target) && target.renameTo(renamed)) {
                            return renamed;
                        }
                    }
                }
                return target;
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** name=value pairs joined by '&', each part URL-encoded as UTF-8. */
    private static String form(List<NameValuePair> pairs) throws IOException {
        StringBuilder q = new StringBuilder();
        for (NameValuePair p : pairs) {
            if (q.length() > 0) {
                q.append('&');
            }
            q.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return q.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, File> files, HttpHandler<?> handler,
                                       RequestCallBack<?> callBack) throws IOException {
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        byte[][] heads = new byte[files.size()][];
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        long total = tail.length;
        int i = 0;
        for (Map.Entry<String, File> e : files.entrySet()) {
            String head = (i == 0 ? "" : "\r\n") + "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n";
            heads[i] = head.getBytes("UTF-8");
            total += heads[i].length + e.getValue().length();
            i++;
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        try {
            long sent = 0;
            i = 0;
            for (Map.Entry<String, File> e : files.entrySet()) {
                out.write(heads[i]);
                sent += heads[i].length;
                InputStream in = new FileInputStream(e.getValue());
                try {
                    sent = copy(in, out, sent, total, true, handler, callBack);
                } finally {
                    in.close();
                }
                i++;
            }
            out.write(tail);
            progress(total, total, true, handler, callBack);
        } finally {
            out.close();
        }
    }

    private static long copy(InputStream in, OutputStream out, long done, long total, boolean uploading,
                             HttpHandler<?> handler, RequestCallBack<?> callBack) throws IOException {
        byte[] buf = new byte[8192];
        long lastReport = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            if (handler != null && handler.isCancelled()) {
                throw new IOException("cancelled");
            }
            out.write(buf, 0, n);
            done += n;
            long now = System.currentTimeMillis();
            if (now - lastReport >= 200) {
                lastReport = now;
                progress(total, done, uploading, handler, callBack);
            }
        }
        if (!uploading) {
            progress(total, done, false, handler, callBack);
        }
        return done;
    }

    /** Progress goes to the main thread, and only when the total size is known. */
    private static void progress(final long total, final long current, final boolean uploading,
                                 final HttpHandler<?> handler, final RequestCallBack<?> callBack) {
        if (callBack == null || total <= 0) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                if (handler == null || !handler.isCancelled()) {
                    callBack.onLoading(total, current, uploading);
                }
            }
        });
    }

    private static final class CachedBody {
        final String body;
        final long expires;

        CachedBody(String body, long expires) {
            this.body = body;
            this.expires = expires;
        }
    }
}
