/*
 * Ad placement constants for the lite keyboard module, each tied to the placement name string it
 * is looked up by. getPlacement maps a name back to its constant. Every constant reports the
 * KBLITE app name and the KEYBOARD_LITE module type.
 */
package unnamed;

/**
 * 键盘lite广告位
 * keyboardlite_ 表示lite程序
 */
public enum KeyboardLitePlacement implements AdPlacement{

    keyboardlite_giftfullscreen("giftfullscreen"),
    keyboardlite_settingfullscreen("settingfullscreen"),

    keyboardlite_eventonefullscreen("eventonefullscreen"),

    keyboardlite_eventtwofullscreen("eventtwofullscreen"),

    keyboardlite_downloadskinfullscreen("downloadskinfullscreen"),

    keyboardlite_downloadstickerfullscreen("downloadstickerfullscreen"),
    keyboardlite_batterygift("batterygift"),

    keyboardlite_midskin("midskin"),

    keyboardlite_midsticker("midsticker"),

    keyboardlite_bottomskin("bottomskin"),

    keyboardlite_bottomsticker("bottomsticker"),

    keyboardlite_clean("clean"),
    keyboardlite_gift("gift"),

    keyboardlite_standbyguard("keyboardlite_standby_guard"),
    keyboardlite_newapplockbottom("keyboardlite_new_app_lock_bottom"),

    keyboardlite_batterylockscreen("batterylockscreen");


    private String mPlacementName;


    KeyboardLitePlacement(String placementName) {
        mPlacementName = placementName;
    }


    /**
     * Scans values() in order and returns the first constant whose name equals the argument. A
     * null argument, or a name with no match, returns null, since equals is called on the stored
     * name.
     */
    public static AdPlacement getPlacement(String placementName) {
        for (KeyboardLitePlacement value : KeyboardLitePlacement.values()) {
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
        return AdLibrary.ModuleType.KEYBOARD_LITE;
    }

    /**
     * Shared by every constant through getAppName.
     */
    public static String APP_NAME = "KBLITE";
}
