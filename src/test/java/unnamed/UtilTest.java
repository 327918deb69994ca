package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The country and location checks, the stores and the utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private Application app;
    private Locale locale;

    @BeforeClass
    public static void setUpClass() throws Exception {
        StubServer.start();
        StatAgentTest.resetStatSingletons();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        StatAgentTest.resetStatSingletons();
    }

    @Test
    public void countryFromTheIpServiceAndTheChinaChecks() {
        CountryInfo info = IpAddressProvider.fetchCountryInfo();
        assertEquals("CN", info.countryCode);
        assertTrue(LocationForbidChecker.isChinaCountryCode(info));
        assertFalse(LocationForbidChecker.isChinaCountryCode(null));

        Locale.setDefault(Locale.CHINA);
        assertTrue(LocationForbidChecker.isChineseLocale());
        Locale.setDefault(Locale.TAIWAN);
        assertFalse(LocationForbidChecker.isChineseLocale());
        // a locale carrying its script, as recent Android versions give it
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        assertTrue(LocationForbidChecker.isChineseLocale());

        // the SIM's operator decides, and its presence is reported once a day
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("46001");
        assertTrue(LocationForbidChecker.isChinaMobileSim(app));
        shadowOf(telephony).setNetworkOperator("31026");
        assertFalse(LocationForbidChecker.isChinaMobileSim(app));
        shadowOf(telephony).setNetworkOperator("");
        assertFalse(LocationForbidChecker.isChinaMobileSim(app));
        assertEquals(1, StatAgentTest.mtaEvents("SDK_Have_Imei").size());
        assertEquals(1, StatAgentTest.mtaEvents("SDK_HaveNot_Imei").size());
    }

    @Test
    public void preferenceStores() {
        assertEquals("play", Prefs.getOriginChannel());
        assertTrue(Prefs.putLong("update_control", "shown", 42L));
        assertEquals(42L, Prefs.getLong("update_control", "shown", 0));
        assertTrue(Prefs.putString("update_control", "md5", "abc"));
        assertEquals("abc", Prefs.getStringFrom("update_control", "md5", ""));

        PrefsHelper.putInt(app, "init_hourlocation", 7);
        assertEquals(7, PrefsHelper.getInt(app, "init_hourlocation", -1));
        PrefsHelper.putBoolean(app, "flag", true);
        assertTrue(PrefsHelper.getBoolean(app, "flag", false));
        app.getSharedPreferences("common_lib_pref", Context.MODE_PRIVATE).edit()
                .putLong("star", Double.doubleToLongBits(4.5)).commit();
        assertEquals(4.5, PrefsHelper.getDouble(app, "star", 0), 0);
        assertEquals(1.5, PrefsHelper.getDouble(app, "none", 1.5), 0);
    }

    @Test
    public void objectFileStoreKeepsObjectsInNewFolders() {
        String path = new File(app.getFilesDir(), "store/deep/list.obj").getPath();
        assertTrue(ObjectFileStore.saveObject(new ArrayList<>(Arrays.asList("a", "b")), path));
        assertEquals(Arrays.asList("a", "b"), ObjectFileStore.loadObject(path));
        assertTrue(ObjectFileStore.saveObject("again", path));
        assertEquals("again", ObjectFileStore.loadObject(path));
        assertNull(ObjectFileStore.loadObject(new File(app.getFilesDir(), "other/none.obj").getPath()));
        assertFalse(ObjectFileStore.saveObject(null, path));
    }

    @Test
    public void utilities() throws Exception {
        CircularQueue<Integer> queue = new CircularQueue<>(3);
        queue.addAll(Arrays.asList(1, 2, 3, 4));
        assertEquals(3, queue.size());
        assertEquals(Integer.valueOf(2), queue.poll());
        assertEquals(Integer.valueOf(3), queue.peek());

        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5HexUtil.getStringMd5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5HexUtil.getStringMd5("abc", true));
        assertEquals(16, Md5Util.md5Text("abc").length);

        assertEquals(1, AndroidUtil.getVersionCode(app));
        assertEquals("1.0", AndroidUtil.getVersionName(app));
        assertEquals("Rainy Day", CommonUtil.getAppName(app));
        assertTrue(CommonUtil.isPackageInstalled(app, app.getPackageName()));
        assertEquals("x", CollectionUtil.firstOrNull(Arrays.asList("x", "y")));
        assertNull(CollectionUtil.firstOrNull(new ArrayList<String>()));

        // the current process by the system's process list; none where the system gives no list
        assertEquals(app.getPackageName(), AndroidUtil.getCurrentProcessName(app));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        assertEquals("", AndroidUtil.getCurrentProcessName(app));
    }

    @Test
    public void animatorsReportTheirOwnEventsOnceAndFadeInShowsAFadedOutView() {
        // so an animation's run can be seen midway
        ShadowChoreographer.setPaused(true);
        final List<String> events = new ArrayList<>();
        ValueAnimatorCompat animator = new ValueAnimatorCompat(new AnimatorWrapper());
        animator.setFloatValues(0f, 1f);
        animator.setRepeatCount(1);
        assertEquals(300, animator.getDuration());
        animator.setListener(new ValueAnimatorCompat.AnimatorListener() {
            @Override
            public void onAnimationStart(ValueAnimatorCompat animator) {
                events.add("start");
            }

            @Override
            public void onAnimationEnd(ValueAnimatorCompat animator) {
                events.add("end");
            }

            @Override
            public void onAnimationCancel(ValueAnimatorCompat animator) {
                events.add("cancel");
            }
        });
        animator.setEndListener(new ValueAnimatorCompat.AnimatorEndListener() {
            @Override
            public void onAnimationEnd(ValueAnimatorCompat animator) {
                events.add("end listener");
            }
        });
        animator.start();
        runFrames(500);
        // repeated once: still running after one run's time
        assertTrue(animator.isRunning());
        assertEquals(Arrays.asList("start"), events);
        runFrames(500);
        assertEquals(Arrays.asList("start", "end", "end listener"), events);
        assertEquals(1f, animator.getAnimatedValue(), 0);

        events.clear();
        animator.start();
        animator.cancel();
        assertEquals(Arrays.asList("start", "cancel", "end", "end listener"), events);

        // cleared listeners are no longer called
        events.clear();
        animator.setListener(null);
        animator.setEndListener(null);
        animator.start();
        runFrames(800);
        assertTrue(events.isEmpty());

        // an animator of ints gives its value as a float too
        ValueAnimatorCompat counter = new ValueAnimatorCompat(new AnimatorWrapper());
        counter.setIntValues(0, 10);
        counter.start();
        runFrames(400);
        assertEquals(10f, counter.getAnimatedValue(), 0);

        View view = new View(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        FadeViewController controller = new FadeViewController(view, null);
        controller.fadeOut();
        runFrames(300);
        assertEquals(View.GONE, view.getVisibility());
        controller.fadeIn();
        runFrames(300);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0);
    }

    /** Frames at their own times (the choreographer paused): one each 16 ms. */
    public static void runFrames(int millis) {
        for (int i = 0; i < millis; i += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
