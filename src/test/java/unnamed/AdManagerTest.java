package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.rendalia.ime.skin.MainApp;

import stubserver.StubServer;

/** The skin app's ad module joins the ad library and shows an ad in a container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerTest.FreshApp.class)
public class AdManagerTest {

    /** The app as shipped, started on a library without the state earlier tests left. */
    public static class FreshApp extends MainApp {
        @Override
        public void onCreate() {
            try {
                StubServer.start();
                AdTestSupport.reset();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void initJoinsTheSkinAdModuleAndShowsABackgroundAd() throws Exception {
        AdManager manager = AdManager.getInstance();
        AdTestSupport.waitFor(() -> AdLibrary.getAdDelegate() != null);

        assertEquals(AdLibrary.ModuleType.SKIN, AdLibrary.sdkType);
        assertEquals("http://cd.adservice.example/v3/config?pubid=505&moduleid=103&pkg_id=com.itheme", ConfigUrlConstants.SKIN_CONFIG_URL);
        assertTrue(UrlConfig.configUrl.startsWith("http://kc.adservice.example/p/config?pubid=505&moduleid=101&pkg_id=com.itheme"));
        // ad events and EventManager events go to the stat agent now
        assertTrue(AdTestSupport.get(AdEventTracker.getInstance(), "listener").getClass().getName().startsWith(AdManager.class.getName()));
        assertTrue(AdTestSupport.get(EventManager.getInstance(), "listener").getClass().getName().startsWith(AdManager.class.getName()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        manager.showBottomAd(container, activity);
        AdTestSupport.waitFor(() -> container.getChildCount() > 0);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
