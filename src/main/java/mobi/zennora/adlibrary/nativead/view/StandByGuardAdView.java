/*
 * Renders one native ad as a banner whose look depends on an integer style given at construction.
 * bindAd inflates the banner, applies the style's text colors and icon background, and fills the
 * title, subtitle and call-to-action text. It then starts the icon and ad-choices image loads,
 * adds the banner at full width, and registers this view and the call-to-action row with the ad.
 * Styles 1 and 2 share text colors and differ in icon background; style 3 changes only the icon
 * background. The click, touch and privacy setters forward to the bound ad and expect bindAd to
 * have run.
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
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdImageCache;
import unnamed.ImageLoader;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.NetworkNativeAd;

/**
 * StandByGuard banner ad view
 */
public class StandByGuardAdView extends LinearLayout implements AdRenderView {
    /**
     * Kept as a field so the icon callback can set the downloaded bitmap on the view found in
     * bindAd.
     */
    private ImageView iconView;
    /**
     * The ad from the last non-null bindAd call; null before that, which getIconUrl checks.
     */
    private NetworkNativeAd ad;
    /**
     * Styles 1, 2 and 3 are recognised; 0 or any other value keeps the inflated look.
     */
    private int guardStyle = 0;

    public StandByGuardAdView(Context context, int guard_style) {
        super(context);
        guardStyle = guard_style;
    }

    @Override
    public void render() {

    }

    /**
     * A null ad leaves the banner empty, since everything below sits inside the null check.
     */
    @Override
    public void bindAd(final NetworkNativeAd ad) {
        if (null != ad) {
            this.ad = ad;
            final Context context = getContext();

            // Inflated without a parent; its size comes from the params passed to addView.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_standby_guard_ad_view , null);
            final TextView titleView = (TextView) contentView.findViewById(R.id.tvTitle);
            final TextView subTitleView = (TextView) contentView.findViewById(R.id.subTitleMainBottom);
            final TextView callToActionView = (TextView) contentView.findViewById(R.id.tvCallToAction);
            iconView = (ImageView) contentView.findViewById(R.id.icon);
            // The style's background sits behind whatever image the icon later shows, so a loaded
            // icon does not remove it.
            if( guardStyle == 1 )
            {
                titleView.setTextColor(getResources().getColor(R.color.keyboardbyguardtitle));
                subTitleView.setTextColor(getResources().getColor(R.color.keyboardbyguardsubtitle));
                iconView.setBackgroundResource(R.drawable.keyboard_logo2);
            }
            // These are separate if checks rather than else-if, but the values exclude each other,
            // so at most one branch runs.
            if( guardStyle == 2)
            {
                titleView.setTextColor(getResources().getColor(R.color.keyboardbyguardtitle));
                subTitleView.setTextColor(getResources().getColor(R.color.keyboardbyguardsubtitle));
                iconView.setBackgroundResource(R.drawable.yellow_loadad_icon);
            }
            // Style 3 keeps the layout's text colors and changes only the icon background.
            if( guardStyle == 3)
            {
                iconView.setBackgroundResource(R.drawable.browser_load_ad_icon);
            }
            final ImageView brandIconView = (ImageView) contentView.findViewById(R.id.native_ad_daaa_icon_image);
            LinearLayout actionLayout = (LinearLayout) contentView.findViewById(R.id.callToActionLayout);
            String iconUrl = ad.getIconUrl();
            String brandIconUrl = ad.getAdChoicesIconUrl();
            titleView.setText(ad.getTitle());
            subTitleView.setText(ad.getSubtitle());
            callToActionView.setText(ad.getCallToAction());
            // Only http or https URLs are fetched; otherwise the icon keeps the style background
            // and the inflated image.
            if (URLUtil.isNetworkUrl(iconUrl)) {
                AdImageCache.loadImage(context , iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean loadFromCache) {
                        Bitmap bitmap = result.getBitmap();
                        // On a null bitmap or an error, the style's icon background stays as the
                        // only visual.
                        if (null != bitmap) {
                            iconView.setImageBitmap(bitmap);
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
                            ad.attachClickHandler(context , brandIconView);
                        }
                    }

                    @Override
                    public void onError(ImageLoadError error) {

                    }
                });
            }
            // Full width, with height wrapping the banner content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(contentView, params);
            // Called after addView, so the ad receives this view with its content already
            // attached, along with the call-to-action row.
            ad.registerViews(this, actionLayout);
        }
    }

    /**
     * Returns the bound ad's icon URL, or null before any bind.
     */
    public String getIconUrl() {
        return null != ad ? ad.getIconUrl() : null;
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener cancelListener) {
        // no cancel listener required here.
    }

    @Override
    public void setOnAdClickListener(AdClickListener clickListener) {
        // Forwards to the ad and requires a prior bindAd with a non-null ad.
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
