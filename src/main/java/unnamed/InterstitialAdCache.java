/*
 * Process-wide cache of loaded interstitial ads, keyed by placement and then by network, so each
 * placement holds at most one ad per network. Reads check freshness against
 * AdConfig.getCacheTimeout and drop stale entries, which means getAd and isAdAbsent can both
 * change the cache.
 */
package unnamed;

import java.util.HashMap;

public class InterstitialAdCache {

    private static InterstitialAdCache instance = new InterstitialAdCache();

    private InterstitialAdCache() {
    }

    public static InterstitialAdCache getInstance() {
        return instance;
    }

    private HashMap<AdPlacement, HashMap<AdNetwork, BaseInterstitialAd>> cache = new HashMap<AdPlacement, HashMap<AdNetwork, BaseInterstitialAd>>();

    public BaseInterstitialAd getAd(AdPlacement placement, AdNetwork network) {
        HashMap<AdNetwork, BaseInterstitialAd> placementAdMap = cache.get(placement);
        if (placementAdMap != null) {
            BaseInterstitialAd ad = placementAdMap.get(network);
            if (ad != null) {
                // An ad is fresh only while its age is strictly below the timeout: with a
                // 3,600,000 ms timeout, an ad stored exactly 3,600,000 ms ago is removed and null
                // is returned.
                if (System.currentTimeMillis() - ad.getTimestamp() < AdConfig.getCacheTimeout()) {
                    return ad;
                } else {
                    removeAd(placement, network);
                }
            }
        }
        return null;
    }

    public void putAd(AdPlacement placement, BaseInterstitialAd ad) {
        HashMap<AdNetwork, BaseInterstitialAd> placementAdMap = cache.get(placement);
        if (placementAdMap == null) {
            placementAdMap = new HashMap<AdNetwork, BaseInterstitialAd>();
            cache.put(placement, placementAdMap);
        }
        // The key comes from the ad itself, so a newer ad from the same network replaces the older
        // one.
        placementAdMap.put(ad.getNetwork(), ad);
    }

    public void removeAd(AdPlacement placement, AdNetwork network) {
        HashMap<AdNetwork, BaseInterstitialAd> placementAdMap = cache.get(placement);
        if (placementAdMap != null) {
            BaseInterstitialAd ad = placementAdMap.get(network);
            if (ad != null) {
                placementAdMap.remove(network);
            }
        }
    }

    public boolean isAdAbsent(AdPlacement placement) {
        // Goes through getAd for each network, so stale ads are evicted while checking.
        for (AdNetwork network : AdNetwork.values()) {
            if (getAd(placement, network) != null)
                return false;
        }
        return true;
    }

}
