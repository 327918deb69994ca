package com.rendalia.batterybooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.android.controller.ServiceController;

import com.rendalia.ime.GuideFragmentsTest;
import com.rendalia.ime.skin.GuideActivity;

import unnamed.PrefUtils;

import stubserver.StubServer;

/**
 * The start: runs the app in Robolectric as Android does (the Application from the manifest, then MainActivity,
 * which starts BatteryService; with the phone on charge the charging overlay shows), prints what each screen
 * shows and saves a PNG of each under target/. Host's part only: run it with `mvn -B test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // targetSdk 22: the manifest's permissions are granted at install
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        // the phone is on charge
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("MainActivity", activity.getWindow().getDecorView(), "main_activity.png");

        ServiceController<BatteryService> battery = null;
        for (int round = 0; round < 2; round++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                System.out.println("started service: " + started.getComponent().getClassName());
                if (BatteryService.class.getName().equals(started.getComponent().getClassName())) {
                    battery = battery == null ? Robolectric.buildService(BatteryService.class, started).create()
                            : battery.withIntent(started);
                    battery.startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // the first start fetches the control config; once it is stored the phone is plugged in again
            for (int i = 0; i < 100 && PrefUtils.getString(app, "boost_pref_key", "control_config", "").isEmpty(); i++) {
                Thread.sleep(100);
            }
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
        }

        WindowManager windowManager = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View window : windows) {
            if (window instanceof TopView) {
                show("charging overlay (TopView)", window, "charging_overlay.png");
            }
        }
    }

    /**
     * The skin app's screen, opened as the launcher opens it, with the keyboard com.rendalia.ime.latin.lite installed
     * (stubs/'s SkinService answering its bind) and chosen as the input method: the guide, then the screen it ends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void guide() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GuideFragmentsTest.installKeyboard(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.rendalia.ime.latin.lite/.LatinIME");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setComponent(new ComponentName(app, GuideActivity.class));
        Activity activity = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        System.out.println("== GuideActivity: the guide");
        print(activity.getWindow().getDecorView(), "  ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        final ViewGroup grid = activity.findViewById(com.rendalia.ime.skin.R.id.skin_list);
        GuideFragmentsTest.idleUntil(() -> grid.getChildCount() > 0 && grid.getChildAt(0).findViewById(com.rendalia.ime.skin.R.id.img_skin).getVisibility() == View.VISIBLE);
        show("GuideActivity: where it ends", activity.getWindow().getDecorView(), "guide_activity.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== ShareDialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void show(String screen, View root, String png) throws Exception {
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        System.out.println("== " + screen);
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        File file = new File("target", png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
