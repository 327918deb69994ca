/* Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (only the members the app calls). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;
        private final double scale;

        Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }

    private final String placementId;
    private AdListener listener;
    private View.OnTouchListener touchListener;
    private JSONObject fields;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void loadAd() {
        AdServer.fetch(placementId, new AdServer.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                fields = ad;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) {
                    listener.onError(NativeAd.this, error);
                }
            }
        });
    }

    private String field(String name) {
        return fields != null && fields.has(name) ? fields.optString(name) : null;
    }

    private Image image(String name) {
        String url = field(name);
        return url != null ? new Image(url) : null;
    }

    public String getId() {
        return field("id");
    }

    public String getAdTitle() {
        return field("title");
    }

    public String getAdSubtitle() {
        return field("subtitle");
    }

    public String getAdCallToAction() {
        return field("call_to_action");
    }

    public Image getAdIcon() {
        return image("icon");
    }

    public Image getAdCoverImage() {
        return image("cover");
    }

    public Image getAdChoicesIcon() {
        return image("adchoices_icon");
    }

    public String getAdChoicesLinkUrl() {
        return field("adchoices_link");
    }

    public Rating getAdStarRating() {
        JSONObject rating = fields != null ? fields.optJSONObject("rating") : null;
        return rating != null ? new Rating(rating.optDouble("value"), rating.optDouble("scale")) : null;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** A click on any of the clickable views is the ad's click. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
            if (touchListener != null) {
                clickable.setOnTouchListener(touchListener);
            }
        }
    }
}
