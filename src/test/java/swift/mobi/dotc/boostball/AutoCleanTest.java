package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;
import swift.mobi.dotc.boostball.component.BoostBallService;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AdTestSupport;
import unnamed.BoostWindowManager;
import unnamed.SkinPlacement;

/** On unlock the service shows the auto clean window (type 3) when all its gates pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoCleanTest {

    private static final String CLEAN = "Screen_Unlock_Memory_Percent_80";

    private Application context;
    private SharedPreferences prefs;
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        BoostBallTestSupport.reset(context);
        prefs = context.getSharedPreferences("boost_ball_pref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // an open window's memory scan (a real background task) would start its animations in a later test
        BoostWindowManager.getInstance(context).removeWindow();
    }

    @Test
    public void anUnlockWithTheServerConfigAndACachedAdShowsTheAutoCleanWindow() throws Exception {
        BoostBallSetup.setConfigUrl(context, BoostBallTestSupport.CONFIG_URL);
        Robolectric.buildService(BoostBallService.class).create().startCommand(0, 1);
        AdTestSupport.waitFor(() -> prefs.contains("last_get_config_success_day"));
        BoostBallTestSupport.fillAdCache(context);

        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);

        assertTrue(BoostBallTestSupport.events.contains("AutoClean_ADCache_Empty_False"));
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Execute"));
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Popup"));
        assertEquals(3, BoostWindowManager.getInstance(context).getViewType());
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        assertEquals(1, prefs.getInt("daily_popup_already_show_time", 0));
    }

    /** Unlocks once; the clean must run, the window stay shut, and the given reason (if any) be the only one reported. */
    private void assertUnlockShowsNothing(String reason) {
        BoostBallTestSupport.events.clear();
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertTrue(BoostBallTestSupport.events.contains(CLEAN));
        assertFalse(BoostBallTestSupport.events.contains("AutoClean_Execute"));
        assertFalse(BoostWindowManager.getInstance(context).isVisible());
        int reasons = 0;
        for (String event : BoostBallTestSupport.events) {
            if (event.startsWith("AutoClean_CannotExecute_")) {
                assertEquals(reason, event);
                reasons++;
            }
        }
        assertEquals(reason == null ? 0 : 1, reasons);
    }

    @Test
    public void eachGateKeepsTheWindowShutAndTheWindowsShowCountsForTheDay() throws Exception {
        Robolectric.buildService(BoostBallService.class).create().startCommand(0, 1);
        prefs.edit().putStringSet("priority_set", new HashSet<>(Collections.singleton("com.example.other"))).commit();

        BoostWindowManager.getInstance(context).showWindow(context, 80, 819, 5);
        assertTrue(BoostWindowManager.getInstance(context).isVisible());
        BoostBallTestSupport.events.clear();
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertFalse(BoostBallTestSupport.events.contains("AutoClean_Execute"));
        BoostWindowManager.getInstance(context).removeWindow();

        Locale.setDefault(Locale.CHINA);
        assertUnlockShowsNothing(null);
        Locale.setDefault(Locale.US);

        prefs.edit().putBoolean("is_boost_function_open", false).commit();
        assertUnlockShowsNothing(null);
        prefs.edit().remove("is_boost_function_open").commit();

        prefs.edit().putBoolean("is_auto_clean_enabled", false).commit();
        assertUnlockShowsNothing("AutoClean_CannotExecute_Function_Closed");
        prefs.edit().putBoolean("is_boost_function_force_open", true).commit();

        prefs.edit().putLong("last_boost_memory_success_time", System.currentTimeMillis()).commit();
        assertUnlockShowsNothing("AutoClean_CannotExecute_Time_Interval_Not_Fulfilled");
        prefs.edit().putLong("minimum_boost_interval", 0).commit();

        prefs.edit().putInt("auto_clean_threshold", 81).commit();
        assertUnlockShowsNothing("AutoClean_CannotExecute_Memory_Threshold_Not_Fulfilled");
        prefs.edit().putInt("auto_clean_threshold", 80).commit();

        prefs.edit().putStringSet("priority_set", new HashSet<String>()).commit();
        assertUnlockShowsNothing("AutoClean_CannotExecute_App_Low_Priority");
        prefs.edit().putStringSet("priority_set", new HashSet<>(Collections.singleton("com.example.other"))).commit();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertUnlockShowsNothing("AutoClean_CannotExecute_No_Network");
        shadowOf(cm).setActiveNetworkInfo(network);

        BoostBallSetup.AdInfo adInfo = BoostBallSetup.getAdInfo();
        org.robolectric.util.ReflectionHelpers.setStaticField(BoostBallSetup.class, "adInfo", null);
        assertUnlockShowsNothing(null);
        BoostBallSetup.setAdInfo(AdLibrary.ModuleType.SKIN, SkinPlacement.skin_clean, SkinPlacement.skin_clean);

        assertUnlockShowsNothing("AutoClean_CannotExecute_No_AdCache");
        BoostBallTestSupport.fillAdCache(context);

        // one popup a day: the window's own record of its show closes the day
        prefs.edit().putInt("daily_show_popup_time", 1).commit();
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Execute"));
        BoostWindowManager.getInstance(context).removeWindow();
        BoostBallTestSupport.fillAdCache(context);
        assertUnlockShowsNothing("AutoClean_CannotExecute_Number_Limit");
    }
}
