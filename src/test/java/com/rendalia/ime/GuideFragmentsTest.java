package com.rendalia.ime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.rendalia.ime.latin.SkinService;
import com.rendalia.ime.skin.GuideActivity;
import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.SkinManager;

/** The skin app's screen: GuideActivity runs the guide, applies the skin through the keyboard's skin service, shows the skins. */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentsTest {

    static final String KEYBOARD = "com.rendalia.ime.latin.lite";

    private ActivityController<GuideActivity> controller;

    /** The keyboard app is installed and its skin service (the stand-in) answers the skin app's bind: the host's part. */
    public static void installKeyboard(Application app) {
        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = KEYBOARD;
        keyboard.applicationInfo = new ApplicationInfo();
        keyboard.applicationInfo.packageName = KEYBOARD;
        keyboard.applicationInfo.nonLocalizedLabel = "Flash Keyboard Lite";
        shadowOf(app.getPackageManager()).installPackage(keyboard);
        Intent action = new Intent("com.rendalia.ime.skin.SKIN").setPackage(KEYBOARD);
        IBinder binder = Robolectric.setupService(SkinService.class).onBind(action);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action,
                new ComponentName(KEYBOARD, SkinService.class.getName()), binder);
    }

    /** Runs the main looper until the condition holds (what comes from the stand-in server arrives on pool threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * nineoldandroids keeps one frame loop per thread in statics: animations an earlier test left running
     * (its looper since reset) would hold it, so none start here.
     */
    @Before
    public void setUp() {
        ValueAnimator.clearAllAnimations();
        SkinService.currentSkin = null;
        SkinService.supportedVersion = 3;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private GuideActivity start() {
        controller = Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static byte[] assetSkin() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("skins/rainyday.zip")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void skinIsTakenThenTheGridShowsTheServersSkinsAndTheShareDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installKeyboard(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, KEYBOARD + "/.LatinIME");
        idleUntil(() -> SkinManager.getInstance().getSkinItems().size() == 2);
        GuideActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.skin_list);

        advance(100);
        assertArrayEquals(assetSkin(), SkinService.currentSkin);
        assertEquals(View.GONE, grid.getVisibility());
        advance(8100);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.guide_container));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // two skins in a row: the server's picture shows, the skin without one stays hidden
        final ImageView first = grid.getChildAt(0).findViewById(R.id.img_skin);
        final ImageView second = grid.getChildAt(1).findViewById(R.id.img_skin);
        idleUntil(() -> first.getVisibility() == View.VISIBLE && second.getDrawable() == null);
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getWidth());
        assertEquals(grid.getChildAt(1).getWidth(), grid.getChildAt(1).getLeft());
        assertEquals(grid.getChildAt(0).getHeight(), grid.getHeight());

        // a skin opens the keyboard's skin store
        grid.getChildAt(0).performClick();
        assertEquals("https://app.appsflyer.com/com.rendalia.ime.latin.lite?pid=flashkeyboardlite.skinpack",
                shadowOf(app).getNextStartedActivity().getDataString());

        // the catalogue's update fills the grid again
        View oldCell = grid.getChildAt(0);
        app.sendBroadcast(new Intent(SkinManager.ACTION_SKIN_UPDATE));
        advance(100);
        assertEquals(2, grid.getChildCount());
        assertTrue(oldCell != grid.getChildAt(0));

        // the share dialog: the app's icon, and its store link sent through a chooser
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(((ImageView) shown.findViewById(R.id.share_skin_logo)).getDrawable());
        ((Button) shown.findViewById(R.id.share_skin_btn_share)).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.itheme.rainyday", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(shown.isShowing());
    }

    @Test
    public void keyboardNotInUseEndsOnTheEnableTextAfterTheLastTip() throws Exception {
        installKeyboard(RuntimeEnvironment.getApplication());
        GuideActivity activity = start();
        TextView tip = activity.findViewById(R.id.guide_tip_one);

        advance(3300);
        assertEquals(activity.getString(R.string.loading_tip_two), tip.getText().toString());
        advance(2800);
        assertEquals(activity.getString(R.string.loading_tip_three), tip.getText().toString());
        advance(2100);
        assertArrayEquals(assetSkin(), SkinService.currentSkin);
        assertEquals("To use this skin, please enable Flash Keyboard Lite",
                ((TextView) activity.findViewById(R.id.guide_failed_tip_text)).getText().toString());

        ((Button) activity.findViewById(R.id.update_button)).performClick();
        Intent store = shadowOf(MainApp.getInstance()).getNextStartedActivity();
        assertEquals("https://app.appsflyer.com/com.rendalia.ime.latin.lite?pid=flashkeyboardlite.skinpack", store.getDataString());
    }

    @Test
    public void keyboardTooOldEndsInUpdateModeAtHalfWay() {
        installKeyboard(RuntimeEnvironment.getApplication());
        SkinService.supportedVersion = 2;
        GuideActivity activity = start();

        advance(3900);
        assertNull(activity.findViewById(R.id.guide_failed_tip_text));
        advance(200);
        assertTrue(SkinManager.getInstance().getPackageUpdateTag());
        assertNull(SkinService.currentSkin);
        assertEquals(activity.getString(R.string.guide_failed_button_text),
                ((Button) activity.findViewById(R.id.update_button)).getText().toString());
    }

    @Test
    public void noKeyboardEndsOnTheDownloadText() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.rendalia.ime.skin.SKIN");
        GuideActivity activity = start();

        advance(8200);
        assertEquals(activity.getString(R.string.guide_failed_down_button_text),
                ((Button) activity.findViewById(R.id.update_button)).getText().toString());
        assertEquals("Please download TapEmoji Keyboard to use this skin",
                ((TextView) activity.findViewById(R.id.guide_failed_tip_text)).getText().toString());
    }

    @Test
    public void aRecreatedFailedScreenKeepsItsOwnText() {
        installKeyboard(RuntimeEnvironment.getApplication());
        start();
        ActivityController<GuideActivity> notInUse = controller;
        advance(8200);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.rendalia.ime.skin.SKIN");
        GuideActivity noService = start();
        advance(8200);
        assertEquals(noService.getString(R.string.guide_failed_down_button_text),
                ((Button) noService.findViewById(R.id.update_button)).getText().toString());

        // the first screen, recreated by the system (a rotation, a restore), still asks to enable the keyboard
        notInUse.recreate();
        assertEquals("To use this skin, please enable Flash Keyboard Lite",
                ((TextView) notInUse.get().findViewById(R.id.guide_failed_tip_text)).getText().toString());
        notInUse.pause().stop().destroy();
    }
}
