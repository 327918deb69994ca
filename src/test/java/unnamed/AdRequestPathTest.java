package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.rendalia.batterybooster.ad.BatteryGiftBox;

import mobi.zennora.adlibrary.nativead.view.KeyboardSkinBottomAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer;

/** AdLibrary's request path through AdDelegate's checks, the flows, the fallbacks and the caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestPathTest {

    private Context context;
    private final List<Object> results = new ArrayList<>();

    private final AdRequestCallback callback = new AdRequestCallback() {
        @Override
        public void onAdFailed(int reason) {
            results.add(reason);
        }

        @Override
        public void onDataLoaded(BaseInterstitialAd ad) {
            results.add(ad);
        }

        @Override
        public void onAdLoaded(AdViewHolder holder) {
            results.add(holder);
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    private static AdSlotRequest request(AdPlacement placement) {
        return new AdSlotRequest.AdRequestBuilder(placement).build();
    }

    private Object load(AdPlacement placement) throws InterruptedException {
        results.clear();
        AdLibrary.loadAdWithResultCallback(request(placement), callback);
        AdTestSupport.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void eachFlowKindLoadsItsAdAndAFailureFallsBackToTheNextFlow() throws Exception {
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);

        // Facebook native: served through the native cache, shown in the placement's view
        AdViewHolder fbNative = (AdViewHolder) load(SkinPlacement.skin_below_activate);
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_below_activate_FB_SHOW"));
        assertTrue(NativeAdCache.getFacebookCache().hasNoAvailableAd(SkinPlacement.skin_below_activate));
        assertTrue(fbNative.getView() instanceof KeyboardSkinBottomAdView);
        final boolean[] clicked = {false, false};
        fbNative.setAdClickListener(() -> clicked[0] = true);
        fbNative.getView().performClick();
        assertTrue(clicked[0]);
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_below_activate_FB_CLICK"));

        // Facebook has no ad for skin_battery: the AdMob banner of the next flow is shown and cached
        AdViewHolder banner = (AdViewHolder) load(SkinPlacement.skin_battery);
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_battery_FB_FAILED"));
        assertTrue(banner.getView() instanceof AdView);
        assertFalse(BannerAdCache.getInstance().hasNoAd(SkinPlacement.skin_battery));
        // a click on the banner reaches the click listener and empties the banner cache
        banner.setAdClickListener(() -> clicked[1] = true);
        banner.getView().performClick();
        assertTrue(clicked[1]);
        assertTrue(BannerAdCache.getInstance().hasNoAd(SkinPlacement.skin_battery));

        // InMobi native: one ad shown, the second one of the answer cached
        assertTrue(((AdViewHolder) load(SkinPlacement.skin_gift)).getView() instanceof BatteryGiftBox);
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_gift_INMOBI_SHOW"));
        assertFalse(NativeAdCache.getInMobiCache().hasNoAvailableAd(SkinPlacement.skin_gift));

        // fullscreen: a Facebook interstitial loaded into the interstitial cache
        BaseInterstitialAd interstitial = (BaseInterstitialAd) load(SkinPlacement.skin_enter_fullscreen);
        assertTrue(interstitial.isLoaded());
        assertEquals(interstitial, InterstitialAdCache.getInstance().getAd(SkinPlacement.skin_enter_fullscreen, AdNetwork.FB));
    }

    @Test
    public void errorCodesReachTheCaller() throws Exception {
        AdTestSupport.storeConfig(context,
                AdTestSupport.placement("skin_clean", true, 100, 0, 0, new String[]{"14", "native", "none"}, new String[]{"16", "native", "none"}) + ","
                        + AdTestSupport.placement("skin_gift", false, 100, 0, 0, new String[]{"16", "native", "1505103003"}) + ","
                        + AdTestSupport.placement("skin_enter_fullscreen", true, 100, 0, 0,
                        new String[]{"14", "fullscreen", "505103_skin_enter_fullscreen"}, new String[]{"15", "fullscreen", "ca-app-pub-505103/skin_enter_fullscreen"}) + ","
                        + AdTestSupport.placement("skin_below_activate", true, 100, 0, 0,
                        new String[]{"15", "native", "none"}, new String[]{"14", "native", "505103_skin_clean"}));

        // 1005: no delegate yet, then a closed placement
        assertEquals(1005, load(SkinPlacement.skin_gift));
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
        assertEquals(1005, load(SkinPlacement.skin_gift));
        // 1002: both flows fail, no flow is left
        assertEquals(1002, load(SkinPlacement.skin_clean));
        assertTrue(AdTestSupport.events.contains("AD_SKIN_skin_clean_INMOBI_FAILED"));
        // 1002: a placement the config does not have, asked for without the checks
        results.clear();
        AdLibrary.loadAdUnchecked(request(SkinPlacement.skin_battery), callback);
        assertEquals(1002, results.get(0));

        // a flow of an sdk and type with no loader here (an AdMob native) is passed over for the next one, with
        // either callback
        assertTrue(load(SkinPlacement.skin_below_activate) instanceof AdViewHolder);
        final List<String> preloaded = new ArrayList<>();
        AdLibrary.loadAdWithFailureCallback(request(SkinPlacement.skin_below_activate), new AdPreloadCallback() {
            @Override
            public void onAdLoaded() {
                preloaded.add("loaded");
            }

            @Override
            public void onAdFailed(int errorCode) {
                preloaded.add("failed " + errorCode);
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdTestSupport.waitFor(() -> !preloaded.isEmpty());
        assertEquals("loaded", preloaded.get(0));

        // 1003: the cached Facebook interstitial is no longer loaded: the AdMob one of the next flow is used
        InterstitialAdCache.getInstance().putAd(SkinPlacement.skin_enter_fullscreen,
                new FbInterstitialAd(null, request(SkinPlacement.skin_enter_fullscreen), System.currentTimeMillis(), "gone"));
        BaseInterstitialAd admob = (BaseInterstitialAd) load(SkinPlacement.skin_enter_fullscreen);
        assertTrue(admob instanceof AdmobInterstitialAd);
        assertTrue(admob.isLoaded());
    }

    @Test
    public void shouldRequestFollowsOpenStatusChanceAndFrequency() throws Exception {
        AdTestSupport.storeConfig(context,
                AdTestSupport.placement("skin_clean", true, 50, 0, 0) + ","
                        + AdTestSupport.placement("skin_gift", false, 100, 0, 0) + ","
                        + AdTestSupport.placement("skin_battery", true, 0, 1, 2));
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
        AdDelegate delegate = AdLibrary.getAdDelegate();

        assertFalse(delegate.shouldRequest(SkinPlacement.skin_gift));
        assertFalse(delegate.shouldRequest(SkinPlacement.skin_below_activate));

        // chance 50: a roll of 50 passes, 51 does not
        Map<AdPlacement, Random> rolls = (Map<AdPlacement, Random>) AdTestSupport.get(delegate, "randomByPlacement");
        rolls.put(SkinPlacement.skin_clean, fixedRoll(50));
        assertTrue(delegate.shouldRequest(SkinPlacement.skin_clean));
        rolls.put(SkinPlacement.skin_clean, fixedRoll(51));
        assertFalse(delegate.shouldRequest(SkinPlacement.skin_clean));

        // once an hour, twice a day
        assertTrue(delegate.shouldRequest(SkinPlacement.skin_battery));
        assertFalse(delegate.shouldRequest(SkinPlacement.skin_battery));
        moveLastRequestBack(2);
        assertTrue(delegate.shouldRequest(SkinPlacement.skin_battery));
        moveLastRequestBack(2);
        assertFalse(delegate.shouldRequest(SkinPlacement.skin_battery));
    }

    private static Random fixedRoll(final int roll) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return roll - 1;
            }
        };
    }

    private void moveLastRequestBack(int hours) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        long last = prefs.getLong("skin_battery_limit_last_time", 0);
        prefs.edit().putLong("skin_battery_limit_last_time", last - hours * 3600000L).commit();
    }

    @Test
    public void cachedAdsExpireByTheConfigLifetimes() throws Exception {
        // interstitials live 60 s, natives 5 s, banners 1 s
        AdTestSupport.storeConfig(context, AdTestSupport.placement("skin_clean", true, 100, 0, 0));
        AdLibrary.init(context, AdLibrary.ModuleType.SKIN);
        long twoSecondsAgo = System.currentTimeMillis() - 2000;
        AdSlotRequest request = request(SkinPlacement.skin_clean);

        BannerAdCache.getInstance().addAd(SkinPlacement.skin_clean, new CachedAd(new View(context), "banner", twoSecondsAgo));
        assertNull(BannerAdCache.getInstance().getAd(SkinPlacement.skin_clean));

        InterstitialAdCache.getInstance().putAd(SkinPlacement.skin_clean, new FbInterstitialAd(null, request, twoSecondsAgo, "full"));
        assertNotNull(InterstitialAdCache.getInstance().getAd(SkinPlacement.skin_clean, AdNetwork.FB));

        NativeAdCache natives = NativeAdCache.getInMobiCache();
        natives.addAd(SkinPlacement.skin_clean, new InMobiNativeAd(null, request, twoSecondsAgo, "fresh"));
        natives.addAd(SkinPlacement.skin_clean, new InMobiNativeAd(null, request, twoSecondsAgo - 4000, "old"));
        assertEquals("fresh", natives.getAd(SkinPlacement.skin_clean).getAdId());
        assertTrue(natives.hasNoAvailableAd(SkinPlacement.skin_clean));
    }
}
