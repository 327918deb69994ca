package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.stat.analytics.bean.ActiveEvent;
import com.stat.analytics.bean.Event;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** Events through StatUtil and StatAgent to the app's stat server store and to MTA. */
@RunWith(RobolectricTestRunner.class)
public class StatAgentTest {

    private Application app;

    /**
     * The stat singletons outlive Robolectric's per-test application: each test class clears them before its
     * first application and after each test, so that each application's start makes its own.
     */
    static void resetStatSingletons() throws Exception {
        String[][] statics = {{"StatServer", "instance"}, {"AnalyticsDatabase", "instance"},
                {"EventTracker", "instance"}, {"AppContextHolder", "appContext"}};
        for (String[] member : statics) {
            Field field = Class.forName("unnamed." + member[0]).getDeclaredField(member[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        synchronized (StatService.class) {
            StatService.events.clear();
            StatService.monitors.clear();
        }
    }

    static List<Event> storedEvents(Context context) {
        List<Event> events = new ArrayList<>();
        AnalyticsDatabase.getInstance(context).queryNewEvents(events, new ArrayList<Long>(), 50);
        return events;
    }

    static List<ActiveEvent> storedActiveEvents(Context context) {
        List<ActiveEvent> events = new ArrayList<>();
        AnalyticsDatabase.getInstance(context).queryActiveEvents(events, new ArrayList<Long>(), 50);
        return events;
    }

    static List<Properties> mtaEvents(String id) {
        List<Properties> found = new ArrayList<>();
        synchronized (StatService.class) {
            for (Map.Entry<String, Properties> event : StatService.events) {
                if (id.equals(event.getKey())) {
                    found.add(event.getValue());
                }
            }
        }
        return found;
    }

    static Properties mtaEvent(String id) {
        return mtaEvents(id).get(0);
    }

    @BeforeClass
    public static void setUpClass() throws Exception {
        resetStatSingletons();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        resetStatSingletons();
    }

    @Test
    public void onEventIsStoredForTheStatServerAndTrackedByMta() {
        StatUtil.onEvent("skin", "apply", "rain", 5L);

        List<Event> stored = storedEvents(app);
        Event event = stored.get(0);
        assertEquals("skin", event.cat);
        assertEquals("apply", event.act);
        assertEquals("rain", event.lab);
        assertEquals("5", event.val);
        // the first event of the install day also reports day 0's retention, once
        assertEquals("f_daily_retention_0", stored.get(1).cat);
        assertEquals(2, stored.size());
        // and the first event of 12 hours reports the app active
        assertEquals(1, storedActiveEvents(app).size());
        assertTrue(app.getSharedPreferences("stat", Context.MODE_PRIVATE).getLong("app_install", 0) > 0);

        Properties mta = mtaEvent("skin");
        assertEquals("apply", mta.getProperty("act"));
        assertEquals("rain", mta.getProperty("lab"));
        assertEquals("5", mta.getProperty("val"));

        StatUtil.onEvent("skin", "share", "", 1L);
        assertEquals(3, storedEvents(app).size());
        assertEquals(1, storedActiveEvents(app).size());
    }

    @Test
    public void thirdPartyEventGoesToMtaOnly() {
        StatUtil.logEvent("auto_update_show", "full_time", "1", 1L, null);
        assertEquals("full_time", mtaEvent("auto_update_show").getProperty("act"));
        assertEquals(0, storedEvents(app).size());
    }

    @Test
    public void interfaceMonitorReportsRequestSizeAndDuration() {
        Object monitor = StatUtil.beginMonitor("skin_list", 123);
        StatUtil.endMonitor(monitor);
        StatAppMonitor reported = StatService.monitors.get(0);
        assertEquals("skin_list", reported.getInterfaceName());
        assertEquals(123, reported.getReqSize());
        assertTrue(reported.getMillisecondsConsume() >= 0 && reported.getMillisecondsConsume() < 60000);
        assertEquals("skin_list", mtaEvent("interface_begin").getProperty("act"));
        assertEquals("skin_list", mtaEvent("interface_end").getProperty("act"));
    }
}
