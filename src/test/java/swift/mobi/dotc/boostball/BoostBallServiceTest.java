package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import swift.mobi.dotc.boostball.component.BoostBallService;
import unnamed.AdManager;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AdTestSupport;
import unnamed.BoostWindowManager;
import unnamed.SkinPlacement;

/** The service is started from the boost ball's ad setup, keeps itself alive and follows the screen. */
@RunWith(RobolectricTestRunner.class)
public class BoostBallServiceTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BoostBallTestSupport.reset(context);
    }

    @Test
    public void theSkinAdModuleStartsTheServiceWhichArmsItsAlarmRegistersItsReceiverAndInitsTheAds() {
        // MainApp made the skin ad module before the statics shared by the tests were reset: its init runs again
        ReflectionHelpers.setStaticField(BoostBallSetup.class, "adInfo", null);
        shadowOf(context).clearStartedServices();
        AdManager.getInstance().init(context);
        assertEquals(SkinPlacement.skin_clean, BoostBallSetup.getAdInfo().primaryAdConfig);
        assertEquals(BoostBallTestSupport.CONFIG_URL, context.getSharedPreferences("boost_ball_pref", Context.MODE_PRIVATE)
                .getString("config_url", null));
        Intent started;
        do {
            started = shadowOf(context).getNextStartedService();
        } while (!BoostBallService.class.getName().equals(started.getComponent().getClassName()));

        Robolectric.buildService(BoostBallService.class, started).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            if (BoostBallService.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = a;
            }
        }
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(5 * 60 * 1000L, alarm.getIntervalMs());
        assertTrue(shadowOf(context).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
        assertTrue(shadowOf(context).hasReceiverForIntent(new Intent("show_batterybooster_action")));
        assertEquals(AdLibrary.ModuleType.SKIN, AdLibrary.sdkType);
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Open"));
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_70"));
    }

    @Test
    @Config(application = Application.class)
    public void theScreenReceiverCleansOnUnlockUnlessTheBatteryBallHoldsTheScreen() {
        // skin_clean closed: the clean window gets no ad whether or not an earlier test started the stand-in server
        AdTestSupport.storeConfig(context, AdTestSupport.placement("skin_clean", false, 100, 0, 0));
        Robolectric.buildService(BoostBallService.class).create().startCommand(0, 1);
        String clean = "Screen_Unlock_Memory_Percent_80";

        // the battery ball is showing: no clean on unlock, its dismissal cleans a second later
        BoostBallTestSupport.broadcast(context, "show_batterybooster_action");
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertTrue(BoostBallTestSupport.events.contains("AutoClean_Screen_Unlock"));
        assertFalse(BoostBallTestSupport.events.contains(clean));
        BoostBallTestSupport.broadcast(context, "dismiss_batterybooster_action");
        assertFalse(BoostBallTestSupport.events.contains(clean));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BoostBallTestSupport.events.remove(clean));

        // the system lock screen was killed: no clean until the screen is locked again
        BoostBallTestSupport.broadcast(context, "kill_systemlockscreen_action");
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertFalse(BoostBallTestSupport.events.contains(clean));
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        BoostWindowManager.getInstance(context).showWindow(context, 80, 819, 3);
        BoostBallTestSupport.broadcast(context, Intent.ACTION_SCREEN_OFF);
        assertFalse(BoostWindowManager.getInstance(context).isVisible());
        assertTrue(BoostBallTestSupport.events.contains("Autoclean_Other_Close_Screen_Locked_0"));
        shadowOf(keyguard).setinRestrictedInputMode(false);
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertTrue(BoostBallTestSupport.events.remove(clean));

        // on the charger the clean waits a second
        BoostBallTestSupport.setPlugged(context, BatteryManager.BATTERY_PLUGGED_AC);
        BoostBallTestSupport.broadcast(context, Intent.ACTION_USER_PRESENT);
        assertFalse(BoostBallTestSupport.events.contains(clean));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BoostBallTestSupport.events.contains(clean));
    }
}
