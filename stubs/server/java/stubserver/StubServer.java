package stubserver;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (the host behind ApiClient's base URL). A small HTTP
 * server on 127.0.0.1 that answers the app's API under /api/ with the
 * {"code":0,"status":"success","message":"","data":...} envelope, serves the placeholder images,
 * video and APK under /static/, and takes avatar uploads at /files. The data comes from
 * stubs/server/data (class path stubserver/data); the state is kept in {@link Backend}.
 *
 * From a test: {@code String api = StubServer.start();} (e.g. "http://127.0.0.1:PORT/api/"), then
 * {@code StubServer.stop()}. Alone: {@code main}, port from -Dport (default 8080).
 */
public class StubServer {

    private static StubServer current;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend("http://127.0.0.1:" + server.getAddress().getPort());
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts a fresh server (new state) on a free port and returns the API base URL the app uses,
     * "http://127.0.0.1:PORT/api/".
     */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        stop();
        try {
            current = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: can't listen on port " + port, e);
        }
        return current.backend.base + "/api/";
    }

    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current.executor.shutdownNow();
            current = null;
        }
    }

    /**
     * The code the server generated for this phone on the last my/send_code, or null.
     */
    public static String lastCode(String phone) {
        return running().lastCode(phone);
    }

    /**
     * What edition_info answers from now on: a version above the app's 24 offers an update, and
     * force makes it one that can't be dismissed.
     */
    public static void setAppVersion(int version, boolean force) {
        running().setAppVersion(version, force);
    }

    /**
     * What app_store (the channel info) answers from now on: above version 24 the app shows reward
     * videos, at 24 the switch decides (1 = on).
     */
    public static void setAdSwitch(int version, int adSwitch) {
        running().setAdSwitch(version, adSwitch);
    }

    /**
     * The text of the system notice (GET message); an empty text shows none.
     */
    public static void setNotice(String content) {
        running().setNotice(content);
    }

    /**
     * Marks an order paid, as the payment service's notice would; a gift order gets its codes.
     */
    public static void markPaid(String orderNumber) throws Exception {
        running().markPaid(orderNumber);
    }

    private static synchronized Backend running() {
        if (current == null) {
            throw new IllegalStateException("stub server is not running");
        }
        return current.backend;
    }

    public static void main(String[] args) throws Exception {
        String api = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("stub server: " + api);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/api/")) {
                serveApi(exchange, method, path.substring(5), query, body);
            } else if (path.startsWith("/static/") && method.equals("GET")) {
                serveFile(exchange, Backend.read("static/" + path.substring(8)), path);
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(exchange, backend.uploaded(path.substring(7)), path);
            } else if (path.equals("/files") && method.equals("POST")) {
                int status = 200;
                JsonElement answer;
                try {
                    answer = backend.receiveUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body,
                            query.get("token"));
                } catch (Backend.ApiError e) {
                    status = e.code;
                    answer = envelope(e.code, "error", e.getMessage(), null);
                }
                sendJson(exchange, status, answer);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, "error", String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private void serveApi(HttpExchange exchange, String method, String path, Map<String, String> query,
                          byte[] body) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        JsonObject answer;
        int status = 200;
        try {
            answer = envelope(0, "success", "", backend.handle(method, path, query, parseBody(body), token));
        } catch (Backend.ApiError e) {
            status = e.code;
            answer = envelope(e.code, "error", e.getMessage(), null);
        }
        sendJson(exchange, status, answer);
    }

    private static JsonObject parseBody(byte[] body) throws Backend.ApiError {
        if (body.length == 0) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.ApiError(422, "the body is not a JSON object");
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        send(exchange, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int code, String status, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return envelope;
    }

    private void serveFile(HttpExchange exchange, byte[] content, String path) throws IOException {
        if (content == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(exchange, 200, type, content);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", date.format(new Date()));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
