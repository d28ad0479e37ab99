/*
 * Backend stand-in (stubs/server): a small working replacement of the app's backend, serving on
 * localhost every request of the main program (MainApi) and of the older group-buy program
 * (TuanApi). It loads its data from the files in its data folder and keeps in memory what the
 * jobs change (Store). Not rebuilt: payment gateways (the web pay page reports "not paid") and SMS
 * delivery (codes are printed on the console and readable with lastSmsCode).
 *
 * Start: BackendServer.start(port) (0 = a free port), getBaseUrl(), stop(); or from the shell:
 *   mvn -q compile exec:java -Dexec.mainClass=server.BackendServer -Dexec.args=8080
 * The data folder is the system property tuangou.serverData, else stubs/server/data.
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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The last SMS code sent to each phone, for tests. */
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<String, String>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON. */
    static final class Raw {
        final String type;
        final byte[] data;
        final Map<String, String> headers = new HashMap<String, String>();

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One request: method, path groups, parameters (query, form or JSON body) and body. */
    static final class Req {
        String method;
        String path;
        Matcher m;
        final Map<String, String> q = new HashMap<String, String>();
        byte[] raw = new byte[0];
        String body = "";
        JsonObject json = new JsonObject();

        String g(int i) {
            return m.group(i);
        }

        /** The first non-empty value among the names, from the query, the form or the JSON body. */
        String p(String... names) {
            for (String n : names) {
                String v = q.get(n);
                if (v == null || v.length() == 0) {
                    v = Store.s(json, n);
                }
                if (v != null && v.length() > 0) {
                    return v;
                }
            }
            return "";
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    final Store store;
    private final List<Route> routes = new ArrayList<Route>();

    private BackendServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
        store = new Store(dataDir, baseUrl);
        MainApi.register(this, store);
        TuanApi.register(this, store);
        registerFiles();
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = a free one) with the data of tuangou.serverData or stubs/server/data. */
    public static BackendServer start(int port) throws IOException {
        String dir = System.getProperty("tuangou.serverData", "stubs/server/data");
        BackendServer s = new BackendServer(port, new File(dir));
        s.http.start();
        return s;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        return phone == null ? null : LAST_SMS.get(phone);
    }

    static void sendSms(String phone, String code) {
        LAST_SMS.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.getBaseUrl());
        System.out.println("Run the app with -Dtuangou.serverUrl=" + s.getBaseUrl());
    }

    /** Adds a route: method ("GET", "POST", "PUT" or "*") and a regular expression for the whole path. */
    void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = read(ex);
            out = null;
            for (Route route : routes) {
                if (!"*".equals(route.method) && !route.method.equals(r.method)) {
                    continue;
                }
                Matcher m = route.pattern.matcher(r.path);
                if (m.matches()) {
                    r.m = m;
                    synchronized (store) {
                        store.tick();
                        out = route.handler.handle(r);
                    }
                    break;
                }
            }
            if (out == null) {
                status = 404;
                out = err("404", "not found: " + r.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = err("500", String.valueOf(e));
        }
        byte[] data;
        String type;
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            data = raw.data;
            type = raw.type;
            for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
        } else {
            // Non-ASCII text goes as \\u escapes: the reply is then the same in any charset the
            // client reads it with.
            data = ascii(GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.US_ASCII);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            bytes.write(buf, 0, n);
        }
        r.raw = bytes.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.startsWith("multipart/")) {
            r.body = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (r.body.startsWith("{")) {
                try {
                    r.json = JsonParser.parseString(r.body).getAsJsonObject();
                } catch (RuntimeException e) {
                    // not JSON after all
                }
            } else if (r.body.contains("=")) {
                parseForm(r.body, r.q);
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String ascii(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /** A failure reply: result "err", a non-empty error code and the text shown to the user. */
    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "err");
        o.addProperty("error", code);
        o.addProperty("errorCode", code);
        o.addProperty("resultCode", code);
        o.addProperty("errorMsg", msg);
        o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /** The reply for a dead session. */
    static JsonObject loginerr() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "loginerr");
        o.addProperty("errorMsg", "登录已过期，请重新登录");
        o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    // ---------------------------------------------------------------- files and pages

    private void registerFiles() {
        // Placeholder pictures: a solid colour taken from the name; w and h give the size.
        on("GET", "/img/head/([^/]+)", r -> {
            byte[] img = store.headImages.get(r.g(1));
            return img == null ? null : new Raw("image/jpeg", img);
        });
        on("GET", "/img/([^/]+)", r -> {
            int w = parseInt(r.q.get("w"), 48);
            int h = parseInt(r.q.get("h"), 48);
            return new Raw("image/png", png(Math.min(w, 1024), Math.min(h, 1024), r.g(1).hashCode() | 0x404040));
        });
        on("GET", "/download/([^/]+)", r -> new Raw("application/vnd.android.package-archive",
                new byte[] { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        on("GET", "/media/([^/]+)", r -> new Raw("video/mp4", new byte[0]));
        on("GET", "/page/([^/]+)", r -> html(r.g(1), "<p>" + r.g(1) + "</p>"));
        // The web pay page of the WAP channels: payment is not rebuilt, so it reports "not paid"
        // (trade_status=2 is the app's failure signal).
        on("GET", "/pay/([^/]+)", r -> {
            if (r.q.containsKey("trade_status")) {
                return html("支付结果", "<p>订单 " + r.g(1) + " 未支付</p>");
            }
            Raw page = html("支付", "<p>支付服务不可用，订单未支付</p>");
            page.headers.put("Refresh", "1; url=" + baseUrl + "/pay/" + r.g(1) + "?trade_status=2");
            return page;
        });
        on("POST", "/pay/([^/]+)", r -> err("1", "订单未支付"));
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static Raw html(String title, String body) {
        String s = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw("text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) {
        byte[] rows = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            rows[i++] = 0;
            for (int x = 0; x < w; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(rows);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        byte[] ihdr = { 0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0 };
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        putInt(len, 0, (int) crc.getValue());
        out.write(len, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
