package unnamed;

import java.util.Map;

public class EventTracker2 {
    private static EventTracker2 instance = null;
    private EventListener2 listener = null;

    private EventTracker2(){

    }

    public static EventTracker2 getInstance(){
        if(instance == null){
            instance = new EventTracker2();
        }
        return instance;
    }

    public void trackEvent(String key, String from, Long targetUrl, Map<String, String> m){
        if(listener != null){
            Logger.info("dana","eventId :"+key+"    sessionId:"+ (String) m.get("sessionid"));
            listener.onEvent(key, from, targetUrl, m);
        }
    }

    public void setListener(EventListener2 listener) {
        this.listener = listener;
    }
}
