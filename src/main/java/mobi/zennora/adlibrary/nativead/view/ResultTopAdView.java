/*
 * Renders one native ad as a larger card with a cover image, icon, star rating, title, subtitle
 * and call-to-action button. bindAd fills the text and rating at once, tints the rating bar and
 * starts up to three image loads through AdImageCache. It then adds the card with equal side
 * margins and registers this view, with the button as the call-to-action view, with the ad. Each
 * image appears only when its callback delivers a bitmap, and a failed load leaves the layout's
 * default. The click, touch and privacy setters forward to the bound ad and need bindAd to have
 * stored one.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class ResultTopAdView extends LinearLayout implements AdRenderView {
    /**
     * Left and right margin of the card in dp, converted to pixels for the current display when
     * the card is added.
     */
    private static final int LAYOUT_SIDE_MARGIN_DP = 10;
    private ImageView iconView;
    /**
     * Holds the ad from the last non-null bindAd call; null before that, as getIconUrl checks.
     */
    private NetworkNativeAd ad;
    private AdCancelListener cancelListener;

    public ResultTopAdView(Context context) {
        super(context);
    }

    /**
     * Nothing happens here; the card is built in bindAd.
     */
    @Override
    public void render() {
    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {
        // A null ad adds nothing and leaves the fields unchanged.
        if (null != ad) {
            this.ad = ad;
            final Context context = getContext();
            // Inflated with no parent, so the card's size and margins come from the params built
            // before addView.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_result_page_ad_view, null);
            RatingBar ratingBar = (RatingBar) contentView.findViewById(R.id.ratingBar);
            final ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
            iconView = (ImageView) contentView.findViewById(R.id.icon);
            final ImageView brandIconView = (ImageView) contentView.findViewById(R.id.native_ad_daa_icon_image);
            TextView titleView = (TextView) contentView.findViewById(R.id.title);
            TextView subTitleView = (TextView) contentView.findViewById(R.id.subtitle);
            Button actionView = (Button) contentView.findViewById(R.id.btCallToAction);
            // The ad's rating is narrowed to float because RatingBar.setRating takes a float.
            float rating = (float) ad.getStarRating();
            String imageUrl = ad.getCoverImageUrl();
            String iconUrl = ad.getIconUrl();
            String brandIconUrl = ad.getAdChoicesIconUrl();
            titleView.setText(ad.getTitle());
            subTitleView.setText(ad.getSubtitle());
            actionView.setText(ad.getCallToAction());
            ratingBar.setRating(rating);
            // Requires the rating bar's progress drawable to be a LayerDrawable with at least
            // three layers.
            LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
            // In a standard RatingBar layer list, layer 2 is the filled stars, tinted yellow here.
            // Layers 0 and 1, the background and secondary progress, are tinted grey. SRC_ATOP
            // keeps each layer's shape and replaces its color.
            layerDrawable.getDrawable(2).setColorFilter(Color.parseColor("#FFD738"), PorterDuff.Mode.SRC_ATOP);
            layerDrawable.getDrawable(1).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
            layerDrawable.getDrawable(0).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
            // Only http or https URLs are fetched; any other value leaves the layout's cover
            // image.
            if (URLUtil.isNetworkUrl(imageUrl)) {
                AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean loadFromCache) {
                        Bitmap bitmap = result.getBitmap();
                        if (null != bitmap) {
                            // FIT_XY stretches the cover to the view bounds without keeping its
                            // aspect ratio. It is set only on success, so a placeholder keeps the
                            // layout's scale type.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(ImageLoadError error) {

                    }
                });
            }
            if (URLUtil.isNetworkUrl(iconUrl)) {
                AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean loadFromCache) {
                        Bitmap bitmap = result.getBitmap();
                        if (null != bitmap) {
                            // Like the cover, the icon is stretched to its view only when a real
                            // bitmap arrives.
                            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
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
                            // The ad-choices click handler is attached only after its image has
                            // loaded.
                            ad.attachClickHandler(context, brandIconView);
                        }
                    }

                    @Override
                    public void onError(ImageLoadError error) {

                    }
                });
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both margins use the same converted value, so the card sits with equal gaps on
            // either side.
            params.leftMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
            params.rightMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
            // Added before registration, so the ad receives this view with the card already
            // inside.
            addView(contentView, params);
            // Here the button itself, not a surrounding row, is registered as the call-to-action
            // view.
            ad.registerViews(this, actionView);
        }
    }

    /**
     * Returns the bound ad's icon URL, or null before any ad is bound.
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
        // Forwards to the ad and needs bindAd to have run with a non-null ad.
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
