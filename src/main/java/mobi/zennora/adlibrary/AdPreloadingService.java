/*
 * Preloads one ad placement in the background and keeps doing so by rescheduling itself. Each run
 * picks an sdk type and a placement name, either from the intent extras or, when those are
 * missing, from the stored "sdk" setting mapped to that module's clean placement. It then sets a
 * wakeup alarm that restarts this service with the same extras after the delegate's validation
 * interval. When online, it posts work to the static main-thread handler, which asks the ad
 * delegate for an ad only if the placement is allowed and its cache holds no available ad.
 * onDestroy clears whatever is still queued on that shared handler.
 */
package mobi.zennora.adlibrary;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdPreloadCallback;
import unnamed.AdDelegate;
import unnamed.BrowserPlacement;
import unnamed.AdLibrary;
import unnamed.KeyboardEmojiPlacement;
import unnamed.KeyboardLitePlacement;
import unnamed.KeyboardPlacement;
import unnamed.SkinPlacement;
import unnamed.AdSlotRequest;
import unnamed.AdConfig;
import unnamed.Logger;
import unnamed.WifiLitePlacement;
import unnamed.WifiPlacement;
import unnamed.YellowPlacement;
import unnamed.AdEventTracker;
import unnamed.NativeAdCache;

public class AdPreloadingService extends IntentService {

    /**
     * Static, so each new instance built by the no-argument constructor replaces it, and onDestroy
     * of any instance clears posts made by all of them.
     */
    private static Handler mainHandler;

    /**
     * Android creates services on the main thread, so Handler() binds to the main looper and
     * posted work runs there rather than on the IntentService worker thread.
     */
    public AdPreloadingService() {
        super("AdPreloadingService");
        mainHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // A null token removes every pending callback and message, including a preload
            // runnable from onHandleIntent that has not run yet.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public AdPreloadingService(String name) {
        super(name);
    }

