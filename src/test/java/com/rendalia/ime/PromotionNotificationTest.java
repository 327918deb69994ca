package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LiteNotifier;

/** The lite-keyboard promotion: LiteNotifier's notification, through ClickReceiver, to the store page. */
@RunWith(RobolectricTestRunner.class)
public class PromotionNotificationTest {

    @Test
    public void promotionClickIsCountedAndOpensTheLiteKeyboardsStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatService.events.clear();

        LiteNotifier.getInstance().showInstallNotification();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(154321);
        assertNotNull(notification);
        assertEquals("Flash Keyboard Lite", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.rendalia.ime.latin.lite", store.getDataString());
        boolean counted = false;
        for (java.util.Map.Entry<String, java.util.Properties> event : StatService.events) {
            counted |= "promotion".equals(event.getKey()) && "skin_promotion_notification".equals(event.getValue().getProperty("act"));
        }
        assertTrue(counted);
    }
}
