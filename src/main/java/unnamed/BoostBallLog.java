/*
 * Static wrappers over android.util.Log that turn any object into text with String.valueOf, so
 * null is logged as "null".
 */
package unnamed;

import android.util.Log;

public class BoostBallLog {


    private static final String DEFAULT_TAG = "boost_ball";


    public static void logError(Object obj) {
        logError(DEFAULT_TAG, obj);
    }

    public static void logError(String tag, Object obj) {
        Log.e(tag, String.valueOf(obj));
    }

    public static void logDebug(Object obj) {
        // Debug output is gated on BoostBallSetup.isDebug(), while errors are never gated.
        if (BoostBallSetup.isDebug()) {
            Log.d(DEFAULT_TAG, String.valueOf(obj));
        }
    }

}
