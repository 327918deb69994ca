/*
 * Lists the ad placements of the WIFI app. Each constant keeps the placement name used in event
 * names and lookups, and reports the WIFI app name and module type.
 */
package unnamed;

public enum WifiPlacement implements AdPlacement {

    // wifi
    resultpagetop("resultpagetop"),
    wifilisttop("wifilisttop"),
    mainbottom("mainbottom"),
    giftbutton("giftbutton"),

    // main
    main_wiwi("main_wiwi"),

    // closed wifi page
    wificlosed("wificlosed"),

    /**
     * The stored name is capitalized, so getPlacement("messageBoxAd") returns null while
     * getPlacement("MessageBoxAd") finds this constant.
     */
    messageBoxAd("MessageBoxAd"),

    // battery
    battery_when_lockscreen("battery_when_lockscreen"),
    battery_gift_box("battery_gift_box"),
    
    // locker
    locker_when_lockscreen("locker_when_lockscreen"),
    locker_when_messagebox("locker_when_messagebox"),
    
    // float_window
    float_window("float_window"),
    
    // wifi_clean
    wifi_clean("wifi_clean"),
    
    // wifi_notification
    wifi_notification("wifi_notification"),
    
    // standby_guard
    standby_guard("standby_guard"),

    // lock new app
    new_app_lock_bottom("new_app_lock_bottom");

    private static final String APP_NAME = "WIFI";
    private String mPlacementName;

    WifiPlacement(String placementName) {
        mPlacementName = placementName;
    }

    /**
     * Matches stored names case-sensitively; no match or a null name gives null.
     */
    public static AdPlacement getPlacement(String name) {
        for (WifiPlacement wifiPlacement : values()) {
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
        return AdLibrary.ModuleType.WIFI;
    }
}
