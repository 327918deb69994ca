/*
 * Maps the Wi-Fi app's ad configuration JSON onto AdConfigInfo fields and exposes them by getter
 * and as a map keyed by WifiPlacement names. Gson fills adconfig, and each annotated key lands in
 * its own field. getAdConfig returns that object as a BaseAdConfig. getConfigMap builds the
 * name-to-config map on its first call and returns that same map afterwards, so the fields must be
 * parsed before anyone asks for it.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.WifiPlacement;

public class WifiConfigModel extends BaseConfigModel {

    /**
     * Has no annotation, so Gson binds it from the JSON key adconfig; it stays null if that key is
     * absent.
     */
    private AdConfig adconfig;

    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    public static class AdConfig extends BaseAdConfig {

        /**
         * These battery and locker keys have the same spellings as keys in the keyboard model.
         * They only collide if a single map mixes both models' placement names.
         */
        @SerializedName("battery_when_lockscreen")
        private AdConfigInfo battery_when_lockscreen;
        @SerializedName("battery_gift_box")
        private AdConfigInfo battery_gift_box;
        @SerializedName("main_wiwi")
        private AdConfigInfo main_wiwi;
        @SerializedName("mainbottom")
        private AdConfigInfo mainbottom;
        @SerializedName("wifilisttop")
        private AdConfigInfo wifilisttop;
        @SerializedName("resultpagetop")
        private AdConfigInfo resultpagetop;
        @SerializedName("wificlosed")
        private AdConfigInfo wificlosed;
        @SerializedName("locker_when_lockscreen")
        private AdConfigInfo locker_when_lockscreen;
        /**
         * Gson matches JSON keys case-sensitively, so only the exact key MessageBoxAd fills this
         * field.
         */
        @SerializedName("MessageBoxAd")
        private AdConfigInfo MessageBoxAd;
        @SerializedName("float_window")
        private AdConfigInfo float_window;
        @SerializedName("locker_when_messagebox")
        private AdConfigInfo locker_when_messagebox;
        @SerializedName("giftbutton")
        private AdConfigInfo giftbutton;
        @SerializedName("wifi_clean")
        private AdConfigInfo wifi_clean;
        @SerializedName("standby_guard")
        private AdConfigInfo standby_guard;
        @SerializedName("wifi_notification")
        private AdConfigInfo wifi_notification;

        /**
         * Parsed like the slots above. Its value reaches callers through getNew_app_lock_bottom or
         * the new_app_lock_bottom placement name.
         */
        @SerializedName("new_app_lock_bottom")
        private AdConfigInfo new_app_lock_bottom;

        /**
         * Each getter returns the raw field, which is null when its JSON key was missing.
         */
        public AdConfigInfo getBattery_when_lockscreen() {
            return battery_when_lockscreen;
        }

        public AdConfigInfo getBattery_gift_box() {
            return battery_gift_box;
        }

        public AdConfigInfo getMain_wiwi() {
            return main_wiwi;
        }

        public AdConfigInfo getMainbottom() {
            return mainbottom;
        }

        public AdConfigInfo getWifilisttop() {
            return wifilisttop;
        }

        public AdConfigInfo getResultpagetop() {
            return resultpagetop;
        }

        public AdConfigInfo getWificlosed() {
            return wificlosed;
        }

        public AdConfigInfo getLocker_when_lockscreen() {
            return locker_when_lockscreen;
        }

        public AdConfigInfo getMessageBoxAd() {
            return MessageBoxAd;
        }

        public AdConfigInfo getFloat_window() {
            return float_window;
        }

        public AdConfigInfo getLocker_when_messagebox() {
            return locker_when_messagebox;
        }

        public AdConfigInfo getGiftbutton() {
            return giftbutton;
        }

        public AdConfigInfo getWifi_clean() {
            return wifi_clean;
        }

        public AdConfigInfo getStandby_guard() {
            return standby_guard;
        }

        public AdConfigInfo getWifi_notification() {
            return wifi_notification;
        }

        public AdConfigInfo getNew_app_lock_bottom() {
            return new_app_lock_bottom;
        }

        /**
         * Builds the map once from the sixteen getters, keyed by WifiPlacement names. Later calls
         * return that first map, so field changes made afterwards do not show up. A slot absent
         * from the JSON still gets an entry, but its value is null.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                configMap.put(WifiPlacement.battery_gift_box.getPlacementName(), getBattery_gift_box());
                configMap.put(WifiPlacement.battery_when_lockscreen.getPlacementName(), getBattery_when_lockscreen());
                configMap.put(WifiPlacement.giftbutton.getPlacementName(), getGiftbutton());
                configMap.put(WifiPlacement.locker_when_lockscreen.getPlacementName(), getLocker_when_lockscreen());
                configMap.put(WifiPlacement.locker_when_messagebox.getPlacementName(), getLocker_when_messagebox());
                configMap.put(WifiPlacement.main_wiwi.getPlacementName(), getMain_wiwi());
                configMap.put(WifiPlacement.mainbottom.getPlacementName(), getMainbottom());
                // The enum constant is spelled messageBoxAd while the field and JSON key are
                // MessageBoxAd. This put is what links the two spellings.
                configMap.put(WifiPlacement.messageBoxAd.getPlacementName(), getMessageBoxAd());
                configMap.put(WifiPlacement.resultpagetop.getPlacementName(), getResultpagetop());
                configMap.put(WifiPlacement.wificlosed.getPlacementName(), getWificlosed());
                configMap.put(WifiPlacement.wifilisttop.getPlacementName(), getWifilisttop());
                configMap.put(WifiPlacement.float_window.getPlacementName(), getFloat_window());
                configMap.put(WifiPlacement.wifi_clean.getPlacementName(), getWifi_clean());
                configMap.put(WifiPlacement.standby_guard.getPlacementName(), getStandby_guard());
                configMap.put(WifiPlacement.wifi_notification.getPlacementName(), getWifi_notification());
                configMap.put(WifiPlacement.new_app_lock_bottom.getPlacementName(), getNew_app_lock_bottom());
            }

            return configMap;
        }
    }

}
