/*
 * Builds a full-screen native ad view from a NetworkNativeAd: bindAd inflates the layout, fills
 * the title, subtitle and call-to-action text, and starts asynchronous loads of the cover, icon
 * and ad-choices images through AdImageCache. Each image replaces its placeholder only when a
 * bitmap arrives; errors leave the placeholder. bindAd must run first, because the click, touch
 * and privacy setters forward to the bound ad and dereference it. The close cross only notifies
 * the stored cancel listener.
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
import android.widget.RelativeLayout;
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

public class FullScreenView extends LinearLayout implements AdRenderView {
    /**
     * Set by setOnCancelAdListener and read when the cross is clicked; while null, the click does
     * nothing.
     */
    private AdCancelListener  cancelListener;
    /**
     * Stays null until bindAd receives a non-null ad.
     */
    private NetworkNativeAd adData;
    private ImageView iconView;
    /**
     * Keep the cover bitmap and the rounded icon bitmap once their loads complete.
     */
    private Bitmap mainBitmap, iconBitmap;
    public FullScreenView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(NetworkNativeAd ad) {
        // A null ad leaves the view empty and adData unchanged.
        if (ad != null){
            adData = ad;
            final Context context = getContext();
            // Inflated without a parent; the MATCH_PARENT by WRAP_CONTENT params below are applied
            // when it is added.
            View adView = LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_ad_view, null);

            TextView title = (TextView) adView.findViewById(R.id.title);
            TextView subtitle = (TextView) adView.findViewById(R.id.subtitle);
            Button btCallToAction = (Button) adView.findViewById(R.id.btCallToAction);
            final ImageView mainImageView = (ImageView) adView.findViewById(R.id.iv_fl_image);
            final RelativeLayout imageLayout = (RelativeLayout) adView.findViewById(R.id.rl_fl_imageLayout);
            final ImageView ivCross = (ImageView) adView.findViewById(R.id.ivCross);
            final ImageView daaIcon = (ImageView) adView.findViewById(R.id.native_ad_daa_icon_image);
            String imageUrl = ad.getCoverImageUrl();
            String iconUrl = ad.getIconUrl();
            String daaIconUrl = ad.getAdChoicesIconUrl();
            iconView = (ImageView) adView.findViewById(R.id.icon);
            // Clears backgrounds and shows a solid color in the icon until the network image
            // arrives.
            mainImageView.setBackgroundDrawable(null);
            iconView.setBackgroundDrawable(null);
            iconView.setImageResource(R.color.cover_back_color);
            title.setText(ad.getTitle());
            subtitle.setText(ad.getSubtitle());
            btCallToAction.setText(ad.getCallToAction());
            // URLUtil.isNetworkUrl is false for null, empty or non-http(s) strings, so those skip
            // the load and keep the placeholder.
            if (URLUtil.isNetworkUrl(imageUrl)){
                AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            // Clears the layout and image backgrounds so the bitmap, stretched
                            // with FIT_XY, is all that shows.
                            imageLayout.setBackgroundDrawable(null);
                            mainImageView.setBackgroundDrawable(null);
                            mainBitmap = bitmap;
                            mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mainImageView.setImageBitmap(mainBitmap);
                        }
                    }
                });
            }
            if (URLUtil.isNetworkUrl(iconUrl)){
                AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            iconView.setBackgroundDrawable(null);
                            // Rounds the icon with a radius argument of 15 at the bitmap's own
                            // width and height; it is kept in iconBitmap.
                            iconBitmap = AdConfig.makeRoundedBitmap(context, bitmap, 15, bitmap.getWidth(), bitmap.getHeight(), false, false, false, false);
                            iconView.setImageBitmap(iconBitmap);
                        }
                    }
                });
            }

            if (URLUtil.isNetworkUrl(daaIconUrl)){
                AdImageCache.loadImage(context, daaIconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            daaIcon.setImageBitmap(bitmap);
                            // The ad-choices icon gets its click handler only after its image has
                            // loaded; without a loaded image it stays unclickable.
                            ad.attachClickHandler(context, daaIcon);
                        }
                    }
                });
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            addView(adView, layoutParams);
            // Runs after addView, so the view passed to registerViews already holds the inflated
            // content.
            adData.registerViews(this, btCallToAction);

            // The cross only reports cancellation; removing the view is up to the listener.
            ivCross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭广告
                    if (cancelListener != null) cancelListener.onCancel();
                }
            });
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
        // Throws NullPointerException if bindAd has not bound an ad; the listener goes to the ad,
        // not to this view.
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
