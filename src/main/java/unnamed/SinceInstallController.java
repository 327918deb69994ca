package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * app安装时长限流工具类 
 */
public class SinceInstallController implements ControlRule {
    
    /** <code>KEY_APP_INSTALL_TIME</code> 配置文件中app安装时间key*/
    public static final String KEY_APP_INSTALL_TIME = "app_install_limit_controller.app_install_time";
    /** <code>intervalMillis</code> 限流时长*/
    final long intervalMillis;
    /** <code>preferences</code> 配置文件*/
    final SharedPreferences preferences;
    
    /**
     * 构造函数
     * @param preferences 配置文件
     * @param intervalMillis 限流的间隔时长
     */
    public SinceInstallController(SharedPreferences preferences, 
            long intervalMillis) {
        if(preferences == null) {
            throw new NullPointerException();
        }
        this.preferences = preferences;
        this.intervalMillis = intervalMillis;
        
        // 首次安装app时
        if(!preferences.contains(KEY_APP_INSTALL_TIME)) {
            Editor ed = preferences.edit();
            ed.putLong(KEY_APP_INSTALL_TIME, System.currentTimeMillis());
            ed.commit();
        }
    }
    
    /**
     * 获取安装时间
     * @param pref 配置文件
     * @return 记录的安装时间
     */
    public static long getInstallTime(SharedPreferences pref) {
        long ret = 0;
        if(pref != null) {
            long now = 0;
            ret = pref.getLong(KEY_APP_INSTALL_TIME, now);
        }
        return ret;
    }
    
    /**
     * 极端情况校验：安装时间不存在，记录第一次安装时间
     */
    public static void initInstallTime(Context context,
            SharedPreferences preferences) {
        // 极端情况校验：安装时间不存在，记录第一次安装时间
        if(!preferences.contains(KEY_APP_INSTALL_TIME)) {
            Editor ed = preferences.edit();
            ed.putLong(KEY_APP_INSTALL_TIME, System.currentTimeMillis());
            ed.commit();
        }
    }
    
    @Override
    public void recordShown() {
        // 无须处理内容
    }
    
    /**
     * 判定距安装时间是否已超过限流时长
     * @return 已超过限流时长,返回true,否则返回false
     */
    @Override
    public boolean isAllowed() {
        long now = System.currentTimeMillis();
        long install = preferences.getLong(KEY_APP_INSTALL_TIME, 0);
        if(now - install > intervalMillis) {
            return true;
        }
        return false;
    }

}
