/*
 * Maps one JSON configuration onto typed ad settings for the WifiLite placements and exposes them
 * as a lookup keyed by placement name. Gson fills the outer model's adconfig field and every
 * nested AdConfig field directly, each nested one from the JSON key named in its @SerializedName.
 * Callers reach the data through getAdConfig, typed as BaseAdConfig, and then getConfigMap. On its
 * first call getConfigMap copies all 22 fields into the inherited configMap under the names the
 * matching WifiLitePlacement constants report. Later calls return that same map.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.WifiLitePlacement;

public class WifiLiteConfigModel extends BaseConfigModel {

    private AdConfig adconfig;

    /**
     * Returns the nested AdConfig as its base type, so shared code can call getConfigMap without
     * knowing which model it holds.
     */
    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    /**
     * Holds one AdConfigInfo per placement. The fields are private and have no setters, so within
     * this class only deserialization fills them. A field whose key is missing from the JSON stays
     * null.
     */
    public static class AdConfig extends BaseAdConfig {

        @SerializedName("wifi_lite_float_banner")
        private AdConfigInfo wifi_lite_float_banner;

        @SerializedName("wifi_lite_exit_banner")
        private AdConfigInfo wifi_lite_exit_banner;

        @SerializedName("lite_wifi_actionbar_gift")
        private AdConfigInfo lite_wifi_actionbar_gift;

        @SerializedName("lite_wifi_list_top")
        private AdConfigInfo lite_wifi_list_top;

        @SerializedName("lite_wifi_list_bottom")
        private AdConfigInfo lite_wifi_list_bottom;

        @SerializedName("lite_wifi_connect_full_screen")
        private AdConfigInfo lite_wifi_connect_full_screen;

        @SerializedName("lite_result_top_large")
        private AdConfigInfo lite_result_top_large;

        @SerializedName("lite_find_free_wifi_full_screen")
        private AdConfigInfo lite_find_free_wifi_full_screen;

        @SerializedName("lite_news_list_banner1")
        private AdConfigInfo lite_news_list_banner1;

        @SerializedName("lite_news_list_banner2")
        private AdConfigInfo lite_news_list_banner2;

        @SerializedName("lite_news_list_banner3")
        private AdConfigInfo lite_news_list_banner3;

        @SerializedName("lite_news_list_banner4")
        private AdConfigInfo lite_news_list_banner4;

        @SerializedName("lite_news_detail_top_banner")
        private AdConfigInfo lite_news_detail_top_banner;

        @SerializedName("lite_news_detail_bottom_large")
        private AdConfigInfo lite_news_detail_bottom_large;

        @SerializedName("lite_news_levitate_ball")
        private AdConfigInfo lite_news_levitate_ball;

        @SerializedName("lite_news_into_full_screen")
        private AdConfigInfo lite_news_into_full_screen;

        /**
         * The JSON key ends in "lockscreen" while the field name ends in "lock_screen". Gson
         * matches the annotation string, so renaming the field does not affect parsing, but
         * editing the key changes which JSON entry is read.
         */
        @SerializedName("lite_battery_when_lockscreen")
        private AdConfigInfo lite_battery_when_lock_screen;

        @SerializedName("lite_battery_gift_box")
        private AdConfigInfo lite_battery_gift_box;

        @SerializedName("lite_unclock_and_clean_memory")
        private AdConfigInfo lite_unclock_and_clean_memory;

        /**
         * The key and the field name are spelled differently here too. Only the key string matters
         * for parsing.
         */
        @SerializedName("lite_notification_together")
        private AdConfigInfo lite_notifaction_together;

        @SerializedName("lite_stand_by_guard")
        private AdConfigInfo lite_stand_by_guard;

        @SerializedName("lite_wifi_levitate_ball")
        private AdConfigInfo lite_wifi_levitate_ball;

        /**
         * The null check means the puts run once per AdConfig instance, on the first call. Every
         * one of the 22 fields is put, including null ones. get returns null both for an omitted
         * placement and for an unknown name, so only containsKey tells the two apart: it is true
         * for all known placement names.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            // configMap is inherited from BaseAdConfig. Once it is set it is never rebuilt here,
            // so the map keeps the references the getters returned on that first call.
            if (configMap == null) {
                configMap = new HashMap<String, AdConfigInfo>();
                // Keys come from WifiLitePlacement.getPlacementName, not from the @SerializedName
                // strings. A placement whose reported name differs from its JSON key is therefore
                // looked up under the reported name. If two constants reported the same name, the
                // later put would replace the earlier one and the map would hold fewer than 22
                // entries.
                configMap.put(WifiLitePlacement.wifi_lite_float_banner.getPlacementName(), getWifi_lite_float_banner());
                configMap.put(WifiLitePlacement.wifi_lite_exit_banner.getPlacementName(), getWifi_lite_exit_banner());
                configMap.put(WifiLitePlacement.lite_wifi_actionbar_gift.getPlacementName(), getLite_wifi_actionbar_gift());
                configMap.put(WifiLitePlacement.lite_wifi_list_top.getPlacementName(), getLite_wifi_list_top());
                configMap.put(WifiLitePlacement.lite_wifi_list_bottom.getPlacementName(), getLite_wifi_list_bottom());
                configMap.put(WifiLitePlacement.lite_wifi_connect_full_screen.getPlacementName(), getLite_wifi_connect_full_screen());
                configMap.put(WifiLitePlacement.lite_result_top_large.getPlacementName(), getLite_result_top_large());
                configMap.put(WifiLitePlacement.lite_find_free_wifi_full_screen.getPlacementName(), getLite_find_free_wifi_full_screen());
                configMap.put(WifiLitePlacement.lite_news_list_banner1.getPlacementName(), getLite_news_list_banner1());
                configMap.put(WifiLitePlacement.lite_news_list_banner2.getPlacementName(), getLite_news_list_banner2());
                configMap.put(WifiLitePlacement.lite_news_list_banner3.getPlacementName(), getLite_news_list_banner3());
                configMap.put(WifiLitePlacement.lite_news_list_banner4.getPlacementName(), getLite_news_list_banner4());
                configMap.put(WifiLitePlacement.lite_news_detail_top_banner.getPlacementName(), getLite_news_detail_top_banner());
                configMap.put(WifiLitePlacement.lite_news_detail_bottom_large.getPlacementName(), getLite_news_detail_bottom_large());
                configMap.put(WifiLitePlacement.lite_news_levitate_ball.getPlacementName(), getLite_news_levitate_ball());
                configMap.put(WifiLitePlacement.lite_news_into_full_screen.getPlacementName(), getLite_news_into_full_screen());
                configMap.put(WifiLitePlacement.lite_battery_when_lockscreen.getPlacementName(), getLite_battery_when_lock_screen());
                configMap.put(WifiLitePlacement.lite_battery_gift_box.getPlacementName(), getLite_battery_gift_box());
                configMap.put(WifiLitePlacement.lite_unclock_and_clean_memory.getPlacementName(), getLite_unclock_and_clean_memory());
                configMap.put(WifiLitePlacement.lite_notification_together.getPlacementName(), getLite_notifaction_together());
                configMap.put(WifiLitePlacement.lite_stand_by_guard.getPlacementName(), getLite_stand_by_guard());
                configMap.put(WifiLitePlacement.lite_wifi_levitate_ball.getPlacementName(), getLite_wifi_levitate_ball());
            }
            return configMap;
        }

        /**
         * Each getter below returns its field as Gson left it, null when the JSON had no such key.
         * getConfigMap is built from these getters rather than from the fields.
         */
        public AdConfigInfo getWifi_lite_float_banner() {
            return wifi_lite_float_banner;
        }

        public AdConfigInfo getWifi_lite_exit_banner() {
            return wifi_lite_exit_banner;
        }

        public AdConfigInfo getLite_wifi_actionbar_gift() {
            return lite_wifi_actionbar_gift;
        }

        public AdConfigInfo getLite_wifi_list_top() {
            return lite_wifi_list_top;
        }

        public AdConfigInfo getLite_wifi_list_bottom() {
            return lite_wifi_list_bottom;
        }

        public AdConfigInfo getLite_wifi_connect_full_screen() {
            return lite_wifi_connect_full_screen;
        }

        public AdConfigInfo getLite_result_top_large() {
            return lite_result_top_large;
        }

        public AdConfigInfo getLite_find_free_wifi_full_screen() {
            return lite_find_free_wifi_full_screen;
        }

        public AdConfigInfo getLite_news_list_banner1() {
            return lite_news_list_banner1;
        }

        public AdConfigInfo getLite_news_list_banner2() {
            return lite_news_list_banner2;
        }

        public AdConfigInfo getLite_news_list_banner3() {
            return lite_news_list_banner3;
        }

        public AdConfigInfo getLite_news_list_banner4() {
            return lite_news_list_banner4;
        }

        public AdConfigInfo getLite_news_detail_top_banner() {
            return lite_news_detail_top_banner;
        }

        public AdConfigInfo getLite_news_detail_bottom_large() {
            return lite_news_detail_bottom_large;
        }

        public AdConfigInfo getLite_news_levitate_ball() {
            return lite_news_levitate_ball;
        }

        public AdConfigInfo getLite_news_into_full_screen() {
            return lite_news_into_full_screen;
        }

        public AdConfigInfo getLite_battery_when_lock_screen() {
            return lite_battery_when_lock_screen;
        }

        public AdConfigInfo getLite_battery_gift_box() {
            return lite_battery_gift_box;
        }

        public AdConfigInfo getLite_unclock_and_clean_memory() {
            return lite_unclock_and_clean_memory;
        }

        public AdConfigInfo getLite_notifaction_together() {
            return lite_notifaction_together;
        }

        public AdConfigInfo getLite_stand_by_guard() {
            return lite_stand_by_guard;
        }

        /**
         * The returned AdConfigInfo is the same object stored in the map under
         * lite_wifi_levitate_ball's placement name, so a change to that object is visible through
         * either path.
         */
        public AdConfigInfo getLite_wifi_levitate_ball() {
            return lite_wifi_levitate_ball;
        }
    }
}
