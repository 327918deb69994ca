package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mobi.swift.common.library.component.CommonLibraryIntentService;

import java.util.Calendar;

public class AlarmInitializer {

	private final Context context;
	private AlarmManager alarmManager;

	public AlarmInitializer(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

	}

	public void loadAlarms() {
		CommonLibraryLog.log("loadAlarm");

		startLocationService();
		scheduleLocationAlarm();
	}

	private void setupServiceAlarm(String name, String intentAction, int requestCode, int defaultStartHour,
			long defaultRepeat) {
		int start = PrefsHelper.getInt(context, name + _START, defaultStartHour);
		long repeat = PrefsHelper.getLong(context, name + _REPEAT, defaultRepeat);
		Intent intent = new Intent(context, CommonLibraryIntentService.class);
		intent.setAction(intentAction);
		CommonLibraryLog.log("action" + intentAction);
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		CommonLibraryLog.log("start:" + start);
		scheduleAlarm(name, start, repeat, pendingIntent);
		CommonLibraryLog.logWithTag(TAG, "setup alarm" + intentAction);
	}

	private void startLocationService() {
		CommonLibraryLog.log("getLocation");
		Intent locIntent = new Intent(context, CommonLibraryIntentService.class);
		locIntent.setAction("action_get_location_status");
		context.startService(locIntent);

	}

	private void scheduleLocationAlarm() {
		setupServiceAlarm(KEY_LOCATION, "action_get_location_status", REQUEST_CODE_LOCATION,
				LOCATION_DEFAULT_START, LOCATION_DEFAULT_REPEAT);
	}

	private void scheduleAlarm(String name, int startHour, long repeat, PendingIntent pendingIntent) {
		Calendar startTime = Calendar.getInstance();
		startTime.setTimeInMillis(System.currentTimeMillis());

		int hour = startTime.get(Calendar.HOUR_OF_DAY);
		int minute = startTime.get(Calendar.MINUTE);

		if (startHour >= 0) {
			startTime.set(Calendar.HOUR_OF_DAY, startHour);
			startTime.set(Calendar.MINUTE, 0);
		} else {
			// Without a fixed start hour, the first run time is remembered and reused
			int initHour = PrefsHelper.getInt(context, ALARM_HOUR_INIT + name, -1);
			int initMinute = PrefsHelper.getInt(context, ALARM_MINUTE_INIT + name, -1);
			if (initHour == -1) {
				initHour = startTime.get(Calendar.HOUR_OF_DAY);
				initMinute = startTime.get(Calendar.MINUTE);
				PrefsHelper.putInt(context, ALARM_HOUR_INIT + name, initHour);
				PrefsHelper.putInt(context, ALARM_MINUTE_INIT + name, initMinute);
			} else {
				startTime.set(Calendar.HOUR_OF_DAY, initHour);
				startTime.set(Calendar.MINUTE, initMinute);
			}
		}

		int resHour = startTime.get(Calendar.HOUR_OF_DAY);
		int resMinute = startTime.get(Calendar.MINUTE);
		int value = resHour * 60 + resMinute;

		int res = hour * 60 + minute;
		if (value < res) {
			startTime.add(Calendar.HOUR, (int) (repeat / AlarmManager.INTERVAL_HOUR));
			CommonLibraryLog.log("will add hour:" + (int) (repeat / AlarmManager.INTERVAL_HOUR));
		} else {
			startTime.add(Calendar.MINUTE, TRIGGER_DELAY);
			CommonLibraryLog.log("will add 5 minutes");
		}
		CommonLibraryLog.log(name + " setup alarm: start time:" + startTime.get(Calendar.DAY_OF_MONTH) + " "
				+ startTime.get(Calendar.HOUR_OF_DAY) + " " + startTime.get(Calendar.MINUTE) + " interval:" + repeat);
		
		if (repeat == 0) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(), pendingIntent);
		} else {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(), repeat, pendingIntent);
		}
	}

	private static final int TRIGGER_DELAY = 5;
	private static final long LOCATION_DEFAULT_REPEAT = 14400000L;
	private static final int LOCATION_DEFAULT_START = -1;
	private static final int REQUEST_CODE_LOCATION = 100001;
	private static final String KEY_LOCATION = "location";
	private static final String ALARM_MINUTE_INIT = "init_minute";
	private static final String ALARM_HOUR_INIT = "init_hour";
	private static final String _REPEAT = "_repeat";
	private static final String _START = "_start";
	private static final String KEY_EVENT = "event";
	public static final String TAG = "AnalyticsServiceDelegate";

}
