package mobi.zennora.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import unnamed.NativeAdCache;
import unnamed.AdLibrary;
import unnamed.AdTestSupport;
import unnamed.SkinPlacement;

/** The preloading service fills an empty native cache and re-arms itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPreloadingServiceTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
    }

    private void preload() {
        Intent intent = new Intent(context, AdPreloadingService.class)
                .putExtra("sdk", AdLibrary.ModuleType.SKIN.ordinal()).putExtra("placement_name", "skin_clean");
        Robolectric.buildService(AdPreloadingService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void preloadsWhenTheCacheIsEmptyAndRearmsAtTheConfiguredInterval() throws Exception {
        long now = SystemClock.elapsedRealtime();
        preload();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm rearm = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AdPreloadingService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                rearm = alarm;
            }
        }
        assertEquals(now + 300000L, rearm.getTriggerAtMs());
        assertEquals("skin_clean", shadowOf(rearm.operation).getSavedIntent().getStringExtra("placement_name"));

        AdTestSupport.waitFor(() -> !NativeAdCache.getFacebookCache().hasNoAvailableAd(SkinPlacement.skin_clean));
        assertTrue(AdTestSupport.events.contains("clean_preload_no_cache"));
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_clean_FB_FILLED"));

        AdTestSupport.events.clear();
        preload();
        AdTestSupport.waitFor(() -> AdTestSupport.events.contains("clean_no_preload_have_cache"));
        assertFalse(AdTestSupport.events.contains("AD_SKIN_skin_clean_FB_REQUEST"));
    }
}
