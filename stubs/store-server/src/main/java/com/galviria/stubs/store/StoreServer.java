// Part of the store-server replacement: a stand-in for the unreachable store backend.
// The HTTP server, routing, sessions (tokens) and the shared JSON helpers.
package com.galviria.stubs.store;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

public class StoreServer {
    /** Payments are billing stand-ins that answer unpaid; only test code may switch them to paid. */
    private static volatile boolean paymentsPaid = false;

    public static void setPaymentsPaid(boolean paid) { paymentsPaid = paid; }

    static boolean paymentsPaid() { return paymentsPaid; }

    /** How far the clock that moves orders along runs ahead of real time; only test code sets it. */
    private static volatile Duration clockAhead = Duration.ZERO;

    public static void setClockAhead(Duration ahead) { clockAhead = ahead; }

    static LocalDateTime clock() { return LocalDateTime.now().plus(clockAhead); }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, Pattern pattern, Handler handler) {}

    /** An answer that is not JSON: a web page, an image, a script. */
    record Raw(String type, byte[] body) {}

    /** An error answered as a non-2xx status with {"error": message}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** Language, currency and location kept per token; a new token is made on each change. */
    static class Session {
        String token;
        int customerId, locationId = 223, language = 1;
        String iso = "US", currency = "USD", guestKey;

        Session copy() {
            Session s = new Session();
            s.customerId = customerId; s.locationId = locationId; s.language = language;
            s.iso = iso; s.currency = currency; s.guestKey = guestKey;
            return s;
        }
    }

    final List<Route> routes = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final JsonObject data;
    final Accounts accounts;
    final Catalog catalog;
    final Shop shop;
    final Community community;
    final Pages pages;
    final long startedAt = System.currentTimeMillis();
    private final HttpServer http;

    private StoreServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(Objects.requireNonNull(
                StoreServer.class.getResourceAsStream("/store-data.json"), "store-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        shop = new Shop(this);
        community = new Community(this);
        pages = new Pages(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StoreServer start(int port) throws IOException {
        StoreServer s = new StoreServer(port);
        s.http.start();
        log("listening on http://127.0.0.1:" + s.port() + "/");
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("store.port", 8765);
        start(port);
    }

    static void log(String message) {
        System.out.println("[store-server " + LocalDateTime.now().format(DATE) + "] " + message);
        System.out.flush();
    }

    // ---------------------------------------------------------------- routing

    /** Registers a route; "{}" in the path matches one segment (or the rest of one) and becomes an argument. */
    void on(String method, String path, Handler h) {
        String regex = Arrays.stream(path.split("\\{}", -1)).map(Pattern::quote).reduce((a, b) -> a + "([^/]*)" + b).orElse("");
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        Req r = null;
        try {
            r = new Req(this, ex);
            answer = dispatch(r);
        } catch (Fail f) {
            code = f.code;
            answer = m("error", f.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException | ClassCastException e) {
            code = 400;
            answer = m("error", "Bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = m("error", "Server error: " + e);
        }
        byte[] body;
        String type;
        if (answer instanceof Raw raw) {
            body = raw.body(); type = raw.type();
        } else {
            if (answer instanceof Map<?, ?> map && code == 200 && r != null && r.session != null && !map.containsKey("token")) {
                if (r.session.token == null) register(r.session);
                @SuppressWarnings("unchecked") Map<String, Object> mm = (Map<String, Object>) map;
                mm.put("token", r.session.token);
            }
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher mt = route.pattern().matcher(r.path);
            if (!mt.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            for (int i = 1; i <= mt.groupCount(); i++) r.args.add(URLDecoder.decode(mt.group(i), StandardCharsets.UTF_8));
            return route.handler().handle(r);
        }
        if (pathKnown) throw new Fail(405, "Method " + r.method + " not allowed on /" + r.path);
        Object page = pages.serve(r);
        if (page != null) return page;
        throw new Fail(404, "No such endpoint: /" + r.path);
    }

    // ---------------------------------------------------------------- sessions

    static String newToken() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Session register(Session s) {
        s.token = newToken();
        if (s.guestKey == null) s.guestKey = "g" + s.token;
        sessions.put(s.token, s);
        return s;
    }

    /** A new token carrying the given session's state; the old token stays as it was. */
    Session refresh(Req r) {
        Session s = register(r.session.copy());
        r.session = s;
        return s;
    }

    // ---------------------------------------------------------------- request

    static class Req {
        final StoreServer server;
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final List<String> args = new ArrayList<>();
        final JsonObject body;
        final byte[] rawBody;
        Session session;

        Req(StoreServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(p.startsWith("/") ? p.substring(1) : p, StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) query.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                else if (!kv.isEmpty()) query.put(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
            }
            try (InputStream in = ex.getRequestBody()) { rawBody = in.readAllBytes(); }
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            String ctype = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
            else if (ctype.startsWith("application/x-www-form-urlencoded")) {
                body = new JsonObject();
                for (String kv : text.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) body.addProperty(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            } else body = new JsonObject();
            String token = ex.getRequestHeaders().getFirst("token");
            session = token == null ? null : server.sessions.get(token.trim());
            if (session == null) {   // a guest with the defaults; its token is made once an answer carries it
                session = new Session();
                session.guestKey = "g" + newToken();
            }
        }

        /** http://host:port of this server as the client reached it. */
        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host == null ? "127.0.0.1:" + server.port() : host);
        }

        String url(String path) { return path.startsWith("http") ? path : base() + "/" + path; }

        int arg(int i) {
            try { return Integer.parseInt(args.get(i)); } catch (NumberFormatException e) { throw new Fail(400, "Not a number: " + args.get(i)); }
        }

        int qi(String key, int dflt) {
            String v = query.get(key);
            try { return v == null || v.isBlank() ? dflt : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail(400, "Not a number: " + key); }
        }

        int i(String key) { return i(body, key); }
        String s(String key) { return s(body, key); }
        boolean b(String key) { return b(body, key); }

        static int i(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull()) return 0;
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
            String v = e.getAsString().trim();
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        static String s(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
        }

        static boolean b(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsInt() != 0 : p.getAsString().equalsIgnoreCase("true") || p.getAsString().equals("1");
        }

        List<JsonObject> list(String key) { return list(body, key); }

        static List<JsonObject> list(JsonObject o, String key) {
            List<JsonObject> out = new ArrayList<>();
            JsonElement e = o == null ? null : o.get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
            return out;
        }

        /** The logged-in customer of this token, or 401. */
        Accounts.Customer customer() {
            Accounts.Customer c = server.accounts.customers.get(session.customerId);
            if (c == null || c.closed) throw new Fail(401, "Please log in first.");
            return c;
        }

        Accounts.Customer customerOrNull() {
            Accounts.Customer c = server.accounts.customers.get(session.customerId);
            return c == null || c.closed ? null : c;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("status", 100);
        map.putAll(m(kv));
        return map;
    }

    static String now() { return LocalDateTime.now().format(DATE); }

    /** Hours from server start as a date text. */
    LocalDateTime at(double hours) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(startedAt + (long) (hours * 3600_000)), ZoneId.systemDefault());
    }

    /** Seconds left until hours-from-start, never negative. */
    int secondsUntil(double hours) {
        return (int) Math.max(0, (startedAt + (long) (hours * 3600_000) - System.currentTimeMillis()) / 1000);
    }

    double hoursNow() { return (System.currentTimeMillis() - startedAt) / 3600_000.0; }

    static String ago(LocalDateTime t) {
        long min = Duration.between(t, LocalDateTime.now()).toMinutes();
        if (min < 1) return "just now";
        if (min < 60) return min + (min == 1 ? " minute ago" : " minutes ago");
        if (min < 1440) return (min / 60) + (min / 60 == 1 ? " hour ago" : " hours ago");
        return (min / 1440) + (min / 1440 == 1 ? " day ago" : " days ago");
    }

    static <T> Map<String, Object> page(List<T> all, int page, int perPage, String listKey) {
        int per = perPage > 0 ? perPage : 20, p = Math.max(1, page), from = Math.min(all.size(), (p - 1) * per), to = Math.min(all.size(), from + per);
        return m(listKey, new ArrayList<>(all.subList(from, to)), "current_page", p, "next_page", to < all.size() ? p + 1 : 0,
                "per_page", per, "total_count", all.size());
    }

    static void require(boolean condition, String message) {
        if (!condition) throw new Fail(400, message);
    }

    static boolean isEmail(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }
}
