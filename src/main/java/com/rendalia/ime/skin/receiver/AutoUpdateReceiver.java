package com.rendalia.ime.skin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.ime.skin.MainApp;

import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.UpdateManager;

public class AutoUpdateReceiver extends BroadcastReceiver {
    final static Logger logger = LoggerFactory.createLogger("AutoUpdateReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : "";
        logger.info("onReceive action:" + action);
        if ("com.itheme.rainyday.AUTO_UPDATE_CLICK".equals(action)) {
            UpdateManager.getInstance().installPending(MainApp.getInstance());
        }
        if("com.itheme.rainyday.AUTO_UPDATE_DELETE".equals(action)) {
            UpdateManager.getInstance().recordNotificationIgnored(MainApp.getInstance());
        }
    }
}
