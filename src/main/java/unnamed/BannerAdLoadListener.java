/*
 * Receives a banner load result: the loaded ad or an error code.
 */
package unnamed;

public interface BannerAdLoadListener {
    void onAdLoaded(CachedAd ad);

    void onAdFailed(int errorCode);
}
