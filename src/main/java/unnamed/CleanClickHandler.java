/*
 * Handles the clean-key click: it measures current memory use, records a click event and opens the
 * shared boost window in keyboard mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class CleanClickHandler implements View.OnClickListener {
    private static CleanClickHandler instance;
    private Context appContext;
    private int percent;
    private int memoryMb;
    /**
     * While true, clicks are ignored. Nothing in this class sets it, so the cleaning code must set
     * and clear it.
     */
    public AtomicBoolean isCleaning = new AtomicBoolean(false);

    private CleanClickHandler(Context context) {
        appContext = AppContextProvider.getAppContext(context);
    }

    public static CleanClickHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanClickHandler.class) {
                if (instance == null) {
                    instance = new CleanClickHandler(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onClick(View view) {
        if (!isCleaning.get()) {
            percent = ViewUtils.getMemoryPercent(appContext);
            // Converts bytes to megabytes by dividing by 1024 twice; for example, 2,147,483,648
            // bytes gives 2048.
            memoryMb = Math.round(ViewUtils.getAvailableMemoryBytes(appContext) / 1024 / 1024);

            EventTracker.getInstance(appContext).sendEvent("ClickClean_Key_Click", null, null);

            BoostWindowManager.getInstance(appContext).showWindow(appContext, percent, memoryMb, BoostBallDefaults.BOOST_BALL_KEYBOARD);
        }
    }

}
