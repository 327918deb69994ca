package unnamed;

import android.content.Context;

public class FullscreenAdRequest {

    private Context context;
    private String placementId;
    private AdConfig slotInfo;
    AdLoadListener loadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(BaseInterstitialAd interstitialAd) {
            Logger.debug("adtrace", "interstitial returned");
            if(interstitialAd != null && interstitialAd.isLoaded()) {
                Logger.debug("adtrace", "interstitial not null and loaded");

                if(interstitialCallback != null) {
                    interstitialCallback.onAdLoaded(interstitialAd);
                }else if(adContainer != null) {
                    adContainer.onReady();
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
                AdManager.getAdDelegate().requestAd(context,interstitialCallback,slotInfo,retryCount+1);
            }else if(adContainer != null) {
                AdManager.getAdDelegate().requestAd(context,adContainer,slotInfo,retryCount+1);
            }else {
                AdManager.getAdDelegate().requestAd(context,(AdCallback) null,slotInfo, retryCount+1);
            }

        }
    };
    private int retryCount;
    private AdShowListener interstitialCallback;
    private AdCallback adContainer;
    private AdNetwork adNetwork;

    public FullscreenAdRequest(Context context, String placementId, AdConfig slotInfo, int retryCount, AdNetwork adNetwork) {
        this.context = context;
        this.placementId = placementId;
        this.slotInfo = slotInfo;
        this.retryCount = retryCount;
        this.adNetwork = adNetwork;
    }

    private void loadAd() {
        if(adNetwork == AdNetwork.ADMOB) {
            BaseInterstitialAd interstitialAd = AdCache.getInstance().getAd(slotInfo.getAdPlacement(), AdNetwork.ADMOB);
            if(interstitialAd != null) {
                loadListener.onAdLoaded(interstitialAd);
            }else {
                new AdmobInterstitialLoader(context,placementId,loadListener,slotInfo).load();
            }
        }else if(adNetwork == AdNetwork.FB) {
            BaseInterstitialAd interstitialAd = AdCache.getInstance().getAd(slotInfo.getAdPlacement(), AdNetwork.FB);
            if(interstitialAd != null) {
                loadListener.onAdLoaded(interstitialAd);
            }else {
                new FbInterstitialLoader(context,placementId,loadListener,slotInfo).load();
            }
        }
    }

    public void setAdContainer(AdCallback adContainer) {
        interstitialCallback = null;
        this.adContainer = adContainer;
        loadAd();
    }

    public void setInterstitialCallback(AdShowListener interstitialCallback) {
        adContainer = null;
        this.interstitialCallback = interstitialCallback;
        loadAd();
    }
}
