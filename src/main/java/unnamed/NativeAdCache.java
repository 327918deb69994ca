package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 原生广告缓存: 每个广告位一个队列, 超过原生广告有效期 (native_ad_life_time_millis) 的广告被丢弃
 */
public class NativeAdCache {
    private static NativeAdCache facebookCache = new NativeAdCache();
    private static NativeAdCache inMobiCache = new NativeAdCache();
    private HashMap<AdPlacement, LinkedList<NetworkNativeAd>> queues = new HashMap<>();

    private NativeAdCache() {
    }

    public static NativeAdCache getFacebookCache() {
        return facebookCache;
    }

    public static NativeAdCache getInMobiCache() {
        return inMobiCache;
    }

    public synchronized void addAd(AdPlacement placement, NetworkNativeAd ad) {
        LinkedList<NetworkNativeAd> queue = queues.get(placement);
        if (queue == null) {
            queue = new LinkedList<>();
            queues.put(placement, queue);
        }
        queue.add(ad);
    }

    /**
     * 取出 (并移除) 最早的未过期广告, 没有则返回 null
     */
    public synchronized NetworkNativeAd getAd(AdPlacement placement) {
        removeExpiredAds(placement);
        LinkedList<NetworkNativeAd> queue = queues.get(placement);
        return queue != null ? queue.poll() : null;
    }

    public synchronized boolean hasNoAvailableAd(AdPlacement placement) {
        removeExpiredAds(placement);
        LinkedList<NetworkNativeAd> queue = queues.get(placement);
        return queue == null || queue.isEmpty();
    }

    private void removeExpiredAds(AdPlacement placement) {
        LinkedList<NetworkNativeAd> queue = queues.get(placement);
        if (queue != null) {
            Iterator<NetworkNativeAd> iterator = queue.iterator();
            while (iterator.hasNext()) {
                if (System.currentTimeMillis() - iterator.next().getTimestamp() >= AdConfig.getNativeAdLifeTime()) {
                    iterator.remove();
                }
            }
        }
    }
}
