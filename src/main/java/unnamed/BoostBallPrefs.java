/*
 * Typed static getters and setters over one private SharedPreferences file, named by
 * BoostBallDefaults.PREF_NAME. Each call first passes the given Context through
 * AppContextProvider.getAppContext, then fetches the file again, so callers keep no preference
 * state of their own. Getters return the supplied default when the key is absent. Setters write
 * with apply(), which updates the in-memory values at once and saves to disk in the background.
 * The boolean accessors also emit a debug log that names the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class BoostBallPrefs {

    /**
     * MODE_PRIVATE limits the file to this app; every accessor goes through here, so all keys
     * share one file.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(BoostBallDefaults.PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultIntValue) {
        SharedPreferences preferences = getPrefs(AppContextProvider.getAppContext(context));
        return preferences.getInt(key, defaultIntValue);
    }

    public static long getLong(Context context, String key, long defaultLongValue) {
        SharedPreferences preferences = getPrefs(AppContextProvider.getAppContext(context));
        return preferences.getLong(key, defaultLongValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPrefs(AppContextProvider.getAppContext(context));
        return preferences.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(AppContextProvider.getAppContext(context)).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(AppContextProvider.getAppContext(context)).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(AppContextProvider.getAppContext(context)).edit().putString(key, value).apply();
    }
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        SharedPreferences preferences = getPrefs(AppContextProvider.getAppContext(context));
        // Android forbids modifying the returned set, so copy it before changing it and storing it
        // again with putStringSet.
        return preferences.getStringSet(key, defaultValue);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        getPrefs(AppContextProvider.getAppContext(context)).edit().putStringSet(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        BoostBallLog.logDebug("setBoolen" + key);
        getPrefs(AppContextProvider.getAppContext(context)).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBooleanValue) {
        BoostBallLog.logDebug("getBoolean" + key);
        SharedPreferences preferences = getPrefs(AppContextProvider.getAppContext(context));
        return preferences.getBoolean(key, defaultBooleanValue);
    }

}
