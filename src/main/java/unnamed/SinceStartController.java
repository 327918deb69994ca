package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * app启动时长限流工具类 
 */
public class SinceStartController implements ControlRule {
    
    /** <code>KEY_APP_START_TIME</code> app启动时间*/
    public static final String KEY_APP_START_TIME = "app_start_limit_controller.app_start_time";
    /** <code>intervalMillis</code> 限流间隔*/
    final long intervalMillis;
    /** <code>preferences</code> 配置文件*/
    final SharedPreferences preferences;
    
    /**
     * 构造函数
     * @param preferences 配置文件
     * @param intervalMillis 时间间隔
     */
    public SinceStartController(SharedPreferences preferences, 
            long intervalMillis) {
        if(preferences == null) {
            throw new NullPointerException();
        }
        this.preferences = preferences;
        this.intervalMillis = intervalMillis;
        
        // 首次安装app时
        if(!preferences.contains(KEY_APP_START_TIME)) {
            Editor ed = preferences.edit();
            ed.putLong(KEY_APP_START_TIME, System.currentTimeMillis());
            ed.commit();
        }
    }
    
    /**
     * 记录开始时间
     * @param context 上下文对象
     * @param preferences 配置文件
     */
    public static void recordStartTime(Context context, 
            SharedPreferences preferences) {
        Editor ed = preferences.edit();
        ed.putLong(KEY_APP_START_TIME, System.currentTimeMillis());
        ed.commit();
    }

    @Override
    public void recordShown() {
        // 无须处理内容
    }

    @Override
    public boolean isAllowed() {
        long now = System.currentTimeMillis();
        long install = preferences.getLong(KEY_APP_START_TIME, 0);
        if(now - install > intervalMillis) {
            return true;
        }
        return false;
    }

}
