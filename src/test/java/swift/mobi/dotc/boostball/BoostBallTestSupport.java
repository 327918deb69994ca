package swift.mobi.dotc.boostball;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import mobi.zennora.adlibrary.AdPreloadingService;

import unnamed.NativeAdCache;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AdTestSupport;
import unnamed.AppContextHolder;
import unnamed.AppContextProvider;
import unnamed.BoostWindowManager;
import unnamed.CleanClickHandler;
import unnamed.CleanConfigLoader;
import unnamed.EventTracker;
import unnamed.SkinPlacement;

/** Shared by the boost ball tests: the singletons outlive Robolectric's per-test application. */
public class BoostBallTestSupport {

    public static final String CONFIG_URL = "http://cf.adservice.example/m/config?pubid=505&moduleid=100&pkg_id=com.itheme";
    public static final long MB = 1024 * 1024;

    /** Events sent through EventTracker, by name. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void reset(Context context) throws Exception {
        AdTestSupport.reset();
        ReflectionHelpers.setStaticField(BoostWindowManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CleanClickHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(EventTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(AppContextProvider.class, "appContext", null);
        ReflectionHelpers.setStaticField(AppContextHolder.class, "appContext", null);
        ReflectionHelpers.setStaticField(BoostBallSetup.class, "adInfo", null);
        ReflectionHelpers.setStaticField(CleanConfigLoader.class, "cachedConfig", null);
        events.clear();
        EventTracker.getInstance(context).registerListener(new EventTracker.EventListener() {
            @Override
            public void sendEvent(String name, String action, Long value) {
                events.add(name);
            }

            @Override
            public void flush() {
            }
        });
        // the boost ball's own ad setup, as the skin's AdManager makes it
        BoostBallSetup.setAdInfo(AdLibrary.ModuleType.SKIN, SkinPlacement.skin_clean, SkinPlacement.skin_clean);
        setPlugged(context, 0);
        setMemory(context, 4096, 819); // 80 % used
    }

    /** The sticky battery broadcast the service reads the charger from. */
    public static void setPlugged(Context context, int plugged) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    public static void setMemory(Context context, long totalMb, long availableMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb * MB;
        info.availMem = availableMb * MB;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Runs the ad preloading the service's loadAd armed for skin_clean, until the ad is cached. */
    public static void fillAdCache(Context context) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (AdPreloadingService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(AdPreloadingService.class, intent).create().startCommand(0, 1);
            }
        }
        AdTestSupport.waitFor(() -> !NativeAdCache.getFacebookCache().hasNoAvailableAd(SkinPlacement.skin_clean));
    }

    public static void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
