/*
 * Shows a native ad as a card with a cover image, an icon, an ad-choices icon and a text call to
 * action inside this LinearLayout. bindAd stores the ad, inflates the layout and fills the three
 * texts. It then starts asynchronous loads for the three images through AdImageCache, adds the
 * card with side margins and registers it with the ad, passing the call-to-action TextView. Cover
 * and icon are shown as loaded, stretched with FIT_XY. The listener setters forward to the stored
 * ad, so they require a prior bindAd with a non-null ad; render does nothing.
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

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class KeyboardSkinBottomAdView extends LinearLayout implements AdRenderView {

    private ImageView iconView;
    private AdCancelListener cancelListener;
    private NetworkNativeAd nativeAd;
    /**
     * Left and right card margin in dp, turned into pixels by AdConfig.dipToPixels when the card
     * is added.
     */
    private static final int LAYOUT_SIDE_MARGIN_DP = 10;

    public KeyboardSkinBottomAdView(final Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {
        // A null ad adds nothing and leaves nativeAd as it was.
        if (ad == null) {
            return;
        }

        nativeAd = ad;

        final Context context = getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are dropped and replaced by
        // the margin params built below.
        View view = layoutInflater.inflate(R.layout.layout_keyboard_skin_bottom_ad_view, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        iconView = (ImageView) view.findViewById(R.id.icon);
        final ImageView daaIconView = (ImageView) view.findViewById(R.id.native_ad_daa_icon_image);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.subTitle);
        TextView tvCallToAction = (TextView) view.findViewById(R.id.tvCallToAction);


        // Read through the field, which at this point holds the same object as ad.
        final String imageUrl = nativeAd.getCoverImageUrl();
        final String iconUrl = nativeAd.getIconUrl();
        final String daaIconUrl = nativeAd.getAdChoicesIconUrl();
        tvTitle.setText(nativeAd.getTitle());
        tvSubTitle.setText(nativeAd.getSubtitle());
        tvCallToAction.setText(nativeAd.getCallToAction());

        //image
        if (URLUtil.isNetworkUrl(imageUrl)) {
            // URLUtil.isNetworkUrl has already rejected null, empty or non-http(s) URLs; onError
            // is empty, so a failed load leaves the ImageView as inflated.
            AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError imageLoadError) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean b) {
                    final Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(bitmap);
                    }

                }
            });
        }

        //icon
        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError imageLoadError) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean b) {
                    final Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        // iconView is read from the field when the callback runs, so a later
                        // bindAd that replaced the field gets this bitmap.
                        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        iconView.setImageBitmap(bitmap);
                    }
                }
            });
        }

        //daa
        if (URLUtil.isNetworkUrl(daaIconUrl)) {
            AdImageCache.loadImage(context, daaIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError imageLoadError) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean b) {
                    final Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        // The click handler is attached only once the ad-choices bitmap has
                        // loaded, so a rejected URL or failed load leaves the icon without it.
                        daaIconView.setImageBitmap(bitmap);
                        ad.attachClickHandler(context, daaIconView);
                    }
                }
            });
        }

        // Full width and wrapped height; each bindAd call appends another card, since earlier
        // children are not removed.
        LayoutParams layoutParams = new LayoutParams(LayoutParams
            .MATCH_PARENT, LayoutParams
            .WRAP_CONTENT);

        layoutParams.leftMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);
        layoutParams.rightMargin = AdConfig.dipToPixels(getContext(), LAYOUT_SIDE_MARGIN_DP);

        addView(view, layoutParams);

        // Registers this container together with the call-to-action TextView, after the card is
        // already a child of this layout.
        ad.registerViews(this, tvCallToAction);
    }

    public String getIconUrl() {
        // Returns null until bindAd has stored an ad.
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener adClickListener) {
        // Throws NullPointerException before bindAd has stored an ad; the touch and privacy-icon
        // setters share this precondition.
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
