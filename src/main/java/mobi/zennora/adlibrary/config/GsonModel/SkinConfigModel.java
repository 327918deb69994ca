/*
 * Holds the skin app's ad configuration parsed by Gson and turns it into a lookup keyed by
 * placement name. Gson fills adconfig, and each annotated JSON key lands in one AdConfigInfo
 * field. getConfigMap builds a map from SkinPlacement names to those fields on its first call and
 * then keeps returning that same map.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.SkinPlacement;

public class SkinConfigModel extends BaseConfigModel {

    /**
     * Has no annotation, so it binds to the JSON key adconfig and stays null if that key is
     * absent.
     */
    private AdConfig adconfig;

    @Override
    public BaseAdConfig getAdConfig() {
        return adconfig;
    }

    public static class AdConfig extends BaseAdConfig {

        /**
         * The JSON key skin_gift fills a field named skin_raindrop_gift, while the map key comes
         * from SkinPlacement.skin_gift. The JSON key, the placement and the field name need not
         * match, because the annotation and the put below connect them.
         */
        @SerializedName("skin_gift")
        private AdConfigInfo skin_raindrop_gift;

        @SerializedName("skin_battery")
        private AdConfigInfo skin_raindrop_battery;

        @SerializedName("skin_clean")
        private AdConfigInfo skin_raindrop_clean;

        @SerializedName("skin_below_activate")
        private AdConfigInfo skin_below_activate;

        @SerializedName("skin_enter_fullscreen")
        private AdConfigInfo skin_enter_fullscreen;

        /**
         * Builds the map once from the five getters. A slot missing from the JSON maps to null
         * rather than being left out.
         */
        @Override
        public Map<String, AdConfigInfo> getConfigMap() {
            if (configMap == null) {
                configMap = new HashMap<>();
                configMap.put(SkinPlacement.skin_gift.getPlacementName(), getSkin_raindrop_gift());
                configMap.put(SkinPlacement.skin_battery.getPlacementName(), getSkin_raindrop_battery());
                configMap.put(SkinPlacement.skin_clean.getPlacementName(), getSkin_raindrop_clean());
                configMap.put(SkinPlacement.skin_below_activate.getPlacementName(), getSkin_below_activate());
                configMap.put(SkinPlacement.skin_enter_fullscreen.getPlacementName(), getSkin_enter_fullscreen());
            }
            return configMap;
        }

        /**
         * Returns the value parsed from skin_gift.
         */
        public AdConfigInfo getSkin_raindrop_gift() {
            return skin_raindrop_gift;
        }

        public AdConfigInfo getSkin_raindrop_battery() {
            return skin_raindrop_battery;
        }

        public AdConfigInfo getSkin_raindrop_clean() {
            return skin_raindrop_clean;
        }

        public AdConfigInfo getSkin_below_activate() {
            return skin_below_activate;
        }

        public AdConfigInfo getSkin_enter_fullscreen() {
            return skin_enter_fullscreen;
        }
    }
}
