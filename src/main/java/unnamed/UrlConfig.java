package unnamed;

/**
 * 充电控制配置(/p/config)的地址, 皮肤与表情键盘由宿主设置
 */
public class UrlConfig {
    public static String configUrl;
    public static String emojiConfigUrl;
}
