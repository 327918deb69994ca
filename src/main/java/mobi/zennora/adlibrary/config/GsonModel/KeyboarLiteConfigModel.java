/*
 * Describes the keyboard-lite ad configuration as a Gson target and exposes it two ways: one
 * getter per placement, and a lookup keyed by placement name. Gson fills the adconfig object,
 * placing each JSON key named in a @SerializedName annotation into one AdConfigInfo field.
 * getAdConfig hands that object out through the BaseAdConfig type. Callers then use getConfigMap,
 * which pairs KeyboardLitePlacement names with the field values on its first call and returns the
 * same cached map afterwards. The fields must therefore already be populated by Gson before that
 * first call.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.KeyboardLitePlacement;

public class KeyboarLiteConfigModel extends BaseConfigModel {

    private AdConfig adconfig;

    /**
     * Returns the nested object typed as BaseAdConfig, so shared code can reach getConfigMap
     * without knowing which config model it holds.
     */
    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    public static class AdConfig extends BaseAdConfig {

        /**
         * Each annotation ties one JSON key to one field; a key missing from the JSON leaves that
         * field null.
         */
        @SerializedName("bottomskin")
        private AdConfigInfo bottomskin;
        @SerializedName("bottomsticker")
        private AdConfigInfo bottomsticker;
        @SerializedName("midskin")
        private AdConfigInfo midskin;
        @SerializedName("midsticker")
        private AdConfigInfo midsticker;
        @SerializedName("batterylockscreen")
        private AdConfigInfo batterylockscreen;
        @SerializedName("batterygift")
        private AdConfigInfo batterygift;
        @SerializedName("clean")
        private AdConfigInfo clean;
        @SerializedName("gift")
        private AdConfigInfo gift;
        /**
         * Here the JSON key carries a keyboardlite_ prefix that the field lacks. Only this
         * annotation binds the two, so changing the key in the JSON means changing just this
         * string.
         */
        @SerializedName("keyboardlite_standby_guard")
        private AdConfigInfo standbyguard;

        /**
         * These fullscreen slots are parsed the same way as the inline slots above and all feed
         * the same map.
         */
        @SerializedName("settingfullscreen")
        private AdConfigInfo settingfullscreen;
        @SerializedName("giftfullscreen")
        private AdConfigInfo giftfullscreen;
        @SerializedName("eventonefullscreen")
        private AdConfigInfo eventonefullscreen;
        @SerializedName("eventtwofullscreen")
        private AdConfigInfo eventtwofullscreen;
        @SerializedName("downloadskinfullscreen")
        private AdConfigInfo downloadskinfullscreen;
        @SerializedName("downloadstickerfullscreen")
        private AdConfigInfo downloadstickerfullscreen;

        /**
         * Like standbyguard, this JSON key is prefixed while the field name is not.
         */
        @SerializedName("keyboardlite_new_app_lock_bottom")
        private AdConfigInfo newapplockbottom;

        /**
         * Each getter returns the raw parsed field, or null when the JSON omitted its key.
         * getConfigMap reads the fields through these getters, not directly.
         */
        public AdConfigInfo getKeyboardlite_bottomskin() {
            return bottomskin;
        }

        public AdConfigInfo getKeyboardlite_bottomsticker() {
            return bottomsticker;
        }

        public AdConfigInfo getKeyboardlite_midskin() {
            return midskin;
        }

        public AdConfigInfo getKeyboardlite_midsticker() {
            return midsticker;
        }

        public AdConfigInfo getKeyboardlite_clean() {
            return clean;
        }

        public AdConfigInfo getKeyboardlite_gift() {
            return gift;
        }

        public AdConfigInfo getKeyboardlite_batterylockscreen() {
            return batterylockscreen;
        }

        public AdConfigInfo getKeyboardlite_batterygift() {
            return batterygift;
        }

        public AdConfigInfo getKeyboardlite_standbyguard() {
            return standbyguard;
        }

        public AdConfigInfo getKeyboardlite_newapplockbottom() {
            return newapplockbottom;
        }

        public AdConfigInfo getKeyboardlite_settingfullscreen() {
            return settingfullscreen;
        }

        public AdConfigInfo getKeyboardlite_giftfullscreen() {
            return giftfullscreen;
        }

        public AdConfigInfo getKeyboardlite_eventonefullscreen() {
            return eventonefullscreen;
        }

        public AdConfigInfo getKeyboardlite_eventtwofullscreen() {
            return eventtwofullscreen;
        }

        public AdConfigInfo getKeyboardlite_downloadskinfullscreen() {
            return downloadskinfullscreen;
        }

        public AdConfigInfo getKeyboardlite_downloadstickerfullscreen() {
            return downloadstickerfullscreen;
        }

        /**
         * Builds the map only on the first call, pairing each placement's name with its getter's
         * value. Later calls skip the block and return the same map object, so a field changed
         * after the first call is not seen through the map. Keys missing from the JSON still get
         * an entry holding null, since HashMap accepts null values. Callers should therefore check
         * the returned value rather than rely on containsKey.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                configMap.put(KeyboardLitePlacement.keyboardlite_bottomskin.getPlacementName(), getKeyboardlite_bottomskin());
                configMap.put(KeyboardLitePlacement.keyboardlite_bottomsticker.getPlacementName(), getKeyboardlite_bottomsticker());
                configMap.put(KeyboardLitePlacement.keyboardlite_midskin.getPlacementName(), getKeyboardlite_midskin());
                configMap.put(KeyboardLitePlacement.keyboardlite_midsticker.getPlacementName(), getKeyboardlite_midsticker());
                configMap.put(KeyboardLitePlacement.keyboardlite_clean.getPlacementName(), getKeyboardlite_clean());
                configMap.put(KeyboardLitePlacement.keyboardlite_gift.getPlacementName(), getKeyboardlite_gift());

                // Fullscreen placements go into the same map as the inline ones, so a single name
                // lookup serves both kinds.
                configMap.put(KeyboardLitePlacement.keyboardlite_settingfullscreen.getPlacementName(), getKeyboardlite_settingfullscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_giftfullscreen.getPlacementName(), getKeyboardlite_giftfullscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_eventonefullscreen.getPlacementName(), getKeyboardlite_eventonefullscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_eventtwofullscreen.getPlacementName(), getKeyboardlite_eventtwofullscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_downloadskinfullscreen.getPlacementName(), getKeyboardlite_downloadskinfullscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_downloadstickerfullscreen.getPlacementName(), getKeyboardlite_downloadstickerfullscreen());

                // A later put replaces an earlier one with an equal key, so each placement name
                // must differ for every slot to stay reachable.
                configMap.put(KeyboardLitePlacement.keyboardlite_batterygift.getPlacementName(), getKeyboardlite_batterygift());
                configMap.put(KeyboardLitePlacement.keyboardlite_batterylockscreen.getPlacementName(), getKeyboardlite_batterylockscreen());
                configMap.put(KeyboardLitePlacement.keyboardlite_standbyguard.getPlacementName(), getKeyboardlite_standbyguard());
                configMap.put(KeyboardLitePlacement.keyboardlite_newapplockbottom.getPlacementName(), getKeyboardlite_newapplockbottom());
            }
            return configMap;
        }
    }
}
