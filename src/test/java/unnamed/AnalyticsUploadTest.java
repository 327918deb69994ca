package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.mobi.swift.common.library.component.CommonLibraryIntentService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StatRoutes;
import stubserver.StubServer;

/** The stat server's store, uploaded in batches by the common library service its alarm runs. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    private Application app;

    @BeforeClass
    public static void setUpClass() throws Exception {
        StubServer.start();
        StatAgentTest.resetStatSingletons();
    }

    @Before
    public void setUp() {
        StatRoutes.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StatAgentTest.resetStatSingletons();
    }

    /** Runs the service as the alarm set up by the stat server starts it. */
    private Intent runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CommonLibraryIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(CommonLibraryIntentService.class, intent).create().get().onHandleIntent(intent);
        return intent;
    }

    @Test
    public void recordedEventsAreUploadedInBatchesAndDeleted() throws Exception {
        for (int i = 0; i < 60; i++) {
            StatUtil.onEvent("skin", "apply", "rain" + i, 1L);
        }
        runStartedService();

        // new user and info first, once
        JSONObject newUser = new JSONObject(StatRoutes.received("/new_user").get(0));
        assertEquals(app.getPackageName(), newUser.getJSONObject("g_info").getString("g_pkg"));
        assertEquals("458", newUser.getJSONObject("g_info").getString("g_traffic_id"));
        assertEquals(app.getSharedPreferences("analytics", Context.MODE_PRIVATE).getLong("install_time", 0),
                newUser.getJSONArray("g_event").getJSONObject(0).getLong("install_time"));
        assertEquals(1, StatRoutes.received("/info").size());

        // 60 events and the retention event: a batch of 50, then the rest
        List<String> batches = StatRoutes.received("/events");
        assertEquals(2, batches.size());
        JSONArray first = new JSONObject(batches.get(0)).getJSONArray("event");
        assertEquals(50, first.length());
        assertEquals("rain0", first.getJSONObject(0).getString("lab"));
        assertEquals(11, new JSONObject(batches.get(1)).getJSONArray("event").length());
        assertEquals(1, new JSONObject(StatRoutes.received("/active").get(0)).getJSONArray("g_event").length());
        assertEquals(0, StatAgentTest.storedEvents(app).size());
        assertEquals(0, StatAgentTest.storedActiveEvents(app).size());

        // the service comes back every 4 hours
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(4 * TimeUtil.HOUR, alarms.getNextScheduledAlarm().interval);
    }

    @Test
    public void eventsStayStoredWhenTheServerDoesNotTakeThem() throws Exception {
        StatUtil.onEvent("skin", "apply", "rain", 1L);
        Intent intent = shadowOf(app).getNextStartedService();
        // a stat server with no stand-in answers 404
        StatServer.getInstance(app).init("http://no-stat-server.example", "", "", "458", "play", "play", "0", null);
        Robolectric.buildService(CommonLibraryIntentService.class, intent).create().get().onHandleIntent(intent);

        assertEquals(0, StatRoutes.received("/events").size());
        assertEquals(2, StatAgentTest.storedEvents(app).size());
        assertEquals(1, StatAgentTest.storedActiveEvents(app).size());
    }

    @Test
    @Config(shadows = AnalyticsUploadTest.ChinaGeocoder.class)
    public void thePositionTheServiceLocatesKeepsTheCleanWindowAwayInChina() throws Exception {
        // the manifest's location permission granted at install; the phone was last located in Beijing
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLatitude(39.9);
        beijing.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(beijing);
        StatUtil.onEvent("skin", "apply", "rain", 1L);
        runStartedService();

        assertTrue(LocationChecker.isBlocked(app));
    }

    /** The platform's geocoding service, which Robolectric leaves without answers: the position is in China. */
    @Implements(Geocoder.class)
    public static class ChinaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setCountryCode("CN");
            address.setCountryName("China");
            return Collections.singletonList(address);
        }
    }
}
