package com.rendalia.batterybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugLog;
import unnamed.EventManager;

/** The battery booster's entry points that hand on to BatteryService: launcher activity and receivers. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReceiversTest {

    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventManager.getInstance().setListener((category, action, value, params) -> events.add(category));
    }

    @Test
    public void mainActivityShowsItsLayoutAndStartsTheServiceToShowTheOverlay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView label = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.charge_app_name), label.getText().toString());
        assertStatus(nextBatteryService(), 0);
    }

    @Test
    public void powerConnectedStartsTheOverlayAndTellsOthers() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));

        assertStatus(nextBatteryService(), 0);
        assertTrue(events.contains("newwificharge_power_connected"));
        assertEquals("battery_charge_in", lastBroadcast().getAction());
    }

    @Test
    public void powerDisconnectedTellsTheServiceAndOthers() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));

        assertStatus(nextBatteryService(), 1);
        assertEquals("battery_charge_out", lastBroadcast().getAction());
    }

    @Test
    public void anyOtherActionOnlyKeepsTheServiceAlive() {
        int sent = shadowOf(app).getBroadcastIntents().size();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertStatus(nextBatteryService(), -1);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void openLogReceiverSwitchesTheDebugLog() {
        OpenLogReceiver receiver = new OpenLogReceiver();

        receiver.onReceive(app, new Intent("com.rendalia.batterybooster.ACTION_OPEN_LOG"));
        assertTrue(DebugLog.enabled);
        receiver.onReceive(app, new Intent("com.rendalia.batterybooster.ACTION_CLOSE_LOG"));
        assertFalse(DebugLog.enabled);
    }

    /** The next start of BatteryService (the app starts other services of its own too). */
    private Intent nextBatteryService() {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null
                && !BatteryService.class.getName().equals(service.getComponent().getClassName())) {
        }
        return service;
    }

    private static void assertStatus(Intent service, int status) {
        assertNotNull(service);
        assertEquals(BatteryService.class.getName(), service.getComponent().getClassName());
        assertEquals(status, service.getIntExtra(BatteryService.RECEIVE_ACTION_CHARGE_STATUS, -2));
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
