/*
 * Shows a native ad as a compact card with a title, subtitle, icon, ad-choices icon and
 * call-to-action area, but no cover image. bindAd inflates the layout, fills the texts and loads
 * the icon and ad-choices icon asynchronously. It then adds the card at full width and registers
 * it with the ad. The view passed to registerViews is the RelativeLayout around the call-to-action
 * text rather than the text itself. The listener setters forward to the stored ad and need bindAd
 * to have run with a non-null ad; render does nothing.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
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
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class KeyboardSkinMidAdView extends LinearLayout implements AdRenderView {

    private ImageView iconView;
    private AdCancelListener cancelListener;
    /**
     * Most recent icon copy produced by makeRoundedBitmap in the icon callback.
     */
    private Bitmap iconBitmap;
    private NetworkNativeAd nativeAd;

    public KeyboardSkinMidAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {
        // A null ad adds nothing and leaves nativeAd unchanged.
        if (ad == null) {
            return;
        }

        nativeAd = ad;

        final Context context = getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are dropped in favour of
        // those passed to addView.
        View view = layoutInflater.inflate(R.layout.layout_keyboard_skin_mid_ad_view, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.subTitle);
        iconView = (ImageView) view.findViewById(R.id.icon);
        final ImageView daaLogo = (ImageView) view.findViewById(R.id.native_ad_daa_icon_image);
        TextView tvCallToAction = (TextView) view.findViewById(R.id.tvCallToAction);
        RelativeLayout callToActionLayout = (RelativeLayout) view.findViewById(R.id.callToActionLayout);

        final String iconUrl = ad.getIconUrl();
        final String daaIconUrl = ad.getAdChoicesIconUrl();
        tvTitle.setText(ad.getTitle());
        tvSubTitle.setText(ad.getSubtitle());
        tvCallToAction.setText(ad.getCallToAction());

        // URLUtil.isNetworkUrl rejects null, empty or non-http(s) URLs; the load is asynchronous
        // and onError is empty, so failures leave the icon as inflated.
        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {

                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        // All four flags are false; iconView is read from the field when the
                        // callback runs, so a later bindAd that replaced the field gets this icon.
                        iconBitmap = AdConfig.makeRoundedBitmap(context, bitmap, 15, bitmap.getWidth(), bitmap.getHeight(), false, false, false, false);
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
                        daaLogo.setImageBitmap(bitmap);
                        // Made clickable only after its bitmap loads; a rejected URL or failed
                        // load leaves the ad-choices icon without the handler.
                        ad.attachClickHandler(context, daaLogo);
                    }
                }

            });
        }

        // Full width, wrapped height, no side margins; each bindAd call appends another card.
        addView(view, new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The whole call-to-action RelativeLayout is registered, not only the TextView inside it.
        ad.registerViews(this, callToActionLayout);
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
