/*
 * Static entry point for an ad SDK that a host app sets up once with a module type. init picks the
 * config asset and model for that module, builds the AdDelegate from the loaded config, starts an
 * hourly config-download alarm and stores the module ordinal. The load methods then route each
 * request: a fixed set of placements goes to scheduleAdPreload, which fires a one-shot alarm for
 * AdPreloadingService, and the rest go straight to AdDelegate.requestAd. All shared static state
 * is assigned only in init, so every other call needs init to have run; applyConfig and
 * scheduleAdPreload do not check for that themselves.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import mobi.zennora.adlibrary.AdPreloadingService;
import mobi.zennora.adlibrary.ConfigDownloadService;
import mobi.zennora.adlibrary.config.GsonModel.BaseConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.BrowserConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboarEmojiConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboarLiteConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboardConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.SkinConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.SkinWaterBubbleConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.WifiConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.WifiLiteConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.YellowConfigModel;
import mobi.zennora.adlibrary.nativead.view.FullScreenAdActivity;

public class AdLibrary {

    private static final String TAG = "HybridAdLibrary";
    /**
     * Fixed request code for the config-download PendingIntent; because it never changes,
     * rescheduling with FLAG_UPDATE_CURRENT updates the same pending intent, and the new repeating
     * alarm replaces the old one instead of adding a second.
     */
    private static final int CONFIG_LOADING_ALARM_REQUEST_CODE = 1234;
    /**
     * Null until init succeeds; init uses this null check as its run-once guard.
     */
    private static volatile ConfigLoader configHolder;
    public static boolean isFirstLoadConfig = true;
    private static AdDelegate delegate;
    private static Context appContext;
    public static ModuleType sdkType;
    /**
     * Optional extras for the config download service: channel is sent whenever non-null,
     * installChannel only when non-empty.
     */
    private static String channel;
    private static String installChannel;

    /**
     * Returns 0 before init, otherwise the battery state from the common section of the loaded
     * config.
     */
    public static int getBatteryState() {
        return configHolder != null ? configHolder.getConfig().getCommonconfig().getBattery_state() : 0;
    }

    /**
     * The ordinal of these values is what init persists under "sdk" and what both alarms pass as
     * the "sdk" extra, so reordering the constants changes how stored and in-flight values are
     * read.
     */
    public enum ModuleType {
        WIFI, KEYBOARD, WIFI_LITE, YELLOW, BROWSER, SKIN_RAINDROP, SKIN_WATERBUBBLE, SKIN,KEYBOARD_LITE,KEYBOARD_EMOJI
    }

    public static AdDelegate getAdDelegate() {
        return delegate;
    }

    public static ConfigLoader getConfigHolder() {
        return configHolder;
    }

    /**
     * Needs appContext and sdkType, so it is only called from init after both are set.
     */
    private static void scheduleConfigDownload() {
        Intent intent = new Intent(appContext, ConfigDownloadService.class);
        intent.putExtra("sdk", sdkType.ordinal());
        if (channel != null) {
            intent.putExtra("channel", channel);
        }
        if (!TextUtils.isEmpty(installChannel)) {
            intent.putExtra("installChannel", installChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getService(
                appContext,
                CONFIG_LOADING_ALARM_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        //每隔1小时轮询一次
        am.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_HOUR,
                pendingIntent
        );
    }

    /**
     * Class-level lock plus the configHolder null check make this run once; a later call with
     * another module type is ignored. Each module maps to its own asset and model, for example
     * KEYBOARD loads "501_300.json" into a KeyboardConfigModel.
     */
    public static synchronized void init(Context context, ModuleType sdk) {
        if (configHolder == null) {
            AdEventTracker.getInstance().trackEvent("hybridlibrary_init_begin", null, null, new HashMap());
            sdkType = sdk;
            appContext = context.getApplicationContext();
            if (sdk == ModuleType.WIFI) {
                configHolder = new ConfigLoader<WifiConfigModel>(appContext, "500_300.json", new WifiConfigModel());
            } else if (sdk == ModuleType.KEYBOARD) {
                configHolder = new ConfigLoader<KeyboardConfigModel>(appContext, "501_300.json", new KeyboardConfigModel());
            } else if (sdk == ModuleType.WIFI_LITE) {
                configHolder = new ConfigLoader<WifiLiteConfigModel>(appContext, "502_300.json", new WifiLiteConfigModel());
            } else if (sdk == ModuleType.YELLOW) {
                configHolder = new ConfigLoader<YellowConfigModel>(appContext, "503_300.json", new YellowConfigModel());
            } else if (sdk == ModuleType.BROWSER) {
                configHolder = new ConfigLoader<BrowserConfigModel>(appContext, "504_300.json", new BrowserConfigModel());
            } else if (sdk == ModuleType.KEYBOARD_LITE) {
                // Set before the loader is built, so it is in place by the time the keyboard-lite
                // config and placements are used.
                KeyboardLitePlacement.APP_NAME = "KBLITE";
                configHolder = new ConfigLoader<KeyboarLiteConfigModel>(appContext, "507_300.json", new KeyboarLiteConfigModel());
            } else if (sdk == ModuleType.KEYBOARD_EMOJI) {
                configHolder = new ConfigLoader<KeyboarEmojiConfigModel>(appContext, "508_300.json", new KeyboarEmojiConfigModel());
            } else if (sdk == ModuleType.SKIN) {
                configHolder = new ConfigLoader<SkinConfigModel>(appContext, "505_300.json", new SkinConfigModel());
            } else if (sdk == ModuleType.SKIN_WATERBUBBLE) {
                configHolder = new ConfigLoader<SkinWaterBubbleConfigModel>(appContext, "506_300.json", new SkinWaterBubbleConfigModel());
            }
            // Must come after the branch above, since the delegate is built from the config that
            // the chosen loader has just produced.
            delegate = new AdDelegate(configHolder.getConfig(), appContext);
            // Scheduled after sdkType and appContext are assigned, because the alarm intent reads
            // both.
            scheduleConfigDownload();
            // The module is saved as its ordinal, matching the "sdk" extra the services receive.
            AdConfig.putInt(appContext, "sdk", sdk.ordinal());

            AdEventTracker.getInstance().trackEvent("hybridlibrary_init_end", null, null, new HashMap());
        }
    }

    /**
     * Swaps the config the delegate decides with; calling it before init fails because delegate is
     * still null.
     */
    public static void applyConfig(BaseConfigModel config) {
        delegate.setConfig(config);
    }

    /**
     * Only SKIN and KEYBOARD_EMOJI update a URL; every other type is ignored. With host H, pubId
     * P, moduleId M and pkgId K the result is H/v3/config?pubid=P&moduleid=M&pkg_id=K.
     */
    public static void setConfigUrl(ModuleType type, String host, String pubId, String moduleId, String pkgId) {

        if (type == ModuleType.SKIN) {
            ConfigUrlConstants.SKIN_CONFIG_URL = host + "/v3/config" + "?pubid=" + pubId + "&moduleid=" + moduleId + "&pkg_id=" + pkgId;
        } else if (type == ModuleType.KEYBOARD_EMOJI) {
            ConfigUrlConstants.KEYBOARD_EMOJI_CONFIG_URL = host + "/v3/config" + "?pubid=" + pubId + "&moduleid=" + moduleId + "&pkg_id=" + pkgId;

        }
    }

    /**
     * Gives no feedback: if init has not run or the delegate rejects the placement, nothing
     * happens.
     */
    public static void loadAd(AdSlotRequest request) {
        if(delegate!=null){
            if(delegate.shouldRequest(request.getAdPlacement())){
                AdPlacement adPlacement = request.getAdPlacement();
                // these placements are preloaded through an alarm instead of being requested directly
                if (adPlacement == WifiPlacement.wifi_clean || adPlacement == KeyboardPlacement.keyboard_clean
                        || adPlacement == WifiLitePlacement.lite_unclock_and_clean_memory || adPlacement == YellowPlacement.yellow_clean_ball
                        || adPlacement == KeyboardPlacement.keyboard_clean_inapp
                        || adPlacement == BrowserPlacement.browser_clean_ball
                        || adPlacement == BrowserPlacement.browser_new_app_lock_bottom
                        || adPlacement == WifiLitePlacement.lite_stand_by_guard || adPlacement == KeyboardLitePlacement.keyboardlite_clean
                        || adPlacement == KeyboardPlacement.keyboard_standbyguard
                        || adPlacement == WifiPlacement.standby_guard
                        || adPlacement == BrowserPlacement.browser_standby_guard || adPlacement == YellowPlacement.yellow_standby_guard
                        || adPlacement == KeyboardLitePlacement.keyboardlite_newapplockbottom
                        || adPlacement == KeyboardLitePlacement.keyboardlite_standbyguard
                        || adPlacement == KeyboardEmojiPlacement.keyboardemoji_standbyguard
                        || adPlacement == KeyboardEmojiPlacement.keyboardemoji_clean
                        || adPlacement == KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom
                        || adPlacement == YellowPlacement.yellow_new_app_lock_bottom
                        || adPlacement == SkinPlacement.skin_clean
                        || adPlacement == WifiPlacement.new_app_lock_bottom) {
                    scheduleAdPreload(request);
                }else {
                    // Requested with no callback, so the caller never learns whether this load
                    // worked.
                    getAdDelegate().requestAd(appContext,(AdPreloadCallback) null,request, 0);
                }
            }
        }
    }



    /**
     * Same routing as loadAd, but a missing delegate or a rejected placement is reported as error
     * 1005; placements sent to the preload alarm never reach failCallback.
     */
    public static void loadAdWithFailureCallback(AdSlotRequest request, AdPreloadCallback failCallback) {
        Logger.log("adlib_dev", "app context is " + appContext);
        if(delegate!=null && delegate.shouldRequest(request.getAdPlacement())){
            AdPlacement adPlacement = request.getAdPlacement();
            if (adPlacement == WifiPlacement.wifi_clean || adPlacement == KeyboardPlacement.keyboard_clean
                    || adPlacement == WifiLitePlacement.lite_unclock_and_clean_memory || adPlacement == KeyboardPlacement.keyboard_clean_inapp
                    || adPlacement == YellowPlacement.yellow_clean_ball || adPlacement == BrowserPlacement.browser_clean_ball
                    || adPlacement == BrowserPlacement.browser_new_app_lock_bottom
                    || adPlacement == WifiLitePlacement.lite_stand_by_guard || adPlacement == KeyboardLitePlacement.keyboardlite_clean
                    || adPlacement == KeyboardLitePlacement.keyboardlite_newapplockbottom
                    || adPlacement == KeyboardPlacement.keyboard_standbyguard
                    || adPlacement == WifiPlacement.standby_guard
                    || adPlacement == BrowserPlacement.browser_standby_guard || adPlacement == YellowPlacement.yellow_standby_guard
                    || adPlacement == KeyboardLitePlacement.keyboardlite_standbyguard
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_standbyguard
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_clean
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom
                    || adPlacement == YellowPlacement.yellow_new_app_lock_bottom
                    || adPlacement == SkinPlacement.skin_clean
                    || adPlacement == WifiPlacement.new_app_lock_bottom) {
                scheduleAdPreload(request);
            }else {
                getAdDelegate().requestAd(appContext,failCallback,request, 0);
            }
        }else {
            if(failCallback!=null){
                failCallback.onAdFailed(1005);
                Logger.log("adlib_dev","广告位没开启");
            }
            Logger.log("adlib_dev", "shouldDelegateRequest false （不满足加载广告点条件）");

        }
    }

    /**
     * Unlike the other checked loaders there is no preload routing here: every placement the
     * delegate allows is requested directly and reported to resultCallback.
     */
    public static void loadAdWithResultCallback(AdSlotRequest request, AdRequestCallback resultCallback) {
        Logger.log("adlib_dev", "app context is " + appContext);
        if(delegate!=null && delegate.shouldRequest(request.getAdPlacement())){
            Logger.log("adlib_dev", "yes");
            getAdDelegate().requestAd(appContext,resultCallback,request, 0);
        }else {
            if(resultCallback!=null){
                resultCallback.onAdFailed(1005);
            }
            Logger.log("adlib_dev", "shouldDelegateRequest false （不满足加载广告点条件）");

        }
    }


    /**
     * Uses the same test the load methods apply, so true means a load call would go ahead.
     */
    public static boolean canShowAd(AdSlotRequest request){
        return delegate!=null && delegate.shouldRequest(request.getAdPlacement());

    }
    /**
     * Does nothing before init; otherwise it opens the full-screen ad activity for the request's
     * placement.
     */
    public static void showFullScreenAd(AdSlotRequest request){
        if(delegate!=null) {
            Intent i = new Intent(appContext, FullScreenAdActivity.class);
            AdPlacement adPlacement = request.getAdPlacement();
            // Each branch casts to the concrete placement class so that the putExtra overload
            // matching that class is chosen; a placement of any other class starts the activity
            // without the extra.
            if (adPlacement instanceof WifiPlacement) {
                i.putExtra("adPlacement", (WifiPlacement) adPlacement);
            } else if (adPlacement instanceof KeyboardPlacement) {
                i.putExtra("adPlacement", (KeyboardPlacement) adPlacement);
            } else if (adPlacement instanceof WifiLitePlacement) {
                i.putExtra("adPlacement", (WifiLitePlacement) adPlacement);
            } else if (adPlacement instanceof YellowPlacement) {
                i.putExtra("adPlacement", (YellowPlacement) adPlacement);
            } else if (adPlacement instanceof BrowserPlacement) {
                i.putExtra("adPlacement", (BrowserPlacement) adPlacement);
            } else if (adPlacement instanceof KeyboardLitePlacement) {
                i.putExtra("adPlacement", (KeyboardLitePlacement) adPlacement);
            } else if (adPlacement instanceof KeyboardEmojiPlacement) {
                i.putExtra("adPlacement", (KeyboardEmojiPlacement) adPlacement);
            } else if (adPlacement instanceof SkinPlacement) {
                i.putExtra("adPlacement", (SkinPlacement) adPlacement);
            }

            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity; the other flag keeps it off the recent-apps list.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            appContext.startActivity(i);
        }
    }

    /**
     * Skips shouldRequest, so error 1005 is reported only when init has not run; otherwise it
     * routes like loadAdWithFailureCallback.
     */
    public static void loadAdFallback(AdSlotRequest request, AdPreloadCallback failCallback) {
        Logger.log("adlib_dev", "app context is " + appContext);
        if(delegate!=null){
            AdPlacement adPlacement = request.getAdPlacement();
            if (adPlacement == WifiPlacement.wifi_clean || adPlacement == KeyboardPlacement.keyboard_clean
                    || adPlacement == WifiLitePlacement.lite_unclock_and_clean_memory || adPlacement == KeyboardPlacement.keyboard_clean_inapp
                    || adPlacement == YellowPlacement.yellow_clean_ball || adPlacement == BrowserPlacement.browser_clean_ball
                    || adPlacement == BrowserPlacement.browser_new_app_lock_bottom
                    || adPlacement == WifiLitePlacement.lite_stand_by_guard || adPlacement == KeyboardLitePlacement.keyboardlite_clean
                    || adPlacement == KeyboardPlacement.keyboard_standbyguard
                    || adPlacement == WifiPlacement.standby_guard
                    || adPlacement == BrowserPlacement.browser_standby_guard || adPlacement == YellowPlacement.yellow_standby_guard
                    || adPlacement == KeyboardLitePlacement.keyboardlite_standbyguard
                    || adPlacement == KeyboardLitePlacement.keyboardlite_newapplockbottom
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_standbyguard
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_clean
                    || adPlacement == KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom
                    || adPlacement == YellowPlacement.yellow_new_app_lock_bottom
                    || adPlacement == SkinPlacement.skin_clean
                    || adPlacement == WifiPlacement.new_app_lock_bottom) {
                scheduleAdPreload(request);
            }else {
                getAdDelegate().requestAd(appContext, failCallback, request,
                        0);
            }
        }else {
            if(failCallback!=null){
                failCallback.onAdFailed(1005);
                Logger.log("adlib_dev","广告位没开启");
            }
            Logger.log("adlib_dev", "shouldDelegateRequest false （不满足加载广告点条件）");

        }
    }

    /**
     * Neither checks shouldRequest nor routes to the preload alarm: after init every placement is
     * requested directly.
     */
    public static void loadAdUnchecked(AdSlotRequest request, AdRequestCallback failCallback) {
        Logger.log("adlib_dev", "app context is " + appContext);
        if(delegate!=null){
            Logger.log("adlib_dev", "yes");
            getAdDelegate().requestAd(appContext, failCallback, request,
                    0);
        }else {
            if(failCallback!=null){
                failCallback.onAdFailed(1005);
            }
            Logger.log("adlib_dev", "shouldDelegateRequest false （不满足加载广告点条件）");

        }
    }

    public static boolean isPlacementAllowed(AdSlotRequest request) {
        // all three caches are queried, each may drop expired entries
        boolean facebookQueueEmpty = NativeAdCache.getFacebookCache().hasNoAvailableAd(request.getAdPlacement());
        boolean noAd = BannerAdCache.getInstance().hasNoAd(request.getAdPlacement());
        boolean adAbsent = InterstitialAdCache.getInstance().isAdAbsent(request.getAdPlacement());
        // True only when none of the native, banner or interstitial caches holds an ad for the
        // placement, so any one cached ad makes it false.
        return facebookQueueEmpty && noAd && adAbsent;
    }

    /**
     * The request code is the placement name's hash code, so each placement has its own pending
     * intent and a repeat call for the same placement replaces its pending alarm. The one-shot
     * alarm fires at the current elapsed time, so the preload service starts at once, waking the
     * device if needed; it shares init's class lock.
     */
    public static synchronized void scheduleAdPreload(AdSlotRequest request) {
        String placementName = request.getAdPlacement().getPlacementName();
        PendingIntent pendingIntent = PendingIntent.getService(
                appContext,
                placementName.hashCode(),
                new Intent(appContext, AdPreloadingService.class)
                        .putExtra("sdk", sdkType.ordinal())
                        .putExtra("placement_name", request.getAdPlacement().getPlacementName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        am.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                pendingIntent
        );
    }



}
