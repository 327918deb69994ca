package unnamed;

/**
 * 不带视图的广告加载结果 (预加载, 插屏准备好)
 */
public interface AdPreloadCallback {

    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClosed();
}
