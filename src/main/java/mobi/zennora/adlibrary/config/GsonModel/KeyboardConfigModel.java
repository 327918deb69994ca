/*
 * Maps the keyboard app's ad configuration JSON onto AdConfigInfo fields and offers them both
 * through getters and as a map keyed by placement name. Gson fills adconfig from the JSON key of
 * the same name. getAdConfig exposes that object as a BaseAdConfig. getConfigMap builds its map
 * from KeyboardPlacement names on its first call and returns that cached map afterwards. The map
 * captures the field values present at that first call.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.KeyboardPlacement;

public class KeyboardConfigModel extends BaseConfigModel {

    /**
     * Has no annotation, so Gson binds it by its field name; this stays null when the JSON has no
     * adconfig object.
     */
    private AdConfig adconfig;

    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    public static class AdConfig extends BaseAdConfig {

        /**
         * Any key missing from the JSON leaves its field null, and that null travels unchanged
         * through the getter and into the map.
         */
        @SerializedName("battery_gift_box")
        private AdConfigInfo battery_gift_box;
        @SerializedName("battery_when_lockscreen")
        private AdConfigInfo battery_when_lockscreen;
        @SerializedName("locker_when_lockscreen")
        private AdConfigInfo Locker_when_lockscreen;
        /**
         * The JSON key is all lowercase while the field uses a capital B; the annotation again
         * decides the match.
         */
        @SerializedName("locker_when_messagebox")
        private AdConfigInfo locker_when_messageBox;
        @SerializedName("keyboard_emotion")
        private AdConfigInfo keyboard_emotion;
        @SerializedName("keyboard_link")
        private AdConfigInfo keyboard_link;
        @SerializedName("keyboard_clean_inapp")
        private AdConfigInfo keyboard_clean_inapp;
        @SerializedName("keyboard_clean")
        private AdConfigInfo keyboard_clean;
        @SerializedName("keyboard_stand_by_guard")
        private AdConfigInfo keyboard_standbyguard;
        @SerializedName("keyboard_notification")
        private AdConfigInfo keyboard_notification;//手机键盘通知栏广告位
        @SerializedName("keyboard_skin_mid")
        private AdConfigInfo keyboard_skin_mid; //手机键盘皮肤中部广告位
        @SerializedName("keyboard_skin_bottom")
        private AdConfigInfo keyboard_skin_bottom;//手机键盘皮肤底部广告位
        @SerializedName("keyboard_sticker_bottom")
        private AdConfigInfo keyboard_sticker_bottom;//手机键盘表情底部广告位
        @SerializedName("keyboard_gift")
        private AdConfigInfo keyboard_gift; //手机键盘礼物盒子广告位

        /**
         * These getters are plain field reads, and getConfigMap calls each of them once when it
         * builds the map.
         */
        public AdConfigInfo getBattery_gift_box() {
            return battery_gift_box;
        }

        public AdConfigInfo getBattery_when_lockscreen() {
            return battery_when_lockscreen;
        }

        public AdConfigInfo getLocker_when_lockscreen() {
            return Locker_when_lockscreen;
        }

        public AdConfigInfo getLocker_when_messageBox() {
            return locker_when_messageBox;
        }

        public AdConfigInfo getKeyboard_emotion() {
            return keyboard_emotion;
        }

        public AdConfigInfo getKeyboard_link() {
            return keyboard_link;
        }

        public AdConfigInfo getKeyboard_clean_inapp() {
            return keyboard_clean_inapp;
        }

        public AdConfigInfo getKeyboard_clean() {
            return keyboard_clean;
        }

        public AdConfigInfo getKeyboard_standbyguard() {
            return keyboard_standbyguard;
        }

        public AdConfigInfo getKeyboard_notification() {
            return keyboard_notification;
        }

        public AdConfigInfo getKeyboard_skin_mid() {
            return keyboard_skin_mid;
        }

        public AdConfigInfo getKeyboard_skin_bottom() {
            return keyboard_skin_bottom;
        }

        public AdConfigInfo getKeyboard_sticker_bottom() {
            return keyboard_sticker_bottom;
        }

        public AdConfigInfo getKeyboard_gift() {
            return keyboard_gift;
        }

        /**
         * On the first call this builds a HashMap from each KeyboardPlacement name to its getter's
         * value. Later calls return that same instance, because the null check on the inherited
         * configMap skips the rebuild. A placement whose JSON key was absent still has an entry,
         * but its value is null.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                // Battery and locker slots share this map with the keyboard slots, so a caller
                // looks them up by name in the same way.
                configMap.put(KeyboardPlacement.battery_gift_box.getPlacementName(), getBattery_gift_box());
                configMap.put(KeyboardPlacement.battery_when_lockscreen.getPlacementName(), getBattery_when_lockscreen());
                configMap.put(KeyboardPlacement.locker_when_lockscreen.getPlacementName(), getLocker_when_lockscreen());
                configMap.put(KeyboardPlacement.locker_when_messageBox.getPlacementName(), getLocker_when_messageBox());
                configMap.put(KeyboardPlacement.keyboard_emotion.getPlacementName(), getKeyboard_emotion());
                configMap.put(KeyboardPlacement.keyboard_link.getPlacementName(), getKeyboard_link());
                configMap.put(KeyboardPlacement.keyboard_clean.getPlacementName(), getKeyboard_clean());
                configMap.put(KeyboardPlacement.keyboard_standbyguard.getPlacementName(), getKeyboard_standbyguard());
                configMap.put(KeyboardPlacement.keyboard_skin_mid.getPlacementName(), getKeyboard_skin_mid());
                configMap.put(KeyboardPlacement.keyboard_skin_bottom.getPlacementName(), getKeyboard_skin_bottom());
                configMap.put(KeyboardPlacement.keyboard_sticker_bottom.getPlacementName(), getKeyboard_sticker_bottom());
                configMap.put(KeyboardPlacement.keyboard_gift.getPlacementName(), getKeyboard_gift());
                configMap.put(KeyboardPlacement.keyboard_notification.getPlacementName(), getKeyboard_notification());
                configMap.put(KeyboardPlacement.keyboard_clean_inapp.getPlacementName(), getKeyboard_clean_inapp());
                configMap.put(KeyboardPlacement.keyboard_notification.getPlacementName(), getKeyboard_notification());
            }
            return configMap;
        }
    }
}
