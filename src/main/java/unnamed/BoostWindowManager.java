/*
 * Keeps one process-wide overlay window that shows memory-boost results above other apps.
 * getInstance builds the singleton with the system WindowManager and the screen size read at that
 * moment. showWindow creates the BoostWindow and its layout parameters on first use, attaches the
 * window and asks it to show. removeWindow detaches it and clears both fields, so the next
 * showWindow builds a fresh window.
 */
package unnamed;

import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import swift.mobi.dotc.boostball.widget.BoostWindow;

public class BoostWindowManager {

    private static BoostWindowManager instance;
    private BoostWindow boostWindow;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    public int screenWidth = 0;
    public int screenHeight = 0;

    private BoostWindowManager(Context context) {

        // Only the WindowManager and the screen size are kept; the context passed in is not
        // stored.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Measured once here, so the window width is always based on the screen size at
        // construction.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static BoostWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BoostWindowManager.class) {
                if (instance == null) {
                    instance = new BoostWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when a window already exists, so a later show call's percent, memory and view
     * type are ignored until removeWindow clears the window.
     */
    private void createWindow(Context context, int percent, int memoryMb, int viewType) {
        if (boostWindow == null) {
            BoostBallLog.logDebug("createCompleteView");
            int windowHeight = 331;
            BoostBallLog.logDebug(windowHeight);
            boostWindow = new BoostWindow(context, percent, memoryMb, viewType);
            layoutParams = new LayoutParams();
            if (Build.VERSION.SDK_INT >= 19) {
                layoutParams.type = LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable, so key input stays with the app underneath. Not touch modal, so
            // touches outside the window reach the windows behind it.
            layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.CENTER;
            // Full screen width less 20dp, which with centred gravity leaves 10dp on each side.
            // The height is a fixed 331dp.
            layoutParams.width = screenWidth - ViewUtils.dpToPx(context, 20);
            layoutParams.height = ViewUtils.dpToPx(context, windowHeight);
            layoutParams.x = 0;
            layoutParams.y = 0;
        }
    }

    public int getViewType() {
        // -1 means no window exists.
        return boostWindow != null ? boostWindow.getViewType() : -1;
    }

    public void removeWindow() {
        try {
            if (boostWindow != null) {
                boostWindow.release();
                boostWindow.cancelAutoClose();
                // If any step throws, the exception is logged and the fields stay set, so a later
                // showWindow reuses the same window.
                windowManager.removeView(boostWindow);
                boostWindow = null;
                layoutParams = null;
            }
        } catch (Exception e) {
            BoostBallLog.logError(e);
        }
    }

    public void showWindow(Context context, int percent, int memoryMb, int viewType) {
        if (boostWindow == null) {
            createWindow(context, percent, memoryMb, viewType);
        }
        boostWindow.setVisibility(VISIBLE);
        // Attaches only when the view is not already attached, because adding the same view twice
        // makes WindowManager throw.
        if (boostWindow.getParent() == null) {
            windowManager.addView(boostWindow, layoutParams);
        }
        boostWindow.showWindow();
    }

    public boolean isAdShown() {
        return boostWindow != null && boostWindow.isAdShown();
    }

    public boolean isVisible() {
        return boostWindow != null && boostWindow.getVisibility() == VISIBLE;
    }
}
