package unnamed;

import android.content.SharedPreferences;

/**
 * {@code LastTimeController} is a {@code ControlRule} which
 * limits shows according to time rule and minimal interval
 * between shows.
 */
public class LastTimeController implements ControlRule {
    public static final String SUFFIX_LAST_TIME = "_count_limit_last_time";
    public static final String SUFFIX_LAST_TIME_KEY = "_last_time_key";

    final SharedPreferences prefs;
    final String key;
    final TimeRule rule;
    final long intervalMs;

    public LastTimeController(SharedPreferences prefs, String key, TimeRule rule, long intervalMs) {
        if (prefs==null) {
            throw new NullPointerException();
        }
        if (key==null) {
            throw new NullPointerException();
        }
        if (rule==null) {
            throw new NullPointerException();
        }
        this.prefs = prefs;
        this.key = key;
        this.rule = rule;
        this.intervalMs = intervalMs;
    }

    @Override
    public void recordShown(){
        long ts = System.currentTimeMillis();
        if (!rule.matches(ts)) {
            return;
        }
        String label = rule.getLabel(ts);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key+SUFFIX_LAST_TIME_KEY, label);
        editor.putLong(key+SUFFIX_LAST_TIME, ts);
        editor.commit();
    }

    @Override
    public boolean isAllowed() {
        boolean result = true;
        long now = System.currentTimeMillis();
        //we must be in time rule
        if (!rule.matches(now)) {
            result = false;
        } else {
            String lastTimeKey = prefs.getString(key+SUFFIX_LAST_TIME_KEY, "");
            long lastTimeMs = prefs.getLong(key+SUFFIX_LAST_TIME, 0L);
            String currentTimeKey = rule.getLabel(now);
            //same label as the last show: the interval since then decides
            if (StringUtil.nullSafeEquals(currentTimeKey, lastTimeKey)) {
                long interval = now - lastTimeMs;
                if (interval<intervalMs) {
                    result = false;
                }
            } else {
                //another label: allowed only with a positive interval
                if (0L>=intervalMs) {
                    result = false;
                }
            }
        }
        return result;
    }
}
