/*
 * Shows a native ad as a card with a cover image, an icon, a star rating and a close cross inside
 * this LinearLayout. bindAd inflates the layout and fills the texts and rating from the
 * NetworkNativeAd. It starts asynchronous loads for the cover, icon and ad-choices icon, tints the
 * stars and adds the card at full width. bindAd does not register the views with the ad. render
 * does that, using the stored ad and call-to-action button, so render must be called after a
 * bindAd with a non-null ad. The cross calls whichever AdCancelListener is set at tap time.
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

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class KeyboardLink extends LinearLayout implements AdRenderView {
    private ImageView iconView;
    private NetworkNativeAd nativeAd;
    private Bitmap iconBitmap;
    private Bitmap backgroundBitmap;
    private AdCancelListener cancelListener;
    /**
     * Kept as a field so render can pass it to registerViews later; null until bindAd runs.
     */
    private Button ctaButton;

    public KeyboardLink(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Throws NullPointerException if bindAd has not stored an ad and button yet; each further
        // call repeats the registerViews call.
        nativeAd.registerViews(this, ctaButton);
    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {

        // A null ad adds nothing, and nativeAd and ctaButton keep their previous values, which
        // render will then use.
        if (ad == null) {
            return;
        }

        nativeAd = ad;
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are dropped in favour of
        // those passed to addView.
        View view = inflater.inflate(R.layout.layout_keyboard_link_ad_view, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.subtitle);
        ctaButton = view.findViewById(R.id.btCallToAction);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        ImageView crossView = (ImageView) view.findViewById(R.id.ivCross);
        final ImageView daaIconView = (ImageView) view.findViewById(R.id.native_ad_daa_icon_image);

        final String imageUrl = ad.getCoverImageUrl();
        final String iconUrl = ad.getIconUrl();
        final String daaIconUrl = ad.getAdChoicesIconUrl();
        iconView = (ImageView) view.findViewById(R.id.icon);
        // Cast because setRating takes a float; the underlying ProgressBar clamps the resulting
        // progress to its range.
        ratingBar.setRating((float) ad.getStarRating());
        tvTitle.setText(ad.getTitle());
        tvSubTitle.setText(ad.getSubtitle());
        ctaButton.setText(ad.getCallToAction());

        // URLUtil.isNetworkUrl rejects null, empty and non-http(s) URLs; the load is asynchronous
        // and onError is empty, so a failure leaves the views as inflated.
        if (URLUtil.isNetworkUrl(imageUrl)) {
            AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {

                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        // Clears the image container's background only once a bitmap exists, then
                        // shows the makeRoundedBitmap copy at the source's full size with the
                        // first two flags set.
                        imageLayout.setBackgroundDrawable(null);
                        backgroundBitmap = AdConfig.makeRoundedBitmap(context.getApplicationContext(), bitmap, 26, bitmap
                            .getWidth(), bitmap.getHeight(), true, true, false, false);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(backgroundBitmap);
                    }
                }

            });
        }

        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {

                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        // Reads iconView from the field when the callback runs, so a later bindAd
                        // that replaced the field gets this icon instead.
                        iconBitmap = AdConfig.makeRoundedBitmap(context, bitmap, 15, bitmap.getWidth(), bitmap.getHeight
                            (), false, false, false, false);
                        iconView.setImageBitmap(iconBitmap);
                    }
                }

            });
        }

        if (URLUtil.isNetworkUrl(daaIconUrl)) {
            AdImageCache.loadImage(context, daaIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {

                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        // The ad-choices icon is made clickable only after its image loads;
                        // without a loaded image it never gets the click handler here.
                        daaIconView.setImageBitmap(bitmap);
                        ad.attachClickHandler(context, daaIconView);
                    }
                }

            });
        }

        // Requires a LayerDrawable, otherwise ClassCastException. In the standard RatingBar
        // drawable, layer 2 is filled progress and layers 0 and 1 are background and secondary, so
        // filled and unfilled stars get different colours.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD738"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);

        LayoutParams lp = new LayoutParams(LayoutParams
            .MATCH_PARENT, LayoutParams
            .WRAP_CONTENT);
        // Each bindAd call appends another card; views are registered with the ad only when render
        // runs.
        addView(view, lp);

        crossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so the listener may be set after bindAd; with none set the tap
                // is ignored.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public String getIconUrl() {
        // Returns null until bindAd has stored an ad.
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener adClickListener) {
        // Throws NullPointerException before bindAd has stored an ad; the other forwarding setters
        // share this precondition.
        nativeAd.setAdListener(adClickListener);
    }

    public void setOnAdTouchListener(OnTouchListener listener) {
        nativeAd.setTouchListener(listener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener privacyIconClickListener) {
        nativeAd.setClickListener(privacyIconClickListener);
    }
}
