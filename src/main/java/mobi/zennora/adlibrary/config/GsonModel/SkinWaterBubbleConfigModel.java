/*
 * Parses the water-bubble skin's three ad slots with Gson and exposes them by getter and as a map
 * keyed by placement name. adconfig is filled from the JSON key of that name. getConfigMap then
 * builds its map from SkinWaterBubblePlacement names on its first call and returns the cached copy
 * on every later call.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.SkinWaterBubblePlacement;

public class SkinWaterBubbleConfigModel extends BaseConfigModel {

    private AdConfig adconfig;

    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    public static class AdConfig extends BaseAdConfig {

        /**
         * Here the JSON key, the field and the placement constant all share one spelling.
         */
        @SerializedName("skin_waterbubble_gift")
        private AdConfigInfo skin_waterbubble_gift;

        @SerializedName("skin_waterbubble_battery")
        private AdConfigInfo skin_waterbubble_battery;

        @SerializedName("skin_waterbubble_clean")
        private AdConfigInfo skin_waterbubble_clean;

        public AdConfigInfo getSkin_waterbubble_gift() {
            return skin_waterbubble_gift;
        }

        public AdConfigInfo getSkin_waterbubble_battery() {
            return skin_waterbubble_battery;
        }

        public AdConfigInfo getSkin_waterbubble_clean() {
            return skin_waterbubble_clean;
        }

        /**
         * The map holds three entries, one per placement, with null values for any slot the JSON
         * left out. Because configMap is set inside the null check, later calls reuse the first
         * map and see no later field changes.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                configMap.put(SkinWaterBubblePlacement.skin_waterbubble_gift.getPlacementName(), getSkin_waterbubble_gift());
                configMap.put(SkinWaterBubblePlacement.skin_waterbubble_battery.getPlacementName(), getSkin_waterbubble_battery());
                configMap.put(SkinWaterBubblePlacement.skin_waterbubble_clean.getPlacementName(), getSkin_waterbubble_clean());

            }
            return configMap;
        }
    }
}
