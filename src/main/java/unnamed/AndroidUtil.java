/*
 * Static helpers that read facts about the running app and device from Android services: package
 * name, version code and name, installer, foreground state, process name, ANDROID_ID and locale
 * parts, plus one that opens the app's store listing. Most helpers wrap their platform call in a
 * try block and return a fixed fallback instead of throwing: 0 for version codes, "0.0.0" for the
 * version name, null for the ANDROID_ID and "" for the text values. The helpers share no state and
 * can be called in any order.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public class AndroidUtil {

    static final Logger log = LoggerFactory.createLogger("AndroidUtil");
    /**
     * get version code of currently installed app
     * @param context
     * @return
     */
    public static int getVersionCode(Context context)
    {
        // Returned unchanged if the package lookup throws, so 0 means the version code could not
        // be read.
        int ret = 0;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ret = pInfo.versionCode;
        } catch (Exception e)
        {
            // ignore
        }

        return ret;
    }

    /**
     * get version code of an installed package
     *
     * @param context
     * @param pkg     package name
     *
     * @return
     */
    public static int getVersionCodeForPackage(Context context, String pkg)
    {
        // Stays 0 for a package that is not installed; getPackageInfo throws NameNotFoundException
        // for an unknown name and the catch swallows it.
        int ret = 0;

        try
        {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            ret = pInfo.versionCode;
        } catch (Exception e)
        {
            // package not found
        }

        return ret;
    }

    /**
     * get package name
     * @param context
     * @return
     */
    public static String getPackageName(Context context)
    {
        // Fallback returned if getPackageName throws.
        String ret = "";
        try {
            ret = context.getPackageName();
        } catch (Exception e)
        {
            // ignore
        }

        return ret;
    }

    /**
     * open current app in store
     * @param context
     */
    public static void openStorePage(Context context) {
        try {
            final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
            final String CALLING_PKG = "com.android.vending";
            final String URL_HANDLER = "com.google.android.finsky.activities.LaunchUrlHandlerActivity";
            // getLaunchIntentForPackage returns null when the store app is not installed; the
            // setComponent call below then throws NullPointerException, which sends control to the
            // web fallback.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                    GOOGLE_PLAY_PACKAGE);
            intent.setComponent(new ComponentName(CALLING_PKG,
                    URL_HANDLER));
            intent.addFlags(0x10080000);
            Uri marketUri =Uri.parse("market://details?id="+context.getPackageName());
            intent.setData(marketUri);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                final String MARKET_HTTP_URL = "https://play.google.com/store/apps/details?id=";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the activity start from a context that is not an Activity, such as
                // an Application or Service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(MARKET_HTTP_URL + context.getPackageName()));
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Counts the app as foreground when the top activity of the first task from getRunningTasks
     * belongs to this package; an empty list, a missing top activity or any exception gives false.
     */
    public static boolean isAppInForeground(Context context)
    {
        boolean ret = false;

        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first entry is read; the platform orders this list most recent first.
            List<ActivityManager.RunningTaskInfo> ltar = am.getRunningTasks(2);
            if (ltar == null || ltar.size() <= 0)
            {
                return false;
            }

            ActivityManager.RunningTaskInfo rti = ltar.get(0);
            if (rti == null || rti.topActivity == null)
            {
                return false;
            }

            ret = context.getPackageName().equals(rti.topActivity.getPackageName());
        } catch (Exception e)
        {
            // ignore
        }

        return ret;
    }

    /**
     * Falls back to "0.0.0" only when the lookup throws; a null versionName in the package info is
     * returned as null.
     */
    public static String getVersionName(Context context) {
        String ret = "0.0.0";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ret = pInfo.versionName;
        } catch (Exception e)
        {
            // ignore
        }

        return ret;
    }

    /**
     * Finds this process's name by matching its pid in the running-process list and returns ""
     * when the list is null or has no match; there is no try block, so exceptions from
     * ActivityManager reach the caller.
     */
    public static String getCurrentProcessName(Context context)
    {
        String ret = "";

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null)
        {
            return ret;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes)
        {
            if (appProcess.pid == pid)
            {
                return appProcess.processName;
            }
        }

        return ret;
    }

    /**
     * Returns null both when the lookup throws and when the setting has no value.
     */
    public static String getAndroidId(Context context)
    {
        String androidId = null;

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e)
        {
            // donot care
        }

        return androidId;
    }

    public static String getInstallerPackageName(Context context)
    {
        String ret = "";

        try
        {
            // A null result, meaning no installer is recorded for the package, is turned into ""
            // below; this method catches Throwable, not just Exception.
            ret = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (ret == null)
            {
                ret = "";
            }
        } catch (Throwable e)
        {
            // ignore
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The three locale helpers ignore the context and read the JVM default Locale; for en_US this
     * returns "en_US", getCountryCode "US" and getLanguageCode "en".
     */
    public static String getLocaleString(Context context)
    {
        String ret = "";
        try {
            Locale locale = Locale.getDefault();
            ret = locale.toString();
        } catch (Exception e) {

        }

        return ret;
    }

    public static String getCountryCode(Context context)
    {
        String ret = "";
        try {
            Locale locale = Locale.getDefault();
            ret = locale.getCountry();
        } catch (Exception e) {

        }

        return ret;
    }

    public static String getLanguageCode(Context context)
    {
        String ret = "";
        try {
            Locale locale = Locale.getDefault();
            ret = locale.getLanguage();
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Reads the locale of the context's resource configuration rather than Locale.getDefault(),
     * and returns "" when that locale is null or the lookup throws.
     */
    public static String getConfigLanguage(Context context) {
        String ret = "";
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.locale;
            ret = locale != null ? locale.getLanguage() : "";
        } catch (Exception ignore) {
        }

        return ret;
    }
}
