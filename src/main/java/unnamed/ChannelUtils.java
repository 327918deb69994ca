package unnamed;

import android.content.Context;

/**
 * 根据宿主包名判断当前是哪个产品
 */
public class ChannelUtils {

    private static boolean is(Context context, String pkg) {
        return pkg.equals(context.getPackageName());
    }

    public static boolean isKeyboard(Context context) {
        return is(context, "com.rendalia.ime.latin.flash");
    }

    public static boolean isKeyboardLite(Context context) {
        return is(context, "com.rendalia.ime.latin.lite");
    }

    public static boolean isWifi(Context context) {
        return is(context, "mobi.zennora.toolbox");
    }

    public static boolean isWifiLite(Context context) {
        return is(context, "mobi.zennora.lite");
    }

    public static boolean isYellowBooster(Context context) {
        return is(context, "mobi.yellow.booster");
    }

    public static boolean isBrowser(Context context) {
        return is(context, "mobi.flame.browser");
    }

    // 皮肤包: pkg_id com.itheme
    public static boolean isSkin(Context context) {
        return context.getPackageName().startsWith("com.itheme");
    }

    public static boolean isKeyboardEmoji(Context context) {
        return is(context, "com.xime.latin.lite");
    }

    // 当前国家不在屏蔽地区(SG/CN)内
    public static boolean isRegionAllowed(Context context) {
        String country = AndroidUtil.getCountryCode(context);
        return !(country.contains("SG") || country.contains("CN"));
    }
}
