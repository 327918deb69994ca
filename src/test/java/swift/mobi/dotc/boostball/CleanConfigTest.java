package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;
import swift.mobi.dotc.boostball.component.BoostBallService;
import unnamed.BoostBallSetup;
import unnamed.AesCrypto;

/** The daily clean config is fetched from config_url, decrypted with the key of its pubid and applied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanConfigTest {

    private Application context;
    private SharedPreferences prefs;
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        BoostBallTestSupport.reset(context);
        prefs = context.getSharedPreferences("boost_ball_pref", Context.MODE_PRIVATE);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    private int startServiceAndRunFetches(String url) {
        BoostBallSetup.setConfigUrl(context, url);
        Robolectric.buildService(BoostBallService.class).create().startCommand(0, 1);
        int fetches = tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return fetches;
    }

    @Test
    public void theConfigOfThePubidIsDecryptedAndStored() throws Exception {
        assertEquals(1, startServiceAndRunFetches(BoostBallTestSupport.CONFIG_URL));

        assertEquals(5, prefs.getInt("daily_show_popup_time", 0));
        assertEquals(6000L, prefs.getLong("boost_success_window_show_time", 0));
        assertEquals(75, prefs.getInt("auto_clean_threshold", 0));
        assertEquals(1800000L, prefs.getLong("minimum_boost_interval", 0));
        assertEquals(0xff4a90e2, prefs.getInt("boost_title_color", 0));
        assertTrue(prefs.getBoolean("boost_title_visible", false));
        assertEquals("Rainy Day Boost", prefs.getString("boost_title_name", null));
        assertEquals(new HashSet<>(Arrays.asList("com.itheme.rainyday", "com.rendalia.ime.latin.flash", "@mobi\\.zennora\\..*")),
                prefs.getStringSet("priority_set", null));
        assertTrue(prefs.getBoolean("is_boost_function_open", false));
        assertFalse(prefs.getBoolean("is_boost_function_force_open", true));
    }

    @Test
    public void theConfigIsFetchedOnceADayAndAPubidWithoutConfigChangesNothing() {
        assertEquals(1, startServiceAndRunFetches("http://cf.adservice.example/m/config?pubid=777&moduleid=100"));
        assertFalse(prefs.contains("last_get_config_success_day"));
        assertFalse(prefs.contains("auto_clean_threshold"));

        assertEquals(1, startServiceAndRunFetches(BoostBallTestSupport.CONFIG_URL));
        assertTrue(prefs.contains("last_get_config_success_day"));
        assertEquals(0, startServiceAndRunFetches(BoostBallTestSupport.CONFIG_URL));
    }

    @Test
    public void aConfigWithATitleButNoTitleColourNorPriorityListIsApplied() {
        assertEquals(1, startServiceAndRunFetches("http://cf.adservice.example/m/config?pubid=506&moduleid=100"));

        assertTrue(prefs.contains("last_get_config_success_day"));
        assertEquals("Clean Boost", prefs.getString("boost_title_name", null));
        assertEquals(80, prefs.getInt("auto_clean_threshold", 0));
        assertFalse(prefs.contains("boost_title_color"));
        assertFalse(prefs.contains("priority_set"));
    }

    @Test
    public void decryptedTextKeepsCharactersThatSpanTheReadBuffer() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 700; i++) {
            text.append("清理");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest("key".getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(new byte[16]));
        byte[] encrypted = cipher.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));

        assertEquals(text.toString(), AesCrypto.decryptStream("key", new ByteArrayInputStream(encrypted)));
    }
}
