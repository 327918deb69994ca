/*
 * Keeps one application-wide Context in a static field, so code without a Context of its own can
 * still fetch it.
 */
package unnamed;

import android.content.Context;

public class AppContextProvider {
    private static Context appContext;

    public static Context getAppContext(Context context) {
        // The cached value wins and the argument is ignored once it is set; with nothing cached
        // and a null argument, this returns null.
        if (appContext != null) return appContext;
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return appContext;
    }

    /**
     * Unlike getAppContext, this replaces a Context already cached; a null argument leaves the
     * cache as it is.
     */
    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
