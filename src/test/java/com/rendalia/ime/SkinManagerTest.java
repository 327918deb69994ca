package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.SkinInfo;
import unnamed.SkinManager;
import unnamed.SkinPackageInfoResponse;
import unnamed.ThriftUtil;

/** The skin catalogue and the active keyboard (SkinManager, started by the app). */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void loadsTheSkinListStoresItAndTellsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(SkinManager.ACTION_SKIN_UPDATE));

        GuideFragmentsTest.idleUntil(() -> !SkinManager.getInstance().getSkinItems().isEmpty() && !heard.isEmpty());
        assertEquals("http://img.service.example/skins/rainyday.png", SkinManager.getInstance().getSkinItems().get(0).getImageUrl());
        assertEquals("[com.itheme.rainyday.SKIN_UPDATE]", heard.toString());

        String stored = app.getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin", null);
        SkinPackageInfoResponse kept = ThriftUtil.fromBytes(Base64.decode(stored, Base64.NO_WRAP), SkinPackageInfoResponse.class);
        assertEquals("http://img.service.example/skins/rainyday.png",
                ((SkinInfo) kept.getExternalSkinPackageInfos().get(0)).getImageUrl());

        // the version in the asset skin's meta.json
        assertEquals(3, SkinManager.getInstance().getLatestVersion());
    }

    @Test
    public void namesTheActiveKeyboardAndOpensItsStore() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager skins = SkinManager.getInstance();

        // none chosen: the first installed keyboard of the family
        PackageInfo flash = new PackageInfo();
        flash.packageName = "com.rendalia.ime.latin.flash";
        flash.applicationInfo = new ApplicationInfo();
        flash.applicationInfo.packageName = flash.packageName;
        flash.applicationInfo.nonLocalizedLabel = "Flash Keyboard Pro";
        shadowOf(app.getPackageManager()).installPackage(flash);
        skins.setActivatePackageName(null);
        assertEquals("com.rendalia.ime.latin.flash", skins.getActivatePackageName());
        assertEquals("Flash Keyboard Pro", skins.getActiveAppLabel());
        skins.openSkinStore();
        assertEquals("https://app.appsflyer.com/com.rendalia.ime.latin.flash?pid=flashkeyboard.skinpack",
                shadowOf(app).getNextStartedActivity().getDataString());

        // a keyboard outside the family, not installed: the main keyboard's name, its market page
        skins.setActivatePackageName("com.other.keyboard");
        assertEquals("Flash Keyboard", skins.getActiveAppLabel());
        skins.openSkinStore();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.other.keyboard", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
