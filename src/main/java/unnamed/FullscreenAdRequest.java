/*
 * Fetches one fullscreen interstitial for a slot from the chosen ad network and reports it to
 * either a display callback or a preload callback. preload and loadAds each clear the other
 * callback before starting, so only the callback from the last call receives the ad. loadAd first
 * asks InterstitialAdCache for a ready ad keyed by the slot's placement and network, and builds a
 * network loader only when the cache has none. Both paths end in the shared listener. It delivers
 * a loaded ad, or passes the request back to the AdLibrary delegate with the retry count raised by
 * one.
 */
package unnamed;

import android.content.Context;

public class FullscreenAdRequest {

    private Context context;
    private String placementId;
    private AdSlotRequest slotInfo;
    /**
     * Cached and freshly loaded ads both arrive here; an ad that is null or not yet loaded is
     * treated as error 1003.
     */
    InterstitialAdLoadListener loadListener = new InterstitialAdLoadListener() {

        @Override
        public void onAdLoaded(BaseInterstitialAd interstitialAd) {
            Logger.debug("adtrace", "interstitial returned");
            if(interstitialAd != null && interstitialAd.isLoaded()) {
                Logger.debug("adtrace", "interstitial not null and loaded");

                if(interstitialCallback != null) {
                    interstitialCallback.onDataLoaded(interstitialAd);
                }else if(preloadCallback != null) {
                    preloadCallback.onAdLoaded();
                }
            }else {
                Logger.debug("adtrace", "interstitial is null or not loaded");
                onError(1003);
            }
        }

        @Override
        public void onError(int code) {
            // hand the request back to the delegate with an incremented retry count
            if (interstitialCallback != null) {
                AdLibrary.getAdDelegate().requestAd(context,interstitialCallback,slotInfo,retryCount+1);
            }else if(preloadCallback != null) {
                AdLibrary.getAdDelegate().requestAd(context,preloadCallback,slotInfo,retryCount+1);
            }else {
                // The cast selects the requestAd overload that takes a preload callback.
                AdLibrary.getAdDelegate().requestAd(context,(AdPreloadCallback) null,slotInfo, retryCount+1);
            }

        }
    };
    private int retryCount;
    private AdRequestCallback interstitialCallback;
    private AdPreloadCallback preloadCallback;
    private AdNetwork adNetwork;

    public FullscreenAdRequest(Context context, String placementId, AdSlotRequest slotInfo, int retryCount, AdNetwork adNetwork) {
        this.context = context;
        this.placementId = placementId;
        this.slotInfo = slotInfo;
        this.retryCount = retryCount;
        this.adNetwork = adNetwork;
    }

    private void loadAd() {
        // An adNetwork other than the two constants, including null, makes loadAd do nothing, so
        // no listener method is ever called.
        if(adNetwork == AdNetwork.ADMOB) {
            BaseInterstitialAd interstitialAd = InterstitialAdCache.getInstance().getAd(slotInfo.getAdPlacement(), AdNetwork.ADMOB);
            if(interstitialAd != null) {
                loadListener.onAdLoaded(interstitialAd);
            }else {
                new AdmobInterstitialLoader(context,placementId,loadListener,slotInfo).load();
            }
        }else if(adNetwork == AdNetwork.FB) {
            BaseInterstitialAd interstitialAd = InterstitialAdCache.getInstance().getAd(slotInfo.getAdPlacement(), AdNetwork.FB);
            if(interstitialAd != null) {
                loadListener.onAdLoaded(interstitialAd);
            }else {
                new FbInterstitialLoader(context,placementId,loadListener,slotInfo).load();
            }
        }
    }

    public void preload(AdPreloadCallback preloadCallback) {
        interstitialCallback = null;
        this.preloadCallback = preloadCallback;
        loadAd();
    }

    public void loadAds(AdRequestCallback interstitialCallback) {
        preloadCallback = null;
        this.interstitialCallback = interstitialCallback;
        loadAd();
    }
}
