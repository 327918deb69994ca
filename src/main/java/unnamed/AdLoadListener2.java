package unnamed;

public interface AdLoadListener2 {
    void onAdLoaded(CachedAd ad);

    void onAdFailed(int errorCode);
}
