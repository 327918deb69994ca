package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.rendalia.ime.ad.receivers.BootReceiver;
import com.rendalia.ime.ad.service.AdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.BoostWindowManager;
import unnamed.TaskScheduler;


/** The keep-alive service: BootReceiver starts AdService, whose alarm comes back to BootReceiver; its receivers. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    static final String REBOOT = "flash_keyboard_skin_reboot_broadcast";

    /**
     * Waits until AdManager's own thread has run what it was given: its startup tasks start services from that
     * thread, while the test reads Robolectric's list of started services (not safe to read as it grows).
     */
    static void awaitAdManagerTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((TaskScheduler) ReflectionHelpers.getField(AdManager.getInstance(), "executor")).post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void bootReceiverStartsTheServiceWhichKeepsItselfAlive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitAdManagerTasks();
        shadowOf(app).clearStartedServices();

        new BootReceiver().onReceive(app, new Intent(REBOOT));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AdService.class.getName(), start.getComponent().getClassName());

        ServiceController<AdService> service = Robolectric.buildService(AdService.class, start).create().startCommand(0, 1);
        assertTrue(AdService.isRunning(app));

        // every 30 s the alarm wakes BootReceiver
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // (the ad library's own start may have set its config download alarm, a service one, before it)
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(scheduled.operation).isBroadcastIntent()) {
                alarm = scheduled;
            }
        }
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(30 * 1000L, alarm.getIntervalMs());
        Intent wake = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(REBOOT, wake.getAction());
        assertEquals(BootReceiver.class.getName(), wake.getComponent().getClassName());

        // running: the alarm does not start it again (the config announcement the service just heard may have
        // given AdManager's thread its startup tasks again, which start it: those end first)
        awaitAdManagerTasks();
        shadowOf(app).clearStartedServices();
        new BootReceiver().onReceive(app, wake);
        assertNull(shadowOf(app).getNextStartedService());

        service.destroy();
        assertFalse(AdService.isRunning(app));
    }

    @Test
    public void iconAndDebugActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AdService> service = Robolectric.buildService(AdService.class).create();
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName(app, "com.rendalia.batterybooster.MainActivity");
        // AdManager's own start sends its icon action first
        shadowOf(Looper.getMainLooper()).idle();
        awaitAdManagerTasks();

        app.sendBroadcast(new Intent(AdService.HIDE_ICON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));

        app.sendBroadcast(new Intent(AdService.SHOW_ICON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));

        // the debug action clicks the clean button: the boost window comes up
        app.sendBroadcast(new Intent(AdService.DEBUG_NOTIFICATION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BoostWindowManager.getInstance(app).isVisible());
        // closed here: its memory scan (a real background task) would start its animations in a later test
        BoostWindowManager.getInstance(app).removeWindow();

        // another installed app's broadcast does not reach the receivers: no ad click, no boost window
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(pm).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(AdService.DEBUG_NOTIFICATION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BoostWindowManager.getInstance(app).isVisible());
        service.destroy();
    }

    @Test
    public void configAnnouncementRunsTheAdStartupTasksAgain() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // created before the main looper runs: UpdateManager's announcement from the app's start is still to come
        ServiceController<AdService> service = Robolectric.buildService(AdService.class).create();

        // AdManager's own start runs the tasks once (they start AdService); the announcement runs them again
        GuideFragmentsTest.idleUntil(() -> {
            awaitAdManagerTasks();
            int starts = 0;
            for (Intent started : shadowOf(app).getAllStartedServices()) {
                if (AdService.class.getName().equals(started.getComponent().getClassName())) {
                    starts++;
                }
            }
            return starts >= 2;
        });
        service.destroy();
    }
}
