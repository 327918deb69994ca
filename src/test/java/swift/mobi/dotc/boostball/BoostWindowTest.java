package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;
import swift.mobi.dotc.boostball.widget.BoostBallView;
import swift.mobi.dotc.boostball.widget.BoostWindow;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AdTestSupport;
import unnamed.BoostWindowManager;

/** The boost window frees memory, shows what it freed, its ad below, and closes by button, ad click or time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoostWindowTest {

    private Application context;
    private ActivityManager activityManager;
    private ShadowWindowManagerImpl windows;
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        BoostBallTestSupport.reset(context);
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, name.length(), new String[]{name});
        info.importance = importance;
        return info;
    }

    private BoostWindow show(int type) {
        BoostWindowManager.getInstance(context).showWindow(context, 80, 819, type);
        assertEquals(1, windows.getViews().size());
        return (BoostWindow) windows.getViews().get(0);
    }

    private String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void theWindowKillsBackgroundAppsShowsTheFreedMemoryAndItsAdWhoseClickClosesIt() throws Exception {
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
        BoostBallSetup.applyStyle(context, "Rainy Day", 0xff9c9c9c);
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process(context.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.example.game", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));

        final BoostWindow window = show(3);
        assertEquals("Rainy Day", text(window, R.id.text_title));
        assertEquals("819M", text(window, R.id.avalible_memory_text));
        assertEquals("0M", text(window, R.id.replace_memory_number));

        // the scan kills the background app, after it 60 % of the 4096 MB are used
        BoostBallTestSupport.setMemory(context, 4096, 1638);
        assertEquals(1, tasks.runAll());
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("819M", text(window, R.id.replace_memory_number));
        assertEquals("1638M", text(window, R.id.avalible_memory_text));
        assertEquals(60, ((BoostBallView) window.findViewById(R.id.ballview)).getMemoryPercentage());

        AdTestSupport.waitFor(window::isAdShown);
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_GainAD_Success"));
        View cta = window.findViewById(R.id.ctaBtn);
        assertNotNull(cta);
        assertTrue(cta.isShown());
        cta.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(windows.getViews().isEmpty());
        assertFalse(BoostWindowManager.getInstance(context).isVisible());
    }

    @Test
    public void settingsCloseAndTheDisplayTimeCloseTheWindow() {
        // settings: the clean-settings broadcast, then closed
        BoostWindow window = show(5);
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_GainAD_Failed"));
        window.findViewById(R.id.settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(context.getPackageName() + "open_clean_settings", sent.get(sent.size() - 1).getAction());
        assertTrue(windows.getViews().isEmpty());

        window = show(5);
        window.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(BoostBallTestSupport.events.contains("ClickClean_Click_Close_0"));
        assertTrue(windows.getViews().isEmpty());

        context.getSharedPreferences("boost_ball_pref", Context.MODE_PRIVATE).edit()
                .putLong("boost_success_window_show_time", 3000).commit();
        show(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, windows.getViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Window_Close_0"));
        assertTrue(windows.getViews().isEmpty());
    }
}
