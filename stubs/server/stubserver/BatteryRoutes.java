/* Stand-in for the battery booster's control-config server (/p/config): see StubServer. */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * GET http://HOST/p/config?pubid=..&moduleid=..&file_ver=V on each product's control-config host.
 * The config is data/control-config/config.json: answers {"code":"0", ...config} when V is older than
 * the config's data.file_ver, {"code":"102"} when V is the same or newer, {"code":"101"} when the
 * request has no pubid or no readable file_ver.
 */
public class BatteryRoutes implements StubServer.Route {

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "cfg-a.example", "cfg-b.example", "cfg-c.example", "cfg-d.example", "cfg-e.example",
            "cfg-f.example", "kc.adservice.example"));

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (!HOSTS.contains(host) || !"/p/config".equals(path)) {
            return false;
        }
        Map<String, String> query = StubServer.query(ex);
        JsonObject config = JsonParser.parseString(
                new String(StubServer.data("control-config/config.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        int[] requested = version(query.get("file_ver"));
        JsonObject answer;
        if (query.get("pubid") == null || requested == null) {
            answer = code("101");
        } else if (compare(requested, version(config.getAsJsonObject("data").get("file_ver").getAsString())) < 0) {
            answer = config;
            answer.addProperty("code", "0");
        } else {
            answer = code("102");
        }
        StubServer.send(ex, 200, answer.toString());
        return true;
    }

    private static JsonObject code(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    /** "1.0.2" → {1, 0, 2}; null when it isn't such a version. */
    private static int[] version(String text) {
        if (text == null || !text.matches("\\d+(\\.\\d+)*")) {
            return null;
        }
        return Arrays.stream(text.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
