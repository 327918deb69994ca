/*
 * Stand-in for the app's servers (control config, ad config, ad networks, clean config, IME service,
 * update, stat, IP country). Not the real servers: one small local HTTP server that the app reaches
 * as its HTTP proxy (http.proxyHost / http.proxyPort), so the addresses in the code stay as written.
 * Each area answers in its own Route; what no Route takes is served from the files under data/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One area's answers: true when it took the request. */
    public interface Route {
        boolean handle(HttpExchange ex, String host, String path) throws IOException;
    }

    public static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));

    private static StubServer running;

    private final HttpServer server;
    private final Route[] routes = {
            new BatteryRoutes(), new AdRoutes(), new BoostBallRoutes(), new ImeRoutes(), new StatRoutes()
    };

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Starts the server once and points this JVM's HTTP proxy at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.getPort()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return running;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
            String path = uri.getPath();
            for (Route route : routes) {
                if (route.handle(ex, host, path)) {
                    return;
                }
            }
            File file = new File(DATA, host + path);
            if (file.isFile()) {
                send(ex, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, ("no stand-in for " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A file under data/, by its path there. */
    public static byte[] data(String name) throws IOException {
        return Files.readAllBytes(new File(DATA, name).toPath());
    }

    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + "; use it as the HTTP proxy");
    }
}
