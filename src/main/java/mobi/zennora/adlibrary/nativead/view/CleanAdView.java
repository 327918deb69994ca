/*
 * Renders one native ad in a card with an ad-choices logo, rounded icon, title, subtitle and
 * call-to-action button. bindAd stores the ad, inflates and fills the layout and starts
 * asynchronous image loads, but registers nothing with the ad. render does that registration, so
 * callers must call bindAd and then render. Listener setters forward to the stored ad.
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
import unnamed.NetworkNativeAd;

public class CleanAdView extends LinearLayout implements AdRenderView{
    private Bitmap roundedIconBitmap;
    private NetworkNativeAd adData;
    private AdCancelListener cancelListener;

    /**
     * Kept as a field because render registers it after bindAd has returned.
     */
    private Button ctaButton;

    public CleanAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Throws if called before bindAd, which sets both adData and ctaButton; on a bound view it
        // registers the whole card plus the button.
        adData.registerViews(this, ctaButton);
    }

    @Override
    public void bindAd(NetworkNativeAd nativeAd) {
        // A null ad is ignored, leaving the view empty.
        if(nativeAd == null) return;

        this.adData = nativeAd;
        final Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the explicit full-width, content-height params given to
        // addView replace the XML ones.
        View view = inflater.inflate(R.layout.layout_clean_ad_view, null);
        final ImageView fbLogo = (ImageView) view.findViewById(R.id.fbIcon);
        final ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView contentView = (TextView) view.findViewById(R.id.subTitle);
        ctaButton = (Button) view.findViewById(R.id.ctaBtn);

        String privacyIconUrl = adData.getAdChoicesIconUrl();
        String iconUrl = adData.getIconUrl();
        //AD choice logo
        if (URLUtil.isNetworkUrl(privacyIconUrl)) {
            // Fetched only for http(s) URLs; the ad's click handler goes on the logo only after
            // its bitmap arrives.
            AdImageCache.loadImage(context, privacyIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                    Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        fbLogo.setImageBitmap(bitmap);
                        adData.attachClickHandler(context, fbLogo);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }

        //icon view logo
        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                    Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        // Rounded at the loaded bitmap's own size, kept in roundedIconBitmap as
                        // well as shown.
                        roundedIconBitmap = AdConfig.makeRoundedBitmap(context, bitmap, 15,
                                bitmap.getWidth(), bitmap.getHeight(), false, false, false, false);
                        iconView.setImageBitmap(roundedIconBitmap);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }

        // Text fields are filled from the ad straight away, independent of the image loads.
        titleView.setText(adData.getTitle());
        contentView.setText(adData.getSubtitle());
        ctaButton.setText(adData.getCallToAction());

        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public String getIconUrl() {
        return adData != null? adData.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener adClickListener) {
        // Needs bindAd first, since adData is null before it.
        adData.setAdListener(adClickListener);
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
