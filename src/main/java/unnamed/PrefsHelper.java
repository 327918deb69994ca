package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	public static void putInt(Context context, String key, int value) {
		getPrefs(AppContextHolder.getAppContext(context)).edit().putInt(key, value).apply();
	}

    public static int getInt(Context context, String key, int defValue) {
		return getPrefs(AppContextHolder.getAppContext(context)).getInt(key, defValue);
	}

    public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(AppContextHolder.getAppContext(context)).edit().putBoolean(key, value).apply();
	}

    public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(AppContextHolder.getAppContext(context)).getBoolean(key, defValue);
	}


    public static long getLong(Context context, String key, long defValue) {
		return getPrefs(AppContextHolder.getAppContext(context)).getLong(key, defValue);
	}

    // Doubles are stored as their raw long bits
    public static void putDouble(Context context, String key, double value) {
		getPrefs(AppContextHolder.getAppContext(context)).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
	}

    public static double getDouble(Context context, String key, double defaultValue) {
		Long starAsLong = getLong(context, key, Double.doubleToLongBits(defaultValue));
		return Double.longBitsToDouble(starAsLong);
	}

    private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("common_lib_pref", Context.MODE_PRIVATE);
    }


}
