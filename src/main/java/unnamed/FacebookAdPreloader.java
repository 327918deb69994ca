package unnamed;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Facebook 原生广告: 先取缓存, 没有则请求 requestNum 条放入缓存; 失败则交给下一个 flow
 */
public class FacebookAdPreloader implements NativeAdLoadListener {

    private Context context;
    private AdSlotRequest request;
    private String key;
    private int index;
    private int cardId;
    private int requestNum;
    private int pendingRequests;
    private boolean delivered;
    private AdPreloadCallback preloadCallback;
    private AdRequestCallback resultCallback;

    public FacebookAdPreloader(Context context, AdSlotRequest request, String key, int index, int cardId, int requestNum) {
        this.context = context;
        this.request = request;
        this.key = key;
        this.index = index;
        this.cardId = cardId;
        this.requestNum = requestNum;
    }

    public void preload(AdPreloadCallback callback) {
        preloadCallback = callback;
        if (!NativeAdCache.getFacebookCache().hasNoAvailableAd(request.getAdPlacement())) {
            if (callback != null) {
                callback.onAdLoaded();
            }
        } else {
            loadFromNetwork();
        }
    }

    public void loadAds(AdRequestCallback callback) {
        resultCallback = callback;
        NetworkNativeAd ad = NativeAdCache.getFacebookCache().getAd(request.getAdPlacement());
        if (ad != null) {
            deliver(ad);
        } else {
            loadFromNetwork();
        }
    }

    private void loadFromNetwork() {
        pendingRequests = requestNum;
        delivered = false;
        for (int i = 0; i < requestNum; i++) {
            final String sessionId = AdEventReporter.generateSessionId();
            final long startTime = System.currentTimeMillis();
            final NativeAd nativeAd = new NativeAd(context.getApplicationContext(), key);
            final NativeRequest nativeRequest = new NativeRequest(this);
            final AdTimeout timeout = new AdTimeout(nativeRequest, request, sessionId);
            nativeRequest.timeout = timeout;
            timeout.setStartTime(startTime);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Logger.log("adlib_dev", "fb native ad load failed " + adError.getErrorMessage());
                    AdEventReporter.logFailedWithCode(request, startTime, sessionId, AdEventReporter.AdType.FACEBOOK_NATIVE, adError.getErrorCode());
                    nativeRequest.onAdFailed(adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdEventReporter.logFilled(request, startTime, sessionId, AdEventReporter.AdType.FACEBOOK_NATIVE);
                    nativeRequest.onAdLoaded(new FacebookNativeAd(nativeAd, request, startTime, sessionId));
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });
            timeout.schedule();
            nativeAd.loadAd();
            AdEventReporter.logRequest(request, startTime, sessionId, AdEventReporter.AdType.FACEBOOK_NATIVE);
        }
    }

    @Override
    public synchronized void onAdLoaded(NetworkNativeAd ad) {
        pendingRequests--;
        NativeAdCache.getFacebookCache().addAd(request.getAdPlacement(), ad);
        if (!delivered) {
            delivered = true;
            if (resultCallback != null) {
                deliver(NativeAdCache.getFacebookCache().getAd(request.getAdPlacement()));
            } else if (preloadCallback != null) {
                preloadCallback.onAdLoaded();
            }
        }
    }

    @Override
    public synchronized void onAdFailed(int errorCode) {
        pendingRequests--;
        if (pendingRequests == 0 && !delivered) {
            // 本 flow 全部失败, 交给下一个 flow
            if (resultCallback != null) {
                AdLibrary.getAdDelegate().requestAd(context, resultCallback, request, index + 1);
            } else {
                AdLibrary.getAdDelegate().requestAd(context, preloadCallback, request, index + 1);
            }
        }
    }

    private void deliver(NetworkNativeAd ad) {
        AdRenderView adView = AdViewFactory.create(context, request.getAdPlacement());
        if (adView != null) {
            adView.bindAd(ad);
        }
        resultCallback.onAdLoaded(new AdViewHolder((View) adView, request.getAdPlacement(), request, ad.getTimestamp(), ad.getAdId()));
        AdEventReporter.logShow(request, ad.getTimestamp(), ad.getAdId(), 1, AdEventReporter.AdType.FACEBOOK_NATIVE);
    }

    /**
     * 一次原生广告请求: 加载、失败、超时只报告一次
     */
    static class NativeRequest implements NativeAdLoadListener {
        private final NativeAdLoadListener owner;
        private boolean finished;
        AdTimeout timeout;

        NativeRequest(NativeAdLoadListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAdLoaded(NetworkNativeAd ad) {
            if (finish()) {
                owner.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            if (finish()) {
                owner.onAdFailed(errorCode);
            }
        }

        private synchronized boolean finish() {
            if (finished) {
                return false;
            }
            finished = true;
            if (timeout != null) {
                timeout.cancel();
            }
            return true;
        }
    }
}
