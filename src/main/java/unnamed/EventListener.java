/*
 * Callback for analytics events: category, action, value, attribute map.
 */
package unnamed;

import java.util.Map;

public interface EventListener {
    void onEvent(String category, String action, Long value, Map<String, String> params);
}