    /**
     * Runs on the IntentService worker thread once per delivered intent. A null intent takes the
     * stored-config branch and still arms the alarm, but skips the preload.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final ArrayList<String> appFilters = new ArrayList<>(5);
        String placementName = WifiPlacement.wifi_clean.getPlacementName();
        final int sdkType;
        final String placement;
        final AdDelegate adManager = AdLibrary.getAdDelegate();

        //trigger interval. get from ad config. this is for scheduling the next preload service
        long triggerInterval;
        // The interval is used only to time the next alarm below.
        if(adManager!=null){
            triggerInterval = adManager.getAdValidationInterval();
            Logger.log("steve","trigger interval read from config: "+triggerInterval);
        }else{
            // Fallback of 5 * 60 * 1000 = 300000 ms, five minutes, used when no delegate exists.
            triggerInterval=5*60*1000;
            Logger.log("steve","trigger interval cannot be read from config");
        }
        // Extras win whenever placement_name is present, which is the case for every run started
        // by the alarm built below; the sdk extra defaults to 0 if absent.
        if (intent != null && intent.getStringExtra("placement_name") != null) {
            sdkType = intent.getIntExtra("sdk", 0);
            placementName = intent.getStringExtra("placement_name");
        } else {
            // Maps the stored module ordinal to that module's clean placement. For example, a
            // stored value equal to KEYBOARD.ordinal() yields keyboard_clean's name, while a value
            // matching no module keeps the wifi_clean default set above.
            sdkType = AdConfig.getInt(getApplicationContext(), "sdk", 0);
            if (sdkType == AdLibrary.ModuleType.WIFI.ordinal()) {
                placementName = WifiPlacement.wifi_clean.getPlacementName();
            } else if (sdkType == AdLibrary.ModuleType.KEYBOARD.ordinal()) {
                placementName = KeyboardPlacement.keyboard_clean.getPlacementName();
            } else if (sdkType == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {
                placementName = WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName();
            } else if (sdkType == AdLibrary.ModuleType.YELLOW.ordinal()) {
                placementName = YellowPlacement.yellow_clean_ball.getPlacementName();
            } else if(sdkType == AdLibrary.ModuleType.BROWSER.ordinal()){
                placementName = BrowserPlacement.browser_clean_ball.getPlacementName();
            }else if (sdkType == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {
                placementName = KeyboardLitePlacement.keyboardlite_clean.getPlacementName();
            } else if (sdkType == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {
                placementName = KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName();
            } else if (sdkType == AdLibrary.ModuleType.SKIN.ordinal()) {
                placementName = SkinPlacement.skin_clean.getPlacementName();
            }
        }

        // Without a name no alarm is set, so the chain of self-rescheduled runs ends here.
        if (placementName == null) {
            Logger.log("steve", "placementenameisempty:");
        } else {
            Logger.log("steve", "开启5分钟刷新缓存preloading onHandleIntent()__" + sdkType + "_" + placementName);
            Intent intent1 = new Intent(getApplicationContext(), AdPreloadingService.class);
            intent1.putExtra("sdk", sdkType);
            intent1.putExtra("placement_name", placementName);
            //update alarm
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), placementName.hashCode(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device; with
            // the default interval the next run comes about 300000 ms from now.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerInterval + SystemClock.elapsedRealtime(), pendingIntent);
            // The alarm is armed before this check, so offline runs and null-intent runs still
            // reschedule but do not preload.
            if (intent != null && AdConfig.isNetworkConnected(getApplicationContext())) {
                // Copied into a final local so the anonymous Runnable can capture it.
                placement = placementName;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Default request, kept when sdkType matches none of the modules below.
                        AdSlotRequest adRequest = new AdSlotRequest.AdRequestBuilder(WifiPlacement.wifi_clean).build();
                        Logger.log("steve", "using default wifi clean preload slot");
                        if (placement != null) {
                            //your request need to feed your slot
                            if (sdkType == AdLibrary.ModuleType.WIFI.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(WifiPlacement.getPlacement(placement)).build();
                            } else if (sdkType == AdLibrary.ModuleType.KEYBOARD.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(KeyboardPlacement.getPlacement(placement)).build();
                            } else if (sdkType == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(WifiLitePlacement.getPlacement(placement)).build();
                            } else if (sdkType == AdLibrary.ModuleType.YELLOW.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(YellowPlacement.getPlacement(placement)).build();
                            }else if (sdkType == AdLibrary.ModuleType.BROWSER.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(BrowserPlacement.getPlacement(placement)).build();
                            }else if (sdkType == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.getPlacement(placement)).build();
                            } else if (sdkType == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.getPlacement(placement)).build();
                            }else if (sdkType == AdLibrary.ModuleType.SKIN.ordinal()) {
                                adRequest = new AdSlotRequest.AdRequestBuilder(SkinPlacement.getPlacement(placement)).build();
                            }
                            Logger.log("steve", "swich to " + placement + " preload slot");
                        }
                        // The delegate gate comes first, so a disallowed placement never touches
                        // the cache or fires either tracking event.
                        if (adManager != null && adManager.shouldRequest(adRequest.getAdPlacement())) {
                            if (NativeAdCache.getFacebookCache().hasNoAvailableAd(adRequest.getAdPlacement())) {
                                Logger.log("steve", "No available ad cache. Start preloading Ad...");
                                AdEventTracker.getInstance().trackEvent("clean_preload_no_cache", null, null, new HashMap<>());
                                // No callback is passed, so nothing here observes the outcome of
                                // the request.
                                adManager.requestAd(AdPreloadingService.this.getApplicationContext(), (AdPreloadCallback) null, adRequest, 0);
                                Logger.log("steve", "update cache info:"+adRequest.getAdPlacement().getPlacementName());
                            } else {
                                AdEventTracker.getInstance().trackEvent("clean_no_preload_have_cache", null, null, new HashMap<>());
                                Logger.log("steve", "cache exists, not preloading Ad");
                            }
                        } else {
                            Logger.log("steve", "AdPreloadingService shouldDelegateRequest false");
                        }
                    }
                });
            }
        }
    }
}
