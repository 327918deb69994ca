/*
 * Models a browser module's config, with getAdConfig handing back its placement block, which Gson
 * fills from JSON keys named after each placement. That block exposes each placement's settings
 * through a getter. getConfigMap also keys the same objects by BrowserPlacement names, so callers
 * can look one up by string.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.BrowserPlacement;

public class BrowserConfigModel extends BaseConfigModel{
    /**
     * Has no SerializedName, so Gson reads it from the JSON key "adconfig", which matches the
     * field name.
     */
    private AdConfig adconfig;

    /**
     * Null when the JSON had no adconfig key, so callers must check before calling getConfigMap.
     */
    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    /**
     * This nested AdConfig is unrelated to the unnamed.AdConfig used by the preloading service;
     * inside this file the simple name means this class.
     */
    public static class AdConfig extends BaseAdConfig{
        public AdConfigInfo getBrowser_standby_guard() {
            return browser_standby_guard;
        }

        public AdConfigInfo getBrowser_battery_when_lock_screen() {
            return browser_battery_when_lock_screen;
        }

        public AdConfigInfo getBrowser_battery_gift_box() {
            return browser_battery_gift_box;
        }

        public AdConfigInfo getBrowser_clean_ball() {
            return browser_clean_ball;
        }

        public AdConfigInfo getBrowser_into_webpage_full_screen() {
            return browser_into_webpage_full_screen;
        }

        public AdConfigInfo getBrowser_webpage_bottom_banner() {
            return browser_webpage_bottom_banner;
        }

        public AdConfigInfo getBrowser_main_page_gift() {
            return browser_main_page_gift;
        }

        public AdConfigInfo getBrowser_webpage_gift() {
            return browser_webpage_gift;
        }

        public AdConfigInfo getBrowser_search_list() {
            return browser_search_list;
        }

        public AdConfigInfo getBrowser_new_app_lock_bottom() {
            return browser_new_app_lock_bottom;
        }

        /**
         * Each annotation repeats its field name, so renaming a field leaves its JSON key
         * unchanged.
         */
        @SerializedName("browser_standby_guard")
        private AdConfigInfo browser_standby_guard;
        @SerializedName("browser_battery_when_lock_screen")
        private AdConfigInfo browser_battery_when_lock_screen;
        @SerializedName("browser_battery_gift_box")
        private AdConfigInfo browser_battery_gift_box;
        @SerializedName("browser_clean_ball")
        private AdConfigInfo browser_clean_ball;
        @SerializedName("browser_into_webpage_full_screen")
        private AdConfigInfo browser_into_webpage_full_screen;
        @SerializedName("browser_webpage_bottom_banner")
        private AdConfigInfo browser_webpage_bottom_banner;
        @SerializedName("browser_main_page_gift")
        private AdConfigInfo browser_main_page_gift;
        @SerializedName("browser_webpage_gift")
        private AdConfigInfo browser_webpage_gift;
        @SerializedName("browser_search_list")
        private AdConfigInfo browser_search_list;
        @SerializedName("browser_new_app_lock_bottom")
        private AdConfigInfo browser_new_app_lock_bottom;

        /**
         * Built once on first call from the ten getters, then reused, so later calls return the
         * same map instance. A placement whose section was absent maps to null, and so does a name
         * not in the map, so get cannot tell them apart but containsKey can. Example:
         * get(BrowserPlacement.browser_clean_ball.getPlacementName()) returns the object that
         * getBrowser_clean_ball() returns.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            // Gson leaves the transient field alone, so a freshly parsed instance starts at null
            // and builds the map here.
            if(configMap==null){
                configMap = new HashMap<>();
                configMap.put(BrowserPlacement.browser_battery_when_lock_screen.getPlacementName(),getBrowser_battery_when_lock_screen());
                configMap.put(BrowserPlacement.browser_battery_gift_box.getPlacementName(),getBrowser_battery_gift_box());
                configMap.put(BrowserPlacement.browser_standby_guard.getPlacementName(),getBrowser_standby_guard());
                configMap.put(BrowserPlacement.browser_clean_ball.getPlacementName(),getBrowser_clean_ball());
                configMap.put(BrowserPlacement.browser_into_webpage_full_screen.getPlacementName(), getBrowser_into_webpage_full_screen());
                configMap.put(BrowserPlacement.browser_webpage_bottom_banner.getPlacementName(), getBrowser_webpage_bottom_banner());
                configMap.put(BrowserPlacement.browser_main_page_gift.getPlacementName(),getBrowser_main_page_gift());
                configMap.put(BrowserPlacement.browser_webpage_gift.getPlacementName(),getBrowser_webpage_gift());
                configMap.put(BrowserPlacement.browser_search_list.getPlacementName(),getBrowser_search_list());
                configMap.put(BrowserPlacement.browser_new_app_lock_bottom.getPlacementName(),getBrowser_new_app_lock_bottom());
            }
            return configMap;
        }
    }
}
