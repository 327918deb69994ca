package com.rendalia.ime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.rendalia.ime.latin.SkinService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import unnamed.SkinInterface;
import unnamed.SkinManager;
import unnamed.SkinServiceConnector;

/** Applying the skin: SkinServiceConnector binds the active keyboard's skin service, SkinInterface talks to it. */
@RunWith(RobolectricTestRunner.class)
public class SkinServiceConnectorTest {

    @Test
    public void bindsTheActiveKeyboardsSkinServiceAndHandsItTheSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String keyboard = "com.rendalia.ime.latin.lite";
        SkinManager.getInstance().setActivatePackageName(keyboard);

        // the keyboard app answers the skin action in its own package
        Intent action = new Intent("com.rendalia.ime.skin.SKIN").setPackage(keyboard);
        IBinder binder = Robolectric.setupService(SkinService.class).onBind(action);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action,
                new ComponentName(keyboard, SkinService.class.getName()), binder);

        final SkinInterface[] skinService = new SkinInterface[1];
        assertTrue(SkinServiceConnector.bind(app, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                skinService[0] = SkinInterface.SkinInterfaceStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();

        byte[] skin;
        try (InputStream in = app.getAssets().open("skins/rainyday.zip")) {
            skin = in.readAllBytes();
        }
        assertEquals(3, skinService[0].getVersion());
        assertTrue(skinService[0].updateSkin(skin));
        assertArrayEquals(skin, SkinService.currentSkin);
        assertFalse(skinService[0].updateSkin("not a skin".getBytes("utf-8")));

        assertFalse(skinService[0].isCurrentIme());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard + "/.LatinIME");
        assertTrue(skinService[0].isCurrentIme());
    }
}
