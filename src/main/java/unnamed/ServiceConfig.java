/*
 * Holds the service endpoint URLs and builds a JSON string that joins them with channel, tid,
 * device id and the bucket from GrayController. Any exception while building the string makes
 * buildServiceConfig return an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class ServiceConfig {
    public static final String API_SERVICE_URL = "http://api.service.example";
    public static final String API_SERVICE_URL_CACHED = "http://apicache.service.example";
    public static final String STAT_URL = "http://st.service.example";

    public static String buildServiceConfig() {
        try {
            JSONObject config = new JSONObject();
            config.put("api", "http://api.service.example, http://apicache.service.example");
            config.put("st", "http://st.service.example");
            config.put("channel", "play");
            config.put("tid", "458");
            config.put("deviceId", DeviceIdentity.getInstance().getDeviceId());
            config.put("deviceHash", GrayController.getBucket());
            return config.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
