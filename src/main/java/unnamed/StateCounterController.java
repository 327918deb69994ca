package unnamed;

import android.content.SharedPreferences;

/**
 * 按时间规则计数的限定次数工具类: 次数上限由配置的extra给出 (如 "3"),
 * 计数与 {@link CountLimitController} 分开记录
 */
public class StateCounterController extends CountLimitController {
    /** <code>SUFFIX_STATE_COUNTER</code> 计数key的后缀*/
    public static final String SUFFIX_STATE_COUNTER = "_state_counter";

    /**
     * 构造函数
     * @param preferences 配置文件
     * @param key 限流调用key
     * @param window 时间规则
     * @param extra 调用频率最大数
     */
    public StateCounterController(SharedPreferences preferences, String key,
            TimeRule window, String extra) {
        super(preferences, key + SUFFIX_STATE_COUNTER, window, Long.parseLong(extra.trim()));
    }
}
