/*
 * Models the emoji keyboard module's config, with getAdConfig handing back the placement block
 * that Gson fills from keys prefixed keyboardemoji_. That block keeps each placement's settings in
 * a field with a getter. getConfigMap also puts them in a map keyed by KeyboardEmojiPlacement
 * names. Its keyboardemoji_clean entry matches the placement AdPreloadingService uses by default
 * for this module.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.KeyboardEmojiPlacement;

public class KeyboarEmojiConfigModel extends BaseConfigModel {
    /**
     * Read from the JSON key "adconfig", since the field has no SerializedName.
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
     * This nested AdConfig is not unnamed.AdConfig; here the simple name refers to this class.
     */
    public static class AdConfig extends BaseAdConfig {

        /**
         * The JSON keys use the keyboardemoji_ prefix, while the getters below are named
         * getKeyboardlite_. A search by key will not find a getter, so match them through the
         * field names.
         */
        @SerializedName(value = "keyboardemoji_bottomskin")
        private AdConfigInfo bottomskin;

        /**
         * Returns the parsed section itself, or null when its key was absent.
         */
        public AdConfigInfo getKeyboardlite_bottomskin() {
            return this.bottomskin;
        }

        @SerializedName(value = "keyboardemoji_bottomsticker")
        private AdConfigInfo bottomsticker;

        public AdConfigInfo getKeyboardlite_bottomsticker() {
            return this.bottomsticker;
        }

        @SerializedName(value = "keyboardemoji_midskin")
        private AdConfigInfo midskin;

        public AdConfigInfo getKeyboardlite_midskin() {
            return this.midskin;
        }

        @SerializedName(value = "keyboardemoji_midsticker")
        private AdConfigInfo midsticker;

        public AdConfigInfo getKeyboardlite_midsticker() {
            return this.midsticker;
        }

        /**
         * Settings for the clean placement, the one AdPreloadingService falls back to when the
         * stored sdk value equals KEYBOARD_EMOJI's ordinal.
         */
        @SerializedName(value = "keyboardemoji_clean")
        private AdConfigInfo clean;

        public AdConfigInfo getKeyboardlite_clean() {
            return this.clean;
        }

        @SerializedName(value = "keyboardemoji_gift")
        private AdConfigInfo gift;

        public AdConfigInfo getKeyboardlite_gift() {
            return this.gift;
        }

        @SerializedName(value = "keyboardemoji_settingfullscreen")
        private AdConfigInfo settingfullscreen;

        public AdConfigInfo getKeyboardlite_settingfullscreen() {
            return this.settingfullscreen;
        }

        @SerializedName(value = "keyboardemoji_giftfullscreen")
        private AdConfigInfo giftfullscreen;

        public AdConfigInfo getKeyboardlite_giftfullscreen() {
            return this.giftfullscreen;
        }

        @SerializedName(value = "keyboardemoji_eventonefullscreen")
        private AdConfigInfo eventonefullscreen;

        public AdConfigInfo getKeyboardlite_eventonefullscreen() {
            return this.eventonefullscreen;
        }

        @SerializedName(value = "keyboardemoji_eventtwofullscreen")
        private AdConfigInfo eventtwofullscreen;

        public AdConfigInfo getKeyboardlite_eventtwofullscreen() {
            return this.eventtwofullscreen;
        }

        @SerializedName(value = "keyboardemoji_downloadskinfullscreen")
        private AdConfigInfo downloadskinfullscreen;

        public AdConfigInfo getKeyboardlite_downloadskinfullscreen() {
            return this.downloadskinfullscreen;
        }

        @SerializedName(value = "keyboardemoji_downloadstickerfullscreen")
        private AdConfigInfo downloadstickerfullscreen;

        public AdConfigInfo getKeyboardlite_downloadstickerfullscreen() {
            return this.downloadstickerfullscreen;
        }

        @SerializedName(value = "keyboardemoji_batterygift")
        private AdConfigInfo batterygift;

        public AdConfigInfo getKeyboardlite_batterygift() {
            return this.batterygift;
        }

        @SerializedName(value = "keyboardemoji_batterylockscreen")
        private AdConfigInfo batterylockscreen;

        public AdConfigInfo getKeyboardlite_batterylockscreen() {
            return this.batterylockscreen;
        }

        /**
         * The key keeps an underscore that the field name drops.
         */
        @SerializedName(value = "keyboardemoji_standby_guard")
        private AdConfigInfo standbyguard;

        public AdConfigInfo getKeyboardlite_standbyguard() {
            return this.standbyguard;
        }

        /**
         * The field and placement constant spell it buttom, while the getter and the JSON key say
         * bottom.
         */
        @SerializedName(value = "keyboardemoji_new_app_lock_bottom")
        private AdConfigInfo newapplockbuttom;

        public AdConfigInfo getKeyboardlite_newapplockbottom() {
            return this.newapplockbuttom;
        }

        @SerializedName(value = "keyboardemoji_onthekeyboard")
        private AdConfigInfo onthekeyboard;

        public AdConfigInfo getKeyboardlite_onthekeyboard() {
            return this.onthekeyboard;
        }

        @SerializedName(value = "keyboardemoji_settingbackfullscreen")
        private AdConfigInfo settingbackfullscreen;

        public AdConfigInfo getKeyboardlite_settingbackfullscreen() {
            return this.settingbackfullscreen;
        }

        @SerializedName(value = "keyboardemoji_spacefullscreen")
        private AdConfigInfo spacefullscreen;

        public AdConfigInfo getKeyboardlite_spacefullscreen() {
            return this.spacefullscreen;
        }

        /**
         * Filled once with all nineteen fields and cached in the inherited transient field, so
         * each later call returns the same map. Sections missing from the JSON enter as null
         * values, and lookups of names outside the nineteen also return null; use containsKey to
         * tell them apart. Example:
         * get(KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName()) returns what
         * getKeyboardlite_clean() returns.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                // Each put pairs a placement name with the getter of the same suffix. A new field
                // needs its own put here, or the map will lack it.
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_bottomskin.getPlacementName(), getKeyboardlite_bottomskin());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_bottomsticker.getPlacementName(), getKeyboardlite_bottomsticker());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_midskin.getPlacementName(), getKeyboardlite_midskin());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_midsticker.getPlacementName(), getKeyboardlite_midsticker());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_clean.getPlacementName(), getKeyboardlite_clean());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_gift.getPlacementName(), getKeyboardlite_gift());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_settingfullscreen.getPlacementName(), getKeyboardlite_settingfullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_giftfullscreen.getPlacementName(), getKeyboardlite_giftfullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_eventonefullscreen.getPlacementName(), getKeyboardlite_eventonefullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_eventtwofullscreen.getPlacementName(), getKeyboardlite_eventtwofullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_downloadskinfullscreen.getPlacementName(), getKeyboardlite_downloadskinfullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_downloadstickerfullscreen.getPlacementName(), getKeyboardlite_downloadstickerfullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_batterygift.getPlacementName(), getKeyboardlite_batterygift());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_batterylockscreen.getPlacementName(), getKeyboardlite_batterylockscreen());
                // The placement constant standbyguard has no underscore, while the JSON key does;
                // the map links the two only through the placement name.
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_standbyguard.getPlacementName(), getKeyboardlite_standbyguard());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom.getPlacementName(), getKeyboardlite_newapplockbottom());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_onthekeyboard.getPlacementName(), getKeyboardlite_onthekeyboard());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_settingbackfullscreen.getPlacementName(), getKeyboardlite_settingbackfullscreen());
                configMap.put(KeyboardEmojiPlacement.keyboardemoji_spacefullscreen.getPlacementName(), getKeyboardlite_spacefullscreen());

            }
            return configMap;
        }
    }
}
