package com.rendalia.batterybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.BatteryState;
import unnamed.EventManager;
import unnamed.PackageUtils;
import unnamed.PrefUtils;
import unnamed.TaskScheduler;

/** BatteryService: the overlay and its gates, the battery receiver, the low-battery notice, the control config. */
@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private Locale locale;
    private final List<String> events = new ArrayList<>();
    private final List<ServiceController<BatteryService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        StubServer.start();
        // as the skin app's ad module sets it
        BatteryService.buildConfigUrl("http://kc.adservice.example", 505, 101, "com.itheme");
        EventManager.getInstance().setListener((category, action, value, params) -> events.add(category));
        // the server's control config, fetched just now
        storeConfig(serverConfig());
        PrefUtils.putLong(app, "boost_pref_key", "control_lasttime", System.currentTimeMillis() / 1000);
    }

    @After
    public void tearDown() {
        for (ServiceController<BatteryService> controller : services) {
            controller.get().close(true);
            controller.destroy();
        }
        Locale.setDefault(locale);
    }

    @Test
    public void onChargeTheOverlayShowsLevelAndTimeAndItsCloseButtonRemovesIt() {
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryService service = start(0);

        TopView topView = topView(service);
        assertNotNull(topView);
        assertTrue(topView.isAttachedToWindow());
        assertTrue(topView.getWidth() > 0 && topView.getHeight() > 0);
        assertEquals("50%", text(topView, R.id.charge_battery_percent));
        // AC: 2 h for a full charge, half of it left
        assertEquals(app.getString(R.string.charge_remain_time, 1, 0), text(topView, R.id.charge_remain_time));
        assertTrue(broadcasts().contains(BatteryService.KILL_SYSTERMLOCKSCREEN_ACTION));
        assertTrue(broadcasts().contains(BatteryService.SHOW_BATTERYBOOSTER_ACTION));
        assertTrue(events.contains("UA_Battery"));

        topView.findViewById(R.id.charge_close_button).performClick();
        idle();
        assertNull(topView(service));
        assertFalse(topView.isAttachedToWindow());
        assertTrue(broadcasts().contains(BatteryService.DISMISS_BATTERYBOOSTER_ACTION));
    }

    @Test
    public void closingTheOverlayEndsItsBubbleThread() throws Exception {
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryService service = start(0);
        View bubbles = topView(service).findViewById(R.id.charge_bubble_layout);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        bubbles.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        Set<Thread> spawners = new HashSet<>(Thread.getAllStackTraces().keySet());
        spawners.removeAll(before);
        assertEquals(1, spawners.size());

        service.close(true);
        idle();

        Thread spawner = spawners.iterator().next();
        spawner.join(5000);
        assertFalse(spawner.isAlive());
    }

    @Test
    public void screenOffAndARingingCallCloseTheOverlayAndScreenOnShowsItAgain() {
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        ServiceController<BatteryService> controller = controller(0);
        BatteryService service = controller.get();
        assertNotNull(topView(service));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(topView(service));
        assertTrue(events.contains("UA_BatteryLeave"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent restart = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (BatteryService.class.getName().equals(started.getComponent().getClassName())) {
                restart = started;
            }
        }
        assertEquals(0, restart.getIntExtra(BatteryService.RECEIVE_ACTION_CHARGE_STATUS, -1));
        controller.withIntent(restart).startCommand(0, 2);
        idle();
        assertNotNull(topView(service));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle();
        assertNull(topView(service));
    }

    @Test
    public void theOverlayShowsWhenTheProcessNameIsUnknownAndTheKeyboardIsBelowItsVersion() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = "com.rendalia.ime.latin.flash";
        keyboard.versionCode = 1040;
        shadowOf(app.getPackageManager()).installPackage(keyboard);

        assertNotNull(topView(start(0)));
    }

    @Test
    public void batteryChangesKeepTheStateAndItsEstimateAndAFullBatteryIsBroadcast() {
        BatteryService service = start(-1);

        app.sendBroadcast(battery(75, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        BatteryState state = service.getBatteryInfo();
        assertEquals(75, state.level);
        assertTrue(state.isCharging);
        // not AC: 4 h for a full charge, a quarter of it left
        assertEquals(3600, state.estimate, 0.001);
        assertFalse(broadcasts().contains("battery_charge_full"));

        app.sendBroadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL));
        idle();
        assertEquals(100, state.level);
        assertEquals(0, state.estimate, 0.001);
        assertTrue(broadcasts().contains("battery_charge_full"));
    }

    @Test
    public void theOverlayShowsOnlyWhenItsGatesPass() throws Exception {
        assertTrue(showsOverlay(serverConfig(), () -> { }));

        Locale.setDefault(new Locale("en", "SG"));
        assertFalse(showsOverlay(serverConfig(), () -> { }));
        Locale.setDefault(Locale.US);

        assertFalse(showsOverlay(serverConfig(),
                () -> PrefUtils.putBoolean(app, "boost_pref_key", "is_ui_show", true)));

        JSONObject closed = serverConfig();
        closed.getJSONObject("data").put("func_open", 0);
        assertFalse(showsOverlay(closed, () -> { }));

        // another host app comes first and none of its rank-mates is this skin
        JSONObject others = serverConfig();
        others.getJSONObject("data").put("pkg_orderlist", new JSONArray().put("mobi.zennora.toolbox"));
        assertFalse(showsOverlay(others, () -> { }));

        // switched off by the user ...
        BatteryService.setAuthorized(app, false);
        assertFalse(showsOverlay(serverConfig(), () -> { }));
        // ... until the server raises enforce_count
        JSONObject enforced = serverConfig();
        int count = PrefUtils.getInt(app, "boost_pref_key", "local_enforce_count", 0);
        enforced.getJSONObject("data").put("enforce_count", count + 1);
        assertTrue(showsOverlay(enforced, () -> { }));
        assertTrue(BatteryService.isAuthorizedToShow(app));
    }

    @Test
    public void lowBatteryNoticeComesOnceAtTheChosenLevelUntilTheLevelRisesAgain() {
        start(-1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // default mode "10"
        unplugged(20);
        assertEquals(0, notifications.size());
        unplugged(10);
        Notification notice = notifications.getNotification(154321);
        assertNotNull(notice);
        assertEquals("Battery at 10%, charge soon", shadowOf(notice).getContentText().toString());

        manager.cancelAll();
        unplugged(10);
        assertEquals(0, notifications.size());
        unplugged(11);
        unplugged(10);
        assertEquals(1, notifications.size());

        manager.cancelAll();
        PrefUtils.putString(app, "boost_pref_key", "charge_notice_mode", "20");
        unplugged(21);
        unplugged(20);
        assertEquals(1, notifications.size());

        manager.cancelAll();
        PrefUtils.putString(app, "boost_pref_key", "charge_notice_mode", "never");
        unplugged(21);
        unplugged(20);
        unplugged(10);
        assertEquals(0, notifications.size());
    }

    @Test
    public void controlConfigIsStoredAndAppliedOnCode0() throws Exception {
        storeConfig(null);
        BatteryService service = start(-1);

        runTask(service, "configTask");

        JSONObject stored = new JSONObject(PrefUtils.getString(app, "boost_pref_key", "control_config", null));
        assertEquals("0", stored.getString("code"));
        assertEquals("1.0.1", new JSONObject(stored.getString("data")).getString("file_ver"));
        assertEquals(1, PrefUtils.getInt(app, "boost_pref_key", "local_enforce_count", 0));
        assertEquals(432000000L, PrefUtils.getLong(app, "battery", "enforce_on_time", 0));
        assertTrue(PrefUtils.getBoolean(app, "battery", "auto_enforce", false));
    }

    @Test
    public void controlConfigIsKeptOnCode102AndOn101() throws Exception {
        // same file_ver as the server's: 102
        BatteryService service = start(-1);
        PrefUtils.putLong(app, "boost_pref_key", "control_lasttime", 0);
        runTask(service, "configTask");
        assertEquals(serverConfig().toString(), PrefUtils.getString(app, "boost_pref_key", "control_config", null));
        assertEquals(0, PrefUtils.getLong(app, "boost_pref_key", "control_lasttime", -1));

        // no file_ver to send: 101
        JSONObject noVersion = serverConfig();
        noVersion.getJSONObject("data").remove("file_ver");
        storeConfig(noVersion);
        PrefUtils.putLong(app, "boost_pref_key", "control_lasttime", System.currentTimeMillis() / 1000);
        service = start(-1);
        PrefUtils.putLong(app, "boost_pref_key", "control_lasttime", 0);
        runTask(service, "configTask");
        assertEquals(noVersion.toString(), PrefUtils.getString(app, "boost_pref_key", "control_config", null));
        assertEquals(0, PrefUtils.getLong(app, "boost_pref_key", "control_lasttime", -1));
    }

    @Test
    public void aConfigFetchedWhileTheOverlayShowsIsAppliedWhole() throws Exception {
        // the last fetch's config: older than the server's, without icon and name, another enforce time
        JSONObject old = serverConfig().put("keyboard_name_show", 0);
        old.getJSONObject("data").put("file_ver", "1.0.0").put("battery_icon_is_show", 0).put("enforce_on_time", DAY);
        storeConfig(old);
        ServiceController<BatteryService> controller = controller(0);
        TopView topView = topView(controller.get());
        assertEquals(View.GONE, topView.findViewById(R.id.charge_app_icon).getVisibility());

        // the next start fetches 100 ms later on the service's scheduler (a new one: the test stopped the first)
        ReflectionHelpers.setField(controller.get(), "scheduler", new TaskScheduler("PullControlConfig", 3));
        PrefUtils.putLong(app, "boost_pref_key", "control_lasttime", 0);
        controller.startCommand(0, 2);
        ExecutorService executor = (ExecutorService) field(field(controller.get(), "scheduler"), "executor");
        executor.shutdown();
        assertTrue(executor.awaitTermination(60, TimeUnit.SECONDS));
        idle();

        assertEquals(View.VISIBLE, topView.findViewById(R.id.charge_app_icon).getVisibility());
        assertEquals(View.VISIBLE, topView.findViewById(R.id.charge_keyboard_name).getVisibility());
        assertEquals(432000000L, PrefUtils.getLong(app, "battery", "enforce_on_time", 0));
    }

    @Test
    public void theAssetConfigHoldsFromAFreshInstallsFirstStartUntilAConfigIsFetched() throws Exception {
        // a fresh install's first start: nothing stored
        storeConfig(null);
        ServiceController<BatteryService> controller = controller(0);
        assertNotNull(topView(controller.get()));

        // the server's config at the version asked for ("#" keeps the code's own file_ver out): 102
        controller.get().close(true);
        BatteryService.buildConfigUrl("http://kc.adservice.example", 505, 101, "com.itheme&file_ver=1.0.1#");
        runTask(controller.get(), "configTask");
        assertNull(PrefUtils.getString(app, "boost_pref_key", "control_config", null));
        controller.startCommand(0, 2);
        idle();
        assertNotNull(topView(controller.get()));
    }

    @Test
    public void theAssetConfigIsTheFallbackWhenNothingIsStoredAndNoServerAnswers() throws Exception {
        storeConfig(null);
        BatteryService.buildConfigUrl("http://no-answer.example", 505, 101, "com.itheme");
        BatteryService service = start(-1);

        runTask(service, "configTask");

        assertEquals(PackageUtils.readAsset(app, "controlconfig.json"),
                PrefUtils.getString(app, "boost_pref_key", "control_config", null));
        assertEquals(18000000L, PrefUtils.getLong(app, "battery", "first_enforce_on_time", 0));
    }

    @Test
    public void theHourlyCheckTurnsTheOverlayBackOnAfterTheEnforceTime() throws Exception {
        // server config: back on 2 days after the first switch-off, 5 days after later ones
        BatteryService service = start(-1);
        // a switch never touched is not switched back on, so the first re-enable waits for the first switch-off
        PrefUtils.putLong(app, "battery", "last_close_time", System.currentTimeMillis() - 3 * DAY);
        runTask(service, "pullControlTask");
        BatteryService.setAuthorized(app, false);
        runTask(service, "pullControlTask");
        assertFalse(BatteryService.isAuthorizedToShow(app));

        PrefUtils.putLong(app, "battery", "last_close_time", System.currentTimeMillis() - 3 * DAY);
        runTask(service, "pullControlTask");
        assertTrue(BatteryService.isAuthorizedToShow(app));

        BatteryService.setAuthorized(app, false);
        PrefUtils.putLong(app, "battery", "last_close_time", System.currentTimeMillis() - 3 * DAY);
        runTask(service, "pullControlTask");
        assertFalse(BatteryService.isAuthorizedToShow(app));
        PrefUtils.putLong(app, "battery", "last_close_time", System.currentTimeMillis() - 6 * DAY);
        runTask(service, "pullControlTask");
        assertTrue(BatteryService.isAuthorizedToShow(app));

        BatteryService.setAuthorized(app, false);
        PrefUtils.putBoolean(app, "battery", "auto_enforce", false);
        PrefUtils.putLong(app, "battery", "last_close_time", 1);
        runTask(service, "pullControlTask");
        assertFalse(BatteryService.isAuthorizedToShow(app));
    }

    private boolean showsOverlay(JSONObject config, Runnable beforeStart) {
        storeConfig(config);
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class,
                new Intent().putExtra(BatteryService.RECEIVE_ACTION_CHARGE_STATUS, 0));
        controller.create();
        stopScheduler(controller.get());
        beforeStart.run();
        controller.startCommand(0, 1);
        idle();
        boolean shown = topView(controller.get()) != null;
        controller.get().close(true);
        controller.destroy();
        return shown;
    }

    private BatteryService start(int status) {
        return controller(status).get();
    }

    private ServiceController<BatteryService> controller(int status) {
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class,
                new Intent().putExtra(BatteryService.RECEIVE_ACTION_CHARGE_STATUS, status));
        // one thread, held until the test stops it: create's tasks can't run first, however long create takes
        TaskScheduler held = new TaskScheduler("PullControlConfig", 1);
        held.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        });
        ReflectionHelpers.setField(controller.get(), "scheduler", held);
        controller.create();
        stopScheduler(controller.get());
        controller.startCommand(0, 1);
        idle();
        services.add(controller);
        return controller;
    }

    private void unplugged(int level) {
        app.sendBroadcast(battery(level, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
    }

    private static Intent battery(int level, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private void storeConfig(JSONObject config) {
        PrefUtils.putString(app, "boost_pref_key", "control_config", config == null ? null : config.toString());
    }

    /** The control config the stand-in server answers with code "0". */
    static JSONObject serverConfig() throws Exception {
        String data = new String(StubServer.data("control-config/config.json"), StandardCharsets.UTF_8);
        return new JSONObject(data).put("code", "0");
    }

    private static String text(TopView topView, int id) {
        return ((TextView) topView.findViewById(id)).getText().toString();
    }

    static TopView topView(BatteryService service) {
        return (TopView) field(service, "topView");
    }

    /** Runs the service's scheduled task once, here, after its own runs have stopped. */
    static void runTask(BatteryService service, String name) throws Exception {
        stopScheduler(service);
        ((Callable<?>) field(service, name)).call();
    }

    /** Ends the service's scheduler, joining a run in progress, so that the test runs its tasks alone. */
    static void stopScheduler(BatteryService service) {
        ExecutorService executor = (ExecutorService) field(field(service, "scheduler"), "executor");
        executor.shutdownNow();
        try {
            executor.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
