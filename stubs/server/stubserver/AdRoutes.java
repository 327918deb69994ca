/* Stand-in for the ad config server (/v3/config) and the ad networks' ad data: see StubServer. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET http://HOST/v3/config?pubid=P[&moduleid=M]&file_ver=V...: the module's config is data/adconfig/P[_M].json;
 * answers {"code":"102"} when V is that file's "version", else the file; 404 when there is none.
 * Ad networks (the SDK stand-ins ask here; 404 = no ad for that placement, the SDK's no-fill error):
 * Facebook GET http://an.facebook.com/v1/ads?placement_id=ID → data/ads/fb/ID.json;
 * AdMob GET http://googleads.g.doubleclick.net/mads/gma?ad_unit=ID&format=banner|interstitial → data/ads/admob/ID.json;
 * InMobi GET http://api.w.inmobi.com/showad/v2?im-plid=ID&ads=N → data/ads/inmobi/ID.json.
 */
public class AdRoutes implements StubServer.Route {

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        Map<String, String> query = StubServer.query(ex);
        if ("/v3/config".equals(path)) {
            config(ex, query);
        } else if ("an.facebook.com".equals(host) && "/v1/ads".equals(path)) {
            ad(ex, "fb", query.get("placement_id"));
        } else if ("googleads.g.doubleclick.net".equals(host) && "/mads/gma".equals(path)) {
            ad(ex, "admob", query.get("ad_unit"));
        } else if ("api.w.inmobi.com".equals(host) && "/showad/v2".equals(path)) {
            ad(ex, "inmobi", query.get("im-plid"));
        } else {
            return false;
        }
        return true;
    }

    private void config(HttpExchange ex, Map<String, String> query) throws IOException {
        String module = query.get("moduleid") != null ? query.get("pubid") + "_" + query.get("moduleid") : query.get("pubid");
        File file = file("adconfig", module);
        if (file == null) {
            StubServer.send(ex, 404, "no config for " + module);
            return;
        }
        String config = new String(StubServer.data("adconfig/" + file.getName()), StandardCharsets.UTF_8);
        JsonElement version = JsonParser.parseString(config).getAsJsonObject().get("version");
        if (version != null && version.getAsString().equals(query.get("file_ver"))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "102");
            StubServer.send(ex, 200, answer.toString());
        } else {
            StubServer.send(ex, 200, config);
        }
    }

    private void ad(HttpExchange ex, String network, String id) throws IOException {
        File file = file("ads/" + network, id);
        if (file == null) {
            StubServer.send(ex, 404, "no " + network + " ad for " + id);
        } else {
            StubServer.send(ex, 200, StubServer.data("ads/" + network + "/" + file.getName()));
        }
    }

    /** data/DIR/NAME.json, the name's characters other than letters, digits, '_', '-' and '.' made '_'. */
    private static File file(String dir, String name) {
        if (name == null) {
            return null;
        }
        File file = new File(StubServer.DATA, dir + "/" + name.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
        return file.isFile() ? file : null;
    }
}
