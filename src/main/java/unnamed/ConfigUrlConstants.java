package unnamed;

/**
 * 由 AdLibrary.setConfigUrl 设置的各模块配置地址
 */
public class ConfigUrlConstants {

    public static String SKIN_CONFIG_URL;

    public static String KEYBOARD_EMOJI_CONFIG_URL;
}
