/*
 * Requests one Google Mobile Ads interstitial for an AdSlotRequest and turns the result into a
 * cached AdmobInterstitialAd. The constructor builds the SDK ad and attaches a listener; load()
 * then sends the request, stamps requestTime and logs the request. On success the listener wraps
 * the SDK ad, hands it to the optional load listener, stores it in InterstitialAdCache under the
 * request's placement and logs a fill. On failure it reports the error code and logs a failure.
 * Every event from one loader carries the same requestId.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialLoader {

    private static final String TAG = "AdmobInterstitialLoader";

    private InterstitialAd interstitialAd;

    private long requestTime;
    private String requestId;

    private InterstitialAdLoadListener loadListener;
    private AdSlotRequest request;

    public AdmobInterstitialLoader(Context context, String adUnitId, final InterstitialAdLoadListener loadListener, final AdSlotRequest request) {
        this.loadListener = loadListener;
        this.request = request;
        requestId = AdEventReporter.generateSessionId();
        // The application context is used so the SDK ad keeps no reference to an Activity passed
        // in.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.log("adlib_dev","admob interstitial ad load failed " + errorCode);
                // The load listener is optional; the failure is logged to AdEventReporter either
                // way.
                if (AdmobInterstitialLoader.this.loadListener != null) {
                    AdmobInterstitialLoader.this.loadListener.onError(errorCode);
                }
                AdEventReporter.logFailed(request, requestTime, requestId, AdEventReporter.AdType.ADMOB_INTERSTITIAL);
            }

            @Override
            public void onAdLeftApplication() {
                Logger.log("adlib_dev","admob interstitial clicked");
                super.onAdLeftApplication();
                AdEventReporter.logClick(request, requestTime, requestId, AdEventReporter.AdType.ADMOB_INTERSTITIAL);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdmobInterstitialAd ad = new AdmobInterstitialAd(interstitialAd, AdmobInterstitialLoader.this.request, requestTime, requestId);
                if (AdmobInterstitialLoader.this.loadListener != null) {
                    AdmobInterstitialLoader.this.loadListener.onAdLoaded(ad);
                }
                InterstitialAdCache.getInstance().putAd(request.getAdPlacement(), ad);
                AdEventReporter.logFilled(request, requestTime, requestId, AdEventReporter.AdType.ADMOB_INTERSTITIAL);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Once displayed, the ad is removed from the cache so it cannot be served again.
                // This handler stays active only until an AdmobInterstitialAd.setListener call
                // replaces it.
                InterstitialAdCache.getInstance().removeAd(request.getAdPlacement(), AdNetwork.ADMOB);
            }
        });
    }

    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // requestTime stays 0 until this line, and the callbacks read the field when they fire,
        // not when the listener was built.
        requestTime = System.currentTimeMillis();
        AdEventReporter.logRequest(request, requestTime, requestId, AdEventReporter.AdType.ADMOB_INTERSTITIAL);
    }

}
