/*
 * Ad placement constants for the skin module. Each name string equals its constant's name, and all
 * constants report the SKIN app name and module type.
 */
package unnamed;

public enum SkinPlacement implements AdPlacement {

    skin_clean("skin_clean"),
    skin_battery("skin_battery"),
    skin_gift("skin_gift"),
    skin_below_activate("skin_below_activate"),
    skin_enter_fullscreen("skin_enter_fullscreen");


    private String mPlacementName;

    private static final String APP_NAME = "SKIN";

    SkinPlacement(String placementName) {
        mPlacementName = placementName;
    }


    /**
     * Linear search by placement name; returns null when nothing matches, including for a null
     * argument.
     */
    public static AdPlacement getPlacement(String placementName) {
        for (SkinPlacement value : SkinPlacement.values()) {
            if (value.getPlacementName().equals(placementName)) {
                return value;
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
        return AdLibrary.ModuleType.SKIN;
    }

}
