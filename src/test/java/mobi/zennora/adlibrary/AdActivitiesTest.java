package mobi.zennora.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.zennora.adlibrary.nativead.view.AdDialogActivity;
import mobi.zennora.adlibrary.nativead.view.FullScreenAdActivity;
import mobi.zennora.adlibrary.nativead.view.GiftView;
import stubserver.StubServer;
import unnamed.InterstitialAdCache;
import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdLibrary;
import unnamed.AdNetwork;
import unnamed.AdTestSupport;
import unnamed.SkinPlacement;
import unnamed.WifiPlacement;

/** The interstitial shown through FullScreenAdActivity, a native ad in AdDialogActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdActivitiesTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
    }

    @Test
    public void aLoadedInterstitialIsShownByTheFullScreenActivity() throws Exception {
        new AdManager().showFullscreenAd();
        final Intent[] started = new Intent[1];
        AdTestSupport.waitFor(() -> (started[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(FullScreenAdActivity.class.getName(), started[0].getComponent().getClassName());

        FullScreenAdActivity activity = Robolectric.buildActivity(FullScreenAdActivity.class, started[0]).setup().get();

        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_enter_fullscreen_FB_FULL_SHOW"));
        assertTrue(activity.isFinishing());
        assertNull(InterstitialAdCache.getInstance().getAd(SkinPlacement.skin_enter_fullscreen, AdNetwork.FB));
    }

    @Test
    public void theDialogShowsANativeAdAndClosesWithItsCross() throws Exception {
        AdTestSupport.reset();
        AdConfig.putString(context, "500_300.json", "{\"version\":\"7\",\"commonconfig\":{},\"adconfig\":{"
                + AdTestSupport.placement("giftbutton", true, 100, 0, 0, new String[]{"14", "native", "505103_skin_clean"}) + "}}");
        AdLibrary.init(context, AdLibrary.ModuleType.WIFI);
        Intent intent = new Intent(context, AdDialogActivity.class).putExtra("adPlacement", WifiPlacement.giftbutton);
        final List<Activity> created = new ArrayList<>();
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        AdDialogActivity activity = Robolectric.buildActivity(AdDialogActivity.class, intent).setup().get();
        // created once
        assertEquals(Collections.singletonList(activity), created);
        final LinearLayout container = activity.findViewById(R.id.nativeAdContainer);
        AdTestSupport.waitFor(() -> container.getChildCount() > 0);

        assertTrue(container.getChildAt(0) instanceof GiftView);
        assertFalse(activity.isFinishing());
        container.getChildAt(0).findViewById(R.id.ivCross).performClick();
        assertTrue(activity.isFinishing());
    }
}
