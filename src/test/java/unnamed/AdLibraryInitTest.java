package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mobi.zennora.adlibrary.ConfigDownloadService;

/** AdLibrary.init per module and the battery state the battery service reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLibraryInitTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initLoadsTheShippedConfigAndSchedulesTheHourlyDownloadOnce() {
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);

        assertEquals("1", AdLibrary.getConfigHolder().getConfig().getVersion());
        assertTrue(AdLibrary.getAdDelegate().isPlacementOpen(SkinPlacement.skin_gift));
        assertEquals(AdLibrary.ModuleType.SKIN.ordinal(), AdConfig.getInt(context, "sdk", -1));
        assertEquals(0, AdLibrary.getBatteryState());
        assertTrue(AdTestSupport.events.contains("hybridlibrary_init_end"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(3600000L, alarm.getIntervalMs());
        Intent download = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ConfigDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(AdLibrary.ModuleType.SKIN.ordinal(), download.getIntExtra("sdk", -1));

        AdDelegate delegate = AdLibrary.getAdDelegate();
        AdLibrary.init(context, AdLibrary.ModuleType.KEYBOARD);
        assertSame(delegate, AdLibrary.getAdDelegate());
        assertEquals(AdLibrary.ModuleType.SKIN, AdLibrary.sdkType);
    }

    @Test
    public void aStoredConfigWinsOverTheAssetAndGivesTheBatteryState() {
        AdConfig.putString(context, "505_300.json", "{\"version\":\"9\",\"commonconfig\":{\"battery_state\":1},"
                + "\"adconfig\":{" + AdTestSupport.placement("skin_gift", false, 100, 0, 0) + "}}");

        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);

        assertEquals("9", AdLibrary.getConfigHolder().getConfig().getVersion());
        assertEquals(1, AdLibrary.getBatteryState());
        assertEquals(false, AdLibrary.getAdDelegate().isPlacementOpen(SkinPlacement.skin_gift));
    }

    @Test
    public void theWaterBubbleSkinGetsItsConfigHolderAndHourlyDownload() {
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN_WATERBUBBLE);

        assertNotNull(AdLibrary.getConfigHolder());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Intent download = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AdLibrary.ModuleType.SKIN_WATERBUBBLE.ordinal(), download.getIntExtra("sdk", -1));
    }

    @Test
    public void anOpenDoorKeepsTheSdCardConfigUntilItCloses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Environment.getExternalStorageDirectory(), "505_300.json").toPath(),
                ("{\"version\":\"5\",\"commonconfig\":{},\"adconfig\":{"
                        + AdTestSupport.placement("skin_gift", false, 100, 0, 0) + "}}").getBytes(StandardCharsets.UTF_8));
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
        ConfigLoader<?> holder = AdLibrary.getConfigHolder();

        // the SD card config is kept and is the one the delegate follows
        holder.openDoor();
        assertEquals("5", holder.getConfig().getVersion());
        assertEquals(false, AdLibrary.getAdDelegate().isPlacementOpen(SkinPlacement.skin_gift));
        holder.load();
        assertEquals("5", holder.getConfig().getVersion());

        holder.closeDoor();
        assertEquals("1", holder.getConfig().getVersion());
    }
}
