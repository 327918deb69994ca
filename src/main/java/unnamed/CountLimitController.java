/*
 * Caps how many times something may be shown within each period of a TimeRule. It stores the
 * current period label and a running count in SharedPreferences, under the given key plus one of
 * two suffixes. isAllowed compares the stored count with maxCount, but only when the stored label
 * matches the current one. recordShown adds one to the count, or starts again at 1 once the label
 * changes. Outside the window, isAllowed returns false and recordShown writes nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 限定次数工具类(Main) 
 */
public class CountLimitController implements ControlRule {
    /** <code>SUFFIX_LAST_TIME_KEY</code> 上一次的时间key*/
    public static final String SUFFIX_LAST_TIME_KEY = "_count_limit_last_time_key";
    /** <code>SUFFIX_LAST_COUNT</code> key的上一次调用频率*/
    public static final String SUFFIX_LAST_COUNT = "_count_limit_last_count";
    /** <code>key</code> 限流调用key*/
    final String key;
    /** <code>maxCount</code> 调用频率最大数*/
    final long maxCount;
    /** <code>preferences</code> 配置文件*/
    final SharedPreferences preferences;
    /** <code>window</code> 时间规则*/
    final TimeRule window;
    
    /**
     * 构造函数
     * @param preferences 配置文件
     * @param key 限流调用key
     * @param window 时间规则
     * @param maxCount 调用频率最大数
     */
    public CountLimitController(SharedPreferences preferences, String key,
            TimeRule window, long maxCount) {
        // All three references are needed by both methods, so the constructor fails fast instead
        // of failing later inside them.
        if((preferences == null) || (key == null) || window == null) {
            throw new NullPointerException();
        }
        this.preferences = preferences;
        this.key = key;
        this.window = window;
        this.maxCount = maxCount;
    }
    
    @Override
    public void recordShown() {
        // 检查是否处于展示时间
        long now = System.currentTimeMillis();
        if(window.matches(now)) {
            String lastKey = preferences.getString(key + SUFFIX_LAST_TIME_KEY, "");
            long lastCount = preferences.getLong(key + SUFFIX_LAST_COUNT, 0);
            // 确定在处于有效时间范围内
            String nowKey = window.getLabel(now);
            // 在有效时间内,且时间未过期
            long count = 1;
            // A differing label means a new period has begun, so the count starts again at 1
            // instead of adding to the old total. Example: a stored count of 2 under the same
            // label becomes 3.
            if(StringUtil.isSameKey(nowKey, lastKey)) {
                count += lastCount;
            }
            // 记录防止过度展示
            Editor ed = preferences.edit();
            ed.putString(key + SUFFIX_LAST_TIME_KEY, nowKey);
            ed.putLong(key + SUFFIX_LAST_COUNT, count);
            // commit writes synchronously, so a following isAllowed call already sees the new
            // count.
            ed.commit();
        }
    }
    
    @Override
    public boolean isAllowed() {
        // 检查是否处于展示时间
        long now = System.currentTimeMillis();
        if(!window.matches(now)) {
            return false;
        }
        // 校验
        String lastKey = preferences.getString(key + SUFFIX_LAST_TIME_KEY, "");
        long lastCount = preferences.getLong(key + SUFFIX_LAST_COUNT, 0);
        // 确定在处于有效时间范围内
        String nowKey = window.getLabel(now);
        // 在有效时间内,且时间未过期
        if(StringUtil.isSameKey(nowKey, lastKey)) {
            // Example: with maxCount 3 and a stored count of 3 under the current label, the call
            // returns false. With a count of 2 it returns true.
            if(lastCount >= maxCount) {
                return false;
            }
        // 时间已经过期,则启动计数
        } else {
            // With a new period nothing has been shown yet, so the count is 0. This branch rejects
            // only when maxCount is zero or negative.
            long count = 0;
            if(count >= maxCount) {
                return false;
            }
        }
        return true;
    }

}
