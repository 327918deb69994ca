/*
 * Callback for an interstitial load: receives the loaded ad or an int error code.
 */
package unnamed;

public interface InterstitialAdLoadListener {
    void onAdLoaded(BaseInterstitialAd inAd);
    void onError(int error);
}
