package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告事件回调的登记处: 登记后回调 onStart
 */
public class EventRegistry {

    private static final CopyOnWriteArrayList<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(Context context, EventCallback callback) {
        callbacks.add(callback);
        callback.onStart();
    }
}
