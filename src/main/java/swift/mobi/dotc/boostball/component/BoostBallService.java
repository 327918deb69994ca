/*
 * Runs a background service that, on each screen unlock, decides whether to show a memory-clean
 * floating window, and keeps its settings in preferences current from a remote daily config.
 * onCreate schedules a five-minute repeating alarm that restarts this service, registers a
 * broadcast receiver and preloads ads; each onStartCommand then loads local config and may fetch
 * the remote config, which applyConfig writes to preferences. The receiver and executeAutoClean
 * share the status field: an unlock runs the clean check at once, or one second later on the
 * handler, and only in STATUS_NORMAL. canShowBoostWindow reads the stored preferences through a
 * fixed chain of checks before tryShowCleanWindow asks the window manager to display.
 */
package swift.mobi.dotc.boostball.component;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import unnamed.AdPreloadCallback;
import unnamed.AdSlotRequest;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AppContextProvider;
import unnamed.BoostBallDefaults;
import unnamed.BoostWindowManager;
import unnamed.CleanCallback;
import unnamed.CleanResponse;
import unnamed.ConfigFetchTask;
import unnamed.CleanConfigLoader;
import unnamed.EventTracker;
import unnamed.BoostBallLog;
import unnamed.LocationChecker;
import unnamed.BoostBallPrefs;
import unnamed.ViewUtils;

public class BoostBallService extends Service implements AdPreloadCallback {
    /**
     * The receiver moves status between these values; executeAutoClean goes on only in
     * STATUS_NORMAL, so unlocks while a battery window is showing, or after the lock screen was
     * killed, show no clean window.
     */
    private static final int STATUS_BATTERY_UNLOCK_BROADCAST = 1;
    private static final int STATUS_BATTERY_IS_SHOWING = 2;
    private static final int STATUS_NORMAL = 0;

    /**
     * Application context set in onCreate; the preference, tracker and window calls in this class
     * go through it, so they must not run before onCreate.
     */
    private Context context;

    /**
     * 5 × 1000 × 60 = 300000 ms, five minutes, used as both the first delay and the repeat period
     * of the alarm.
     */
    private static final int WAKE_UP_TIME_INTERVAL = 5 * 1000 * 60;

    /**
     * Latest readings taken by tryShowCleanWindow and handed to the window it shows.
     */
    private int memoryPercent;
    private int memoryMb;

    private int windowType;
    private int status;
    /**
     * Created when the service instance is constructed, which for a Service is on the main thread,
     * so posted autoCleanTask runs there alongside the receiver callbacks.
     */
    private Handler handler = new Handler();

