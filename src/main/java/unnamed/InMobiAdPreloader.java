package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rendalia.batterybooster.ad.inmobi.obj.AdModel;
import com.rendalia.batterybooster.ad.inmobi.obj.InmobiAdObj;

import java.util.List;

/**
 * InMobi 原生广告 (sdk "16"): 向 InMobi 广告接口请求 requestNum 条放入缓存; 失败则交给下一个 flow
 */
public class InMobiAdPreloader implements NativeAdLoadListener {

    private static final String AD_URL = "http://api.w.inmobi.com/showad/v2";
    private static final TaskScheduler executor = new TaskScheduler("InMobi", 1);

    private Context context;
    private AdSlotRequest request;
    private String key;
    private int index;
    private int cardId;
    private int requestNum;
    private boolean finished;
    private AdTimeout timeout;
    private AdPreloadCallback preloadCallback;
    private AdRequestCallback resultCallback;

    public InMobiAdPreloader(Context context, AdSlotRequest request, String key, int index, int cardId, int requestNum) {
        this.context = context;
        this.request = request;
        this.key = key;
        this.index = index;
        this.cardId = cardId;
        this.requestNum = requestNum;
    }

    public void preload(AdPreloadCallback callback) {
        preloadCallback = callback;
        if (!NativeAdCache.getInMobiCache().hasNoAvailableAd(request.getAdPlacement())) {
            if (callback != null) {
                callback.onAdLoaded();
            }
        } else {
            loadFromNetwork();
        }
    }

    public void loadAds(AdRequestCallback callback) {
        resultCallback = callback;
        NetworkNativeAd ad = NativeAdCache.getInMobiCache().getAd(request.getAdPlacement());
        if (ad != null) {
            deliver(ad);
        } else {
            loadFromNetwork();
        }
    }

    private void loadFromNetwork() {
        final String sessionId = AdEventReporter.generateSessionId();
        final long startTime = System.currentTimeMillis();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        timeout = new AdTimeout(this, request, sessionId);
        timeout.setStartTime(startTime);
        timeout.schedule();
        AdEventReporter.logRequest(request, startTime, sessionId, AdEventReporter.AdType.INMOBI);
        executor.post(new Runnable() {
            @Override
            public void run() {
                List<InmobiAdObj> ads = null;
                int errorCode = 1002;
                try {
                    HttpRequest2 http = HttpRequest2.get(AD_URL + "?im-plid=" + key + "&ads=" + requestNum)
                            .prepare().connectTimeout(30000).readTimeout(30000);
                    if (http.ok()) {
                        AdModel<InmobiAdObj> model = new Gson().fromJson(http.body(),
                                new TypeToken<AdModel<InmobiAdObj>>() {}.getType());
                        ads = model != null ? model.getAds() : null;
                    } else {
                        errorCode = http.code();
                    }
                } catch (Exception e) {
                    Logger.log("adlib_dev", "inmobi native ad load failed " + e);
                }
                final List<InmobiAdObj> loaded = ads;
                final int code = errorCode;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && !loaded.isEmpty()) {
                            AdEventReporter.logFilled(request, startTime, sessionId, AdEventReporter.AdType.INMOBI);
                            for (int i = 1; i < loaded.size(); i++) {
                                NativeAdCache.getInMobiCache().addAd(request.getAdPlacement(),
                                        new InMobiNativeAd(loaded.get(i), request, startTime, AdEventReporter.generateSessionId()));
                            }
                            onAdLoaded(new InMobiNativeAd(loaded.get(0), request, startTime, sessionId));
                        } else {
                            AdEventReporter.logFailedWithCode(request, startTime, sessionId, AdEventReporter.AdType.INMOBI, code);
                            onAdFailed(code);
                        }
                    }
                });
            }
        });
    }

    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        timeout.cancel();
        return true;
    }

    @Override
    public void onAdLoaded(NetworkNativeAd ad) {
        if (!finish()) {
            return;
        }
        if (resultCallback != null) {
            deliver(ad);
        } else {
            NativeAdCache.getInMobiCache().addAd(request.getAdPlacement(), ad);
            if (preloadCallback != null) {
                preloadCallback.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (!finish()) {
            return;
        }
        // 交给下一个 flow
        if (resultCallback != null) {
            AdLibrary.getAdDelegate().requestAd(context, resultCallback, request, index + 1);
        } else {
            AdLibrary.getAdDelegate().requestAd(context, preloadCallback, request, index + 1);
        }
    }

    private void deliver(NetworkNativeAd ad) {
        AdRenderView adView = AdViewFactory.create(context, request.getAdPlacement());
        if (adView != null) {
            adView.bindAd(ad);
        }
        resultCallback.onAdLoaded(new AdViewHolder((View) adView, request.getAdPlacement(), request, ad.getTimestamp(), ad.getAdId()));
        AdEventReporter.logShow(request, ad.getTimestamp(), ad.getAdId(), 1, AdEventReporter.AdType.INMOBI);
    }
}
