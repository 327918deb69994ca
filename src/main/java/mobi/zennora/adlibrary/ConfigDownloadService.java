/*
 * Fetches the ad configuration for one app module on the IntentService worker thread and, when the
 * server returns a new one, stores it, reloads the shared ad delegate and preloads some
 * placements. onHandleIntent builds the request URL from the "sdk" extra, app and device values
 * and the version of the config cached for that module, then branches on whether the JSON reply
 * holds a "code" key. Around the fetch it records analytics events: a change event for each
 * placement whose open state differs from the state saved after the previous new config, and a
 * first-show event whenever the stored loading date differs from AdConfig.getCurrentDate().
 * Placement states are read from AdLibrary's AdDelegate and saved with AdConfig under each
 * placement's name, so reportChangedPlacements must run before saveAdShowStates overwrites them.
 * The static AdLibrary.isFirstLoadConfig flag is written by reportFirstLoadShows and read by
 * onHandleIntent.
 */
package mobi.zennora.adlibrary;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ConfigUrlConstants;
import unnamed.AdDelegate;
import unnamed.AdPlacement;
import unnamed.BrowserPlacement;
import unnamed.AdLibrary;
import unnamed.KeyboardEmojiPlacement;
import unnamed.KeyboardLitePlacement;
import unnamed.KeyboardPlacement;
import unnamed.SkinPlacement;
import unnamed.AdSlotRequest;
import unnamed.AdConfig;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.WifiLitePlacement;
import unnamed.WifiPlacement;
import unnamed.YellowPlacement;
import unnamed.ConfigLoader;
import unnamed.AdEventTracker;
import unnamed.HttpRequest2;

public class ConfigDownloadService extends IntentService {
    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final int MIN_CONFIG_LOAD_INTERVAL = 30 * 60 * 1000;
    /**
     * Connect timeout passed to HttpRequest2 in onHandleIntent: 30 × 1000 = 30,000 ms, so a
     * stalled connection fails after 30 seconds and the outer catch handles it.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    /**
     * Read timeout for the config body, also 30,000 ms. When it expires the exception reaches the
     * outer catch in onHandleIntent, so nothing is stored and only the finish event is recorded.
     */
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * No-argument constructor, which Android needs to create the service from an Intent; the fixed
     * name is handed to IntentService, which uses it to name its worker thread.
     */
    public ConfigDownloadService() {
        super("ConfigDownloadService");
    }

    /**
     * Lets a caller pick the worker thread name; all behaviour is otherwise the same as the
     * default constructor.
     */
    public ConfigDownloadService(String name) {
        super(name);
    }

    /**
     * Reloads the config holder and passes its result to the ad delegate. Every new-config branch
     * of onHandleIntent calls this only after writing the response with AdConfig.putString, and
     * before any AdLibrary.loadAd call. If AdLibrary has no ConfigLoader nothing happens; if it
     * has a loader but no delegate, load() still runs but no delegate receives the config.
     */
    private void applyCachedConfig() {
        ConfigLoader configDownloader = AdLibrary.getConfigHolder();
        if (configDownloader != null) {
            configDownloader.load();
            AdDelegate adProvider = AdLibrary.getAdDelegate();
            if (adProvider != null) {
                adProvider.setConfig(configDownloader.getConfig());
            }
        }
    }

