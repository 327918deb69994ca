/* Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (only the members the app calls). */
package com.facebook.ads;

import android.content.Context;

import org.json.JSONObject;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.fetch(placementId, new AdServer.Callback() {
            @Override
            public void onAd(JSONObject fields) {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ad once: an interstitial is used up by its display. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }
}
