/*
 * Lazily created singleton that logs each event and forwards it to one settable listener. Events
 * are dropped silently while no listener is set.
 */
package unnamed;

import java.util.Map;

public class AdEventTracker {
    private static AdEventTracker instance = null;
    private AdEventListener listener = null;

    private AdEventTracker(){

    }

    public static AdEventTracker getInstance(){
        if(instance == null){
            instance = new AdEventTracker();
        }
        return instance;
    }

    public void trackEvent(String key, String from, Long targetUrl, Map<String, String> m){
        if(listener != null){
            // Logging reads from m, so a null map throws NullPointerException here before the
            // listener is called.
            Logger.info("dana","eventId :"+key+"    sessionId:"+ (String) m.get("sessionid"));
            listener.onEvent(key, from, targetUrl, m);
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
