/*
 * Ad placement constants for the water-bubble skin module. All three constants report the
 * SKIN_WATERBUBBLE app name and module type.
 */
package unnamed;

public enum SkinWaterBubblePlacement implements AdPlacement {

    skin_waterbubble_clean("skin_waterbubble_clean"),
    skin_waterbubble_battery("skin_waterbubble_battery"),
    skin_waterbubble_gift("skin_waterbubble_gift");

    private String mPlacementName;

    private static final String APP_NAME = "SKIN_WATERBUBBLE";

    SkinWaterBubblePlacement(String placementName) {
        mPlacementName = placementName;
    }


    /**
     * Returns the constant with an equal placement name, or null. Because the names match the
     * constant names here, a valid name gives the same constant as valueOf, but an unknown one
     * yields null instead of an exception.
     */
    public static AdPlacement getPlacement(String placementName) {
        for (SkinWaterBubblePlacement value : SkinWaterBubblePlacement.values()) {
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
        return AdLibrary.ModuleType.SKIN_WATERBUBBLE;
    }

}
