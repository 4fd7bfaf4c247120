// Stands in for the app's own backend (dapi SealAction, boboshow ResfApi and the literal upload URLs):
// one in-memory HTTP server on a free loopback port (and its https:// side, Tls); areas register their
// paths with route(path, handler).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The backend replacement: answers {"code","msg","data"} computed from the records in its {@link Store}.
 * It sets app.server to its base URL, http.proxyHost/http.proxyPort to itself and https.proxyHost/https.proxyPort
 * to its {@link Tls} tunnel, so literal http:// and https:// URLs of other hosts reach it too (it routes by path only).
 */
public final class StubServer {

    /** Answers one request: returns an envelope (see {@link #ok}, {@link #fail}) or a {@link Reply}. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A raw answer (an uploaded file served back). */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static StubServer instance;

    static {
        // Uploaded files, served back under the URL Store.saveFile gives.
        route("files/", req -> {
            Store.Upload f = req.store.file(req.path);
            return f == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, f.contentType, f.bytes);
        });
        // One line per area.
        SessionApi.register();
        MeApi.register();
        ChatApi.register();
        WalletApi.register();
        LiveCentreApi.register();
        LiveApi.register();
        PostsApi.register();
        CalendarApi.register();
        FriendsApi.register();
    }

    private final HttpServer http;
    private Tls tls;
    private volatile Store store = new Store();

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Registers a path without its leading slash ("api/user/login"); a path ending in "/" matches every path under it. */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Starts the server once per class loader (later calls return the running one) and points the app at it. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            StubServer server = new StubServer(http);
            http.createContext("/", server::serve);
            http.start();
            server.tls = new Tls(server::serve, http.getExecutor());
            instance = server;
        }
        System.setProperty("app.server", instance.baseUrl());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(instance.tls.proxyPort()));
        instance.tls.trust();
        return instance;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    public synchronized void stop() throws IOException {
        tls.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("app.server");
        if (instance == this) {
            instance = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:<port>/". */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Forgets every record (a fresh Store), for a test that needs a clean server. */
    public void reset() {
        store = new Store();
    }

    public static JSONObject ok(Object data) {
        return envelope(1, "ok", data);
    }

    public static JSONObject ok(String msg, Object data) {
        return envelope(1, msg, data);
    }

    public static JSONObject fail(String msg) {
        return envelope(0, msg, null);
    }

    public static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.replaceAll("^/+", "");
            Handler handler = ROUTES.get(path);
            for (int i = path.lastIndexOf('/'); handler == null && i >= 0; i = path.lastIndexOf('/', i - 1)) {
                handler = ROUTES.get(path.substring(0, i + 1));
            }
            Object answer;
            int status = 200;
            if (handler == null) {
                System.err.println("stub server: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                answer = envelope(404, "no such path: " + path, null);
                status = 404;
            } else {
                Request req = new Request(ex, path, readAll(ex.getRequestBody()), store);
                synchronized (store) {
                    answer = handler.handle(req);
                }
            }
            Reply reply = answer instanceof Reply ? (Reply) answer : new Reply(status,
                    "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = JSON.toJSONString(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server and prints its base URL; it runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }
}
