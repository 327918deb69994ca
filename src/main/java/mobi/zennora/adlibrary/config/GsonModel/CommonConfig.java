/*
 * Holds settings shared across placements: a cache validation interval, per-format ad lifetimes in
 * milliseconds, a battery state and a group of URLs. Gson maps each field from the JSON key in its
 * SerializedName.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import com.google.gson.annotations.SerializedName;

public class CommonConfig {
    public Long getAdValidationTriggerInterval() {
        return adValidationTriggerInterval;
    }

    /**
     * A boxed Long, so it is null when the key is absent.
     */
    @SerializedName(value = "ad_cache_validation_trigger_interval_millis")
    private Long adValidationTriggerInterval;

    public Long getInterstitialAdLifeTime() {
        return interstitialAdLifeTime;
    }
    public Long getNativeAdLifeTime() {
        return nativeAdLifeTime;
    }

    public Long getBannerAdLifeTime() {
        return bannerAdLifeTime;
    }

    /**
     * The three lifetimes are boxed Longs and stay null when their keys are absent; unboxing one
     * without a check throws.
     */
    @SerializedName(value = "interstitial_ad_life_time_millis")
    private Long interstitialAdLifeTime;
    @SerializedName(value = "native_ad_life_time_millis")
    private Long nativeAdLifeTime;
    @SerializedName(value = "banner_ad_life_time_millis")
    private Long bannerAdLifeTime;

    public int getBattery_state() {
        return battery_state;
    }

    /**
     * A plain int, so a missing key reads as 0.
     */
    @SerializedName(value = "battery_state")
    private int battery_state;

    public static class UrlInterface{


        public String getGift_url() {
            return gift_url;
        }

        public String getNative_url() {
            return native_url;
        }

        public String getWebview_url() {
            return webview_url;
        }

        public void setWebview_url(String webview_url) {
            this.webview_url = webview_url;
        }

        private String webview_url;

        private String gift_url;
        private String native_url;
        private String report_url;
    }

    public UrlInterface getUrlInterface() {
        return urlInterface;
    }

    /**
     * The JSON key is the Java keyword interface, hence the different field name.
     */
    @SerializedName(value = "interface")
    private UrlInterface urlInterface;

}
