/*
 * Lists the ad placements of the YELLOW app, each storing a name equal to its constant.
 * getPlacement resolves a name to its constant or null, and every constant reports the YELLOW app
 * name and module type.
 */
package unnamed;

public enum YellowPlacement implements AdPlacement {


    yellow_clean_ball("yellow_clean_ball"),

    yellow_battery_when_lock_screen("yellow_battery_when_lock_screen"),
    yellow_battery_gift_box("yellow_battery_gift_box"),

    yellow_gift_box("yellow_gift_box"),
    yellow_icon_one("yellow_icon_one"),
    yellow_icon_two("yellow_icon_two"),
    yellow_result_bottom("yellow_result_bottom"),

    yellow_standby_guard("yellow_standby_guard"),



    
    // locker
    yellow_locker_when_lockscreen("yellow_locker_when_lockscreen"),
    yellow_locker_when_messagebox("yellow_locker_when_messagebox"),
    yellow_new_app_lock_bottom("yellow_new_app_lock_bottom");

    private static final String APP_NAME = "YELLOW";
    private String mPlacementName;

    YellowPlacement(String placementName) {
        mPlacementName = placementName;
    }

    /**
     * Compares stored names exactly, so a name in different case, or a null name, yields null.
     */
    public static AdPlacement getPlacement(String name) {
        for (YellowPlacement yellowPlacement : values()) {
            if (yellowPlacement.getPlacementName().equals(name)) {
                return yellowPlacement;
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
        return AdLibrary.ModuleType.YELLOW;
    }
}