    /**
     * Saves, under each placement's name, whether the delegate reports it open right now. These
     * are the same keys and placements reportChangedPlacements reads, so the two methods must list
     * the same placements per module. Modules with no branch here, such as SKIN_RAINDROP and
     * SKIN_WATERBUBBLE, save nothing.
     */
    public void saveAdShowStates(int sdk) {
        // The sdk value is compared against ModuleType ordinals, so it must be the ordinal the
        // sender put in the "sdk" extra; reordering the enum would change which branch each stored
        // value selects.
        if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {

            // Each call asks the delegate afresh via isPlacementAvailable; with no delegate the
            // saved value is false for every placement.
            AdConfig.putBoolean(getApplicationContext(), KeyboardPlacement.battery_when_lockscreen.getPlacementName(), isPlacementAvailable(KeyboardPlacement.battery_when_lockscreen));
            AdConfig.putBoolean(getApplicationContext(), KeyboardPlacement.keyboard_clean.getPlacementName(), isPlacementAvailable(KeyboardPlacement.keyboard_clean));
            AdConfig.putBoolean(getApplicationContext(), KeyboardPlacement.keyboard_standbyguard.getPlacementName(), isPlacementAvailable(KeyboardPlacement.keyboard_standbyguard));

        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {

            AdConfig.putBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_batterylockscreen.getPlacementName(), isPlacementAvailable(KeyboardLitePlacement.keyboardlite_batterylockscreen));
            AdConfig.putBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_clean.getPlacementName(), isPlacementAvailable(KeyboardLitePlacement.keyboardlite_clean));
            AdConfig.putBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_standbyguard.getPlacementName(), isPlacementAvailable(KeyboardLitePlacement.keyboardlite_standbyguard));

        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {

            AdConfig.putBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getPlacementName(), isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen));
            AdConfig.putBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName(), isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_clean));
            AdConfig.putBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_standbyguard.getPlacementName(), isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_standbyguard));

        } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {

            AdConfig.putBoolean(getApplicationContext(), WifiPlacement.battery_when_lockscreen.getPlacementName(), isPlacementAvailable(WifiPlacement.battery_when_lockscreen));
            AdConfig.putBoolean(getApplicationContext(), WifiPlacement.wifi_clean.getPlacementName(), isPlacementAvailable(WifiPlacement.wifi_clean));
            AdConfig.putBoolean(getApplicationContext(), WifiPlacement.standby_guard.getPlacementName(), isPlacementAvailable(WifiPlacement.standby_guard));

        } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {

            AdConfig.putBoolean(getApplicationContext(), WifiLitePlacement.lite_battery_when_lockscreen.getPlacementName(), isPlacementAvailable(WifiLitePlacement.lite_battery_when_lockscreen));
            AdConfig.putBoolean(getApplicationContext(), WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName(), isPlacementAvailable(WifiLitePlacement.lite_unclock_and_clean_memory));
            AdConfig.putBoolean(getApplicationContext(), WifiLitePlacement.lite_stand_by_guard.getPlacementName(), isPlacementAvailable(WifiLitePlacement.lite_stand_by_guard));

        } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {

            AdConfig.putBoolean(getApplicationContext(), YellowPlacement.yellow_battery_when_lock_screen.getPlacementName(), isPlacementAvailable(YellowPlacement.yellow_battery_when_lock_screen));
            AdConfig.putBoolean(getApplicationContext(), YellowPlacement.yellow_clean_ball.getPlacementName(), isPlacementAvailable(YellowPlacement.yellow_clean_ball));
            AdConfig.putBoolean(getApplicationContext(), YellowPlacement.yellow_standby_guard.getPlacementName(), isPlacementAvailable(YellowPlacement.yellow_standby_guard));
        } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {
            AdConfig.putBoolean(getApplicationContext(), BrowserPlacement.browser_battery_when_lock_screen.getPlacementName(), isPlacementAvailable(BrowserPlacement.browser_battery_when_lock_screen));
            AdConfig.putBoolean(getApplicationContext(), BrowserPlacement.browser_clean_ball.getPlacementName(), isPlacementAvailable(BrowserPlacement.browser_clean_ball));
            AdConfig.putBoolean(getApplicationContext(), BrowserPlacement.browser_standby_guard.getPlacementName(), isPlacementAvailable(BrowserPlacement.browser_standby_guard));
        } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {
            // The SKIN module tracks only two placements, unlike the three of the other modules.
            AdConfig.putBoolean(getApplicationContext(), SkinPlacement.skin_clean.getPlacementName(), isPlacementAvailable(SkinPlacement.skin_clean));
            AdConfig.putBoolean(getApplicationContext(), SkinPlacement.skin_battery.getPlacementName(), isPlacementAvailable(SkinPlacement.skin_battery));
        }
    }

    /**
     * Returns true and records the current date when the stored "LoadingData" value is blank or
     * differs from AdConfig.getCurrentDate(); returns false without writing when they match.
     * Because it writes on the true path, a second call with the same current date returns false.
     * Example: stored "" gives true and saves the current date; the next call sees equal strings
     * and gives false.
     */
    public boolean hasLoadingDataChanged() {
        boolean hasChanged = true;
        String lastLoadingDate = AdConfig.getString(getApplicationContext(), "LoadingData", "");
        Logger.debug("adlib", "lastLoadingData:" + lastLoadingDate);
        Logger.debug("adlib", "nowData:" + AdConfig.getCurrentDate());
        // Blank covers both the empty default of the getString call above and a never-written key,
        // so the very first run always counts as changed.
        if (StringUtils.isBlank(lastLoadingDate)) {
            hasChanged = true;
            AdConfig.putString(getApplicationContext(), "LoadingData", AdConfig.getCurrentDate());
        } else {
            if (lastLoadingDate.equals(AdConfig.getCurrentDate())) {
                hasChanged = false;
            } else {
                hasChanged = true;
                AdConfig.putString(getApplicationContext(), "LoadingData", AdConfig.getCurrentDate());
            }
        }

        return hasChanged;
    }

    /**
     * Returns the delegate's open state for the placement, or false when AdLibrary has no
     * delegate. Callers invoke this several times per placement, and each call queries the
     * delegate again rather than reusing a value.
     */
    public boolean isPlacementAvailable(AdPlacement adPlacement) {
        boolean isAvailable = false;
        AdDelegate adManager = AdLibrary.getAdDelegate();
        if (null != adManager) {
            isAvailable = adManager.isPlacementOpen(adPlacement);
            Logger.debug("adlib", "adPlacement:" + adPlacement.getPlacementName() + "   " + isAvailable);
        }
        return isAvailable;
    }

    /**
     * Records an analytics event for each placement of the module whose saved open state differs
     * from its current one. The event name is the app name, "_", the placement name,
     * "_CHANGE_IS_SHOW" and the current boolean, for example
     * "<app>_<placement>_CHANGE_IS_SHOWfalse" when a placement went from open to closed.
     * onHandleIntent calls this only on a new config, only when isFirstLoadConfig is false, and
     * before saveAdShowStates replaces the saved states.
     */
    public void reportChangedPlacements(int sdk) {
        Logger.debug("adlib", "hybrid_ad_dotChangeLoadConfig");
        if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {

            // The default of true means a placement that was never saved but is now closed reports
            // a change on its first comparison, while one that is open reports nothing.
            if (AdConfig.getBoolean(getApplicationContext(), KeyboardPlacement.battery_when_lockscreen.getPlacementName(), true) != isPlacementAvailable(KeyboardPlacement.battery_when_lockscreen)) {
                // The boolean in the event name comes from a second isPlacementAvailable call, not
                // the value just compared, so both calls are assumed to agree during this run.
                AdEventTracker.getInstance().trackEvent(KeyboardPlacement.battery_when_lockscreen.getAppName() + "_" + KeyboardPlacement.battery_when_lockscreen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.battery_when_lockscreen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardPlacement.keyboard_clean.getPlacementName(), true) != isPlacementAvailable(KeyboardPlacement.keyboard_clean)) {
                AdEventTracker.getInstance().trackEvent(KeyboardPlacement.keyboard_clean.getAppName() + "_" + KeyboardPlacement.keyboard_clean.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.keyboard_clean), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardPlacement.keyboard_standbyguard.getPlacementName(), true) != isPlacementAvailable(KeyboardPlacement.keyboard_standbyguard)) {
                AdEventTracker.getInstance().trackEvent(KeyboardPlacement.keyboard_standbyguard.getAppName() + "_" + KeyboardPlacement.keyboard_standbyguard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.keyboard_standbyguard), null, null, new HashMap());
            }

        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_batterylockscreen.getPlacementName(), true) != isPlacementAvailable(KeyboardLitePlacement.keyboardlite_batterylockscreen)) {
                AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_batterylockscreen.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_batterylockscreen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_batterylockscreen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_clean.getPlacementName(), true) != isPlacementAvailable(KeyboardLitePlacement.keyboardlite_clean)) {
                AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_clean.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_clean.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_clean), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardLitePlacement.keyboardlite_standbyguard.getPlacementName(), true) != isPlacementAvailable(KeyboardLitePlacement.keyboardlite_standbyguard)) {
                AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_standbyguard.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_standbyguard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_standbyguard), null, null, new HashMap());
            }

        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getPlacementName(), true) != isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen)) {
                AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName(), true) != isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_clean)) {
                AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_clean.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_clean), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), KeyboardEmojiPlacement.keyboardemoji_standbyguard.getPlacementName(), true) != isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_standbyguard)) {
                AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_standbyguard.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_standbyguard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_standbyguard), null, null, new HashMap());
            }

        } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {

            if (AdConfig.getBoolean(getApplicationContext(), WifiPlacement.battery_when_lockscreen.getPlacementName(), true) != isPlacementAvailable(WifiPlacement.battery_when_lockscreen)) {
                AdEventTracker.getInstance().trackEvent(WifiPlacement.battery_when_lockscreen.getAppName() + "_" + WifiPlacement.battery_when_lockscreen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiPlacement.battery_when_lockscreen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), WifiPlacement.wifi_clean.getPlacementName(), true) != isPlacementAvailable(WifiPlacement.wifi_clean)) {
                AdEventTracker.getInstance().trackEvent(WifiPlacement.wifi_clean.getAppName() + "_" + WifiPlacement.wifi_clean.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiPlacement.wifi_clean), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), WifiPlacement.standby_guard.getPlacementName(), true) != isPlacementAvailable(WifiPlacement.standby_guard)) {
                AdEventTracker.getInstance().trackEvent(WifiPlacement.standby_guard.getAppName() + "_" + WifiPlacement.standby_guard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiPlacement.standby_guard), null, null, new HashMap());
            }

        } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {

            if (AdConfig.getBoolean(getApplicationContext(), WifiLitePlacement.lite_battery_when_lockscreen.getPlacementName(), true) != isPlacementAvailable(WifiLitePlacement.lite_battery_when_lockscreen)) {
                AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_battery_when_lockscreen.getAppName() + "_" + WifiLitePlacement.lite_battery_when_lockscreen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_battery_when_lockscreen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName(), true) != isPlacementAvailable(WifiLitePlacement.lite_unclock_and_clean_memory)) {
                AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_unclock_and_clean_memory.getAppName() + "_" + WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_unclock_and_clean_memory), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), WifiLitePlacement.lite_stand_by_guard.getPlacementName(), true) != isPlacementAvailable(WifiLitePlacement.lite_stand_by_guard)) {
                AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_stand_by_guard.getAppName() + "_" + WifiLitePlacement.lite_stand_by_guard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_stand_by_guard), null, null, new HashMap());
            }

        } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {

            if (AdConfig.getBoolean(getApplicationContext(), YellowPlacement.yellow_battery_when_lock_screen.getPlacementName(), true) != isPlacementAvailable(YellowPlacement.yellow_battery_when_lock_screen)) {
                AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_battery_when_lock_screen.getAppName() + "_" + YellowPlacement.yellow_battery_when_lock_screen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_battery_when_lock_screen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), YellowPlacement.yellow_clean_ball.getPlacementName(), true) != isPlacementAvailable(YellowPlacement.yellow_clean_ball)) {
                AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_clean_ball.getAppName() + "_" + YellowPlacement.yellow_clean_ball.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_clean_ball), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), YellowPlacement.yellow_standby_guard.getPlacementName(), true) != isPlacementAvailable(YellowPlacement.yellow_standby_guard)) {
                AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_standby_guard.getAppName() + "_" + YellowPlacement.yellow_standby_guard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_standby_guard), null, null, new HashMap());
            }
        } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {
            if (AdConfig.getBoolean(getApplicationContext(), BrowserPlacement.browser_battery_when_lock_screen.getPlacementName(), true) != isPlacementAvailable(BrowserPlacement.browser_battery_when_lock_screen)) {
                AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_battery_when_lock_screen.getAppName() + "_" + BrowserPlacement.browser_battery_when_lock_screen.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_battery_when_lock_screen), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), BrowserPlacement.browser_clean_ball.getPlacementName(), true) != isPlacementAvailable(BrowserPlacement.browser_clean_ball)) {
                AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_clean_ball.getAppName() + "_" + BrowserPlacement.browser_clean_ball.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_clean_ball), null, null, new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), BrowserPlacement.browser_standby_guard.getPlacementName(), true) != isPlacementAvailable(BrowserPlacement.browser_standby_guard)) {
                AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_standby_guard.getAppName() + "_" + BrowserPlacement.browser_standby_guard.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_standby_guard), null, null, new HashMap());
            }
        } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {

            // Skin events take the host package name as their prefix instead of the placement's
            // getAppName(), unlike every other module.
            if (AdConfig.getBoolean(getApplicationContext(), SkinPlacement.skin_clean.getPlacementName(), true) != isPlacementAvailable(SkinPlacement.skin_clean)) {
                AdEventTracker.getInstance().trackEvent(getApplicationContext().getApplicationInfo().packageName + "_" + SkinPlacement.skin_clean.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(SkinPlacement.skin_clean), null , null,new HashMap());
            }

            if (AdConfig.getBoolean(getApplicationContext(), SkinPlacement.skin_battery.getPlacementName(), true) != isPlacementAvailable(SkinPlacement.skin_battery)) {
                AdEventTracker.getInstance().trackEvent(getApplicationContext().getApplicationInfo().packageName + "_" + SkinPlacement.skin_battery.getPlacementName() + "_CHANGE_IS_SHOW" + isPlacementAvailable(SkinPlacement.skin_battery), null ,null,new HashMap());
            }
        }
    }

    /**
     * Whenever hasLoadingDataChanged reports a new date, records one "_FIRST_IS_SHOW" event per
     * tracked placement of the module, named like the change events: app name, "_", placement
     * name, "_FIRST_IS_SHOW", current open state. Calling it also updates the stored loading date,
     * so within one date only the first run reports.
     */
    public void reportFirstLoadShows(int sdk) {
        // This call writes the new date as a side effect, which is what limits the first-show
        // events to one batch per date.
        boolean hasDataChange = hasLoadingDataChanged();
        if (hasDataChange) {
            // The flag is set and then read, so the inner branch runs every time the date has
            // changed, and the flag is left false when it finishes. onHandleIntent reads it before
            // this method runs, so the value written here governs change reporting on later runs.
            AdLibrary.isFirstLoadConfig = true;
            if (AdLibrary.isFirstLoadConfig) {
                Logger.debug("adlib", "hybrid_ad_dotFirstLoadCofing");
                AdLibrary.isFirstLoadConfig = false;
                Logger.debug("adlib", "isFirstLoadConfig = false");

                Logger.debug("adlib", "isSecondDay");
                // Module branches mirror reportChangedPlacements; SKIN_RAINDROP and
                // SKIN_WATERBUBBLE have none, so for them only the date is updated.
                if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {
                    AdEventTracker.getInstance().trackEvent(KeyboardPlacement.battery_when_lockscreen.getAppName() + "_" + KeyboardPlacement.battery_when_lockscreen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.battery_when_lockscreen), null, null, new HashMap());
                    AdEventTracker.getInstance().trackEvent(KeyboardPlacement.keyboard_clean.getAppName() + "_" + KeyboardPlacement.keyboard_clean.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.keyboard_clean), null, null, new HashMap());
                    AdEventTracker.getInstance().trackEvent(KeyboardPlacement.keyboard_standbyguard.getAppName() + "_" + KeyboardPlacement.keyboard_standbyguard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardPlacement.keyboard_standbyguard), null, null, new HashMap());

                } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {

                    AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_batterylockscreen.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_batterylockscreen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_batterylockscreen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_clean.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_clean.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_clean), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(KeyboardLitePlacement.keyboardlite_standbyguard.getAppName() + "_" + KeyboardLitePlacement.keyboardlite_standbyguard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardLitePlacement.keyboardlite_standbyguard), null, null, new HashMap());

                } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {

                    AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_clean.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_clean), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(KeyboardEmojiPlacement.keyboardemoji_standbyguard.getAppName() + "_" + KeyboardEmojiPlacement.keyboardemoji_standbyguard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(KeyboardEmojiPlacement.keyboardemoji_standbyguard), null, null, new HashMap());
                } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {

                    AdEventTracker.getInstance().trackEvent(WifiPlacement.battery_when_lockscreen.getAppName() + "_" + WifiPlacement.battery_when_lockscreen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiPlacement.battery_when_lockscreen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(WifiPlacement.wifi_clean.getAppName() + "_" + WifiPlacement.wifi_clean.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiPlacement.wifi_clean), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(WifiPlacement.standby_guard.getAppName() + "_" + WifiPlacement.standby_guard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiPlacement.standby_guard), null, null, new HashMap());

                } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {

                    AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_battery_when_lockscreen.getAppName() + "_" + WifiLitePlacement.lite_battery_when_lockscreen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_battery_when_lockscreen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_unclock_and_clean_memory.getAppName() + "_" + WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_unclock_and_clean_memory), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(WifiLitePlacement.lite_stand_by_guard.getAppName() + "_" + WifiLitePlacement.lite_stand_by_guard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(WifiLitePlacement.lite_stand_by_guard), null, null, new HashMap());

                } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {

                    AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_battery_when_lock_screen.getAppName() + "_" + YellowPlacement.yellow_battery_when_lock_screen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_battery_when_lock_screen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_clean_ball.getAppName() + "_" + YellowPlacement.yellow_clean_ball.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_clean_ball), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(YellowPlacement.yellow_standby_guard.getAppName() + "_" + YellowPlacement.yellow_standby_guard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(YellowPlacement.yellow_standby_guard), null, null, new HashMap());
                } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {
                    AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_battery_when_lock_screen.getAppName() + "_" + BrowserPlacement.browser_battery_when_lock_screen.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_battery_when_lock_screen), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_clean_ball.getAppName() + "_" + BrowserPlacement.browser_clean_ball.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_clean_ball), null, null, new HashMap());

                    AdEventTracker.getInstance().trackEvent(BrowserPlacement.browser_standby_guard.getAppName() + "_" + BrowserPlacement.browser_standby_guard.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(BrowserPlacement.browser_standby_guard), null, null, new HashMap());
                } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {
                    // As in the change events, the skin prefix is the package name rather than
                    // getAppName().
                    AdEventTracker.getInstance().trackEvent(getApplicationContext().getApplicationInfo().packageName + "_" + SkinPlacement.skin_clean.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(SkinPlacement.skin_clean), null, null,new HashMap());

                    AdEventTracker.getInstance().trackEvent(getApplicationContext().getApplicationInfo().packageName + "_" + SkinPlacement.skin_battery.getPlacementName() + "_FIRST_IS_SHOW" + isPlacementAvailable(SkinPlacement.skin_battery), null, null,new HashMap());
                }
            } else {
                Logger.debug("adlib", "the same day");
            }
        }
    }

    /**
     * Runs one config download per queued intent on the worker thread. The start event is tracked
     * before the null-intent and network checks, so those early returns leave a start event
     * without a matching finish event.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("adlib", "ConfigDownloadService onHandleIntent()");
        AdEventTracker.getInstance().trackEvent("hybrid_ad_config_start_loading", null, null, new HashMap());
        if (null == intent) {
            return;
        }

        // With no connection the service returns without touching stored config or saved placement
        // states.
        if (!AdConfig.isNetworkConnected(getApplicationContext())) {
            return;
        }

        // A missing "sdk" extra reads as 0 and so selects whichever ModuleType has ordinal 0.
        int sdk = intent.getIntExtra("sdk", 0);
        String configUrl = null;

        // Both channel extras may be absent; each is appended below only when present.
        String channel = intent.getStringExtra("channel");
        String installChannel = intent.getStringExtra("installChannel");

        // Each module has its own endpoint; SKIN and KEYBOARD_EMOJI take theirs from
        // ConfigUrlConstants. If no branch matches, configUrl stays null and the concatenations
        // below start the string with the text "null".
        if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {
            configUrl = "http://config-a.example/v3/config?pubid=501";
        } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {
            configUrl = "http://config-b.example/v3/config?pubid=500";
        } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {
            configUrl = "http://config-c.example/v3/config?pubid=502";
        } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {
            configUrl = "http://config-d.example/v3/config?pubid=503";
        } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {
            configUrl = "http://config-e.example/v3/config?pubid=504";
        } else if (sdk == AdLibrary.ModuleType.SKIN_RAINDROP.ordinal()) {
            configUrl = "http://203.0.113.10:12201/v3/config?pubid=505&moduleid=101";
        } else if (sdk == AdLibrary.ModuleType.SKIN_WATERBUBBLE.ordinal()) {
            configUrl = "http://203.0.113.10:12201/v3/config?pubid=505&moduleid=102";
        } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {
            configUrl = ConfigUrlConstants.SKIN_CONFIG_URL;
        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {
            configUrl = "http://config-f.example/v3/config?pubid=507";
        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {
            configUrl = ConfigUrlConstants.KEYBOARD_EMOJI_CONFIG_URL;
        }

        // The installed app's version code goes in as pkg_ver, for example "&pkg_ver=42" for
        // version code 42. Parameters are appended as plain text without encoding.
        int pkVer = AdConfig.getVersionCode(getApplicationContext());
        configUrl = configUrl + "&pkg_ver=" + pkVer;

        configUrl = configUrl + "&deviceid=" + AdConfig.getDeviceId(getApplicationContext());

        if (channel != null) {
            configUrl = configUrl + "&channel=" + channel;
        }

        if (installChannel != null) {
            configUrl += ("&installchannel=" + installChannel);
        }

        // file_ver reports which config version is already cached for this module. It starts at
        // "0" and stays "0" when nothing is cached, the JSON fails to parse, or "version" is
        // absent or empty.
        String file_ver = "0";
        String fileStr = null;
        // These keys must match the ones written in the new-config branches below: 501 for
        // KEYBOARD through 508 for KEYBOARD_EMOJI. SKIN_RAINDROP has no key here, so it always
        // sends file_ver=0.
        if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "501_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "500_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "502_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "503_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "504_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "505_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.SKIN_WATERBUBBLE.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "506_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "507_300.json", "");
        } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {
            fileStr = AdConfig.getString(getApplicationContext(), "508_300.json", "");
        }
        if (!TextUtils.isEmpty(fileStr)) {
            try {
                JSONObject jsonObject = new JSONObject(fileStr);
                // getString throws when "version" is missing; the empty catch then leaves file_ver
                // at its "0" default.
                file_ver = jsonObject.getString("version");
                if (TextUtils.isEmpty(file_ver)) {
                    file_ver = "0";
                }
            } catch (Exception e) {
            }
        }
        configUrl = configUrl + "&file_ver=" + file_ver;

        String packName = AdConfig.getPackageName(getApplicationContext());
        configUrl = configUrl + "&pkg_name=" + packName;

        // The IMEI lookup needs the phone-state permission; getDeviceId may also return null, in
        // which case the text "null" is appended.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // no phone state permission, or a version that keeps the IMEI from apps: sent as by a phone without one
        }
        configUrl += ("&imei=" + imei);

        // The value comes from the system settings provider and is sent as it is; a null result
        // appears as "null".
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        configUrl += ("&android_id=" + android_id);

        // The platform API level, for example "&osv=28" on Android 9.
        configUrl += ("&osv=" + Build.VERSION.SDK_INT);

        // Sends AdConfig.isFirstInstall's result as "true" or "false".
        String userType = String.valueOf(AdConfig.isFirstInstall(getApplicationContext()));
        configUrl += ("&new_user=" + userType);

        Logger.debug("adlib", "configUrl: " + configUrl);
        String configStr = null;
        try {
            // The request is built with both 30-second timeouts; any network failure or timeout
            // thrown from here or from code(), ok() or body() jumps to the outer catch.
            HttpRequest2 request = HttpRequest2.get(configUrl).prepare().connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);
            Logger.debug("adlib", "response code:" + request.code());
            // A non-OK response skips storage, event reporting and reportFirstLoadShows; only the
            // finish event after the try is recorded.
            if (request.ok()) {
                configStr = request.body();

                // A body that is not a JSON object throws here and reaches the outer catch, so
                // invalid replies leave the cached config unchanged.
                JSONObject jsonObject = new JSONObject(configStr);
                try {
                    Logger.debug("adlib", "code");
                    // a response carrying "code" means there is no newer config
                    jsonObject.getString("code");
                    // On this path nothing is stored or reloaded, and the saved placement states
                    // are left as they were.
                    AdEventTracker.getInstance().trackEvent("hybrid_ad_config_load_success_but_no_new", null, null, new HashMap());
                } catch (Exception e) {
                    Logger.debug("adlib", "loading config " + configStr);
                    AdEventTracker.getInstance().trackEvent("hybrid_ad_load_success_and_new_config", null, null, new HashMap());
                    // Each module branch stores the body under its own key, then reloads the
                    // delegate through applyCachedConfig, then requests a load for some of its
                    // placements; loading before the reload would start those requests with the
                    // previous config.
                    if (sdk == AdLibrary.ModuleType.KEYBOARD.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "501_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardPlacement.keyboard_standbyguard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardPlacement.keyboard_clean).build());

                    } else if (sdk == AdLibrary.ModuleType.WIFI.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "500_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.standby_guard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.wifi_clean).build());
                        // WIFI also preloads a placement that its change and first-show reports do
                        // not track.
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.new_app_lock_bottom).build());

                    } else if (sdk == AdLibrary.ModuleType.WIFI_LITE.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "502_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiLitePlacement.lite_stand_by_guard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiLitePlacement.lite_unclock_and_clean_memory).build());

                    } else if (sdk == AdLibrary.ModuleType.YELLOW.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "503_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_new_app_lock_bottom).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_clean_ball).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_standby_guard).build());

                    } else if (sdk == AdLibrary.ModuleType.BROWSER.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "504_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_standby_guard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_clean_ball).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_new_app_lock_bottom).build());
                    } else if (sdk == AdLibrary.ModuleType.SKIN.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "505_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(SkinPlacement.skin_clean).build());

                    } else if (sdk == AdLibrary.ModuleType.SKIN_WATERBUBBLE.ordinal()) {

                        // SKIN_WATERBUBBLE stores and applies its config but requests no placement
                        // load.
                        AdConfig.putString(getApplicationContext(), "506_300.json", configStr);
                        applyCachedConfig();

                    } else if (sdk == AdLibrary.ModuleType.KEYBOARD_LITE.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "507_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_standbyguard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_clean).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_newapplockbottom).build());

                    } else if (sdk == AdLibrary.ModuleType.KEYBOARD_EMOJI.ordinal()) {

                        AdConfig.putString(getApplicationContext(), "508_300.json", configStr);
                        applyCachedConfig();
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_standbyguard).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_clean).build());
                        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom).build());

                    }

                    // Change reporting runs only while isFirstLoadConfig is false;
                    // reportFirstLoadShows on an earlier run is what leaves it false.
                    if (!AdLibrary.isFirstLoadConfig) {
                        reportChangedPlacements(sdk);
                    }
                    // Must follow reportChangedPlacements: saving first would overwrite the old
                    // states, so every comparison would match and no change event would be sent.
                    saveAdShowStates(sdk);
                }
                // Runs after both the new-config and the no-new-config paths, so first-show events
                // for a new date are sent even when the server had nothing newer.
                reportFirstLoadShows(sdk);
                // Counts every OK response that parsed as JSON, whether or not it carried a new
                // config.
                AdEventTracker.getInstance().trackEvent("hybrid_ad_config_load_success_total", null, null, new HashMap());
            }
        } catch (Exception e) {
            Logger.debug("adlib", "Exception" + e.getMessage());
        }

        // Recorded after every run that passed the null-intent and network checks, whatever the
        // download's outcome.
        AdEventTracker.getInstance().trackEvent("hybrid_ad_config_finish_loading", null, null, new HashMap());
        Logger.debug("adlib", "config load service finished");
    }
}
