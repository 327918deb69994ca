/*
 * Receives an ad request's outcome: a failure code, interstitial data, or a loaded view.
 */
package unnamed;

public interface AdRequestCallback {
    void onAdFailed(int reason);

    void onDataLoaded(BaseInterstitialAd ad);

    void onAdLoaded(AdViewHolder adViewHolder);
}
