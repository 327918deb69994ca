/*
 * Builds a gift-style native ad view with a star rating from a NetworkNativeAd, with placeholder
 * artwork chosen by the style given to the constructor. bindAd inflates the layout, sets the
 * placeholders, text and rating, tints the rating stars, and starts asynchronous loads of the
 * cover, icon and ad-choices images through AdImageCache; each loaded bitmap replaces its
 * placeholder, and errors leave it. bindAd must run first, because the click, touch and privacy
 * setters dereference the bound ad. The close cross only notifies the stored cancel listener.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class GiftView extends LinearLayout implements AdRenderView {
    /**
     * Stays null until bindAd receives a non-null ad.
     */
    private NetworkNativeAd adData;
    private AdCancelListener  cancelListener;
    /**
     * Hold the rounded cover and icon bitmaps once their loads complete.
     */
    private Bitmap mainBitmap, iconBitmap;

    private ImageView iconView;
    /**
     * Picks the placeholder set in bindAd: 1, 2 and 3 each set their own images, and any other
     * value, such as the default 0, keeps what the layout defines.
     */
    private int style =0;
    /**
     * The style is fixed at construction and only read in bindAd.
     */
    public GiftView(Context context,int style) {
        super(context);
        this.style=style;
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
            View adView = LayoutInflater.from(context).inflate(R.layout.layout_gift_ad_view, null);

            TextView title = (TextView) adView.findViewById(R.id.title);
            TextView subtitle = (TextView) adView.findViewById(R.id.subtitle);
            Button btCallToAction = (Button) adView.findViewById(R.id.btCallToAction);
            final ImageView mainImageView = (ImageView) adView.findViewById(R.id.image);
            final RelativeLayout imageLayout = (RelativeLayout) adView.findViewById(R.id.imageLayout);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ratingBar);
            final ImageView ivCross = (ImageView) adView.findViewById(R.id.ivCross);
            final ImageView daaIcon = (ImageView) adView.findViewById(R.id.native_ad_daa_icon_image);
            String imageUrl = ad.getCoverImageUrl();
            String iconUrl = ad.getIconUrl();
            String daaIconUrl = ad.getAdChoicesIconUrl();
            iconView = (ImageView) adView.findViewById(R.id.icon);
            // Style 1 leaves the cover's scale type unchanged; styles 2 and 3 stretch their cover
            // placeholder with FIT_XY.
            if(style==1){
                mainImageView.setBackgroundDrawable(null);
                iconView.setBackgroundDrawable(null);
                iconView.setImageResource(R.color.cover_back_color);
                mainImageView.setImageResource(R.drawable.bg_battery_bigicon);
            }else if(style==2){
                mainImageView.setBackgroundDrawable(null);
                iconView.setBackgroundDrawable(null);
                iconView.setImageResource(R.drawable.locker_gift_default_icon_bg);
                mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mainImageView.setImageResource(R.drawable.locker_gift_default_bigicon_bg);
            }else if(style==3){
                mainImageView.setBackgroundDrawable(null);
                iconView.setBackgroundDrawable(null);
                iconView.setImageResource(R.drawable.browser_load_ad_icon);
                mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mainImageView.setImageResource(R.drawable.bg_battery_bigicon);
            }

            // The ad's rating is cast to float for RatingBar, which takes a float.
            ratingBar.setRating((float) ad.getStarRating());
            title.setText(ad.getTitle());
            subtitle.setText(ad.getSubtitle());
            btCallToAction.setText(ad.getCallToAction());
            // Skips the load when the URL is null, empty or not http(s), keeping the style's
            // placeholder.
            if (URLUtil.isNetworkUrl(imageUrl)){
                AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(ImageLoadError error) {

                    }

                    @Override
                    public void onLoaded(ImageLoader.ImageResult imageResult, boolean isLocalCached) {
                        Bitmap bitmap = imageResult.getBitmap();
                        if (bitmap != null){
                            imageLayout.setBackgroundDrawable(null);
                            mainImageView.setBackgroundDrawable(null);
                            // The cover is rounded with radius 16 and the first two boolean flags
                            // set, unlike the icon below, which passes all four as false; the
                            // application context is passed.
                            mainBitmap = AdConfig.makeRoundedBitmap(context.getApplicationContext(), bitmap, 16, bitmap.getWidth(), bitmap.getHeight(), true, true, false, false);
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
                            // Rounded with radius 15 at the bitmap's own size and kept in
                            // iconBitmap.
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
                            // loaded.
                            ad.attachClickHandler(context, daaIcon);
                        }
                    }
                });
            }

            // Assumes the progress drawable is a LayerDrawable with at least three layers; a
            // different drawable throws ClassCastException and fewer layers throw on getDrawable.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // Layer 2 gets one color and layers 0 and 1 share another; SRC_ATOP keeps each layer's
            // shape and replaces only its color.
            stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD738"), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            addView(adView, layoutParams);
            // Runs after addView, so registerViews sees this view with its content attached.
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
