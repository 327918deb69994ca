/*
 * Common base for one loaded interstitial from either network, holding the request, its timestamp
 * and its id so subclasses can log show and click events against that same request.
 */
package unnamed;

public abstract class BaseInterstitialAd {

    protected long requestTime;
    protected String requestId;

    protected AdSlotRequest request;

    public BaseInterstitialAd(AdSlotRequest request, long requestTime, String requestId) {
        this.requestTime = requestTime;
        this.requestId = requestId;
        this.request = request;
    }

    abstract AdNetwork getNetwork();
    public abstract void show();
    public abstract void setListener(AdInteractionListener listener);
    public abstract boolean isLoaded();

    /**
     * Logs one show event, with a count of 1, for this request under the given ad type.
     */
    protected void trackEvent(AdEventReporter.AdType adType) {
        AdEventReporter.logShow(request, requestTime, requestId, 1, adType);
    }

    long getTimestamp() {
        return requestTime;
    }

}
