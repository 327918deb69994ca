package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The three event buses reach the stat agent through the listeners the app registers. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private Application app;

    @BeforeClass
    public static void setUpClass() throws Exception {
        StatAgentTest.resetStatSingletons();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StatAgentTest.resetStatSingletons();
    }

    @Test
    public void eventManagerAndAdEventTrackerReachMta() {
        EventManager.getInstance().dispatchEvent("battery_charge", "show", 1L, Collections.singletonMap("k", "v"));
        AdEventTracker.getInstance().trackEvent("AD_skin_FB_SHOW", null, 2L, Collections.singletonMap("sessionid", "s1"));
        assertEquals("show", StatAgentTest.mtaEvent("battery_charge").getProperty("act"));
        assertEquals("2", StatAgentTest.mtaEvent("AD_skin_FB_SHOW").getProperty("val"));
    }

    @Test
    public void eventTrackerReachesMtaAndSendsDailyEventsOncePerDay() {
        EventTracker tracker = EventTracker.getInstance(app);
        tracker.sendEvent("ClickClean_Show", "ball", 3L);
        assertEquals("ball", StatAgentTest.mtaEvent("ClickClean_Show").getProperty("act"));

        tracker.sendDailyEvent("AutoClean_Open", "on", 1L);
        tracker.sendDailyEvent("AutoClean_Open", "again", 1L);
        assertEquals(1, StatAgentTest.mtaEvents("AutoClean_Open").size());
        assertEquals("on", StatAgentTest.mtaEvent("AutoClean_Open").getProperty("act"));
    }
}
