/*
 * Stand-in for the trading platform's server, which can't be had: a plain HTTP server on the JDK's own
 * HttpServer. It computes no trading rules and holds no data of its own. Each request path under /api/
 * is answered with the data file of that path from a data folder (path + ".json", for example
 * data/usersphere/user!myInfo.htm.json), which holds the whole reply {"status":N,"data":...,"msg":"..."};
 * a path with no file gets status 0 and a message naming the path. Every request is kept for a test to read.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        /** Query string and form parameters; an uploaded file part is kept as its name and file name. */
        public final Map<String, String> params;
        public final String cookie;
        /** The raw query string of the URL, or null when it has none. */
        public final String query;

        Request(String method, String path, Map<String, String> params, String cookie, String query) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.cookie = cookie;
            this.query = query;
        }
    }

    private static final String PREFIX = "/api/";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final HttpServer http;
    private final File dataDir;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        http.start();
    }

    /** The address the app's "hostIp" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readParts(new String(body, StandardCharsets.ISO_8859_1), type, params);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(exchange.getRequestMethod(), path,
                params, exchange.getRequestHeaders().getFirst("Cookie"), exchange.getRequestURI().getRawQuery()));

        File file = new File(dataDir, path + ".json");
        byte[] reply;
        if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            reply = Files.readAllBytes(file.toPath());
        } else {
            reply = ("{\"status\":0,\"data\":null,\"msg\":\"no data file for " + path.replace("\"", "")
                    + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void readParts(String body, String type, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher m = PART_NAME.matcher(part.substring(0, split));
            if (m.find()) {
                String value = m.group(3) != null ? m.group(3)
                        : part.substring(split + 4).replaceAll("\r\n$", "");
                params.put(m.group(1), value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
