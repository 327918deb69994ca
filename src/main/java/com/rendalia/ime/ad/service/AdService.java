package com.rendalia.ime.ad.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.rendalia.ime.ad.receivers.BootReceiver;

import java.lang.ref.WeakReference;

import unnamed.AdManager;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.UpdateManager;

public class AdService extends Service {

    public static final String HIDE_ICON = "flash_keyboard_skin_hide_icon";
    public static final String SHOW_ICON = "flash_keyboard_skin_show_icon";
    public static final String DEBUG_NOTIFICATION = "flash_keyboard_debug_notification";
    private final static long ALARM_INTERVAL_TIME_REBOOT_SERVICE = 30 * 1000;
    static final Logger LOG = LoggerFactory.createLogger("AdService");
    private static WeakReference<AdService> instance;
    private static PendingIntent alarmIntent = null;

    BroadcastReceiver hideIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLauncherIconEnabled(context, false);
        }
    };

    BroadcastReceiver showIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLauncherIconEnabled(context, true);
        }
    };

    /** Shows or hides the app's launcher entries. */
    static void setLauncherIconEnabled(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(launcher, PackageManager.GET_DISABLED_COMPONENTS)) {
            pm.setComponentEnabledSetting(new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    BroadcastReceiver debugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.debug("mDebugReceiver receiver");
            AdManager.getInstance().triggerClick();
        }
    };


    /** Puts the service in the foreground on API levels below 18. */
    private void startForegroundCompat() {
        LOG.debug("startForegroundCompat");
        try {
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(9527518, new Notification());
            }
        } catch (Exception e) {
            LOG.debug("e = " + e.toString());
        }

    }
    private void stopForegroundCompat() {

        try {
            if (Build.VERSION.SDK_INT < 18) {
                stopForeground(true);
            }
        } catch (Exception e) {
            LOG.debug("e = " + e.toString());
        }

    }

    private void scheduleRebootAlarm(long time) {
        // schedule using AlarmManager
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent rebootIntent = new Intent(getApplicationContext(), BootReceiver.class);
        rebootIntent.setAction("flash_keyboard_skin_reboot_broadcast");
        long firstTime = SystemClock.elapsedRealtime();
        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, rebootIntent, 0);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime + time, time, alarmIntent);
    }

    public static void launch(Context c) {
        c.startService(new Intent(c, AdService.class));
    }

    public static boolean isRunning(Context c) {
        return instance != null && instance.get() != null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundCompat();

        LOG.debug("onCreate");

        // only senders holding the app's own signature permission (declared in the manifest) reach these receivers
        String permission = getPackageName() + ".permission.AD_SERVICE";

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(HIDE_ICON);
        registerReceiver(hideIconReceiver, filter1, permission, null);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(SHOW_ICON);
        registerReceiver(showIconReceiver, filter2, permission, null);

        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(DEBUG_NOTIFICATION);
        registerReceiver(debugReceiver, filter3, permission, null);

        IntentFilter filter4 = new IntentFilter();
        filter4.addAction(UpdateManager.ACTION_CONFIG_UPDATE);
        registerReceiver(configReceiver, filter4, permission, null);
        // callback 30s
        scheduleRebootAlarm(ALARM_INTERVAL_TIME_REBOOT_SERVICE);


        instance = new WeakReference<AdService>(this);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        unregisterReceiver(hideIconReceiver);
        unregisterReceiver(showIconReceiver);
        unregisterReceiver(debugReceiver);
        unregisterReceiver(configReceiver);
        stopForegroundCompat();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.debug("onStartCommand");
        if (intent != null) {
            super.onStartCommand(intent, flags, startId);
        }

        return START_STICKY;
    }

    final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.debug("mConfigBroadcastReceiver");
            AdManager.getInstance().runStartupTasksAsync();
        }
    };

}
