// Stand-in for the app's server: a small HTTP server on this machine (JDK com.sun.net.httpserver) with in-memory state.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.env.AppConfig;

/**
 * Answers the app's calls by path ("anubis/merchant/app/login" ...) with the envelope HttpCallBack
 * reads ({"errno", "errmsg", "data"}), and the mtop calls by API name (POST /mtop/NAME/VERSION)
 * with the mtop envelope ({"api", "v", "ret", "data"}), and the xtop calls by API name
 * (POST /xtop/NAME/VERSION, fields in "params") with the xtop envelope ({"code", "result",
 * "error"}). Calls run one at a time, so the modules' state needs no locks. The modules (see Modules) register their calls when the server starts.
 *
 * From a test: {@code AppServer server = AppServer.startLocal();} ... {@code server.stop();}
 */
public final class AppServer {

    /** A call's answer: the "data" of the envelope (a Map, List or model object), or null. */
    public interface Route {
        Object handle(Call call);
    }

    /**
     * A path call's answer that is the whole body instead of the envelope's "data" (the pay
     * service's calls: their models read resultCode and the rest at the top).
     */
    public static final class Body {
        final Map<String, Object> fields;

        public Body(Map<String, Object> fields) {
            this.fields = fields;
        }
    }

    private static final Gson GSON = new GsonBuilder().create();

