/*
 * Ad placement constants for the keyboard module, each carrying the name string used to look it
 * up. getPlacement maps a name back to its constant, and all constants report the KB app name and
 * the KEYBOARD module type.
 */
package unnamed;

/**
 * 键盘广告位
 */
public enum KeyboardPlacement implements AdPlacement {

//    电量锁屏
    battery_when_lockscreen("battery_when_lockscreen"),
    battery_gift_box("battery_gift_box"),

//    应用锁
    locker_when_lockscreen("locker_when_lockscreen"),
    locker_when_messageBox("locker_when_messagebox"),

//    键盘面板
    keyboard_emotion("keyboard_emotion"),
    keyboard_link("keyboard_link"),
    keyboard_skin_mid("keyboard_skin_mid"),
    keyboard_skin_bottom("keyboard_skin_bottom"),
    keyboard_sticker_bottom("keyboard_sticker_bottom"),
    keyboard_gift("keyboard_gift"),
    keyboard_clean("keyboard_clean"),
    keyboard_notification("keyboard_notification"),
    keyboard_clean_inapp("keyboard_clean_inapp"),
    keyboard_standbyguard("keyboard_stand_by_guard");

    private String mPlacementName;

    private static final String APP_NAME = "KB";

    KeyboardPlacement(String placementName) {
        mPlacementName = placementName;
    }


    /**
     * Returns the constant whose placement name equals the argument, or null. The match is
     * case-sensitive, so "locker_when_messagebox" finds locker_when_messageBox while the
     * constant's own spelling finds nothing.
     */
    public static AdPlacement getPlacement(String placementName) {
        for (KeyboardPlacement value : KeyboardPlacement.values()) {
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
        return AdLibrary.ModuleType.KEYBOARD;
    }
    
}
