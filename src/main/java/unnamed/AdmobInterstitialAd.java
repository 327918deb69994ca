/*
 * Wraps a loaded Google Mobile Ads interstitial as a BaseInterstitialAd for the ADMOB network.
 * show() and setListener() act only while the SDK ad reports loaded, and showing records a show
 * event. The listener passes close and leave-app callbacks on to the caller and logs a click. Once
 * the ad opens, it drops this placement's ADMOB entry from InterstitialAdCache.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAd extends BaseInterstitialAd {

    private InterstitialAd interstitialAd;

    public AdmobInterstitialAd(InterstitialAd interstitialAd, AdSlotRequest request, long requestTime, String requestId) {
        super(request, requestTime, requestId);
        this.interstitialAd = interstitialAd;
        this.requestTime = requestTime;
        this.requestId = requestId;
        this.request = request;
    }

    @Override
    AdNetwork getNetwork() {
        return AdNetwork.ADMOB;
    }

    @Override
    public void show() {
        // The show event is recorded only when the SDK actually displays the ad, so calling show()
        // on an unloaded ad does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            trackEvent(AdEventReporter.AdType.ADMOB_INTERSTITIAL);
        }

    }

    @Override
    public void setListener(final AdInteractionListener listener) {
        // Before the ad loads nothing is attached, so the caller gets no callbacks. Once loaded,
        // this SDK listener takes the place of the one the loader set, which is why it repeats the
        // cache removal in onAdOpened.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    listener.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    listener.onAdLeft();
                    AdEventReporter.logClick(request, requestTime, requestId, AdEventReporter.AdType.ADMOB_INTERSTITIAL);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    InterstitialAdCache.getInstance().removeAd(request.getAdPlacement(), AdNetwork.ADMOB);
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

}
