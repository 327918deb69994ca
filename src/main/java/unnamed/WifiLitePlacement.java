/*
 * Lists the ad placements of the WIFI_LITE app as AdPlacement values, and each carries the
 * placement name that becomes a segment of reported event names. getPlacement maps a stored name
 * back to its constant. getAppName and getSdkType tie every constant to the WIFI_LITE app name and
 * module type.
 */
package unnamed;

public enum WifiLitePlacement implements AdPlacement {
    wifi_lite_exit_banner("wifi_lite_exit_banner"),
    wifi_lite_float_banner("wifi_lite_float_banner"),
    lite_wifi_actionbar_gift("lite_wifi_actionbar_gift"),
    lite_wifi_list_top("lite_wifi_list_top"),
    lite_wifi_list_bottom("lite_wifi_list_bottom"),
    lite_wifi_connect_full_screen("lite_wifi_connect_full_screen"),
    lite_result_top_large("lite_result_top_large"),
    lite_find_free_wifi_full_screen("lite_find_free_wifi_full_screen"),
    lite_news_list_banner1("lite_news_list_banner1"),
    lite_news_list_banner2("lite_news_list_banner2"),
    lite_news_list_banner3("lite_news_list_banner3"),
    lite_news_list_banner4("lite_news_list_banner4"),
    lite_news_detail_top_banner("lite_news_detail_top_banner"),
    lite_news_detail_bottom_large("lite_news_detail_bottom_large"),
    lite_news_levitate_ball("lite_news_levitate_ball"),
    lite_news_into_full_screen("lite_news_into_full_screen"),
    lite_battery_when_lockscreen("lite_battery_when_lockscreen"),
    lite_battery_gift_box("lite_battery_gift_box"),
    lite_unclock_and_clean_memory("lite_unclock_and_clean_memory"),
    lite_notification_together("lite_notification_together"),
    lite_stand_by_guard("lite_stand_by_guard"),
    lite_wifi_levitate_ball("lite_wifi_levitate_ball");

    /**
     * Shared by all constants; because it contains an underscore, it spans two segments of an
     * event name such as AD_WIFI_LITE_lite_wifi_list_top_AM_FILLED.
     */
    private static final String APP_NAME = "WIFI_LITE";

    private String mPlacementName;

    WifiLitePlacement(String placementName) {
        mPlacementName = placementName;
    }

    /**
     * Linear scan over values() with a case-sensitive match on the stored name; an unknown or null
     * name returns null, since equals(null) is false.
     */
    public static AdPlacement getPlacement(String name) {
        for (WifiLitePlacement wifiPlacement : values()) {
            if (wifiPlacement.getPlacementName().equals(name)) {
                return wifiPlacement;
            }
        }
        return null;
    }

    @Override
    public String getAppName() {
        return APP_NAME;
    }

    @Override
    public String getPlacementName() {
        return mPlacementName;
    }

    public AdLibrary.ModuleType getSdkType() {
        return AdLibrary.ModuleType.WIFI_LITE;
    }
}
