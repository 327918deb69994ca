package unnamed;

import android.content.Context;

/**
 * 充电界面是否在屏幕上
 */
public class OverlayState {

    private static volatile boolean shown = false;

    public static void setShown(Context context, boolean isShown) {
        shown = isShown;
    }
}
