package unnamed;

import android.content.Context;

public class LocationChecker {

    /**
     * The clean window is not shown in China: chinese locale, a chinese SIM operator (MCC 460)
     * or a last known position inside China.
     */
    public static boolean isBlocked(Context context) {
        return LocationForbidChecker.isChineseLocale()
                || LocationForbidChecker.isChinaMobileSim(context)
                || LocationForbidChecker.isInChina(context,
                PrefsHelper.getDouble(context, BoostBallDefaults.LOCATION_LATITUDE, 0),
                PrefsHelper.getDouble(context, BoostBallDefaults.LOCATION_LONGITUDE, 0));
    }
}
