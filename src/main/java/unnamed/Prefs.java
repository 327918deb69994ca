/*
 * Static preference helpers for the app. The "pref" file is cached for the origin channel, and the
 * named-file getters and putters reopen a file on every call. init must run before any of them,
 * because they all use appContext. The putters commit synchronously and return whether the write
 * succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	
	public static final long ONE_MINUTE = 60 * 1000;
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	public static final long ONE_WEEK = 7 * ONE_DAY;
	
	public static final int[] levels = {0, 1, 2, 4, 8};
	
	public static Context appContext;
	
	static SharedPreferences prefs;
	
	static final boolean sReadonly = false;

	static final TaskScheduler executor = new TaskScheduler("PrefMgr", 0, 1);
	
	/**
	 * Seeding runs on the scheduler, so getOriginChannel may be called before it finishes; it then
	 * falls back to the same "play" default.
	 */
	public static void init(Context context) {
		appContext = context;
		
		executor.post(new Runnable() {

			@Override
			public void run() {
				SharedPreferences prefs = getDefaultPrefs();
				if (prefs != null) {
					SharedPreferences.Editor defEdit = prefs.edit();
					// Each default is written only when the key is absent, so values stored
					// earlier survive repeated init calls.
					if (!prefs.contains("skin.app.origin_channel")) {
						defEdit.putString("skin.app.origin_channel", "play");
					}
					if (!prefs.contains("skin.app.origin_traffic_id")) {
						defEdit.putString("skin.app.origin_traffic_id", "458");
					}
					defEdit.commit();
				}

			}
		});
	}

	/**
	 * Opens "pref" once and reuses the handle afterwards.
	 */
	private static SharedPreferences getDefaultPrefs() {
		if (prefs != null) {
			return prefs;
		}
		prefs = appContext.getSharedPreferences("pref", 0);
		
		return prefs;
	}
	
	public static String getString(String key, String def) {
		SharedPreferences prefs = getDefaultPrefs();
		return prefs.getString(key, def);
	}
	
	public static String getOriginChannel() {
		return getString("skin.app.origin_channel", "play");
	}
	
	/**
	 * The name selects any preferences file. A missing key returns def without writing it.
	 */
	public static long getLong(String name, String key, long def) {
		SharedPreferences copyPrefs = appContext.getSharedPreferences(name, 0);
		return copyPrefs.getLong(key, def);
	}
	
	public static String getStringFrom(String name, String key, String def) {
		SharedPreferences copyPrefs = appContext.getSharedPreferences(name, 0);
		return copyPrefs.getString(key, def);
	}
	
	public static boolean putLong(String name, String key, long value) {
		SharedPreferences copyPrefs = appContext.getSharedPreferences(name, 0);
		SharedPreferences.Editor pe = copyPrefs.edit();
		pe.putLong(key, value);
		return pe.commit();
	}
	
	public static boolean putString(String name, String key, String value) {
		SharedPreferences copyPrefs = appContext.getSharedPreferences(name, 0);
		SharedPreferences.Editor pe = copyPrefs.edit();
		pe.putString(key, value);
		return pe.commit();
	}
	
}
