package unnamed;

import android.util.Log;

/**
 * 充电模块的调试日志, 由 OpenLogReceiver 打开/关闭
 */
public class DebugLog {

    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
