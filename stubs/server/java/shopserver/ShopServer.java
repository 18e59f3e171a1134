// Shop server stand-in: plain HTTP server (JDK HttpServer + Gson) answering the app's paths and merged commands.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's requests: {base}/index.php?store_id=1&r=PATH, GET params in the query, POST as a form.
 * Answers {status, msg, data}. The merged request (r=api/api/meger-request) posts data[i][cmd] and
 * data[i][param]; its data is an object keyed by cmd, each {status, msg, data}.
 * Also serves /files/NAME (generated images and files) and the COS object store under /cos/.
 * Start: java -cp target/test-classes:CLASSPATH shopserver.ShopServer [port]  (prints its base URL).
 * In-JVM: ShopServer s = ShopServer.start(0); s.baseUrl(); s.state() (live users, orders, refunds, ...;
 * change them inside synchronized (s.state()) { ... }, e.g. an order's status after WeChat pay); s.stop().
 * SMS codes are printed to the log ("SMS to PHONE [TYPE]: code N") and readable via state().lastSmsCode.
 * The merchant's back office and the platform (hosts this app doesn't hold) take their steps through
 * POST /backoffice/STEP with a form, e.g. curl -d refundId=1001 {base}backoffice/refund/agree (README).
 */
public class ShopServer {

    public static final String MERGED_PATH = "api/api/meger-request";

    /** Error answered as {status, msg}. */
    public static class ApiError extends RuntimeException {
        public final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public interface Handler {
        Object handle(Ctx c);
    }

    /** One path call or one merged command. */
    public class Ctx {
        public final Map<String, String> p;
        public final String token;

        Ctx(Map<String, String> p, String token) {
            this.p = p;
            this.token = token;
        }

        public State state() {
            return state;
        }

        /** The logged-in user, or a 401 answer. */
        public State.User user() {
            State.User u = state.userByToken(token);
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }

        public State.User optUser() {
            return state.userByToken(token);
        }

        public String get(String name) {
            String v = p.get(name);
            return v == null ? null : v.trim();
        }

        public String get(String name, String def) {
            String v = get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public String need(String name, String what) {
            String v = get(name);
            if (v == null || v.isEmpty()) throw new ApiError(400, what);
            return v;
        }

        public int num(String name, int def) {
            String v = get(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误：" + name);
            }
        }

        public String url(String nameOrUrl) {
            return ShopServer.this.fileUrl(nameOrUrl);
        }
    }

    final State state;
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, Handler> paths = new LinkedHashMap<>();
    final Map<String, Handler> cmds = new LinkedHashMap<>();
    /** The merchant's and the platform's steps, by path under /backoffice/. */
    final Map<String, Handler> steps = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileTypes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    ShopServer() {
        state = new State();
        UserApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        RefundApi.register(this);
    }

    // ---------------------------------------------------------------- in-JVM API

    /** Starts on 127.0.0.1 at the port (0 = a free port). */
    public static ShopServer start(int port) {
        ShopServer s = new ShopServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.makeFiles();
        s.http.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        log("shop server stand-in listening at " + s.baseUrl);
        return s;
    }

    /** e.g. http://127.0.0.1:PORT/ (the app appends index.php?store_id=1&r=...). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live state (users, orders, refunds, ...). */
    public State state() {
        return state;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
    }

    static void log(String s) {
        System.out.println("[shopserver] " + s);
        System.out.flush();
    }

    // ---------------------------------------------------------------- files

    String fileUrl(String nameOrUrl) {
        if (nameOrUrl == null || nameOrUrl.isEmpty()) return "";
        if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) return nameOrUrl;
        return baseUrl + "files/" + nameOrUrl;
    }

    private void makeFiles() {
        JsonObject images = state.seed.getAsJsonObject("images");
        for (Map.Entry<String, JsonElement> e : images.entrySet()) {
            files.put(e.getKey(), png(Color.decode(e.getValue().getAsString())));
            fileTypes.put(e.getKey(), "image/png");
        }
        JsonObject pages = state.seed.getAsJsonObject("pages");
        for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            fileTypes.put(e.getKey(), "text/html; charset=utf-8");
        }
        JsonObject v = state.seed.getAsJsonObject("appVersion");
        String apk = v.get("file").getAsString();
        byte[] bytes = new byte[v.get("fileSize").getAsInt()];
        byte[] text = ("goodselect " + v.get("versionName").getAsString() + " update package\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) bytes[i] = text[i % text.length];
        files.put(apk, bytes);
        fileTypes.put(apk, "application/vnd.android.package-archive");
    }

