package com.rendalia.ime.ad.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StatUtil;

public class ClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StatUtil.PromotionStats.reportSkinPromotionNotification();
        Intent realIntent = intent.getParcelableExtra("realIntent");
        context.startActivity(realIntent);
    }
}
