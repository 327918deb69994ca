/*
 * Shows a native ad as a card inside this LinearLayout. bindAd inflates a fixed layout and fills
 * the title, subtitle and call-to-action text from the NetworkNativeAd. It then starts up to three
 * asynchronous image loads through AdImageCache: the cover, the icon and the ad-choices icon. The
 * card is added with side margins and handed back to the ad through registerViews. The listener
 * setters forward to the stored ad, so bindAd must first run with a non-null ad; render does
 * nothing here.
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
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.NetworkNativeAd;

public class KeyboardEmotion extends LinearLayout implements AdRenderView {
    private ImageView iconView;
    private AdCancelListener cancelListener;
    /**
     * Set only by bindAd and null until then; getIconUrl copes with that, but the forwarding
     * setters do not.
     */
    private NetworkNativeAd nativeAd;
    /**
     * Left and right margin of the card in dp, converted to pixels for the current context by
     * AdConfig.dipToPixels.
     */
    private static final int LAYOUT_SIDE_MARGIN_DP = 10;

    public KeyboardEmotion(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {

        // A null ad adds nothing and leaves nativeAd as it was, so an ad bound earlier stays in
        // place.
        if (ad == null) {
            return;
        }

        nativeAd = ad;

        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root layout params declared in the XML are dropped;
        // the params built below are used when the card is added.
        View view = inflater.inflate(R.layout.layout_keyboard_emotion_ad_view, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        iconView = (ImageView) view.findViewById(R.id.icon);
        final ImageView daaIconView = (ImageView) view.findViewById(R.id.native_ad_daa_icon_image);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView subtitleView = (TextView) view.findViewById(R.id.subtitle);
        Button callToAction = view.findViewById(R.id.btCallToAction);

        // Any of these URLs may be null or not http(s); URLUtil.isNetworkUrl returns false for
        // those and that image is simply never loaded.
        final String imageUrl = ad.getCoverImageUrl();
        final String iconUrl = ad.getIconUrl();
        final String daaIconUrl = ad.getAdChoicesIconUrl();

        titleView.setText(ad.getTitle());
        subtitleView.setText(ad.getSubtitle());
        callToAction.setText(ad.getCallToAction());


        if (URLUtil.isNetworkUrl(imageUrl)) {
            Logger.debug("robin", "image url is " + imageUrl);
            // The load is asynchronous and onError is empty, so a failed load, or one returning no
            // bitmap, leaves the ImageView exactly as inflated.
            AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {

                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(bitmap);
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
                        // Reads the iconView field when the callback runs, not when the load was
                        // started, so a later bindAd that replaced the field receives this bitmap.
                        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        iconView.setImageBitmap(bitmap);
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
                        daaIconView.setImageBitmap(bitmap);
                        // The ad-choices icon gets its click handler only after its image arrives;
                        // if the URL is rejected or the load fails, it never becomes clickable
                        // here.
                        ad.attachClickHandler(context, daaIconView);
                    }
                }

            });
        }

        // Full width and wrapped height; each bindAd call appends a further card, since no earlier
        // child is removed.
        LayoutParams params = new LayoutParams(LayoutParams
            .MATCH_PARENT, LayoutParams
            .WRAP_CONTENT);
        params.leftMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
        params.rightMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
        addView(view, params);

        // Passes this whole container plus the call-to-action button; at this point the card is
        // already a child of this layout.
        ad.registerViews(this, callToAction);

    }

    /**
     * Returns null until bindAd has stored an ad.
     */
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener adClickListener) {
        // Throws NullPointerException if bindAd has not yet stored an ad; the same precondition
        // holds for the other forwarding setters below.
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
