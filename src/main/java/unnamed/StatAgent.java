/*
 * Analytics hub run as an AppModule: init stores the context, records the install time, builds a
 * Google Analytics tracker and starts two backends, StatServer and the Tencent MTA StatService.
 * Events enter through onEvent, onEventThirdParty and the interface-monitor methods; onEvent goes
 * to both backends and also drives the daily-retention count, while onEventThirdParty goes to MTA
 * only. Before each event, reportActiveIfDue sends an active report at most once per 12 hours.
 * Timestamps and counters live in the "stat" SharedPreferences, and every path reads the stored
 * context, so init must run before any event call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.appsflyer.AppsFlyerProperties;
import com.rendalia.ime.skin.MainApp;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;

public class StatAgent implements AppModule {
    static final Logger log = LoggerFactory.createLogger("StatAgent");

    public static final String GOOGLE_PLAY_LICENSED = "com.android.vending.LICENSED";

    /**
     * Values returned by getInstallSource.
     */
    public static final String SOURCE_UNKNOWN = "0";
    public static final String SOURCE_GOOGLE_PLAY = "1";

    /**
     * Category prefix of retention events; the day number since install is appended, e.g.
     * f_daily_retention_3.
     */
    static final String CATEGORY_DAILY_RETENTION_PREFIX = "f_daily_retention_";

    final TaskScheduler eventThrottle = new TaskScheduler("StatAgent", 0, 1);

    /**
     * timer for retention count check
     */
    private long lastRetentionCheck = 0;

    /**
     * Set by init and read by every preference and backend call; null until init runs.
     */
    Context context;

    /**
     * Created once by getTracker and reused afterwards.
     */
    private Tracker tracker;

    static final String KEY_GOOGLE_PLAY_LICENSING = "google_play_licensing";
    static final String KEY_APP_INSTALL = "app_install";
    static final String KEY_LAST_REPORT_ACTIVE = "last_report_active";

    static final String PREF = "stat";

    /**
     * Joined with the day number and "_count", e.g. daily_retention_3_count, to count retention
     * sends per day.
     */
    static final String KEY_DAILY_RETENTION_COUNT_PREFIX = "daily_retention_";

    // 1yr as max
    static final int MAX_DAILY_RETENTION = 365;

    private SharedPreferences getPreferences()
    {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one tracker; returns null only when the
     * tracking id is empty, and configures 100% sampling and a 30-second session timeout.
     */
    private synchronized Tracker getTracker()
    {
        String GA_KEY = "YOUR_GA_TRACKING_ID";
        if (StringUtil.isEmpty(GA_KEY))
        {
            return null;
        }

        if (tracker == null)
        {
            tracker = GoogleAnalytics.getInstance(context).newTracker(GA_KEY);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
            tracker.setSampleRate(100);
            tracker.setSessionTimeout(30);
            log.info("GoogleAnalytics:newTracker trackingId:" + GA_KEY
                            + " advertisingIdCollection:true autoActivityTracking:true exceptionReporting:true sampleRate:100.0 sessionTimeout:30");
        }

        return tracker;
    }

    public static StatAgent getInstance()
    {
        return MainApp.getInstance().getOrCreate(StatAgent.class);
    }

    /**
     * Gives SOURCE_GOOGLE_PLAY ("1") when an OBB file exists for this package, otherwise
     * SOURCE_UNKNOWN ("0").
     */
    public static String getInstallSource(Context context)
    {
        return hasObbFile(context) ? SOURCE_GOOGLE_PLAY : SOURCE_UNKNOWN;
    }

    /**
     * check if any google play obb file exists
     * @param context
     * @return
     */
    public static boolean hasObbFile(Context context)
    {
        boolean ret = false;

        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            File sdCardDir = android.os.Environment.getExternalStorageDirectory();
            // Checks <external storage>/Android/obb/<package>, e.g.
            // .../Android/obb/com.example.app.
            File dir = new File(sdCardDir.toString() + "/Android/obb/" + context.getPackageName());

            if (dir.exists())
            {
                // check obb files
                File[] files = dir.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, so
                // an empty array is iterated instead.
                for (File file : files != null ? files : new File[0])
                {
                    if (file != null && file.getAbsolutePath().endsWith(".obb"))
                    {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * True only for a non-null category that starts with the retention prefix.
     */
    static boolean isDailyRetentionCategory(String category)
    {
        return category != null && category.startsWith(CATEGORY_DAILY_RETENTION_PREFIX);
    }

    /**
     * Writes the install time once: when the key already exists nothing changes. It prefers
     * AdSdk's install time and uses the current time when that value is zero or negative.
     */
    private void recordInstallTime()
    {
        SharedPreferences pref = getPreferences();
        if (pref != null)
        {
            boolean already = pref.contains(KEY_APP_INSTALL);
            if (!already)
            {
                long installTime = AdSdk.getInstallTime(context);
                SharedPreferences.Editor editor = pref.edit();
                if (installTime <= 0)
                {
                    installTime = System.currentTimeMillis();
                }
                editor.putLong(KEY_APP_INSTALL, installTime);
                // commit writes synchronously, so the time is stored before init moves on.
                editor.commit();
            }
        }
    }

    /**
     * Sends one event to StatServer and to MTA as a key-value event with keys act, lab and val;
     * each backend has its own try block, so a failure in one does not stop the other. The 12-hour
     * active check runs first.
     */
    private void sendEvent(String category, String action, String label, Long value)
    {
        if (log.isEnabled())
        {
            log.debug("onEvent: enabled:" + true
                            + " category:" + category
                            + " action:" + action
                            + " label:" + label
                            + " value:" + value
            );
        }
        reportActiveIfDue();

        isDailyRetentionCategory(category);

        try
        {
            StatServer.getInstance(context).onEvent(category, action, label, StringUtil.safeString(value));
        } catch (Throwable e)
        {
            log.warningWithThrowable("onEvent:Server:", e);
            // ignore
        }

        try
        {
            Properties props = new Properties();
            props.put("act", StringUtil.safeString(action));
            props.put("lab", StringUtil.safeString(label));
            props.put("val", StringUtil.safeString(value));
            StatService.trackCustomKVEvent(context, category, props);
        } catch (Throwable e)
        {
            log.warningWithThrowable("onEvent:MTA:", e);
            // ignore
        }

    }

    private void reportDailyRetention()
    {
        SharedPreferences pref = getPreferences();
        if (pref != null)
        {
            long now = System.currentTimeMillis();
            long install = pref.getLong(KEY_APP_INSTALL, 0);
            // Whole days since install, truncated: 2.5 days gives 2; with no stored install time,
            // install is 0 and days is far above 365, so nothing is sent.
            long days = (now - install) / DateUtils.DAY_IN_MILLIS;
            // Three gates: days within 0..365, at least 10 minutes since the last retention event
            // in this process, checked below together with the per-day count limit.
            if (days >= 0 && now - lastRetentionCheck >= 10 * 60 * 1000 && days <= MAX_DAILY_RETENTION)
            {
                // Day 2 uses key daily_retention_2_count.
                String key = KEY_DAILY_RETENTION_COUNT_PREFIX + days + "_count";
                long count = pref.getLong(key, 0L);

                // report only for 3 times
                if (count < 3)
                {
                    // Sends at most 3 events per day number, with the action being the new count:
                    // the first send on day 2 is category f_daily_retention_2, action "1";
                    // sendEvent does not call back into this method.
                    sendEvent(CATEGORY_DAILY_RETENTION_PREFIX + days, "" + (count + 1), "", 1L);
                    // Set only after a send, so checks that find the count already at 3 do not
                    // restart the 10-minute wait.
                    lastRetentionCheck = now;
                    // increase the count
                    SharedPreferences.Editor ed = pref.edit();
                    ed.putLong(key, count + 1);
                    ed.commit();
                }
            }
        }
    }

    /**
     * Synchronized so two events arriving together cannot both pass the 12-hour check. With no
     * stored time, lastActive is 0 and the first call always reports; the time is saved even if
     * the server call failed, because reportActive swallows its own errors.
     */
    private synchronized void reportActiveIfDue()
    {
        SharedPreferences pref = getPreferences();
        if (pref != null)
        {
            long now = System.currentTimeMillis();
            long lastActive = pref.getLong(KEY_LAST_REPORT_ACTIVE, 0);
            if (now - lastActive >= DateUtils.HOUR_IN_MILLIS * 12)
            {
                // report active
                reportActive();
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong(KEY_LAST_REPORT_ACTIVE, now);
                editor.commit();
            }
        }
    }

    /**
     * Returns null for an empty name or when creating the MTA monitor throws; otherwise the
     * monitor's consume field holds the start time in milliseconds, which the end and fail methods
     * turn into a duration. The finally block sends interface_begin even after a failed creation,
     * but not for an empty name, which returns before the try.
     */
    public Object beginInterfaceMonitor(String interfaceName, long reqSize)
    {
        if (StringUtil.isEmpty(interfaceName))
        {
            return null;
        }

        if (log.isEnabled())
        {
            log.debug("onInterfaceBegin:" + interfaceName);
        }

        StatAppMonitor monitor = null;
        try
        {
            monitor = new StatAppMonitor(interfaceName);
            monitor.setSampling(1);
            monitor.setReqSize(reqSize);
            monitor.setMillisecondsConsume(System.currentTimeMillis());
        } catch (Throwable e)
        {
            return null;
        } finally
        {
            sendEvent("interface_begin", interfaceName, "", 1L);
        }

        return monitor;
    }

    @Override
    public String getName()
    {
        return "StatAgent";
    }

    /**
     * Server errors are logged and swallowed, so callers such as reportActiveIfDue always
     * continue.
     */
    public void reportActive()
    {
        if (log.isEnabled())
        {
            log.debug("reportActive");
        }

        try
        {
            StatServer.getInstance(context).reportActive();
        } catch (Throwable e)
        {
            log.warningWithThrowable("reportActive:Server:", e);
            // ignore
        }

    }

    /**
     * Steps run in a fixed order, each timed under a StepTimer label; recordInstallTime and all
     * later steps rely on the context stored first.
     */
    @Override
    public void init(Context context)
    {
        this.context = context;
        StepTimer stepTimer = new StepTimer(log, true);
        stepTimer.begin();
        recordInstallTime();
        stepTimer.end("initDailyRetentionStat");

        stepTimer.begin();
        stepTimer.end("updateAnalyticSdkGrayController");

        stepTimer.begin();
        getTracker();
        stepTimer.end("getDefaultTracker");

        stepTimer.begin();
        String url = "http://stat-server.example";
        String pushUrl = "";
        String referrer = "";
        String source = "";
        String trafficId = "458";
        String googleAdId = null;
        String installChannel = "play";
        // If a call in this block throws, the later values keep their defaults, StatServer is not
        // initialised or enabled, and the log line below prints those defaults.
        try
        {
            referrer = StringUtil.safeString(AppsFlyerProperties.getInstance().getReferrer(this.context));
            source = StatAgent.getInstallSource(this.context);
            googleAdId = AdSdk.getInstance().getCachedAdId();

            StatServer.getInstance(this.context).init(url, pushUrl, referrer, trafficId, Prefs.getOriginChannel(), installChannel, source, googleAdId);
            StatServer.getInstance(this.context).setEnabled(true);
        } catch (Exception e)
        {
            log.warningWithThrowable("AnalyticsSdk init:", e);
            // ignore
        }
        log.info("AnalyticsSdk init:"
                        + " url:" + url
                        + " pushUrl:" + pushUrl
                        + " referrer:" + referrer
                        + " trafficId:" + trafficId
                        + " channel:" + Prefs.getOriginChannel()
                        + " installChannel:" + installChannel
                        + " source:" + source
                        + " googleAdId:" + googleAdId
        );

        stepTimer.end("AnalyticsSdk.init");
        // MTA
        stepTimer.begin();

        String mtaKey = "YOUR_MTA_APP_KEY";

        StatConfig.setAppKey(context, mtaKey);
        StatConfig.setInstallChannel(context, installChannel);

        StatConfig.setDebugEnable(false);
        StatService.setContext(context.getApplicationContext());

        // A failed start is only logged; init still registers the EventTracker listener.
        try {
            StatService.startStatService(context, mtaKey, "2.0.4");
        } catch (MtaSDkException e) {
            log.warningWithThrowable("MTA startStatService:", e);
        }

        log.info("MTA init appKey:" + mtaKey + " installChannel:" + installChannel);
        stepTimer.end("StatConfig.init");

        // forward events sent through the common library's EventTracker
        EventTracker.getInstance(context).registerListener(new EventTracker.EventListener()
        {
            // Forwarded events go to onEventThirdParty with an empty label and no extra, so they
            // reach MTA only and never count toward daily retention.
            @Override
            public void sendEvent(String name, String action, Long value)
            {
                onEventThirdParty(name, action, "", value, null);
            }

            // Events are passed on immediately, so there is nothing to flush.
            @Override
            public void flush()
            {
            }
        });
    }

    /**
     * Reports success with return code 0.
     */
    public void endInterfaceMonitorSuccess(Object monitor0)
    {
        endInterfaceMonitor(monitor0, 0);
    }

    /**
     * Anything that is not a StatAppMonitor, including the null from a failed begin, is ignored;
     * the finally block sends interface_end even when MTA reporting throws.
     */
    public void endInterfaceMonitor(Object monitor0, int errorCode)
    {
        if (!(monitor0 instanceof StatAppMonitor))
        {
            return;
        }

        StatAppMonitor monitor = (StatAppMonitor) monitor0;

        if (log.isEnabled())
        {
            log.debug("onInterfaceEnd:" + monitor.getInterfaceName());
        }

        try
        {
            // Turns the stored start time into elapsed time: start 1000 and now 1250 gives 250 ms,
            // so each monitor must be ended or failed only once.
            monitor.setMillisecondsConsume(System.currentTimeMillis() - monitor.getMillisecondsConsume());
            monitor.setReturnCode(errorCode);
            // The result type stays SUCCESS for any errorCode; only failInterfaceMonitor marks a
            // failure.
            monitor.setResultType(StatAppMonitor.SUCCESS_RESULT_TYPE);
            StatService.reportAppMonitorStat(context, monitor);
        } catch (Throwable e)
        {
            // ignore
        } finally
        {
            sendEvent("interface_end", monitor.getInterfaceName(), "", 1L);
        }
    }

    /**
     * Sends the event, then runs the daily-retention check; errors from that check are swallowed
     * and never reach the caller.
     */
    public void onEvent(String category, String action, String label, Long value)
    {
        sendEvent(category, action, label, value);

        // check count retention
        try
        {
            reportDailyRetention();
        } catch (Throwable e)
        {
            // ignore
        }
    }

    /**
     * Unlike onEvent, skips StatServer and the retention check and sends only the MTA key-value
     * event, after the same 12-hour active check.
     */
    public void onEventThirdParty(String category, String action, String label, Long value, String extra)
    {
        if (log.isEnabled())
        {
            log.debug("onEventThirdParty: enabled:" + true
                            + " category:" + category
                            + " action:" + action
                            + " label:" + label
                            + " value:" + value
            );
        }
        reportActiveIfDue();

        try
        {
            Properties props = new Properties();
            props.put("act", StringUtil.safeString(action));
            props.put("lab", StringUtil.safeString(label));
            props.put("val", StringUtil.safeString(value));
            StatService.trackCustomKVEvent(context, category, props);
        } catch (Throwable e)
        {
            log.warningWithThrowable("onEventThirdParty:MTA:", e);
            // ignore
        }
    }

    /**
     * Same flow as endInterfaceMonitor but marks FAILURE and sets no return code; interface_fail
     * is sent from the finally block.
     */
    public void failInterfaceMonitor(Object monitor0)
    {
        if (!(monitor0 instanceof StatAppMonitor))
        {
            return;
        }

        StatAppMonitor monitor = (StatAppMonitor) monitor0;

        if (log.isEnabled())
        {
            log.debug("onInterfaceFail:" + monitor.getInterfaceName());
        }

        try
        {
            monitor.setMillisecondsConsume(System.currentTimeMillis() - monitor.getMillisecondsConsume());
            monitor.setResultType(StatAppMonitor.FAILURE_RESULT_TYPE);
            StatService.reportAppMonitorStat(context, monitor);
        } catch (Throwable e)
        {
            // ignore
        } finally
        {
            sendEvent("interface_fail", monitor.getInterfaceName(), "", 1L);
        }
    }
}
