/*
 * Stand-in of the bike-share backend (not rebuilt: it commands the bikes). An in-memory HTTP server
 * on port 80 of 127.0.0.1 (where the hosts file points the dev host) that answers the app's calls with JSON built from State and the call,
 * speaking the app's encryption envelope (see SecureChannel). The app reaches it through its dev
 * environment, http://mobileapi.cycledev.example, which the JVM's hosts file (stubs/standin/hosts,
 * -Djdk.net.hosts.file) maps to 127.0.0.1; the OSS host of its OSS token answer and the file CDN
 * that the code names (http://fecdn.example) are served here too.
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The app's dev server; the server listens where the hosts file points it (127.0.0.1). */
    public static final String HOST = "mobileapi.cycledev.example";
    public static final int PORT = 80;
    /** Set in the system properties, which every class loader of the JVM shares. */
    private static final String RUNNING = "standin.server.running";
    static final Gson GSON = new Gson();
    /** The app's file CDN, whose files (State.FILES) are served as they are. */
    static final String CDN_HOST = "fecdn.example";
    /** Another name of that CDN in the code (http://cdn.example). */
    static final String CDN_HOST2 = "cdn.example";

    /**
     * Starts the server once per JVM; later calls, from any class loader, return at once. While
     * another JVM holds the port, it waits for it, up to five minutes once per JVM.
     */
    public static void start() throws IOException, InterruptedException {
        Object state = System.getProperties().putIfAbsent(RUNNING, "true");
        if ("true".equals(state)) return;
        if (state != null) throw new BindException(state.toString());
        HttpServer server;
        try {
            server = bind();
        } catch (IOException | InterruptedException e) {
            System.getProperties().put(RUNNING, "port " + PORT + " of " + HOST + " stays in use; "
                    + "see -Dstandin.hosts in the README");
            throw e;
        }
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static HttpServer bind() throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
            } catch (BindException e) {
                if (i == 600) throw e;
                if (i == 0) System.err.println("standin.server: port " + PORT + " is in use, waiting for it");
                Thread.sleep(500);
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            if (host.startsWith(OssHandlers.HOST)) {
                OssHandlers.serve(exchange, body);
                return;
            }
            if (host.startsWith(CDN_HOST) || host.startsWith(CDN_HOST2)) {
                String file = State.FILES.get(exchange.getRequestURI().getPath());
                send(exchange, file == null ? 404 : 200, file == null ? "" : file, false);
                return;
            }
            Request request;
            try {
                request = Request.read(exchange, body);
            } catch (ApiException e) {
                send(exchange, 200, GSON.toJson(result(e.status, e.getMessage(), null)), false);
                return;
            }
            Handler handler = Routes.get(request.path);
            if (handler == null) {
                System.err.println("standin.server: no handler for " + request.method + " " + request.path);
                send(exchange, 404, "no handler for " + request.path, false);
                return;
            }
            Map<String, Object> result;
            try {
                Object data = handler.handle(request);
                result = data instanceof Reply ? result(0, ((Reply) data).msg, ((Reply) data).data) : result(0, "成功", data);
            } catch (ApiException e) {
                result = result(e.status, e.getMessage(), null);
            }
            String json = GSON.toJson(result);
            if (request.aesKey != null) {
                json = GSON.toJson(SecureChannel.seal(request.aesKey, json));
            }
            send(exchange, 200, json, request.aesKey != null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), false);
        }
    }

    private static Map<String, Object> result(int status, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    static void send(HttpExchange exchange, int code, String text, boolean sealed) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (sealed) {
            exchange.getResponseHeaders().set("X-Secure-Version", "1");
        }
        send(exchange, code, bytes);
    }

    static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
