package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.ime.skin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import unnamed.DownloadManager;
import unnamed.Prefs;
import unnamed.UpdateManager;

/**
 * The self-update: UpdateManager, started by the app, fetches the config from the IME service, downloads the
 * APK it names and checks its MD5, then prompts as the update's flags and rules allow.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    static final String MD5 = "c3c9d522b2d9f16c468a97e8d6dd312c";

    /** Before the app starts: its first config request goes out at once. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Waits for the config and the APK, as the app's own timers and threads bring them. */
    static File awaitDownload() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GuideFragmentsTest.idleUntil(() -> UpdateManager.getInstance().getUpdateInfo() != null);
        assertEquals(2, UpdateManager.getInstance().getUpdateInfo().getVersionCode());
        GuideFragmentsTest.idleUntil(() -> DownloadManager.getInstance().getTaskId("com.itheme.rainyday") == -1
                && MD5.equals(Prefs.getStringFrom("update_control", "rainyday-2_package_md5", "")));
        File apk = new File(Environment.getExternalStorageDirectory(), "com.itheme.rainyday/" + MD5 + ".apk");
        assertTrue(apk.isFile());
        assertEquals(198, apk.length());
        return apk;
    }

    /** The device's active network, as the update's network level is checked against it. */
    static void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED));
    }

    static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void downloadsTheUpdateThenNotifiesOnceAndShowsTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = awaitDownload();

        advance(Duration.ofMinutes(2));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(UpdateManager.AUTO_UPDATE_NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("Rainy Day 2.0", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(UpdateManager.ACTION_AUTO_UPDATE_CLICK, shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertEquals(UpdateManager.ACTION_AUTO_UPDATE_DELETE, shadowOf(notification.deleteIntent).getSavedIntent().getAction());

        // the reminder over other apps, with its cancel button (prompt flag)
        View dialog = findWindow(app, R.id.positiveButton);
        assertEquals("A new version of the Rainy Day skin is ready.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negativeButton).getVisibility());
        ((Button) dialog.findViewById(R.id.positiveButton)).performClick();
        assertNull(findWindow(app, R.id.positiveButton));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // the rule allows one notification: it is not posted again
        nm.cancelAll();
        advance(Duration.ofMinutes(12));
        assertNull(shadowOf(nm).getNotification(UpdateManager.AUTO_UPDATE_NOTIFICATION_ID));
    }

    @Test
    public void notificationClickInstallsAndItsDismissalIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = awaitDownload();
        advance(Duration.ofMinutes(2));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(UpdateManager.AUTO_UPDATE_NOTIFICATION_ID);
        com.tencent.stat.StatService.events.clear();

        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("auto_update_cancel_click", com.tencent.stat.StatService.events.get(0).getKey());
        assertNull(shadowOf(app).getNextStartedActivity());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The config names no network level: the update waits for Wi-Fi, as the level's default asks. */
    @Test
    public void updateWithoutNetworkLevelIsNotDownloadedOnMobileData() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GuideFragmentsTest.idleUntil(() -> UpdateManager.getInstance().getUpdateInfo() != null);
        assertEquals(-1, DownloadManager.getInstance().getTaskId("com.itheme.rainyday"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.itheme.rainyday/" + MD5 + ".apk").exists());
    }

    /** The root of the window that holds a view with this id, null when none is shown. */
    static View findWindow(Application app, int id) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View view : views) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }
}
