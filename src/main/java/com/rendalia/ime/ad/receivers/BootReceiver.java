package com.rendalia.ime.ad.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.ime.ad.service.AdService;

import unnamed.Logger;
import unnamed.LoggerFactory;

public class BootReceiver extends BroadcastReceiver {

    static final Logger LOG = LoggerFactory.createLogger("BootReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.debug("onReceive");
        if(!AdService.isRunning(context)) {
            LOG.debug("start");
            AdService.launch(context);
        }
    }
}
