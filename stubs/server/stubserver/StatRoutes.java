/* Stand-in for the stat server and the IP-country service: see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stat server (http://stat-server.example) keeps each body it receives, by path, and answers {"code":0}.
 * The IP-country service (http://ip-api.com/json) answers from data/ip-api.com/json.
 */
public class StatRoutes implements StubServer.Route {

    public static final String HOST = "stat-server.example";

    private static final Map<String, List<String>> received = new HashMap<>();

    /** bodies received on a path, oldest first */
    public static synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public static synchronized void clear() {
        received.clear();
    }

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (!HOST.equals(host)) {
            return false;
        }
        String body = new String(StubServer.body(ex), StandardCharsets.UTF_8);
        synchronized (StatRoutes.class) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        }
        StubServer.send(ex, 200, "{\"code\":0}");
        return true;
    }
}
