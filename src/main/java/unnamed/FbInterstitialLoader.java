/*
 * Requests one Facebook ads SDK interstitial for an AdSlotRequest and turns the result into a
 * cached FbInterstitialAd. The constructor creates the SDK ad for the placement id and attaches a
 * listener; load() sends the request, stamps requestTime and logs it. On load the listener wraps
 * the SDK ad, passes it to the optional load listener, caches it under the request's placement and
 * logs a fill. On error it forwards the SDK error code and logs a failure. Every event from one
 * loader carries the same requestId.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialLoader {

    private static final String TAG = "FBInterstitialLoader";

    private InterstitialAd interstitialAd;

    private long requestTime;
    private String requestId;

    private InterstitialAdLoadListener loadListener;

    private AdSlotRequest request;

    public FbInterstitialLoader(Context context, String placementId, final InterstitialAdLoadListener loadListener, final AdSlotRequest request) {
        this.loadListener = loadListener;
        this.request = request;
        requestId = AdEventReporter.generateSessionId();
        // The application context keeps the SDK ad from holding a reference to an Activity passed
        // in.
        interstitialAd = new InterstitialAd(context.getApplicationContext(), placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Logger.log("adlib_dev", "showing fb interstitial ad");
                // Displayed ads leave the cache so they are not served twice. This applies only
                // until FbInterstitialAd.setListener swaps in its own listener.
                InterstitialAdCache.getInstance().removeAd(request.getAdPlacement(), AdNetwork.FB);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("adlib_dev", "fb interstitial ad load failed " + adError.getErrorMessage());
                if (FbInterstitialLoader.this.loadListener != null) {
                    // The load listener is optional; the SDK's numeric error code is forwarded,
                    // while the message only goes to the log above.
                    FbInterstitialLoader.this.loadListener.onError(adError.getErrorCode());
                }
                AdEventReporter.logFailed(request, requestTime, requestId, AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FbInterstitialAd interstitialAd1 = new FbInterstitialAd(interstitialAd, request, requestTime, requestId);
                if (FbInterstitialLoader.this.loadListener != null) {
                    FbInterstitialLoader.this.loadListener.onAdLoaded(interstitialAd1);
                }
                InterstitialAdCache.getInstance().putAd(request.getAdPlacement(), interstitialAd1);
                AdEventReporter.logFilled(request, requestTime, requestId, AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdEventReporter.logClick(request, requestTime, requestId, AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
            }
        });
    }

    public void load() {
        interstitialAd.loadAd();
        // requestTime is 0 until this line; the callbacks read the field when they fire.
        requestTime = System.currentTimeMillis();
        AdEventReporter.logRequest(request, requestTime, requestId, AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
    }

}
