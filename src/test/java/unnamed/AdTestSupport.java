package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the ad core tests: the ad library's static state outlives Robolectric's per-test application. */
public class AdTestSupport {

    /** Events the library reports through AdEventTracker, by name. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void reset() throws Exception {
        for (String name : new String[]{"configHolder", "delegate", "appContext", "sdkType"}) {
            set(AdLibrary.class, null, name, null);
        }
        AdLibrary.isFirstLoadConfig = true;
        ((Map<?, ?>) get(InterstitialAdCache.getInstance(), "cache")).clear();
        ((Map<?, ?>) get(BannerAdCache.getInstance(), "queues")).clear();
        ((Map<?, ?>) get(NativeAdCache.getFacebookCache(), "queues")).clear();
        ((Map<?, ?>) get(NativeAdCache.getInMobiCache(), "queues")).clear();
        ConfigUrlConstants.SKIN_CONFIG_URL = null;
        events.clear();
        AdEventTracker.getInstance().setListener((key, from, value, params) -> events.add(key));
    }

    /** Stores a config as the module's downloaded one, so init loads it instead of the asset. */
    public static void storeConfig(Context context, String adconfig) {
        AdConfig.putString(context, "505_300.json", "{\"version\":\"7\",\"commonconfig\":{\"battery_state\":0,"
                + "\"interstitial_ad_life_time_millis\":60000,\"native_ad_life_time_millis\":5000,"
                + "\"banner_ad_life_time_millis\":1000},\"adconfig\":{" + adconfig + "}}");
    }

    /** One placement's config with one flow per {sdk, type, key}. */
    public static String placement(String name, boolean open, int chance, float hours, float times, String[]... flows) {
        StringBuilder flow = new StringBuilder();
        for (String[] f : flows) {
            flow.append(flow.length() > 0 ? "," : "").append("[{\"sdk\":\"").append(f[0]).append("\",\"type\":\"")
                    .append(f[1]).append("\",\"key\":\"").append(f[2]).append("\"}]");
        }
        return "\"" + name + "\":{\"open_status\":" + open + ",\"card_id\":1,\"num\":1,\"chance\":" + chance
                + ",\"oneDayTimes\":" + times + ",\"hoursOneTime\":" + hours
                + ",\"strategies\":[{\"name\":\"s\",\"flow\":[" + flow + "]}]}";
    }

    /** Runs the main looper until the condition holds (the ad stand-ins answer from worker threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    public static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
