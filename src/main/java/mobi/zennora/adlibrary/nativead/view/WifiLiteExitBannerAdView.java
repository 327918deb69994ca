/*
 * Renders a native ad as a banner view. bindAd inflates a layout, fills the title, subtitle and
 * call-to-action text from the ad, and starts asynchronous loads for the icon and cover image. It
 * then adds the layout to this view and registers the call-to-action area with the ad. The
 * ad-forwarding listener setters use the stored ad, so they need a prior bindAd with a non-null
 * ad.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class WifiLiteExitBannerAdView extends LinearLayout implements AdRenderView {
    /**
     * Set by the last non-null bindAd call and null before it; the click, touch and privacy
     * setters dereference it without a check.
     */
    private NetworkNativeAd nativeAd;
    private AdCancelListener cancelListener;
    private ImageView iconView;
    /**
     * Replaced by each successful icon load and shown in iconView.
     */
    private Bitmap roundedIconBitmap;

    public WifiLiteExitBannerAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(NetworkNativeAd nativeAd) {
        // A null ad leaves the view and every field unchanged.
        if (nativeAd != null) {
            this.nativeAd = nativeAd;
            final Context context = this.getContext();
            // Inflated without a parent and attached later with explicit layout params; existing
            // children are not removed, so each bind adds another copy of the layout.
            final View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_lite_exit_banner_ad_view, null);
            TextView tvTitle = (TextView) layoutView.findViewById(R.id.tvTitle);
            TextView subtitle = (TextView) layoutView.findViewById(R.id.subTitle);

            iconView = (ImageView) layoutView.findViewById(R.id.icon);
            final ImageView adBodyImg = (ImageView) layoutView.findViewById(R.id.native_ad_daa_icon_image);
            TextView tvCallToAction = (TextView) layoutView.findViewById(R.id.tvCallToAction);
            RelativeLayout callToActionLayout = (RelativeLayout) layoutView.findViewById(R.id.callToActionLayout);

            String bodyImageUrl;
            String iconImageUrl;

            // Get the values for showed in NativeAdView
            iconImageUrl = nativeAd.getIconUrl();
            bodyImageUrl = nativeAd.getCoverImageUrl();
            tvTitle.setText(nativeAd.getTitle());
            subtitle.setText(nativeAd.getSubtitle());
            tvCallToAction.setText(nativeAd.getCallToAction());

            // Load icon and body images
            if (URLUtil.isNetworkUrl(iconImageUrl)) {
                AdImageCache.loadImage(context, iconImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                        Bitmap iconBitmap = result.getBitmap();
                        if (iconBitmap != null) {
                            // Rounds the icon with radius argument 15 at the bitmap's own width
                            // and height before showing it.
                            roundedIconBitmap = AdConfig.makeRoundedBitmap(context, iconBitmap, 15, iconBitmap.getWidth(), iconBitmap.getHeight(), false, false, false, false);
                            iconView.setImageBitmap(roundedIconBitmap);
                        }
                    }

                    @Override
                    public void onError(final ImageLoadError error) {

                    }
                });
            }

            if (URLUtil.isNetworkUrl(bodyImageUrl)) {
                AdImageCache.loadImage(context, bodyImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                        Bitmap bodyBitmap = result.getBitmap();
                        if (bodyBitmap != null) {
                            adBodyImg.setImageBitmap(bodyBitmap);
                            // The cover image gets its click handler only after its bitmap
                            // arrives, so a skipped or failed load leaves it without one.
                            nativeAd.attachClickHandler(context, adBodyImg);
                        }
                    }

                    @Override
                    public void onError(final ImageLoadError error) {

                    }
                });
            }
            this.addView(layoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Runs after addView, with this view and the call-to-action layout as the registered
            // views.
            nativeAd.registerViews(this, callToActionLayout);
        }
    }

    public String getIconUrl() {
        // Unlike the setters below, this returns null instead of throwing when no ad is bound.
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener listener) {
        // Throws NullPointerException if called before bindAd has stored an ad.
        nativeAd.setAdListener(listener);
    }

    public void setOnAdTouchListener(OnTouchListener listener) {
        nativeAd.setTouchListener(listener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener listener) {
        nativeAd.setClickListener(listener);
    }
}
