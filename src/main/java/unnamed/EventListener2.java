package unnamed;

import java.util.Map;

public interface EventListener2 {
    void onEvent(String key, String from, Long targetUrl, Map<String, String> m);
}
