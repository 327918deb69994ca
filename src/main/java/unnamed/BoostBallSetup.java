package unnamed;

import android.content.Context;
import android.content.Intent;

import swift.mobi.dotc.boostball.component.BoostBallService;

/**
 * The boost ball's ad facade: which module and placements the clean window shows its ads in,
 * where the clean config comes from, and the window title's style.
 */
public class BoostBallSetup {

    public static class AdInfo {
        public AdLibrary.ModuleType initConfig;
        // auto clean window
        public AdPlacement primaryAdConfig;
        // click clean window (optional)
        public AdPlacement fallbackAdConfig;
    }

    private static AdInfo adInfo;
    private static Context context;

    public static AdInfo getAdInfo() {
        return adInfo;
    }

    /** set adinfo before the service initializes */
    public static void setAdInfo(AdLibrary.ModuleType initConfig, AdPlacement primaryAdConfig, AdPlacement fallbackAdConfig) {
        AdInfo info = new AdInfo();
        info.initConfig = initConfig;
        info.primaryAdConfig = primaryAdConfig;
        info.fallbackAdConfig = fallbackAdConfig;
        adInfo = info;
    }

    public static void setConfigUrl(Context ctx, String url) {
        context = ctx.getApplicationContext();
        BoostBallPrefs.putString(context, BoostBallDefaults.CONFIG_URL, url);
    }

    /** start the boost ball service: it preloads the ads and fetches the clean config */
    public static void preload() {
        context.startService(new Intent(context, BoostBallService.class));
    }

    public static void applyStyle(Context ctx, String appName, int color) {
        BoostBallPrefs.putString(ctx, BoostBallDefaults.TITLE_NAME, appName);
        BoostBallPrefs.putInt(ctx, BoostBallDefaults.TITLE_COLOR, color);
        BoostBallPrefs.putBoolean(ctx, BoostBallDefaults.TITLE_VISIBLE, true);
    }

    public static boolean isConfigForced() {
        return BoostBallDefaults.DEBUG;
    }

    public static boolean isDebug() {
        return BoostBallDefaults.DEBUG;
    }
}
