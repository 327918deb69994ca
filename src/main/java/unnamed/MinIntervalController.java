/*
 * Stores the time of the last recorded show in SharedPreferences under the key plus a fixed
 * suffix. A new show is allowed only once strictly more than intervalMs has passed since then.
 * Callers must call recordShown after each show, or the stored time never advances.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * {@code MinIntervalController} is a {@code ControlRule} which
 * limits shows according to minimal interval between shows.
 */
public class MinIntervalController implements ControlRule{
    public static final String SUFFIX_LAST_TIME = "_min_interval_last_time";

    final SharedPreferences prefs;
    final String key;
    final long intervalMs;

    public MinIntervalController(SharedPreferences prefs, String key, long intervalMs) {
        this(prefs, key, intervalMs, false);
    }

    public MinIntervalController(SharedPreferences prefs, String key, long intervalMs, boolean bRecordIfNotExist) {
        if (prefs==null) {
            throw new NullPointerException();
        }
        if (key==null) {
            throw new NullPointerException();
        }
        this.prefs = prefs;
        this.key = key;
        this.intervalMs = intervalMs;
        // Seeding the time when it is absent makes a new key wait a full interval before its first
        // show. Without a seed, the default of 0 lets the first check pass.
        if (bRecordIfNotExist) {
            if (!this.prefs.contains(this.key + SUFFIX_LAST_TIME)) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putLong(this.key + SUFFIX_LAST_TIME, System.currentTimeMillis());
                editor.commit();
            }
        }
    }

    @Override
    public void recordShown(){
        long ts = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key+SUFFIX_LAST_TIME, ts);
        editor.commit();
    }


    @Override
    public boolean isAllowed() {
        boolean result = true;
        long now = System.currentTimeMillis();
        long lastTimeMs = prefs.getLong(key+SUFFIX_LAST_TIME, 0L);
        long interval = now - lastTimeMs;
        // An elapsed time of exactly intervalMs is still denied. A clock set back before the
        // stored time gives a negative interval, which also denies.
        if (interval>intervalMs) {//longer is allowed
            result =  true;
        } else {
            result =  false;
        }
        return result;
    }
}
