/*
 * Stand-in for the app's remote HTTP servers (the api-app, api-beauty and api-ad hosts of
 * app.config.ApiUrls, the account and medical hosts, and the push, upload-token, upload and
 * hotfix hosts), which cannot be reached from this machine. One JDK HttpServer on loopback at a
 * free port (uploads also at port 80 of an address of its own, see uploadAddress) serves the
 * paths that the app's Retrofit interfaces and request classes call (and the
 * hotfix fetch of app.hotfix.remote.HotfixHttpClient); Store keeps what the app sends, seeded from
 * seed.json beside this file. start() also points the app's base addresses at it (BaseAddresses,
 * from base-addresses.properties).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class LocalServer {

    /** Codes of the error answers, in the code/msg/data wrapper (0 is success). */
    public static final int MISSING_FIELD = 1001;
    public static final int UNKNOWN_ID = 1002;
    public static final int BAD_VALUE = 1003;
    public static final int NOT_SIGNED_IN = 1004;
    /** The order is in a state that forbids the call (the app reloads the order on it). */
    public static final int ORDER_STATE = 1802;

    private static LocalServer running;

    public final Store store;
    /**
     * The MT push channel's broker ("host:port"), set by a test and cleared by it: while set, the
     * push strategy names channel 5 and "/push" lists it.
     */
    public volatile String mqttBroker;
    /** The chat's MQTT broker ("host:port") that the IM route request names; the setting sets it. */
    public static String imBroker;
    public final String baseUrl;
    /** The address that upload tokens name (see uploadAddress). */
    public final String uploadUrl;
    private final HttpServer http;
    private final Map<String, Route> wrapped = new HashMap<>();
    private final Map<String, Route> account = new HashMap<>();
    private final Map<String, Route> rawByPrefix = new HashMap<>();
    private final Map<String, ProtoRoute> protobuf = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * Starts the server once per process (later calls return the running one) and points the
     * base addresses at it. Returns its base address, e.g. "http://127.0.0.1:41234".
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException("local server did not start", e);
            }
        }
        BaseAddresses.apply(running.baseUrl);
        return running.baseUrl;
    }

    public static synchronized LocalServer get() {
        start();
        return running;
    }

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        Executor threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        uploadUrl = uploadAddress(http.getAddress().getPort(), threads);
        store = Store.fromSeed(baseUrl); // the app's site (ApiUrls.appUrl) is this server
        ShopRoutes.register(this);
        ContentRoutes.register(this);
        ServiceRoutes.register(this);
        AccountRoutes.register(this);
        WalletRoutes.register(this);
    }

    /**
     * The upload SDK behind MtUploadService (Qiniu) joins a large file's blocks (mkfile) at the
     * default port of the token's host, whatever port the address names. So uploads go to port 80
     * of a loopback address of this server's own (127.1.high.low of its port), served as the main
     * port is; where port 80 cannot be bound (it needs root), to the main port, where such a join fails.
     */
    private String uploadAddress(int port, Executor threads) {
        try {
            InetAddress own = InetAddress.getByAddress(new byte[] {127, 1, (byte) (port >> 8), (byte) port});
            HttpServer upload = HttpServer.create(new InetSocketAddress(own, 80), 0);
            upload.createContext("/", this::handle);
            upload.setExecutor(threads);
            upload.start();
            return "http://" + own.getHostAddress();
        } catch (IOException e) {
            return baseUrl;
        }
    }

    /** A path answered in the app's {code, msg, data} wrapper. */
    void api(String path, Route route) {
        wrapped.put(path, route);
    }

    /** A path answered as {meta: {code, msg, error}, response} (the account and medical hosts). */
    void metaApi(String path, Route route) {
        account.put(path, route);
    }

    /**
     * Paths under a prefix, answered with the route's object as the whole body (an error answer is
     * HTTP 400 with {error}); of two prefixes that match, the longer serves.
     */
    void raw(String prefix, Route route) {
        rawByPrefix.put(prefix, route);
    }

    interface Route {
        Object answer(Req req);
    }

    /** A path whose request and answer are protobuf messages (application/x-protobuf). */
    void proto(String path, ProtoRoute route) {
        protobuf.put(path, route);
    }

    interface ProtoRoute {
        byte[] answer(byte[] body) throws IOException;
    }

    /** An error answer: code and message in the calling code's error shape. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query and form (or JSON body) fields together, the headers and the raw body. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final Map<String, String> headers;
        /** Headers that the answer carries (a route sets them). */
        final Map<String, String> replyHeaders = new HashMap<>();
        byte[] body = new byte[0];

        Req(String path, Map<String, String> params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        String opt(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String name) {
            String v = opt(name);
            if (v == null) {
                throw new ApiError(MISSING_FIELD, "missing field: " + name);
            }
            return v;
        }

        int intOf(String name, int fallback) {
            String v = opt(name);
            if (v == null) {
                return fallback;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_VALUE, "not a number: " + name);
            }
        }

        long needLong(String name) {
            String v = need(name);
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_VALUE, "not a number: " + name);
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A fault in a route or an unreadable body answers HTTP 500 in the wrapper shape. */
    private void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (RuntimeException e) {
            JsonObject out = new JsonObject();
            out.addProperty("code", 500);
            out.addProperty("msg", String.valueOf(e));
            out.add("data", null);
            send(ex, 500, out);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
            in = new GZIPInputStream(in);
        }
        byte[] body = readAll(in);
        if (path.startsWith("/img/")) {
            sendBytes(ex, path, picture(path.substring("/img/".length())), headers.get("range"));
            return;
        }
        ProtoRoute protoRoute = protobuf.get(path);
        if (protoRoute != null) {
            byte[] answer;
            synchronized (store) {
                answer = protoRoute.answer(body);
            }
            ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            sendBytes(ex, path, answer, headers.get("range"));
            return;
        }
        String type = headers.getOrDefault("content-type", "");
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json")) {
                JsonElement el = JsonParser.parseString(text);
                if (el.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (type.contains("form-urlencoded") || type.isEmpty()) {
                parseForm(text, params);
            } else {
                params.put("_body", text);
            }
        }
        Req req = new Req(path, params, headers);
        req.body = body;
        JsonObject out = new JsonObject();
        int status = 200;
        Route route = account.get(path);
        Route rawRoute = null;
        int matched = -1;
        for (Map.Entry<String, Route> e : rawByPrefix.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > matched) {
                rawRoute = e.getValue();
                matched = e.getKey().length();
            }
        }
        JsonElement whole = out;
        if (rawRoute != null) {
            try {
                whole = gson.toJsonTree(answer(rawRoute, req));
            } catch (ApiError e) {
                status = 400;
                out.addProperty("error", e.getMessage());
                out.addProperty("err_code", e.code);
                out.addProperty("err_msg", e.getMessage());
            }
        } else if (route != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("request_uri", path);
            try {
                Object data = answer(route, req);
                meta.addProperty("code", 0);
                meta.addProperty("msg", "");
                meta.addProperty("error", "");
                out.add("response", gson.toJsonTree(data));
            } catch (ApiError e) {
                meta.addProperty("code", e.code);
                meta.addProperty("msg", e.getMessage());
                meta.addProperty("error", e.getMessage());
            }
            out.add("meta", meta);
        } else {
            route = wrapped.get(path);
            try {
                if (route == null) {
                    status = 404;
                    throw new ApiError(404, "no such path: " + path);
                }
                Object data = answer(route, req);
                out.addProperty("code", 0);
                out.addProperty("msg", "ok");
                out.add("data", gson.toJsonTree(data));
            } catch (ApiError e) {
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
                out.add("data", null);
            }
        }
        req.replyHeaders.forEach(ex.getResponseHeaders()::set);
        send(ex, status, whole);
    }

    /**
     * A picture that the answers name ({app_url}/img/KEY): the bytes of the file uploaded under
     * that key, or else the placeholder image that ships beside the seed (the seed's pictures).
     */
    private byte[] picture(String key) throws IOException {
        byte[] file;
        synchronized (store) {
            file = store.files.get(key);
        }
        return file != null ? file : java.nio.file.Files.readAllBytes(new java.io.File(BaseAddresses.dir(), "placeholder.png").toPath());
    }

    /**
     * The next answer of the path breaks off after so many bytes and its connection closes, as a
     * lost connection does (a test sets it; once).
     */
    public void breakNextAnswer(String path, int bytes) {
        breaks.put(path, bytes);
    }

    private final Map<String, Integer> breaks = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A bytes answer (a file or a protobuf message), whole or from the start that a Range of the
     * form "bytes=S-" or "bytes=S-E" asks: 206 with Content-Range "bytes S-E/size" (416 for a
     * start past the end).
     */
    private void sendBytes(HttpExchange ex, String path, byte[] answer, String range) throws IOException {
        int from = 0;
        int to = answer.length - 1;
        int status = 200;
        java.util.regex.Matcher asked = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (asked.matches()) {
            from = Integer.parseInt(asked.group(1));
            to = asked.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(asked.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + answer.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + answer.length);
        }
        int length = to - from + 1;
        Integer cut = breaks.remove(path);
        ex.sendResponseHeaders(status, length);
        OutputStream os = ex.getResponseBody();
        if (cut != null && cut < length) {
            os.write(answer, from, cut);
            os.flush();
            // the server closes a connection whose handler throws
            throw new IOException("connection lost after " + cut + " bytes of " + path);
        }
        try (os) {
            os.write(answer, from, length);
        }
    }

    private void send(HttpExchange ex, int status, JsonElement whole) throws IOException {
        byte[] bytes = gson.toJson(whole).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Routes read and write the store one request at a time. */
    private Object answer(Route route, Req req) {
        synchronized (store) {
            return route.answer(req);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Text parts become fields; a part with a filename gives "_file_name", "_file_size",
     * "_file_sha1" (hex) of its bytes and "_file_bytes", the bytes as ISO-8859-1 text.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                into.put("_file_name", file.group(1));
                into.put("_file_size", String.valueOf(bytes.length));
                into.put("_file_sha1", ServiceRoutes.sha1Hex(bytes));
                into.put("_file_bytes", content);
            } else {
                into.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
