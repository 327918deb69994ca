package unnamed;

/**
 * 原生广告加载结果, 由 AdTimeout 守护超时
 */
public interface NativeAdLoadListener {

    void onAdLoaded(NetworkNativeAd ad);

    void onAdFailed(int errorCode);
}
