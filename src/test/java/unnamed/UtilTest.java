package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

/** Jobs 5 and 6: the country and location checks, the stores and the utilities. */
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
        assertEquals(42L, Prefs.getLong2("update_control", "shown", 0));
        assertTrue(Prefs.putString("update_control", "md5", "abc"));
        assertEquals("abc", Prefs.getStringFrom("update_control", "md5", ""));

        PrefsHelper.putInt2(app, "init_hourlocation", 7);
        assertEquals(7, PrefsHelper.getInt2(app, "init_hourlocation", -1));
        PrefsHelper.putBoolean2(app, "flag", true);
        assertTrue(PrefsHelper.getBoolean2(app, "flag", false));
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

        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util2.getStringMd5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util2.getStringMd5("abc", true));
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
}
