package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class EveryNthController implements ControlRule {

    public static final String COUNT_HAS_NOT_SHOW = "_count_has_not_show";

    public static final String COUNT_INTEVAL = "_count_inteval";

    static final Logger log = LoggerFactory.createLogger("EveryNthController");

    static int defaultLimit = 10;

    final Context context;

    int firstLimit;

    final String key;

    final SharedPreferences preferences;

    int secondLimit;

    public EveryNthController(Context context, SharedPreferences preferences, String key, String limits) {
        if((context == null) || (preferences == null) || (limits == null) || (key == null)) {
            throw new NullPointerException();
        }
        this.context = context;
        this.preferences = preferences;
        this.key = key;
        parseLimits(limits);
        log.debug(firstLimit + "|" + secondLimit);
    }

    @Override
    public void recordShown() {

    }

    /**
     * 解析配置字符串。
     * 配置信息格式: 12,24;表示首次12条记录，后续24条记录显示一次
     * @param limits 配置信息
     */
    public void parseLimits(String limits) {
        String [] params = limits.split(",");
        firstLimit = defaultLimit;
        secondLimit = defaultLimit;

        if(params.length == 1) {
            firstLimit = Integer.parseInt(params[0]);
            secondLimit = firstLimit;
        } else if(params.length >= 2) {
            firstLimit = Integer.parseInt(params[0]);
            secondLimit = Integer.parseInt(params[1]);
        }
    }

    @Override
    public boolean isAllowed() {
        // 首次执行,首次请求的计数为1;
        if (preferences.getBoolean(key + COUNT_HAS_NOT_SHOW, true)) {
            return checkCount(firstLimit);
        } else {
            return checkCount(secondLimit);
        }
    }

    public boolean checkCount(int limit) {
        boolean allowed = true;
        Editor ed = preferences.edit();
        int index = preferences.getInt(key + COUNT_INTEVAL, 1);
        if (index >= limit) {
            ed.putInt(key + COUNT_INTEVAL, 1);
            ed.putBoolean(key + COUNT_HAS_NOT_SHOW, false);
            ed.commit();
        } else {
            allowed = false;
            ed.putInt(key + COUNT_INTEVAL, index + 1);
            ed.commit();
        }
        return allowed;
    }

}
