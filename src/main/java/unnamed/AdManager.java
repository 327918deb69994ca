/*
 * Sets up the app's ad, stats and boost modules and shows ads and an install notification. init
 * stores the first-run time, points three event sources at StatAgent and configures the boost ball
 * on the calling thread. It then hands ad library setup and runStartupTasks to a single background
 * scheduler, so init returns before they finish. runStartupTasks starts the services, broadcasts
 * the skin icon state and may post the install notification. The banner and fullscreen methods
 * load ads through AdLibrary and attach banner views on the UI thread. AdSdk must be initialized
 * first, because the install time and notification flags are kept in its preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rendalia.batterybooster.BatteryService;
import com.rendalia.ime.ad.service.AdService;
import com.rendalia.ime.skin.MainApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdManager implements AppModule {
    /**
     * Prefix only: the day number is appended, so day 3 uses
     * "skin_app_current_show_notification3". This gives one boolean per day in the AdSdk
     * preferences.
     */
    public static final String KEY_CURRENT_SHOW_NOTIFICATION = "skin_app_current_show_notification";
    static final String PREF = "ad";
    static final long DAY = 1000 * 60 * 60 * 24;
    public static final String SKIN_TEST_DOMAIN = "http://203.0.113.7:12201/";
    public static final String MAIN_APP = "com.rendalia.ime.latin.flash";
    static final Logger LOG = LoggerFactory.createLogger("AdMgr");
    Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final TaskScheduler executor = new TaskScheduler("AdMgr", 0, 1);
    /**
     * Read by showNotification to count days since first run. It is written once and never
     * overwritten.
     */
    public static final String KEY_APP_INSTALL_TIME = "skin_app_install_limit_controller.app_install_time";

    /**
     * Writes the current time only when the key is absent, so later calls keep the first-run time.
     * getPrefs reads AdSdk's context, so AdSdk.init must already have run.
     */
    public static void saveInstallTime() {
        SharedPreferences sp = AdSdk.getInstance().getPrefs();
        if (!sp.contains(KEY_APP_INSTALL_TIME)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(KEY_APP_INSTALL_TIME, System.currentTimeMillis());
            editor.commit();
        }
    }

    public static AdManager getInstance() {
        return MainApp.getInstance().getOrCreate(AdManager.class);
    }

    /**
     * A null intent is returned unchanged; otherwise the same instance is returned with both
     * extras added.
     */
    public Intent addChannelExtras(Intent intent) {
        if (intent != null) {
            intent.putExtra("channel", Prefs.getOriginChannel());
            intent.putExtra("installChannel", "play");
        }
        return intent;
    }

    /**
     * Returns null when UpdateManager has no spec yet; updateSkinIcon and showNotification both
     * treat null as nothing to do.
     */
    public KeyboardSettings getSkinIconState() {
        AdInfoBundle skinSettings = getSkinSettings();
        if (skinSettings != null) {
            return skinSettings.getAdGlobalInfo();
        }
        return null;
    }

    public AdInfoBundle getSkinSettings() {
        return UpdateManager.getInstance().getSpec();
    }

    @Override
    public String getName() {
        return "AdMgr";
    }

    void showSkinAds() {
        BoostBallSetup.setAdInfo(AdLibrary.ModuleType.SKIN, SkinPlacement.skin_clean,
                SkinPlacement.skin_clean);
    }

    @Override
    public void init(Context contxt) {
        this.context = contxt;
        saveInstallTime();

        int pubId = Integer.parseInt("505");
        int modelId = Integer.parseInt("101");
        String appId = "com.itheme";
        BatteryService.buildConfigUrl(
                "http://kc.adservice.example", pubId, modelId, appId);

        // forward events reported through EventManager to the stat agent
        EventManager.getInstance().setListener(new EventListener() {
            final Gson gson = new Gson();

            @Override
            public void onEvent(final String category, final String action, final Long value,
                                final Map<String, String> attrList) {
                // If Gson cannot serialize the map, extra stays null and the event is still
                // forwarded with an empty label.
                String extra = null;
                try {
                    extra = gson.toJson(attrList);
                } catch (Exception e) {
                }
                StatAgent.getInstance().onEventThirdParty(category, action, "", value, extra);
            }
        });

        // Ad events are forwarded to StatAgent the same way, after being written to the Android
        // log.
        AdEventTracker.getInstance().setListener(new AdEventListener() {
            final Gson gson = new Gson();

            @Override
            public void onEvent(final String category, final String action, final Long value,
                                final Map<String, String> attrList) {
                Log.i("asmith", "action:" + category + "====map:" + attrList.toString());
                String extra = null;
                try {
                    extra = gson.toJson(attrList);
                } catch (Exception e) {
                }
                StatAgent.getInstance().onEventThirdParty(category, action, "", value, extra);
            }
        });

        // This source has no attribute map, so the timestamp goes into StatAgent's value slot and
        // extra is null.
        EventRegistry.register(context, new EventCallback() {
            @Override
            public void onEvent(String adId, String moduleName, Long timestamp) {
                StatAgent.getInstance().onEventThirdParty(adId, moduleName, "", timestamp, null);
            }

            @Override
            public void onStart() {
            }
        });

        showSkinAds();
        BoostBallSetup.setConfigUrl(this.context,
                "http://cf.adservice.example/m/config?pubid=505&moduleid=100&pkg_id=com.itheme");
        BoostBallSetup.preload();
        BoostBallSetup.applyStyle(this.context, CommonUtil.getAppName(this.context), 0xff9c9c9c);

        // AdLibrary is configured and initialized on the scheduler thread. runStartupTasks follows
        // in the same task, so it always runs after AdLibrary.init.
        executor.post(new Runnable() {
            @Override
            public void run() {
                AdLibrary.setConfigUrl(AdLibrary.ModuleType.SKIN, "http://cd.adservice.example", "505",
                        "103", "com.itheme");
                AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
                runStartupTasks();
            }
        });
    }

    /**
     * The container stays GONE unless showBackgroundAd later gets an ad; on load failure it
     * remains hidden.
     */
    public void showBottomAd(ViewGroup container, Activity activity) {
        container.setVisibility(View.GONE);
        if (container != null) {
            showBackgroundAd(container, SkinPlacement.skin_below_activate, activity);
        }
    }

    /**
     * The request is sent asynchronously and the view is added only when onAdLoaded fires.
     * Failures are only logged, and onDataLoaded ignores interstitial data.
     */
    public void showBackgroundAd(final ViewGroup container, final AdPlacement placement,
                                 final Activity activity) {
        LOG.debug("showBackgroudAd placement = " + placement);
        AdSlotRequest request = new AdSlotRequest.AdRequestBuilder(placement).build();
        AdLibrary.loadAdWithResultCallback(request, new AdRequestCallback() {

            @Override
            public void onDataLoaded(BaseInterstitialAd ad) {

            }

            @Override
            public void onAdLoaded(final AdViewHolder adViewHolder) {
                LOG.debug("showBackgroudAd onViewLoaded placement = " + placement);
                // With a null activity the loaded view is dropped. Otherwise all container changes
                // run on the UI thread, whatever thread delivered the callback.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            LOG.debug("showBackgroudAd  invisible onViewLoaded placement = "
                                    + placement);
                            container.setVisibility(View.VISIBLE);
                            LOG.debug("showBackgroudAd  visible onViewLoaded placement = "
                                    + placement);
                            // Clears any view from an earlier load, so repeated calls show one ad
                            // rather than stacking them.
                            container.removeAllViewsInLayout();
                            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            LOG.debug("showBackgroudAd  addview onViewLoaded placement = "
                                    + placement);
                            container.addView(adViewHolder.getView(), params);
                        }
                    });
                }
            }

            @Override
            public void onAdFailed(int reason) {
                LOG.debug("showBackgroudAd onViewLoadFailed placement = " + placement + " fail =  "
                        + reason);
            }
        });

    }

    /**
     * The steps run in this order. An exception from any step skips the remaining ones and is only
     * logged; for example, a non-numeric notification config stops inside showNotification.
     */
    void runStartupTasks() {
        try {
            startBatteryService();
            postEmptyTask();
            startAdService();
            updateSkinIcon();
            showNotification();
        } catch (Exception e) {
            LOG.debug("e = " + e);
        }

    }

    /**
     * Sends a show or hide broadcast according to the remote flag. No broadcast is sent while the
     * settings are null.
     */
    void updateSkinIcon() {
        KeyboardSettings settings = getSkinIconState();
        Intent icon = new Intent();
        LOG.debug("isShowSkinIcon = " + settings);
        if (settings != null) {
            if (settings.getShowSkinIcon()) {
                icon.setAction("flash_keyboard_skin_show_icon");
            } else {
                icon.setAction("flash_keyboard_skin_hide_icon");
            }
            context.sendBroadcast(icon);
        }
    }

    /**
     * Runs only when the lite keyboard package is not installed. The config is a comma list of day
     * numbers such as "1,3,7"; each entry is normalized and parsed as an int.
     */
    void showNotification() {
        if (!CommonUtil.isPackageInstalled(context, "com.rendalia.ime.latin.lite")) {
            LOG.debug("showNotification");
            KeyboardSettings settings = getSkinIconState();
            String configString = null;
            if (settings != null) {
                configString = settings.getKeyboardNotificationChances();
            }

            if (!StringUtil.isEmpty(configString)) {
                String[] strs = configString.split(",");
                List<Integer> configs = new ArrayList<Integer>();
                for (String str : strs) {
                    configs.add(Integer.parseInt(StringUtil.normalize(str)));
                }
                SharedPreferences sp = AdSdk.getInstance().getPrefs();
                // Days since install are rounded up: 36 hours gives 1.5, which becomes 2. With the
                // config "1,3" the method returns here, while on day 3 it goes on.
                int days = (int) Math.ceil(((System.currentTimeMillis() - sp.getLong(
                        KEY_APP_INSTALL_TIME, 0) + 0.0f) / (24.0f * 60 * 60 * 1000)));
                if (!configs.contains(days)) {
                    return;
                }
                // The per-day flag is committed before the notification is shown. This limits it
                // to once per listed day, even when runStartupTasks runs again.
                if (!sp.getBoolean(KEY_CURRENT_SHOW_NOTIFICATION + days, false)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(KEY_CURRENT_SHOW_NOTIFICATION + days, true);
                    editor.commit();
                    LiteNotifier.getInstance().showInstallNotification();
                }
            }

        }
    }

    void startAdService() {
        AdService.launch(context);
    }

    /**
     * Starting the service is posted to the main looper with the channel extras. Exceptions inside
     * the posted task are swallowed, so a failed start goes unreported.
     */
    void startBatteryService() {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent batteryIntent = new Intent(context, BatteryService.class);
                        addChannelExtras(batteryIntent);
                        LOG.debug("start battery");
                        context.startService(batteryIntent);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            LOG.debug("e = " + e);
        }
    }

    void postEmptyTask() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The click handler is invoked with a null view, so it must not depend on the view argument.
     */
    public void triggerClick() {
        CleanClickHandler.getInstance(context).onClick(null);
    }

    /** The startup tasks stop (the app ends). */
    public void shutdown() {
        executor.shutdown(3000);
    }

    /**
     * Reruns the whole startup sequence on the scheduler, independent of init. Services and
     * broadcasts repeat, but the notification is still limited by its per-day flag.
     */
    public void runStartupTasksAsync() {
        executor.post(new Runnable() {
            @Override
            public void run() {
                runStartupTasks();
            }
        });
    }

    /**
     * Requests the fullscreen placement only when AdLibrary allows it, and shows the ad as soon as
     * it loads. Failure and close are ignored.
     */
    public void showFullscreenAd() {
        final AdSlotRequest request = new AdSlotRequest.AdRequestBuilder(
                SkinPlacement.skin_enter_fullscreen).build();
        if (AdLibrary.canShowAd(request)) {
            AdLibrary.loadAdFallback(request, new AdPreloadCallback() {
                @Override
                public void onAdLoaded() {
                    AdLibrary.showFullScreenAd(request);
                }

                @Override
                public void onAdFailed(int why) {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }
}
