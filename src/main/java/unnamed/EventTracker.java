package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EventTracker {

	/**
	 * Receives the events sent through the tracker
	 */
	public interface EventListener {
		void sendEvent(String name, String action, Long value);

		void flush();
	}

	private static EventTracker instance;
	private Context context;
	private List<EventListener> listeners;

	private EventTracker(Context context) {
		this.context = AppContextHolder.getAppContext(context);
		listeners = new ArrayList<EventListener>();

	}

	public static EventTracker getInstance(Context context) {
		if (instance == null) {
			synchronized (EventTracker.class) {
				if (instance == null) {
					instance = new EventTracker(context);
				}
			}
		}
		return instance;
	}

	public void flush() {
		if (listeners != null && listeners.size() > 0) {
			for (EventListener listener : listeners) {
				listener.flush();
			}
		}
	}

	public void sendEvent(String name, String action, Long value) {
		if (listeners != null && listeners.size() > 0) {
			for (EventListener listener : listeners) {
				CommonLibraryLog.log("send event" + name);
				listener.sendEvent(String.valueOf(name), String.valueOf(action), value);
			}
		}
	}

	public void registerListener(EventListener listener) {
		CommonLibraryLog.log("registeListener");
		listeners.add(listener);

	}

	// Sends the event at most once per UTC day for each event name
	public void sendDailyEvent(String name, String action, Long value) {
		CommonLibraryLog.log("sendDailyEvent1");
		int day = PrefsHelper.getInt(context, KEY_LAST_SEND_DAY + name, 0);
		int currentDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA).get(Calendar.DAY_OF_YEAR);
		if (currentDay != day) {
			CommonLibraryLog.log("sendDailyEvent");
			sendEvent(name, action, value);
			PrefsHelper.putInt(context, KEY_LAST_SEND_DAY + name, currentDay);
		}
	}

	private static final String KEY_LAST_SEND_DAY = "last_send_analytics_day";
}
