/*
 * Enumerates the browser app's ad placements; every constant reports the app name "BROWSER" and
 * the BROWSER module type, and carries its own placement name. getPlacement turns a stored name
 * back into its constant.
 */
package unnamed;

public enum BrowserPlacement implements AdPlacement {
    browser_battery_when_lock_screen("browser_battery_when_lock_screen"),
    browser_battery_gift_box("browser_battery_gift_box"),
    browser_clean_ball("browser_clean_ball"),
    browser_into_webpage_full_screen("browser_into_webpage_full_screen"),
    browser_webpage_bottom_banner("browser_webpage_bottom_banner"),
    browser_main_page_gift("browser_main_page_gift"),
    browser_webpage_gift("browser_webpage_gift"),
    browser_search_list("browser_search_list"),
    browser_standby_guard("browser_standby_guard"),
    browser_new_app_lock_bottom("browser_new_app_lock_bottom"),;
    private final static String APP_NAME = "BROWSER";
    /**
     * Each placement name here matches the constant's own spelling, but lookups compare against
     * this field rather than name().
     */
    private String mPlacementName;

    BrowserPlacement(String placementName) {
        this.mPlacementName = placementName;
    }

    /**
     * Linear scan over all constants; an unknown name, or null, yields null instead of an
     * exception.
     */
    public static AdPlacement getPlacement(String name) {
        for (BrowserPlacement placement : BrowserPlacement.values()) {
            if (placement.getPlacementName().equals(name))
                return placement;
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

    public AdLibrary.ModuleType getSdkType()
    {
        return AdLibrary.ModuleType.BROWSER;
    }
}
