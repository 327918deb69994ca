/*
 * Lazily created singleton holding at most one listener; setListener replaces any earlier one.
 */
package unnamed;

import java.util.Map;

public class EventManager {
    private static EventManager instance = null;

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    private EventManager() {
    }

    private EventListener listener = null;

    public void setListener(EventListener eventListener) {
        listener = eventListener;
    }

    /**
     * Delivers synchronously on the caller's thread. Events sent while no listener is set are
     * dropped.
     */
    public void dispatchEvent(final String category, final String action, final Long value, Map<String, String> attrList) {
        if (listener != null) {
            DebugLog.log("jdoe", "sendEvent" + category + action);
            listener.onEvent(category, action, value, attrList);
        }
    }
}
