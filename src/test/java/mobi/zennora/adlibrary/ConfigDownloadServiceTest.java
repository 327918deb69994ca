package mobi.zennora.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import unnamed.AdConfig;
import unnamed.AdLibrary;
import unnamed.AdTestSupport;
import unnamed.SkinPlacement;
import unnamed.SkinWaterBubblePlacement;

/** The hourly config download against the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDownloadServiceTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AdLibrary.setConfigUrl(AdLibrary.ModuleType.SKIN, "http://cd.adservice.example", "505", "103", "com.itheme");
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
    }

    private void download() {
        download(AdLibrary.ModuleType.SKIN);
    }

    private void download(AdLibrary.ModuleType module) {
        Intent intent = new Intent(context, ConfigDownloadService.class).putExtra("sdk", module.ordinal());
        Robolectric.buildService(ConfigDownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aNewerConfigIsStoredAppliedAndItsPlacementsPreloaded() {
        download();

        assertTrue(AdTestSupport.events.contains("hybrid_ad_load_success_and_new_config"));
        assertTrue(AdConfig.getString(context, "505_300.json", "").contains("\"version\": \"2\""));
        assertEquals("2", AdLibrary.getConfigHolder().getConfig().getVersion());
        // the server's config puts a Facebook flow first for skin_gift: the delegate follows it
        assertEquals("14", AdLibrary.getAdDelegate().getFlow(SkinPlacement.skin_gift, 0).getSdk());
        // skin_clean is preloaded through AdPreloadingService
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        boolean preloadScheduled = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
            preloadScheduled |= AdPreloadingService.class.getName().equals(scheduled.getComponent().getClassName())
                    && "skin_clean".equals(scheduled.getStringExtra("placement_name"));
        }
        assertTrue(preloadScheduled);
        assertTrue(AdTestSupport.events.contains("hybrid_ad_config_load_success_total"));
    }

    @Test
    public void anAnswerWithCodeKeepsTheStoredConfig() {
        download();
        String stored = AdConfig.getString(context, "505_300.json", "");
        AdTestSupport.events.clear();

        download();

        assertTrue(AdTestSupport.events.contains("hybrid_ad_config_load_success_but_no_new"));
        assertFalse(AdTestSupport.events.contains("hybrid_ad_load_success_and_new_config"));
        assertEquals(stored, AdConfig.getString(context, "505_300.json", ""));
    }

    @Test
    public void withoutThePhoneStatePermissionTheConfigStillLoads() {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        download();

        assertTrue(AdTestSupport.events.contains("hybrid_ad_config_load_success_total"));
        assertEquals("2", AdLibrary.getConfigHolder().getConfig().getVersion());
    }

    @Test
    public void theWaterBubbleSkinStoresAndAppliesItsConfig() throws Exception {
        AdTestSupport.reset();
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN_WATERBUBBLE);

        download(AdLibrary.ModuleType.SKIN_WATERBUBBLE);

        assertTrue(AdConfig.getString(context, "506_300.json", "").contains("\"version\": \"3\""));
        assertEquals("3", AdLibrary.getConfigHolder().getConfig().getVersion());
        assertEquals("14", AdLibrary.getAdDelegate().getFlow(SkinWaterBubblePlacement.skin_waterbubble_clean, 0).getSdk());
    }
}
