package unnamed;

/**
 * 原生广告加载结果, 由 AdTimeout 守护超时
 */
public interface AdLoadListener3 {

    void onAdLoaded(NetworkNativeAd ad);

    void onAdFailed(int errorCode);
}