    public BoostBallService() {
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid; returns
     * null when the list is null or has no match, which passesPriorityCheck treats as a reason not
     * to show.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if(runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Splits on single spaces and returns the last token, e.g. a ps line ending in
     * "com.example.app" gives "com.example.app"; trailing empty tokens are dropped by split, and
     * an input of only spaces yields no tokens and returns "".
     */
    public static String getLastSegment(String input) {
        String[] stringArray = input.split(" ");
        if (stringArray.length == 0) {
            return "";
        }
        return stringArray[stringArray.length - 1];
    }

    /**
     * Runs the shell ps command and keeps the last column of each output line that contains a dot,
     * i.e. package-like process names; any exception empties the list, so the caller then sees no
     * running packages at all.
     */
    public static List<String> getRunningProcessNames() {
        List<String> processNames = new ArrayList<String>();
        try{
            Process process = Runtime.getRuntime().exec("ps");
            InputStreamReader is = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(is);
            String tmp = null;
            while ((tmp = input.readLine()) != null) {
                if(tmp.contains(".")) {
                    processNames.add(getLastSegment(tmp));
                }
            }
            input.close();
            is.close();
            // Waits for ps only after its output has been read to the end, so the child is not
            // blocked on a full output pipe.
            process.waitFor();
        }catch(IOException e){
            processNames.clear();
        } catch(Exception e) {
            processNames.clear();
        }
        return processNames;
    }

    @Override
    public void onCreate() {
        // Set first because the alarm, receiver and ad calls below, and every later callback, rely
        // on it.
        context = AppContextProvider.getAppContext(this);
        // update daily config in this interval
        scheduleRepeatingAlarm();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerScreenReceiver();
        //init adcfgs
        if (BoostBallSetup.getAdInfo() != null) {
            // The library is initialized before any slot is loaded; the primary slot loaded here
            // is the one canShowBoostWindow later checks.
            AdLibrary.init(context, BoostBallSetup.getAdInfo().initConfig);
            if (BoostBallSetup.getAdInfo().primaryAdConfig != null) {
                AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BoostBallSetup.getAdInfo().primaryAdConfig).build());
            }

            if (BoostBallSetup.getAdInfo().fallbackAdConfig != null) {
                AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BoostBallSetup.getAdInfo().fallbackAdConfig).build());
            }
        } else {
            // Without ad info nothing is initialized or loaded, and canShowBoostWindow also
            // refuses to show.
            BoostBallLog.logError("onCreate must set adinfo before initialize");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Tears down what onCreate set up: the receiver and any visible boost window.
        unregisterReceiver(screenReceiver);
        BoostWindowManager.getInstance(context).removeWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BoostBallLog.logDebug("BoostBall Service onStartCommand");
        //fetch local config
        CleanConfigLoader.preloadLocalConfig(this);
        // Sends daily events describing whether auto-clean is on before the config may change.
        reportAutoCleanState();

        //fetch daily config
        fetchDailyConfig();

        // START_STICKY asks the system to recreate the service after killing it; the repeating
        // alarm also restarts it every five minutes.
        return START_STICKY;
    }


    /**
     * Copies remote values into the preference keys read elsewhere: the daily limit by
     * isDailyPopupLimitReached, the interval and threshold by canShowBoostWindow, the priority set
     * by passesPriorityCheck.
     */
    private void applyConfig(CleanResponse.CleanConfig config) {
        BoostBallLog.logDebug(config.boostDailyLimit) ;
        BoostBallLog.logDebug(config.displayTime) ;
        BoostBallLog.logDebug(config.defaultMemoryThreshold) ;
        BoostBallLog.logDebug(config.boostTimeInterval);
        BoostBallLog.logDebug(config.functionOpen) ;
        BoostBallLog.logDebug(config.forceOpen) ;
        BoostBallLog.logDebug(config.boostTitleVisible) ;
        BoostBallLog.logDebug(config.boostTitleColor) ;
        BoostBallLog.logDebug(config.boostTitleName) ;
        BoostBallPrefs.putInt(context, "daily_show_popup_time", config.boostDailyLimit);
        BoostBallPrefs.putLong(context, "boost_success_window_show_time", config.displayTime);
        BoostBallPrefs.putInt(context, "auto_clean_threshold", config.defaultMemoryThreshold);
        BoostBallPrefs.putLong(context, "minimum_boost_interval", config.boostTimeInterval);

        // Title values are stored only with a non-empty name, so a config without a name keeps the
        // previous title settings.
        if (!TextUtils.isEmpty(config.boostTitleName)) {
            if (config.boostTitleColor != null) {
                try {
                    // Long.decode accepts "0x", "#" and decimal forms; decoding as long lets
                    // "0xFFFF0000" (4294901760) parse, and the int cast then gives -65536, the
                    // same ARGB bits.
                    long color = Long.decode(config.boostTitleColor);
                    BoostBallPrefs.putInt(context, "boost_title_color", (int) color);
                } catch (NumberFormatException e) {
                    BoostBallLog.logError(e);
                }
            }

            BoostBallPrefs.putBoolean(context, "boost_title_visible", config.boostTitleVisible);
            BoostBallPrefs.putString(context, "boost_title_name", config.boostTitleName);
        }

        // A null or empty list leaves the previous set in place rather than clearing it.
        if (config.priorityList != null && config.priorityList.size()>0) {
            Set<String> prioritySet = new HashSet<>(config.priorityList);
            BoostBallPrefs.putStringSet(context, "priority_set", prioritySet);
        }

        BoostBallPrefs.putBoolean(context, "is_boost_function_open", config.functionOpen);
        BoostBallPrefs.putBoolean(context, "is_boost_function_force_open", config.forceOpen);
    }

    /**
     * Returns true only when the last show date is today, the limit is positive and the count has
     * reached it; e.g. limit 10 with count 10 today gives true, while a stored date of yesterday
     * resets the count to 0 and gives false. An empty stored date or a limit of 0 or less gives
     * false.
     */
    private boolean isDailyPopupLimitReached() {
        String todayDateStr = ViewUtils.getTodayDate();
        int dailyLimit = BoostBallPrefs.getInt(context, "daily_show_popup_time", 10);
        int alreadyShowTime = BoostBallPrefs.getInt(context, "daily_popup_already_show_time", 0);
        String lastShowDay = BoostBallPrefs.getString(context, "last_show_popup_date", "");
        if (!lastShowDay.isEmpty() && !todayDateStr.equals(lastShowDay)) {
            BoostBallPrefs.putInt(context, "daily_popup_already_show_time", 0);
            alreadyShowTime = 0;
        }

        return !lastShowDay.isEmpty()
                && todayDateStr.equals(lastShowDay)
                && dailyLimit > 0 && alreadyShowTime >= dailyLimit;
    }

    /**
     * Walks the conditions in a fixed order and stops at the first failure, sending that failure's
     * event only: window already visible, location blocked, function closed, auto-clean off
     * without force-open, interval, memory threshold, priority, network, ad info, ad check, daily
     * limit.
     */
    private boolean canShowBoostWindow(int percent) {
        boolean shouldShow = true;
        if (BoostWindowManager.getInstance(context).isVisible()) {
            BoostBallLog.logDebug("isShowingBoostBall");
            shouldShow = false;
        } else {
            // The default -1 means no recorded boost, so the interval check below passes.
            long lastBoostTime = BoostBallPrefs.getLong(context, "last_boost_memory_success_time", -1);
            // 30 minutes
            long boostTimeInterval = BoostBallPrefs.getLong(context, "minimum_boost_interval", 1000 * 60 * 30);

            if (LocationChecker.isBlocked(context)) {
                BoostBallLog.logDebug("location blocked");
                shouldShow = false;
            } else {
                //not location blocked
                BoostBallLog.logDebug(BoostBallPrefs.getBoolean(context, "is_boost_function_open", true));
                if (!BoostBallPrefs.getBoolean(context, "is_boost_function_open", true)) {
                    BoostBallLog.logDebug("function fuck");
                    shouldShow = false;
                } else {
                    // Force-open overrides the user's auto-clean switch, but not the function-open
                    // flag checked above.
                    if (!BoostBallPrefs.getBoolean(context, "is_auto_clean_enabled", true) &&
                            !BoostBallPrefs.getBoolean(context, "is_boost_function_force_open",false)) {
                        EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Function_Closed", null, null);
                        shouldShow = false;
                    } else {
                        //function is open
                        if (System.currentTimeMillis() - lastBoostTime < boostTimeInterval) {
                            BoostBallLog.logDebug("time");
                            EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Time_Interval_Not_Fulfilled", null, null);
                            shouldShow = false;
                        } else {
                            // With the default threshold 70, a reading of 65 fails and 70 passes.
                            if (percent < BoostBallPrefs.getInt(context, "auto_clean_threshold", 70)) {
                                BoostBallLog.logDebug("threshold");
                                EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Memory_Threshold_Not_Fulfilled", null, null);
                                shouldShow = false;
                            } else {
                                //priority
                                if (!passesPriorityCheck()) {
                                    BoostBallLog.logDebug("low priority");
                                    EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_App_Low_Priority", null, null);
                                    shouldShow = false;
                                } else {
                                    //network
                                    if (!ViewUtils.isNetworkAvailable(context)) {
                                        BoostBallLog.logDebug("no network");
                                        EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_No_Network", null, null);
                                        shouldShow = false;
                                    } else {
                                        //hasCache
                                        if (BoostBallSetup.getAdInfo() == null) {
                                            shouldShow = false;
                                            BoostBallLog.logError("shouldShowBoostWindow must set adinfo first");
                                        } else {
                                            // A true result from this call stops the window and is
                                            // reported as an empty ad cache.
                                            boolean primaryCacheEmpty = AdLibrary.isPlacementAllowed(new AdSlotRequest.AdRequestBuilder(BoostBallSetup.getAdInfo().primaryAdConfig).build());
                                            if (primaryCacheEmpty) {
                                                BoostBallLog.logDebug("no cached ad");
                                                EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_No_AdCache", null, null);
                                                EventTracker.getInstance(context).sendEvent("AutoClean_ADCache_Empty_True", null, null);
                                                shouldShow = false;
                                            } else {
                                                // Sent before the daily limit check, so it also goes
                                                // out when the limit then blocks the window.
                                                EventTracker.getInstance(context).sendEvent("AutoClean_ADCache_Empty_False", null, null);
                                                //daily limit
                                                if (isDailyPopupLimitReached()) {
                                                    EventTracker.getInstance(context).sendEvent("AutoClean_CannotExecute_Number_Limit", null, null);
                                                    BoostBallLog.logDebug("reached daily limit");
                                                    shouldShow = false;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return shouldShow;
    }

    /**
     * Returns false when a package from the stored priority set, other than this process, is seen
     * running. Plain entries match running names exactly; entries starting with "@" are regular
     * expressions, and for each running match this process must also match and must not sort after
     * it case-insensitively.
     */
    private boolean passesPriorityCheck() {
        String curPackage = getCurrentProcessName(getApplicationContext());
        Set<String> prioritySet = BoostBallPrefs.getStringSet(context, "priority_set", null);
        // Without a stored non-empty set or a known process name the window is not shown, so a
        // config with a priority list must have been applied first.
        if (prioritySet == null || prioritySet.isEmpty() || curPackage == null) {
            BoostBallLog.logError("no priorityset, do not show boost window!");
            return false;
        }

        BoostBallLog.logDebug("priorityList:");
        for (String p:prioritySet) {
            BoostBallLog.logDebug(p);
        }
        // This list includes this process's own name; plain entries equal to it are skipped above,
        // and in the regex branch it compares as 0, which does not block.
        List<String> runningPackages = getRunningProcessNames();

        for (String pack:prioritySet) {
            if (!curPackage.equals(pack)) {
                BoostBallLog.logDebug("priority package:" + pack);
                if (pack.startsWith("@")) {
                    String regEx = pack.substring(1);
                    for (String runningPackage:runningPackages) {
                        if (runningPackage.matches(regEx)) {
                            BoostBallLog.logDebug("match:" + runningPackage);
                            if (!curPackage.matches(regEx)) {
                                return false;
                            }
                            BoostBallLog.logDebug("runningPackage:" + runningPackage + " curPackage:" + curPackage);
                            // E.g. running "com.example.alpha" against this "com.example.beta"
                            // gives a negative value, so alpha wins and this process does not
                            // show.
                            int comp = runningPackage.compareToIgnoreCase(curPackage);
                            BoostBallLog.logDebug("compare return:" + comp);
                            // a running package that sorts before curPackage takes precedence
                            if (comp <0 ) {
                                return false;
                            }
                        }
                    }
                } else {
                    if (runningPackages.contains(pack)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Registering a null receiver for the sticky BATTERY_CHANGED broadcast returns its last
     * intent; AC and USB count as plugged, and wireless is added on API levels above 16, where
     * that constant exists.
     */
    private static boolean isPluggedIn(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int plugged = intent.getIntExtra("plugged", -1);
        boolean isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        if (Build.VERSION.SDK_INT > 16) {
            isPlugged = isPlugged || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isPlugged;
    }

    /**
     * Delayed form of executeAutoClean posted to the handler; cancelScheduledClean removes pending
     * posts so an unlock does not queue a second run.
     */
    private Runnable autoCleanTask = new Runnable() {
        @Override
        public void run() {
            executeAutoClean();
        }
    };

    /**
     * removeCallbacks drops every pending post of this runnable; exceptions are swallowed so
     * cancelling never interrupts the receiver.
     */
    private void cancelScheduledClean() {
        try {
            handler.removeCallbacks(autoCleanTask);
        } catch (Exception e) {
        }
    }

    private void executeAutoClean() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = km.inKeyguardRestrictedInputMode();
        BoostBallLog.logDebug("executeAutonClean");
        BoostBallLog.logDebug("status" + status);
        // Nothing happens while the keyguard is up or while the battery window states are active.
        if (isLocked || status != STATUS_NORMAL) {
            return;
        }
        // start background clean
        int memoryPercent = ViewUtils.getMemoryPercent(context);
        // Rounds the percent up to a multiple of 5 for the event name: 67 gives ceil(13.4) × 5 =
        // 70, 70 stays 70, 0 stays 0.
        int rounded = (int) ((Math.ceil(memoryPercent/5f)) * 5);
        EventTracker.getInstance(context).sendEvent("Screen_Unlock_Memory_Percent_" + rounded, null, null);
        tryShowCleanWindow();
    }

    /**
     * Drives status from broadcasts: screen off while locked resets it and closes any visible
     * window, battery-window show and lock-screen-kill set blocking states, dismiss resets it, and
     * unlock starts the clean check.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                KeyguardManager km = (KeyguardManager) BoostBallService.this.context.getSystemService(Context.KEYGUARD_SERVICE);
                boolean isLocked = km.inKeyguardRestrictedInputMode();
                if (isLocked) {
                    //锁屏时直接执行状态重置
                    status = STATUS_NORMAL;
                    if (BoostWindowManager.getInstance(BoostBallService.this.context).isVisible()) {
                        reportScreenLockedClose();
                    }
                }
                BoostBallLog.logDebug("status" + status);
            }
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {  //解锁
                BoostBallLog.logDebug("ACTION_USER_PRESENT");
                // Cancels a run still pending from an earlier event so only this unlock's check is
                // queued.
                cancelScheduledClean();
                EventTracker.getInstance(BoostBallService.this.context).sendEvent("AutoClean_Screen_Unlock", null, null);
                // While charging, the check waits one second, so a show_batterybooster broadcast
                // arriving in that second cancels it and sets the blocking status.
                if (isPluggedIn(BoostBallService.this.context)) {
                    BoostBallLog.logDebug("isPlugged");
                    handler.postDelayed(autoCleanTask, 1000);
                } else {
                    BoostBallLog.logDebug("not Plugged");
                    executeAutoClean();
                }
            }
            if (intent.getAction().equals("kill_systemlockscreen_action")) {  //系统锁屏被杀死
                BoostBallLog.logDebug("BATTERY_KILL_LOCKSCREEN_ACTION");
                cancelScheduledClean();
                // Blocks executeAutoClean until a locked screen-off or a dismiss broadcast resets
                // status.
                status = STATUS_BATTERY_UNLOCK_BROADCAST;
            }
            if (intent.getAction().equals("dismiss_batterybooster_action")) { //电量球Dismiss
                // Only a dismiss of a window that was showing schedules a new check, and only when
                // unlocked with no boost window visible.
                if (status == STATUS_BATTERY_IS_SHOWING) {
                    BoostBallLog.logDebug("STATUS_BATTERY_IS_SHOWING");
                    KeyguardManager km = (KeyguardManager) BoostBallService.this.context.getSystemService(Context.KEYGUARD_SERVICE);
                    boolean isLocked = km.inKeyguardRestrictedInputMode();
                    if (!isLocked && !BoostWindowManager.getInstance(BoostBallService.this.context).isVisible()) {
                        cancelScheduledClean();
                        handler.postDelayed(autoCleanTask, 1000);
                    }
                }
                // Reset here after posting; the posted task runs later on the same thread, so it
                // sees STATUS_NORMAL.
                status = STATUS_NORMAL;
            }
            if (intent.getAction().equals("show_batterybooster_action")) {  //电量球Show
                BoostBallLog.logDebug("SHOW_BATTERY_ACTION");
                cancelScheduledClean();
                // Cancels any pending check so it cannot run while the battery window is up.
                status = STATUS_BATTERY_IS_SHOWING;
            }
        }
    };

    /**
     * The alarm sends this service's intent every five minutes, each delivery calling
     * onStartCommand; FLAG_UPDATE_CURRENT with request code 0 makes repeated onCreate calls reuse
     * one PendingIntent, so setRepeating replaces the earlier alarm instead of adding another.
     */
    private void scheduleRepeatingAlarm() {
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, BoostBallService.class);
        PendingIntent pintent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (BoostBallSetup.isConfigForced()) {
        }
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + WAKE_UP_TIME_INTERVAL, WAKE_UP_TIME_INTERVAL, pintent);
    }

    /**
     * Listens for the system unlock and screen-off actions plus three custom action strings that
     * change status; a failed registration is only logged.
     */
    private void registerScreenReceiver() {
        try{
            IntentFilter screenIntentFilter = new IntentFilter();
            screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenIntentFilter.addAction("dismiss_batterybooster_action");
            screenIntentFilter.addAction("show_batterybooster_action");
            screenIntentFilter.addAction("kill_systemlockscreen_action");
            registerReceiver(screenReceiver, screenIntentFilter);
        }catch (Exception e){
            BoostBallLog.logError(e);
        }

    }

    /**
     * Fetches at most once per UTC day-of-year unless config is forced; the day is saved only on
     * success, so a failure or missing network is retried on the next onStartCommand.
     */
    private void fetchDailyConfig() {
        BoostBallLog.logDebug("getDailyConfig");
        int latestSuccessProcessedDay = BoostBallPrefs.getInt(context, "last_get_config_success_day", 0);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA);
        // Final so the callback can store the day that was checked, not one computed at completion
        // time.
        final int day = calendar.get(Calendar.DAY_OF_YEAR);
        if (!BoostBallSetup.isConfigForced() && day == latestSuccessProcessedDay) {
            //same day, do nothing
        } else {
            if (!ViewUtils.isNetworkAvailable(context)) {
                //do nothing
            } else {
                String url = BoostBallPrefs.getString(context, "config_url", "");
                // With no stored URL no request is made.
                if (!TextUtils.isEmpty(url)) {
                    new ConfigFetchTask(context, url, new CleanCallback() {
                        @Override
                        public void onSuccess(CleanResponse.CleanConfig config) {
                            BoostBallLog.logDebug("getConfigSuccess");
                            applyConfig(config);
                            // Saved after applyConfig, so the day is recorded only once the values
                            // are stored.
                            BoostBallPrefs.putInt(context, "last_get_config_success_day", day);
                        }

                        @Override
                        public void onFailure() {
                            //do nothing
                            BoostBallLog.logDebug("getConfigFailed");
                        }
                    }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }

            }
        }
    }

    /**
     * Sends daily events with the on or off state and, when on, the threshold in the name, e.g.
     * "AutoClean_70".
     */
    private void reportAutoCleanState() {
        if (context != null) {
            if (BoostBallPrefs.getBoolean(context, "is_auto_clean_enabled", true)) {
                EventTracker.getInstance(context).sendDailyEvent("AutoClean_Open", null, null);
                EventTracker.getInstance(context).sendDailyEvent("AutoClean_" + String.valueOf(BoostBallPrefs.getInt(context, "auto_clean_threshold", 70)), null, null);
            } else {
                EventTracker.getInstance(context).sendDailyEvent("AutoClean_Close", null, null);
            }
        }
    }

    /**
     * Reports which window kind was closed by screen lock, with a suffix of 1 or 0 for whether its
     * ad was shown; type -1 sends no event, but the window is removed in every case.
     */
    private void reportScreenLockedClose() {
        int type = BoostWindowManager.getInstance(context).getViewType();
        if (type != -1) {
            if (type == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
                EventTracker.getInstance(context).sendEvent("Autoclean_Other_Close_Screen_Locked_" + (BoostWindowManager.getInstance(context).isAdShown() ? "1" : "0"), null, null);
            } else if (type == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
                EventTracker.getInstance(context).sendEvent("ClickClean_Other_Close_Screen_Locked_" + (BoostWindowManager.getInstance(context).isAdShown() ? "1" : "0"), null, null);
            }
        }
        BoostWindowManager.getInstance(context).removeWindow();
    }

    /**
     * Measures memory, stores it in fields and shows the auto-clean window only when
     * canShowBoostWindow passes every check.
     */
    private void tryShowCleanWindow() {
        memoryPercent = ViewUtils.getMemoryPercent(context);
        memoryMb = Math.round(ViewUtils.getAvailableMemoryBytes(context) / 1024 / 1024);
        boolean canShow = canShowBoostWindow(memoryPercent);
        if (canShow) {
            windowType = BoostBallDefaults.BOOST_BALL_AUTOCLEAN;
            EventTracker.getInstance(BoostBallService.this.context).sendEvent("AutoClean_Execute", null, null);
            BoostBallLog.logDebug("show clean window in " + getPackageName());
            BoostWindowManager.getInstance(context).showWindow(context, memoryPercent, memoryMb, windowType);
        }
    }

    /**
     * Ad load results are only logged; showing depends on the ad check in canShowBoostWindow
     * instead.
     */
    @Override
    public void onAdLoaded() {
        BoostBallLog.logDebug("onAdLoaded");
    }

    @Override
    public void onAdFailed(int code) {
        BoostBallLog.logDebug("onAdLoadFailed");
    }

    @Override
    public void onAdClosed() {
        //do nothing
    }
}
