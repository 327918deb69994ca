/*
 * Holds an ad view together with the placement, request, creation time and key it was served
 * under, and passes listener setup and rendering on to that view. Each method checks the view's
 * concrete type: an AdRenderView gets the listeners directly, an AdView gets an AdListener for
 * clicks, and any other view is left untouched.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdViewHolder {
    View view;
    AdPlacement placement;
    AdSlotRequest request;
    long timestamp;
    String key;

    public AdViewHolder(View view, AdPlacement placement, AdSlotRequest request, long timestamp, String key) {
        this.view = view;
        this.placement = placement;
        this.request = request;
        this.timestamp = timestamp;
        this.key = key;
    }

    /**
     * The timestamp is the wall-clock time in milliseconds at which this holder is built.
     */
    public AdViewHolder(View view, AdPlacement placement, AdSlotRequest request, String key) {
        this.view = view;
        this.placement = placement;
        this.request = request;
        this.timestamp = System.currentTimeMillis();
        this.key = key;
    }

    public View getView() {
        return view;
    }

    public void release() {
        if (view != null && view instanceof AdRenderView) {
            ((AdRenderView)view).render();
        }
    }

    public void setPrivacyIconClickListener(View.OnClickListener clkListener)
    {
        if (view != null && view instanceof AdRenderView)
        {
            ((AdRenderView)view).setOnPrivacyIconClickListener(clkListener);
        }
    }

    public void setAdClickListener(final AdClickListener cl) {
        if (view != null) {
            if (view instanceof AdRenderView) {
                ((AdRenderView)view).setOnAdClickListener(cl);
            } else if (view instanceof AdView) {
                ((AdView)view).setAdListener(new AdListener() {
                    // For an AdView, the ad being opened is counted as the click; this listener
                    // replaces any listener set on the view before.
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Logger.debug("ralf", "admob banner clicked");
                        // The click is logged with this holder's request, timestamp and key, tying
                        // the event to the request that produced the ad.
                        AdEventReporter.logClick(
                                request, timestamp, key, AdEventReporter.AdType.ADMOB_BANNER);
                        cl.onAdClick();
                        // Runs after the caller's callback, so the banner cache drops ads for this
                        // placement only once the click has been handled.
                        BannerAdCache.getInstance().clearAds(placement);
                    }
                });
            }
        }
    }

    public void setCancelAdListener(AdCancelListener cancelListener) {
        if (view != null && view instanceof AdRenderView) {
            ((AdRenderView)view).setOnCancelAdListener(cancelListener);
        }
    }
}
