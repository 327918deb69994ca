/*
 * Switches the global DebugLog.enabled flag on or off when one of two app-specific broadcast
 * actions arrives. Any other action, or a null intent, leaves the flag unchanged.
 */
package com.rendalia.batterybooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DebugLog;

public class OpenLogReceiver extends BroadcastReceiver {
    private static final String TAG = "OpenLogReceiver";

    // 打开日志
    private static final String ACTION_OPEN_MYLOG = "com.rendalia.batterybooster.ACTION_OPEN_LOG";

    // 关闭日志
    private static final String ACTION_CLOSE_MYLOG = "com.rendalia.batterybooster.ACTION_CLOSE_LOG";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Comparing from the constant side means a null action matches neither branch instead
            // of throwing.
            if (ACTION_OPEN_MYLOG.equals(action)) {
                DebugLog.enabled = true;
            } else if (ACTION_CLOSE_MYLOG.equals(action)) {
                DebugLog.enabled = false;
            }
        }
    }
}
