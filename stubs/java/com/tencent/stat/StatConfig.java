/* Stand-in for Tencent MTA's com.tencent.stat.StatConfig: the SDK's settings, only the members the app calls. */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    static String appKey;
    static String installChannel;
    static boolean debugEnable;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
