package unnamed;

public interface AdLoadListener {
    void onAdLoaded(BaseInterstitialAd inAd);
    void onError(int error);
}
