/*
 * Loads one banner ad for a slot request, serving it from BannerAdCache when the placement has a
 * cached entry and otherwise starting an AdmobBannerLoader. Both load methods send the result
 * through the shared loadCallback. On success it hands a wrapped view to an AdRequestCallback or
 * just signals an AdPreloadCallback. On failure it asks the library's ad delegate to try the next
 * source at depth + 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdLoader {

    private AdSlotRequest adConfig;
    private int requestNum;
    private Context context;
    private int depth;
    private String adUnitId;
    private AdRequestCallback listener;
    private AdPreloadCallback simpleCallback;


    /**
     * The listener takes priority: when both listener and simpleCallback are set, only listener is
     * notified, and when neither is set a loaded ad is dropped without any call.
     */
    private BannerAdLoadListener loadCallback = new BannerAdLoadListener() {
        @Override
        public void onAdLoaded(CachedAd ad) {
            View adView = ad.getView();
            if (listener != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViewsInLayout();
                }
                AdViewHolder adViewHolder = new AdViewHolder(adView, adConfig.getAdPlacement(), adConfig,
                        ad.getTimestamp(), ad.getAdId());
                listener.onAdLoaded(adViewHolder);
                // Shows are logged only on the listener path; a preload through simpleCallback
                // logs nothing here.
                AdEventReporter.logShow(adConfig, ad.getTimestamp(), ad.getAdId(), 1, AdEventReporter.AdType.ADMOB_BANNER);
            } else if (simpleCallback != null) {
                simpleCallback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(int reason) {
            // Fall back to the next ad source one level deeper
            if (listener != null) {
                // The same adConfig is passed on with depth + 1, so each failure moves one level
                // further down the delegate's source chain.
                AdLibrary.getAdDelegate().requestAd(context, listener, adConfig, depth + 1);
            } else if (simpleCallback != null) {
                AdLibrary.getAdDelegate().requestAd(context, simpleCallback, adConfig, depth + 1);
            } else {
                AdLibrary.getAdDelegate().requestAd(context, (AdPreloadCallback) null, adConfig, depth + 1);
            }
        }
    };

    public AdLoader(Context context, AdSlotRequest adConfig, String adUnitId, int depth, int requestNum) {
        this.adUnitId = adUnitId;
        this.depth = depth;
        this.context = context;
        this.adConfig = adConfig;
        this.requestNum = requestNum;
    }

    /**
     * A cache hit delivers synchronously, before this method returns; a miss returns at once and
     * the result arrives later through loadCallback.
     */
    public void loadWithCallback(AdPreloadCallback callback) {
        simpleCallback = callback;
        CachedAd cad = BannerAdCache.getInstance().getAd(adConfig.getAdPlacement());
        if (cad != null) {
            loadCallback.onAdLoaded(cad);
        } else {
            new AdmobBannerLoader(context, adUnitId, loadCallback, adConfig).load();
        }
    }

    public void loadWithListener(AdRequestCallback listener) {
        this.listener = listener;
        CachedAd cad = BannerAdCache.getInstance().getAd(adConfig.getAdPlacement());
        if (cad != null) {
            loadCallback.onAdLoaded(cad);
        } else {
            new AdmobBannerLoader(context, adUnitId, loadCallback, adConfig).load();
        }
    }

}
