/*
 * Wraps a loaded Facebook ads SDK interstitial as a BaseInterstitialAd for the FB network. show()
 * and setListener() act only while the SDK ad reports loaded, and showing records a show event.
 * The caller's listener is called on dismissal and on click, and each click is logged. Display
 * drops this placement's FB entry from InterstitialAdCache.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialAd extends BaseInterstitialAd {

    private InterstitialAd interstitialAd;

    public FbInterstitialAd(InterstitialAd interstitialAd, AdSlotRequest request, long requestTime, String requestId) {
        super(request, requestTime, requestId);
        this.interstitialAd = interstitialAd;
        this.requestTime = requestTime;
        this.requestId = requestId;
        this.request = request;
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            trackEvent(AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
        }
    }

    @Override
    public void setListener(final AdInteractionListener listener) {
        // Nothing is attached before the ad loads. Once loaded, this listener takes the place of
        // the one the loader set, so it repeats the cache removal on display.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Logger.log("adlib_dev","showing interstitial ad (user set listener)");
                    InterstitialAdCache.getInstance().removeAd(request.getAdPlacement(), AdNetwork.FB);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    listener.onAdClosed();
                }

                // The ad is already loaded when this listener is set, so the load callbacks get no
                // handling here.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    listener.onAdLeft();
                    Logger.log("adlib_dev","admob interstitial clicked");
                    AdEventReporter.logClick(request, requestTime, requestId, AdEventReporter.AdType.FACEBOOK_INTERSTITIAL);
                }
            });
        }
    }

    @Override
    AdNetwork getNetwork() {
        return AdNetwork.FB;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }
}
