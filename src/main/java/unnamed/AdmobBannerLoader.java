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
    private AdSlotRequest placement;
    private long loadStartTime;
    private String sessionId;

    public AdmobBannerLoader(Context ctx, String adId, BannerAdLoadListener listener, final AdSlotRequest placement) {
        this.listener = listener;
        this.placement = placement;
        final Context context = ctx.getApplicationContext();
        sessionId = AdEventReporter.generateSessionId();
        AdSize adSize = AdSizeResolver.getInstance().resolveAdSize(context, placement);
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
                AdEventReporter.logFailed(placement, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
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
                    CachedAd cachedAd = new CachedAd(adView, sessionId, loadStartTime);
                    AdmobBannerLoader.this.listener.onAdLoaded(cachedAd);
                    BannerAdCache.getInstance().addAd(placement.getAdPlacement(), cachedAd);
                }
                AdEventReporter.logFilled(placement, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdEventReporter.logClick(placement, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
                BannerAdCache.getInstance().clearAds(placement.getAdPlacement());

            }
        });
    }

    public void load() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        loadStartTime = System.currentTimeMillis();
        AdEventReporter.logRequest(placement, loadStartTime, sessionId, AdEventReporter.AdType.ADMOB_BANNER);
    }
}
