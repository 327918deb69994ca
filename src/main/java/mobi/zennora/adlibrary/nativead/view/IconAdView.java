/*
 * Builds a compact native ad showing the ad's icon, title and ad-choices icon. bindAd inflates the
 * layout, sets the title and starts asynchronous loads of both icons through AdImageCache, then
 * adds the content with zero side margins and registers the icon with the ad. The click, touch and
 * privacy setters forward to the bound ad, so bindAd must run first with a non-null ad.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.NetworkNativeAd;
import unnamed.AdRenderView;
import unnamed.AdCancelListener;
import unnamed.AdImageCache;

public class IconAdView extends LinearLayout implements AdRenderView {
    /**
     * Converted to pixels in bindAd; 0 dp gives 0 px, so no side margins are added.
     */
    private static final int LAYOUT_SIDE_MARGIN_DP = 0;
    private NetworkNativeAd adData;
    /**
     * Stays null until bindAd runs; the image callback writes into it after the load finishes.
     */
    private ImageView iconView;
    private  AdCancelListener  cancelListener;
    public IconAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(NetworkNativeAd ad) {
        // A null ad leaves the view empty and adData unchanged.
        if (ad !=null) {
            adData = ad;
            final Context context = getContext();
            // Inflated without a parent; the layout params are built below and applied on addView.
            View nativeIconAdView = LayoutInflater.from(context).inflate(R.layout.layout_icon_ad_view, null);
            iconView = (ImageView) nativeIconAdView.findViewById(R.id.icon);
            ImageView iconImg = (ImageView) nativeIconAdView.findViewById(R.id.native_ad_daa_icon_image);
            TextView title = (TextView) nativeIconAdView.findViewById(R.id.title);
            String iconUrl = ad.getIconUrl();
            String iconImgUrl = ad.getAdChoicesIconUrl();
            title.setText(ad.getTitle());
            // Loads only http(s) URLs; null, empty or other values keep the layout's default icon.
            if (URLUtil.isNetworkUrl(iconUrl )){
                AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            // The icon is stretched to its bounds with FIT_XY and not rounded.
                            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            if (URLUtil.isNetworkUrl(iconImgUrl )){
                AdImageCache.loadImage(context, iconImgUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            iconImg.setImageBitmap(bitmap);
                            // The ad-choices icon gets its click handler only after its image has
                            // loaded.
                            ad.attachClickHandler(context, iconImg);
                        }
                    }
                });
            }
            LayoutParams nativeAdViewParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            nativeAdViewParams.leftMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
            nativeAdViewParams.rightMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);

            addView(nativeIconAdView, nativeAdViewParams);
            // Registers the icon rather than a button with the ad, after the content has been
            // added.
            ad.registerViews(this, iconView);
        }
    }

    /**
     * Returns null until a non-null ad has been bound.
     */
    public String getIconUrl() {
        if (adData != null) return adData.getIconUrl();
        return null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener listener) {
        // Throws NullPointerException if bindAd has not bound an ad.
        adData.setAdListener(listener);
    }

    public void setOnAdTouchListener(OnTouchListener listener) {
        adData.setTouchListener(listener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener listener) {
        adData.setClickListener(listener);
    }
}