    private static int localPort;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> mtopApis = new ConcurrentHashMap<>();
    private final Map<String, Route> xtopApis = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> states = new ConcurrentHashMap<>();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        for (Module module : Modules.all()) {
            module.register(this);
        }
    }

    /** Starts on the given port (0: any free port). */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    /**
     * Starts on a free port and points the app at it through its server setting
     * (AppConfig.SERVER_URL_PROPERTY).
     */
    public static AppServer startLocal() throws IOException {
        // The port of the previous local server of this run is taken again while it is free, so
        // that clients the app built once for the server's address (and keeps) reach this one.
        AppServer server;
        try {
            server = start(localPort);
        } catch (java.net.BindException e) {
            server = start(0);
        }
        localPort = server.http.getAddress().getPort();
        System.setProperty(AppConfig.SERVER_URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Registers the call at a path such as "anubis/merchant/app/login", or at a pattern such as
     * "order/{orderId}/fee".
     */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    /** Registers the mtop API of that name, e.g. "mtop.alsc.eleme.trigger.opportunity.query". */
    public void mtop(String apiName, Route route) {
        mtopApis.put(apiName, route);
    }

    /**
     * Registers the xtop API of that name, e.g. "xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList";
     * the call's fields are those of the request's "params" object.
     */
    public void xtop(String apiName, Route route) {
        xtopApis.put(apiName, route);
    }

    /** The state object of that type the modules share, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type) {
        Object state = states.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            states.put(type, state);
        }
        return (T) state;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            parseJson(body, params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Map<String, String> cookies = Call.parseCookies(exchange.getRequestHeaders().get("Cookie"));
        // The app's service clients (TokenHeaderProvider) carry the session as request headers.
        String headerToken = exchange.getRequestHeaders().getFirst("merchant_token");
        if (headerToken != null && !headerToken.isEmpty() && !cookies.containsKey("merchant_token")) {
            cookies.put("merchant_token", headerToken);
        }
        Call call = new Call(path, params, cookies);

        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (path.startsWith("xtop/")) {
            String[] parts = path.split("/");
            Route route = xtopApis.get(parts.length > 1 ? parts[1] : "");
            Map<String, String> fields = new LinkedHashMap<>();
            if (params.get("params") != null) {
                parseJson(params.get("params"), fields);
            }
            // The app wraps a call's fields as {"params": {"request": {...}}} (PTXTopRequestWrapper)
            // or {"params": {"req": {...}}}: those fields are the call's fields too.
            for (String wrapper : new String[]{"request", "req"}) {
                String inner = fields.get(wrapper);
                if (inner != null && inner.startsWith("{")) {
                    Map<String, String> unwrapped = new LinkedHashMap<>();
                    parseJson(inner, unwrapped);
                    for (Map.Entry<String, String> e : unwrapped.entrySet()) {
                        fields.putIfAbsent(e.getKey(), e.getValue());
                    }
                }
            }
            Call xtopCall = new Call(path, fields, call.cookies());
            if (route == null) {
                envelope.put("code", 404);
                envelope.put("error", xtopError("API_NOT_FOUND", "no such call: " + path));
            } else {
                try {
                    envelope.put("code", 200);
                    envelope.put("result", route.handle(xtopCall));
                } catch (ApiError e) {
                    envelope.put("code", e.getCode());
                    envelope.put("error", xtopError(String.valueOf(e.getCode()), e.getMessage()));
                }
            }
            call = xtopCall;
        } else if (path.startsWith("mtop/")) {
            String[] parts = path.split("/");
            String api = parts.length > 1 ? parts[1] : "";
            envelope.put("api", api);
            envelope.put("v", parts.length > 2 ? parts[2] : "1.0");
            Route route = mtopApis.get(api);
            if (route == null) {
                envelope.put("ret", new String[]{"FAIL_SYS_API_NOT_FOUNDED::API不存在"});
            } else {
                try {
                    envelope.put("data", route.handle(call));
                    envelope.put("ret", new String[]{"SUCCESS::调用成功"});
                } catch (ApiError e) {
                    envelope.put("ret", new String[]{"FAIL_BIZ_" + e.getCode() + "::" + e.getMessage()});
                }
            }
        } else {
            Route route = find(path, params);
            if (route == null) {
                status = 404;
                envelope.put("errno", 404);
                envelope.put("errmsg", "no such call: " + path);
            } else {
                try {
                    Object data = route.handle(call);
                    if (data instanceof byte[]) {
                        // A file the app downloads (a resource package): sent as it is.
                        byte[] file = (byte[]) data;
                        exchange.sendResponseHeaders(200, file.length);
                        try (OutputStream os = exchange.getResponseBody()) {
                            os.write(file);
                        }
                        return;
                    }
                    if (data instanceof Body) {
                        envelope.putAll(((Body) data).fields);
                    } else {
                        envelope.put("errno", 0);
                        envelope.put("errmsg", "success");
                        envelope.put("data", data);
                    }
                } catch (ApiError e) {
                    envelope.put("errno", e.getCode());
                    envelope.put("errmsg", e.getMessage());
                }
            }
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        for (String cookie : call.setCookies()) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The call at that path: registered as it is, or under a pattern whose "{name}" parts stand
     * for any one part of the path (the values go into the call's fields under those names).
     */
    private Route find(String path, Map<String, String> params) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        String[] parts = path.split("/");
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] pattern = entry.getKey().split("/");
            if (pattern.length != parts.length || !entry.getKey().contains("{")) {
                continue;
            }
            Map<String, String> values = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                params.putAll(values);
                return entry.getValue();
            }
        }
        return null;
    }

    /** The "error" of the xtop envelope (name, message, and the text the app shows). */
    private static Map<String, Object> xtopError(String name, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("name", name);
        error.put("message", message);
        error.put("gracefulMsg", message);
        return error;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart form: a text part's value, or for a file part the file's name. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> into) {
        // Latin-1 keeps one char per byte, so the parts' bytes come back whole.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            into.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** The top-level fields of a JSON object; nested values keep their JSON text. */
    private static void parseJson(String text, Map<String, String> into) {
        if (text.isEmpty()) {
            return;
        }
        JsonElement root = JsonParser.parseString(text);
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject object = root.getAsJsonObject();
        for (String key : object.keySet()) {
            JsonElement value = object.get(key);
            into.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java server.AppServer [port]; stops with the process. */
    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server at " + server.url());
    }
}