    private static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.equals("/index.php") || path.equals("/")) {
                api(ex, null);
            } else if (path.startsWith("/backoffice/")) {
                api(ex, path.substring(12));
            } else if (path.startsWith("/files/")) {
                byte[] b = files.get(decode(path.substring(7)));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, fileTypes.get(decode(path.substring(7))), b);
            } else if (path.startsWith("/cos/")) {
                cos(ex, decode(path.substring(5)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text fields of a multipart/form-data body. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String headers = part.substring(0, sep);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!n.find() || headers.contains("filename=")) continue;
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            into.put(n.group(1), value);
        }
    }

    /** An app request (step null) or a back-office step. */
    private void api(HttpExchange ex, String step) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (ct != null && ct.startsWith("multipart/form-data")) parseMultipart(body, ct, p);
            else if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        String token = p.get("access_token");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("accessToken");
        String r = p.getOrDefault("r", "");
        JsonObject answer;
        if (step != null) {
            Handler h = steps.get(step);
            answer = h == null ? envelope(404, "no such step: " + step, null) : call(h, new Ctx(p, null));
            r = "backoffice/" + step;
        } else if (r.equals(MERGED_PATH)) {
            answer = merged(p, token);
        } else if (r.equals("api/inlet/captcha")) {
            // the app parses this body itself as ImgCode (no envelope)
            JsonElement img;
            synchronized (state) {
                img = gson.toJsonTree(UserApi.captcha(new Ctx(p, token)));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(img).getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            Handler h = paths.get(r);
            answer = h == null ? envelope(404, "接口不存在：" + r, null) : call(h, new Ctx(p, token));
        }
        log(ex.getRequestMethod() + " r=" + r + " -> " + answer.get("status"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject merged(Map<String, String> p, String token) {
        Pattern key = Pattern.compile("data\\[(\\d+)]\\[([^\\]]+)]");
        TreeMap<Integer, Map<String, String>> parts = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (m.matches()) {
                parts.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new LinkedHashMap<>()).put(m.group(2), e.getValue());
            }
        }
        JsonObject data = new JsonObject();
        for (Map<String, String> part : parts.values()) {
            String cmd = part.getOrDefault("cmd", "");
            Handler h = cmds.get(cmd);
            JsonObject one = h == null ? envelope(404, "未知命令：" + cmd, null) : call(h, new Ctx(part, token));
            log("  cmd " + cmd + " -> " + one.get("status"));
            data.add(cmd, one);
        }
        return envelope(200, "ok", data);
    }

    private JsonObject call(Handler h, Ctx c) {
        try {
            Object data;
            synchronized (state) {
                data = h.handle(c);
            }
            return envelope(200, "ok", data == null ? new JsonObject() : gson.toJsonTree(data));
        } catch (ApiError e) {
            return envelope(e.status, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误：" + e, null);
        }
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    // ---------------------------------------------------------------- COS object store

    /** PUT /cos/{bucket}/{cosPath} with x-cos-security-token + Authorization: secretId; GET serves it back. */
    private void cos(HttpExchange ex, String key) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            String token = ex.getRequestHeaders().getFirst("x-cos-security-token");
            // This stub accepts an upload only if the whole Authorization header equals a stored
            // secretId and the security token matches an unexpired credential. Tencent COS instead
            // expects a signed Authorization string, computed with the secret key, and checks that
            // signature.
            String secretId = ex.getRequestHeaders().getFirst("Authorization");
            byte[] body = readAll(ex.getRequestBody());
            boolean ok = false;
            synchronized (state) {
                long now = State.now();
                for (State.CosCredential c : state.cosCredentials) {
                    if (c.token.equals(token) && c.secretId.equals(secretId) && now < c.expires) ok = true;
                }
                if (ok) state.objects.put(key, body);
            }
            if (!ok) {
                log("COS PUT " + key + " refused (credentials)");
                send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log("COS PUT " + key + " (" + body.length + " bytes)");
            ex.getResponseHeaders().set("ETag", "\"" + State.md5(new String(body, StandardCharsets.ISO_8859_1)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] b;
            synchronized (state) {
                b = state.objects.get(key);
            }
            if (b == null) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // This stub picks the served Content-Type from the key's extension only, and uses
            // application/octet-stream for any other key. COS returns the Content-Type stored with
            // the object when it was uploaded.
            String type = "application/octet-stream";
            String lower = key.toLowerCase();
            if (lower.endsWith(".png")) type = "image/png";
            else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) type = "image/jpeg";
            else if (lower.endsWith(".webp")) type = "image/webp";
            send(ex, 200, type, b);
        } else {
            send(ex, 405, "text/plain", new byte[0]);
        }
    }

    /** URL at which an object of the store is served. */
    String cosUrl(String bucket, String path) {
        return baseUrl + "cos/" + bucket + "/" + path;
    }
}
