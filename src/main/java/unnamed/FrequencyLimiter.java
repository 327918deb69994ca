package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告位拉取频率限制: 每 hoursOneTime 小时最多一次, 每天最多 oneDayTimes 次 (按广告位保存)
 */
public class FrequencyLimiter {

    private SharedPreferences prefs;
    private float hoursOneTime;
    private float oneDayTimes;
    private String key;

    public void init(Context context, float hoursOneTime, float oneDayTimes, AdPlacement placement) {
        this.prefs = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        this.hoursOneTime = hoursOneTime;
        this.oneDayTimes = oneDayTimes;
        this.key = placement.getPlacementName();
    }

    /**
     * 满足小时间隔和每天次数时记下这次拉取并返回 true
     */
    public boolean getAdSuccessedByLimit() {
        long now = System.currentTimeMillis();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        long lastTime = prefs.getLong(key + "_limit_last_time", 0L);
        int todayCount = today.equals(prefs.getString(key + "_limit_day", "")) ? prefs.getInt(key + "_limit_day_count", 0) : 0;
        if (lastTime > 0 && now - lastTime < (long) (hoursOneTime * 60 * 60 * 1000)) {
            return false;
        }
        if (todayCount >= oneDayTimes) {
            return false;
        }
        prefs.edit().putLong(key + "_limit_last_time", now)
                .putString(key + "_limit_day", today)
                .putInt(key + "_limit_day_count", todayCount + 1)
                .commit();
        return true;
    }
}
