package unnamed;

public enum KeyboardEmojiPlacement implements AdPlacement{

    keyboardemoji_giftfullscreen("keyboardemoji_giftfullscreen"),
    keyboardemoji_settingfullscreen("keyboardemoji_settingfullscreen"),

    keyboardemoji_eventonefullscreen("keyboardemoji_eventonefullscreen"),

    keyboardemoji_eventtwofullscreen("keyboardemoji_eventtwofullscreen"),

    keyboardemoji_downloadskinfullscreen("keyboardemoji_downloadskinfullscreen"),

    keyboardemoji_downloadstickerfullscreen("keyboardemoji_downloadstickerfullscreen"),
    keyboardemoji_batterygift("keyboardemoji_batterygift"),

    keyboardemoji_midskin("keyboardemoji_midskin"),

    keyboardemoji_midsticker("keyboardemoji_midsticker"),

    keyboardemoji_bottomskin("keyboardemoji_bottomskin"),

    keyboardemoji_bottomsticker("keyboardemoji_bottomsticker"),

    keyboardemoji_clean("keyboardemoji_clean"),
    keyboardemoji_gift("keyboardemoji_gift"),

    keyboardemoji_standbyguard("keyboardemoji_standby_guard"),
    keyboardemoji_newapplockbuttom("keyboardemoji_new_app_lock_bottom"),

    keyboardemoji_onthekeyboard("keyboardemoji_onthekeyboard"),

    keyboardemoji_settingbackfullscreen("keyboardemoji_settingbackfullscreen"),

    keyboardemoji_spacefullscreen("keyboardemoji_spacefullscreen"),

    keyboardemoji_batterylockscreen("keyboardemoji_batterylockscreen");


    private String mPlacementName;


    KeyboardEmojiPlacement(String placementName) {
        mPlacementName = placementName;
    }


    public static AdPlacement getPlacement(String placementName) {
        for (KeyboardEmojiPlacement value : KeyboardEmojiPlacement.values()) {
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
        return AdLibrary.ModuleType.KEYBOARD_EMOJI;
    }

    public static String APP_NAME = "KBEMOJI";
}
