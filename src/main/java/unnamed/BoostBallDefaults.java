/*
 * Holds shared constants for the boost ball feature and its settings. These are preference file
 * and key names, broadcast action strings, mode and animation codes, and default wave geometry and
 * colours. Everything is static final, so the class keeps no state and needs no call order. Code
 * elsewhere reads and writes one preference file by these names. Colours are resolved once, when
 * the class loads.
 */
package unnamed;

import android.graphics.Color;

public class BoostBallDefaults {

    /**
     * These strings name actions, so a sender and a receiver must use the same text; renaming one
     * splits them apart.
     */
    public static final String DISMISS_BATTERY_ACTION = "dismiss_batterybooster_action";
    public static final String SHOW_BATTERY_ACTION = "show_batterybooster_action";
    public static final String BATTERY_KILL_LOCKSCREEN_ACTION = "kill_systemlockscreen_action";
    public static final String AD_PERCENTAGE = "ad_percentage";
    public static final String INPUT_METHOD_IS_POPUP = "input_method_is_popup";

    /**
     * These are separate codes, 3 to 5, for choosing a ball mode, and none of them may repeat.
     */
    public static final int BOOST_BALL_AUTOCLEAN = 3;
    public static final int BOOST_BALL_NORMAL = 4;
    public static final int BOOST_BALL_KEYBOARD = 5;

    public static final String SWIFTWIFI_NAME = "mobi.zennora.toolbox";
    public static final String KEYBOARD_PKG_NAME = "com.rendalia.ime.latin.flash";

    public static final String PRIORITY_SET = "priority_set";

    /**
     * Both flags are compile-time false, so any branch tested only on them is dead until the value
     * is changed and the code is rebuilt.
     */
    public static final boolean ENABLE_BOOST = false;

    /**
     * These are plain fractions with no conversion in this class; for example, a water level of
     * 0.5 means half.
     */
    public static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    public static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    public static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    public static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;


    public static final boolean DEBUG = false;


    /**
     * This names the preference file, and the string keys below are stored in it; changing any key
     * string hides the values already saved under the old key.
     */
    public static final String PREF_NAME = "boost_ball_pref";
    public static final String IS_BOOST_FUNCTION_FORCE_OPEN = "is_boost_function_force_open";
    public static final String IS_BOOST_FUNCTION_OPEN = "is_boost_function_open";
    public static final String IS_SHOW_BOOSTBALL_ICON = "is_show_boostball_icon";
    public static final String IS_AUTO_CLEAN_ENABLED = "is_auto_clean_enabled";

    public static final String LAST_BOOST_MEMORY_SUCCESS_TIME = "last_boost_memory_success_time";
    public static final String LAST_SHOW_POPUP_DATE = "last_show_popup_date";
    public static final String DAILY_SHOW_POPUP_COUNT = "daily_show_popup_time";
    /**
     * The constant name and the stored key are spelled differently, so search for the key text
     * when tracing saved data.
     */
    public static final String DAILY_POPUP_ALREAY_SHOW_COUNT = "daily_popup_already_show_time";

    public static final String MINIMUM_BOOST_INTERVAL = "minimum_boost_interval";
    public static final String AUTO_CLEAN_MEMORY_THRESHOLD = "auto_clean_threshold";
    public static final String BOOST_SUCCESS_WINDOW_SHOW_TIME = "boost_success_window_show_time";
    public static final String OPEN_SETTINGS = "open_clean_settings";

    /**
     * parseColor reads #AARRGGBB, so 0x40 gives the front waves about 25% opacity and 0x80 gives
     * the behind waves about 50%.
     */
    public static final int FRONT_RED_WAVE_COLOR = Color.parseColor("#40fd8130");
    public static final int BEHIND_RED_WAVE_COLOR = Color.parseColor("#80fd8130");
    public static final int FRONT_GREEN_WAVE_COLOR = Color.parseColor("#403c9def");
    public static final int BEHIND_GREEN_WAVE_COLOR = Color.parseColor("#803c9def");

    /**
     * Here the default front wave, at alpha 0x3C (60), is more opaque than the behind wave at 0x28
     * (40), which reverses the order of the red and green pairs.
     */
    public static final int DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#28FFFFFF");
    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#3CFFFFFF");
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#4a4a4a");

    public static final int DEFAULT_BOARDER_COLOR = Color.WHITE;
    public static final int DEFAULT_TEXT_SIZE = 13;
    /**
     * These animation codes are 0 to 2, and a value outside that range matches none of them.
     */
    public static final int ANIMATION_TYPE_RAISE = 0;
    public static final int ANIMATION_TYPE_DROP = 1;
    public static final int ANIMATION_TYPE_NORMAL = 2;

    public static final String CONFIG_URL = "config_url";
    public static final String LAST_GET_CONFIG_SUCCESS_DAY = "last_get_config_success_day";
    public static final String TITLE_VISIBLE = "boost_title_visible";
    public static final String TITLE_NAME = "boost_title_name";
    public static final String TITLE_COLOR = "boost_title_color";
    public static final String RANDOM_NUMBER = "hwibHQoiwggVwx2I";

    public static final String IS_LOCATION_BLOCKED = "is_location_blocked";
    public static final String LOCATION_TEST_MODE_FILENAME = "abcxxxtestmodefilexxx";

    /**
     * These keys store a latitude and a longitude separately, as a pair.
     */
    public static final String LOCATION_LATITUDE = "location_latitude";
    public static final String LOCATION_LONGITUDE = "location_longitude";

    public static final String ACTION_GET_LOCATION_STATUS = "action_get_location_status";

    public static final String ACTION_ALARM_INIT = "action_alarm_init";

    public static final String ACTION_SEND_DAILY_EVENT = "action_send_daily_event";

    public static final String LAST_SEND_ANALYTICS_DAY = "last_send_analytics_day";
}
