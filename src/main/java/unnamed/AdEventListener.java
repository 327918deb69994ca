/*
 * Callback that AdEventTracker.trackEvent hands each event's arguments to unchanged.
 */
package unnamed;

import java.util.Map;

public interface AdEventListener {
    void onEvent(String key, String from, Long targetUrl, Map<String, String> m);
}
