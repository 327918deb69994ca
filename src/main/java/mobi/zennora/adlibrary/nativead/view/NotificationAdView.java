/*
 * Renders one native ad in a compact layout. bindAd inflates it, writes the ad's title, subtitle
 * and call-to-action text, and starts image loads for the icon and the ad-choices mark. It then
 * adds the content at full width and registers this view and the call-to-action area with the ad.
 * The icon is shown as a rounded copy of the downloaded bitmap, and the ad-choices image becomes
 * clickable once it arrives. The click, touch and privacy setters forward to the bound ad and
 * expect bindAd to have run.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import unnamed.ImageLoader;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.NetworkNativeAd;

public class NotificationAdView extends LinearLayout implements AdRenderView {
    private ImageView iconView;
    /**
     * Set by the last non-null bindAd call; null before that, which getIconUrl guards against.
     */
    private NetworkNativeAd ad;
    private AdCancelListener cancelListener;
    /**
     * The rounded icon last produced by the load callback; it stays null until a download
     * succeeds.
     */
    private Bitmap iconBitmap;

    public NotificationAdView(Context context) {
        super(context);
    }

    /**
     * Nothing happens here; the view is built in bindAd.
     */
    @Override
    public void render() {
    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {
        // A null ad adds no content and leaves the fields as they were.
        if (null != ad) {
            this.ad = ad;
            final Context context = getContext();
            // Inflated with no parent, so the size comes from the params passed to addView below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_ad_view, null);
            TextView titleView = (TextView) contentView.findViewById(R.id.tvTitle);
            TextView subTitleView = (TextView) contentView.findViewById(R.id.subTitle);
            iconView = (ImageView) contentView.findViewById(R.id.icon);
            final ImageView brandIconView = (ImageView) contentView.findViewById(R.id.native_ad_daa_icon_image);
            final TextView callToActionView = (TextView) contentView.findViewById(R.id.tvCallToAction);
            // In this layout the call-to-action area is a RelativeLayout, so the cast must match
            // that root type.
            RelativeLayout actionLayout = (RelativeLayout) contentView.findViewById(R.id.callToActionLayout);
            String iconUrl = ad.getIconUrl();
            String brandIconUrl = ad.getAdChoicesIconUrl();
            titleView.setText(ad.getTitle());
            subTitleView.setText(ad.getSubtitle());
            callToActionView.setText(ad.getCallToAction());
            // Only http or https URLs are fetched; null, empty or other schemes keep the inflated
            // icon.
            if (URLUtil.isNetworkUrl(iconUrl)) {
                AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean loadFromCache) {
                        Bitmap bitmap = result.getBitmap();
                        if (null != bitmap) {
                            // The rounded copy is built at the downloaded bitmap's own width and
                            // height, and it is displayed instead of the original.
                            iconBitmap = AdConfig.makeRoundedBitmap(context, bitmap, 15, bitmap.getWidth(), bitmap.getHeight(), false, false, false, false);
                            iconView.setImageBitmap(iconBitmap);
                        }
                    }

                    @Override
                    public void onError(ImageLoadError error) {

                    }
                });
            }
            if (URLUtil.isNetworkUrl(brandIconUrl)) {
                AdImageCache.loadImage(context, brandIconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean loadFromCache) {
                        Bitmap bitmap = result.getBitmap();
                        if (null != bitmap) {
                            brandIconView.setImageBitmap(bitmap);
                            // The click handler is attached only once the ad-choices image has
                            // loaded.
                            ad.attachClickHandler(context, brandIconView);
                        }
                    }

                    @Override
                    public void onError(ImageLoadError error) {

                    }
                });
            }
            // Full width, with height wrapping the inflated content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(contentView, params);
            // Runs after addView, so the view handed to the ad already contains its content.
            ad.registerViews(this, actionLayout);
        }
    }

    /**
     * Returns the icon URL of the bound ad, or null when none is bound.
     */
    public String getIconUrl() {
        return null != ad ? ad.getIconUrl() : null;
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setOnAdClickListener(AdClickListener clickListener) {
        // Goes straight to the ad, so bindAd must have stored a non-null ad first.
        ad.setAdListener(clickListener);
    }

    public void setOnAdTouchListener(OnTouchListener touchListener) {
        ad.setTouchListener(touchListener);
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener iconClickListener) {
        ad.setClickListener(iconClickListener);
    }
}
