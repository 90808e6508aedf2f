// Stand-in for the castingup app's backend: a small HTTP server on the JDK's com.sun.net.httpserver.
// POST /api/<path> with a JSON body answers {status, data} (logic in Backend); GET /images/<name> serves the
// placeholder images of stubs/server/images and GET /uploads/<name> the files uploaded since start.
// State is in memory, loaded from stubs/server/seed.json (relative to the working directory) at each start.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    static final Path SEED = Paths.get("stubs/server/seed.json");
    static final Path IMAGES = Paths.get("stubs/server/images");
    /** The app's settings; X-App-Token must match its app_token string when the file has one. */
    static final Path SETTINGS = Paths.get("src/main/res/values/settings.xml");
    static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Path uploads;
    private volatile boolean verbose;

    private BackendServer(HttpServer http, ExecutorService pool, Backend backend, Path uploads) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
        this.uploads = uploads;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh state from the seed. */
    public static BackendServer start(int port) throws IOException {
        JSONObject seed;
        try {
            seed = new JSONObject(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Bad seed " + SEED.toAbsolutePath() + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Path uploads = Files.createTempDirectory("castingup-uploads");
        Backend backend;
        try {
            backend = new Backend(seed, "http://127.0.0.1:" + http.getAddress().getPort(), uploads, readAppToken());
        } catch (JSONException e) {
            http.stop(0);
            throw new IOException("Bad seed " + SEED.toAbsolutePath() + ": " + e.getMessage(), e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(4);
        BackendServer server = new BackendServer(http, pool, backend, uploads);
        http.createContext("/api/", server::handleApi);
        http.createContext("/images/", exchange -> server.serveFile(exchange, IMAGES));
        http.createContext("/uploads/", exchange -> server.serveFile(exchange, uploads));
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** Stops the server and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp dir left behind is harmless
        }
    }

    /** The port actually bound (useful after start(0)). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's server_url points at: http://127.0.0.1:port/api/ */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** A copy of the stored user (profile keys, password hash, step_iscrizione, filtri), or null. */
    public JSONObject user(String email) {
        try {
            return backend.userCopy(email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the support requests received: {id, user_id, email, oggetto, tipologia, richiesta, data}. */
    public JSONArray supportRequests() {
        try {
            return backend.supportRequestsCopy();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.apiUrl());
        Thread.currentThread().join();
    }

    private static String readAppToken() throws IOException {
        String token = readSetting("app_token");
        return token != null && !token.isEmpty() ? token : null;
    }

    /** The port of the app's server_url setting, or DEFAULT_PORT when the file gives none. */
    public static int appPort() throws IOException {
        Matcher m = Pattern.compile(":(\\d+)/").matcher(String.valueOf(readSetting("server_url")));
        return m.find() ? Integer.parseInt(m.group(1)) : DEFAULT_PORT;
    }

    private static String readSetting(String name) throws IOException {
        if (!Files.exists(SETTINGS)) return null;
        String xml = new String(Files.readAllBytes(SETTINGS), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string\\s+name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length()).replaceAll("/+$", "");
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("METODO_NON_CONSENTITO", "Use POST"));
                return;
            }
            String raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject body;
            try {
                body = raw.trim().isEmpty() ? new JSONObject() : new JSONObject(raw);
            } catch (JSONException e) {
                send(exchange, 400, error("RICHIESTA_NON_VALIDA", "Body is not a JSON object"));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            JSONObject reply = backend.call(path, bearer, exchange.getRequestHeaders().getFirst("X-App-Token"), body);
            if (reply == null) {
                send(exchange, 404, error("ENDPOINT_SCONOSCIUTO", "Unknown endpoint " + path));
                return;
            }
            if (verbose) System.out.println("[backend] POST /api/" + path + " -> status " + reply.getBoolean("status"));
            send(exchange, 200, reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, error("ERRORE_SERVER", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, Path dir) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
            Path file = dir.resolve(name);
            if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                    : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String error(String code, String message) {
        try {
            return new JSONObject().put("status", false)
                    .put("data", new JSONObject().put("error_code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
