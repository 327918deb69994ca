/*
 * Renders one native ad as a banner. bindAd inflates the banner layout, fills title, subtitle and
 * call-to-action text straight from the ad, and starts asynchronous loads of the icon and the
 * ad-choices icon through AdImageCache. The ad-choices icon gets the ad's click handler only once
 * its bitmap arrives. This whole view and the install button are registered with the ad as soon as
 * the layout is added. The listener setters forward to the bound ad, so they need bindAd to have
 * run first.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class AppLockerBannerAdView extends LinearLayout implements AdRenderView{
    private static final int LAYOUT_SIDE_MARGIN_DP = 0;
    private ImageView iconView;
    private NetworkNativeAd adData;

    private AdCancelListener cancelListener;

    public AppLockerBannerAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(final NetworkNativeAd nativeAd) {
        // A null ad leaves the view empty and adData unchanged.
        if (nativeAd == null) return;

        this.adData = nativeAd;

        final Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against this parent without attaching gives the root its XML layout params, so
        // the later addView needs none.
        View view = inflater.inflate(R.layout.layout_locker_banner_ad_view, this, false);
        iconView = view.findViewById(R.id.icon);
        final ImageView daaIconView = view.findViewById(R.id.native_ad_daa_icon_image);
        final TextView titleView = view.findViewById(R.id.title);
        final TextView descriptionView = view.findViewById(R.id.subtitle);
        final Button installButton = view.findViewById(R.id.install);

        String iconUrl = nativeAd.getIconUrl();
        final String privacyIconUrl = nativeAd.getAdChoicesIconUrl();
        titleView.setText(nativeAd.getTitle());
        descriptionView.setText(nativeAd.getSubtitle());
        installButton.setText(nativeAd.getCallToAction());
        // Only http and https URLs are fetched; any other value, including null, leaves the icon
        // as the layout defines it.
        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                    Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }

        if (URLUtil.isNetworkUrl(privacyIconUrl)) {
            AdImageCache.loadImage(context, privacyIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                    Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        daaIconView.setImageBitmap(bitmap);
                        // The click handler is attached only after the bitmap loads, so a failed
                        // or missing icon never gets it.
                        nativeAd.attachClickHandler(context, daaIconView);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }

        this.addView(view);
        // Registers the whole banner and the install button with the ad; done after addView, so
        // both are already inside this view.
        nativeAd.registerViews(this, installButton);
    }

    public String getIconUrl() {
        // Null until bindAd has stored an ad.
        return adData != null? adData.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener listener) {
        // Throws if called before bindAd, since adData is only set there.
        adData.setAdListener(listener);
    }

    public void setOnAdTouchListener(OnTouchListener onTouchListener) {
        adData.setTouchListener(onTouchListener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener onClickListener) {
        adData.setClickListener(onClickListener);
    }
}
