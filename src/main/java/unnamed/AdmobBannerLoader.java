/*
 * Loads one AdMob banner for one placement and reports each stage through AdEventReporter. The
 * constructor sizes and configures an AdView through AdSizeResolver and installs a listener, and
 * load() then sends the request and records the start time. On success the view is wrapped in a
 * CachedAd, handed to the caller's listener and stored in BannerAdCache. On failure the error code
 * is passed on, and opening the ad logs a click and clears the banners cached for that placement.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerLoader {
    private static final String TAG = "AdmobBannerLoader";
    private AdView adView;
    private BannerAdLoadListener listener;
    private AdSlotRequest slotRequest;
    private long loadStartTime;
    private String sessionId;

    public AdmobBannerLoader(Context ctx, String adId, BannerAdLoadListener listener, final AdSlotRequest slotRequest) {
        this.listener = listener;
        this.slotRequest = slotRequest;
        // The AdView receives the application context rather than the caller's, so the view and
        // cached ads do not keep the caller's context alive.
        final Context context = ctx.getApplicationContext();
        // One session id per loader instance, so repeated load() calls on the same loader report
        // under the same id.
        sessionId = AdEventReporter.generateSessionId();
        AdSize adSize = AdSizeResolver.getInstance().resolveAdSize(context, slotRequest);
        adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                AdEventReporter.logFailed(slotRequest, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
                super.onAdFailedToLoad(i);
                Logger.log("morgan", "admob load failed " + i);
                if (AdmobBannerLoader.this.listener != null) {
                    AdmobBannerLoader.this.listener.onAdFailed(i);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.log("morgan", "admob loaded");
                if (AdmobBannerLoader.this.listener != null) {
                    // Caching and the loaded callback happen only when a listener is set; without
                    // one, the FILLED event is still logged but the banner is not cached.
                    CachedAd cachedAd = new CachedAd(adView, sessionId, loadStartTime);
                    AdmobBannerLoader.this.listener.onAdLoaded(cachedAd);
                    BannerAdCache.getInstance().addAd(slotRequest.getAdPlacement(), cachedAd);
                }
                AdEventReporter.logFilled(slotRequest, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdEventReporter.logClick(slotRequest, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
                // After the user opens the ad, every banner cached for this placement is dropped.
                BannerAdCache.getInstance().clearAds(slotRequest.getAdPlacement());

            }
        });
    }

    public void load() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The start time is taken right after loadAd, so the REQUEST event reports an elapsed time
        // near zero and later events measure from here.
        loadStartTime = System.currentTimeMillis();
        AdEventReporter.logRequest(slotRequest, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
    }
}
