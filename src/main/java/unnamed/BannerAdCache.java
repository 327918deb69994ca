/*
 * Caches banner ads per placement in one shared instance, giving each placement a queue made on
 * its first add. A lookup checks only the first queued ad, returning it while younger than the
 * banner lifetime, else removing it and returning null. hasNoAd uses that lookup, so a check can
 * drop a stale ad.
 */
package unnamed;

import java.util.HashMap;

public class BannerAdCache {
    private static final int DEFAULT_BANNER_AD_FIXED_SIZE_QUEUE_SIZE = 1;
    /**
     * Built when the class loads, so every caller shares it.
     */
    private static BannerAdCache instance = new BannerAdCache();
    private HashMap<AdPlacement, CircularQueue<CachedAd>> queues = new HashMap<>();

    private BannerAdCache() {
    }

    public static BannerAdCache getInstance() {
        return instance;
    }

    public CachedAd getAd(AdPlacement placement) {
        CircularQueue<CachedAd> circularQueue = queues.get(placement);
        if (circularQueue != null) {
            Object[] adArray = circularQueue.toArray();
            if (adArray.length > 0) {
                CachedAd ad = (CachedAd) adArray[0];
                if (ad != null) {
                    // Age is now minus the ad's timestamp in milliseconds; stored at 1000 and read
                    // at 4000 gives 3000, kept only if under the lifetime.
                    if (System.currentTimeMillis() - ad.getTimestamp() < AdConfig.getBannerAdLifeTime()) {
                        return ad;
                    } else {
                        circularQueue.remove(ad);
                    }
                }
            }
        }
        return null;
    }

    public void clearAds(AdPlacement placement){
        CircularQueue<CachedAd> circularQueue = queues.get(placement);
        if (circularQueue != null) {
            circularQueue.clear();
        }
    }

    public void addAd(AdPlacement placement, CachedAd cachedAd) {
        CircularQueue<CachedAd> circularQueue = queues.get(placement);
        if (circularQueue == null) {
            circularQueue = new CircularQueue<>(DEFAULT_BANNER_AD_FIXED_SIZE_QUEUE_SIZE);
            queues.put(placement, circularQueue);
        }
        circularQueue.add(cachedAd);
    }

    public boolean hasNoAd(AdPlacement placement) {
        return getAd(placement) == null ? true : false;
    }

}
