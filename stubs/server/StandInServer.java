// Stands in for the app's backend server (every URL of ApiConfig.ApiUrls under /app/...): a small
// working HTTP server (JDK com.sun.net.httpserver + Gson) with its state in memory, seeded from
// catalogue.json beside it. Start: `StandInServer.start(port)` in a test, or main(port).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {

    /** A handler answers a JsonElement (sent as JSON) or a String (sent as an HTML page). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: params merged from the query string and a urlencoded or multipart body. */
    public static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        /** multipart file fields: name -> stored image path, relative to the base URL */
        final Map<String, String> files = new LinkedHashMap<>();

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return get(k).trim().length() > 0;
        }

        int num(String k, int def) {
            return intOf(get(k), def);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final File uploads;
    final JsonObject catalogue;
    final Users users;
    final Cities cities;
    final Guides guides;
    final Routes routesApi;
    final Orders orders;
    final Insurance insurance;

    private StandInServer(String host, int port) throws IOException {
        uploads = Files.createTempDirectory("stand-in-uploads").toFile();
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/catalogue.json")) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        users = new Users(this);
        cities = new Cities(this);
        guides = new Guides(this);
        routesApi = new Routes(this);
        orders = new Orders(this);
        insurance = new Insurance(this);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---- test / command-line API ----

    /** Starts a fresh server (empty users, orders, ...) on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer("127.0.0.1", port);
    }

    public static StandInServer start(String host, int port) throws IOException {
        return new StandInServer(host, port);
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A guide answers a demand (an order) of a user; returns the reply id. */
    public synchronized String replyToDemand(String orderId, String guideId, String content) {
        return routesApi.reply(orderId, guideId, content);
    }

    /** What a paid payment would do: a 待支付 order becomes 已付款. */
    public synchronized boolean markPaid(String orderId) {
        return orders.markPaid(orderId);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in running at " + s.baseUrl() + " (guide reply: "
                + s.baseUrl() + "/stand-in/reply?order_id=&guide_id=&content=)");
    }

    // ---- core ----

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    synchronized String nextId(String kind) {
        Integer n = ids.get(kind);
        n = n == null ? 1 : n + 1;
        ids.put(kind, n);
        return String.valueOf(n);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                File f = new File(uploads, new File(path).getName());
                send(ex, f.isFile() ? 200 : 404, "image/" + (path.endsWith(".png") ? "png" : "jpeg"),
                        f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            Handler h = routes.get(path.replaceAll("/+$", ""));
            if (h == null) {
                JsonObject nf = fail("没有这个接口: " + path);
                nf.addProperty("status", 404);
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(nf).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            Object out;
            synchronized (this) {
                out = h.handle(r);
            }
            if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = fail("服务器错误: " + e);
            err.addProperty("status", 500);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && b.find()) {
            multipart(body, b.group(1), r);
        } else if (type.contains("urlencoded") || type.equals("null")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.length() > 0) {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] b, String boundary, Req r) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename");
            int from = headEnd + 4, to = next - 2;
            if (name != null && file == null) {
                r.params.put(name, new String(b, from, to - from, StandardCharsets.UTF_8));
            } else if (name != null && to > from) {
                String stored = nextId("upload") + "_" + new File(file).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(new File(uploads, stored).toPath(), Arrays.copyOfRange(b, from, to));
                r.files.put(name, "uploads/" + stored);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) {
                if (b[i + j] != x[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The catalogue's pictures (img/...): a small plain PNG whose colour comes from its name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, path.hashCode() | 0x404040);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- reply helpers shared by the areas ----

    /** The success envelope: code 1 (read as number or string), status 200, msg, data. */
    static JsonObject ok(String msg, Object data) {
        JsonObject o = obj("code", 1, "status", 200, "msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    static JsonObject fail(String msg) {
        return obj("code", 0, "status", 400, "msg", msg);
    }

    /** A JsonObject from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof String) {
                o.addProperty((String) kv[i], (String) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.add((String) kv[i], GSON.toJsonTree(v));
            }
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return intOf(s(o, k), 0);
    }

    /** The leading number of a text ("3" or "3天" gives 3), else def. */
    static int intOf(String v, int def) {
        Matcher m = Pattern.compile("^\\s*(\\d+)").matcher(v == null ? "" : v);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    static double money(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Money as text without a needless ".0": 600.0 gives "600", 25.5 gives "25.5". */
    static String moneyText(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A price or age filter: "100以下", "200以上", "100-150", "23-34" or one number; "不限" or blank match all. */
    static boolean inRange(String filter, double v) {
        String f = filter == null ? "" : filter.trim();
        Matcher m = Pattern.compile("(\\d+)\\D*(\\d+)?").matcher(f);
        if (f.isEmpty() || f.equals("不限") || !m.find()) {
            return true;
        }
        double a = Double.parseDouble(m.group(1));
        if (f.contains("以下")) {
            return v < a;
        }
        if (f.contains("以上")) {
            return v > a;
        }
        return m.group(2) == null ? v == a : v >= a && v <= Double.parseDouble(m.group(2));
    }

    /** Page `page` (from 1) of `all`, `pagesize` a page: {list:[...], pagination:{total, total_pages, ...}}. */
    static JsonObject paged(List<JsonObject> all, Req r, int defSize) {
        int size = Math.max(1, r.has("pagesize") ? r.num("pagesize", defSize) : r.num("pageSize", defSize));
        int page = Math.max(1, r.num("page", 1));
        List<JsonObject> slice = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return obj("list", slice, "pagination", obj("total", all.size(), "count", slice.size(), "per_page", size,
                "current_page", page, "total_pages", (all.size() + size - 1) / size));
    }

    /** The usual paged list answer: {code, status, msg, data:[...], meta:{pagination:{total_pages, ...}}}. */
    static JsonObject pageReply(List<JsonObject> all, Req r, int defSize) {
        JsonObject pg = paged(all, r, defSize);
        JsonObject out = ok("", pg.get("list"));
        out.add("meta", obj("pagination", pg.get("pagination")));
        return out;
    }

    static <T> List<T> list() {
        return new ArrayList<>();
    }
}
