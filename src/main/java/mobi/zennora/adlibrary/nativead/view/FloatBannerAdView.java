/*
 * Renders one native ad as a floating banner with title, subtitle, rounded icon, ad-choices icon
 * and a call-to-action area. bindAd fills the text at once and starts asynchronous AdImageCache
 * loads for the two icons. It then adds the inflated layout at full width and registers this view
 * together with the call-to-action layout, not just its text, with the ad. The listener setters
 * forward to the stored ad and need bindAd first.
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

public class FloatBannerAdView extends LinearLayout implements AdRenderView{

    private Bitmap roundedIconBitmap;
    private ImageView iconView;

    private NetworkNativeAd adData;
    private AdCancelListener cancelListener;

    public FloatBannerAdView(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }

    @Override
    public void bindAd(final NetworkNativeAd nativeAd) {
        // A null ad is ignored and adData keeps any earlier value.
        if(nativeAd == null) return;

        this.adData = nativeAd;

        final Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the addView below supplies full-width, content-height
        // params.
        View view = inflater.inflate(R.layout.layout_wifi_lite_float_banner_ad_view, null);

        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        TextView subtitle = (TextView) view.findViewById(R.id.subTitle);
        iconView = (ImageView) view.findViewById(R.id.icon);
        final ImageView privacyIcon = (ImageView) view.findViewById(R.id.native_ad_daa_icon_image);
        TextView installView = (TextView) view.findViewById(R.id.tvCallToAction);
        // Container around the call-to-action text; it is the view registered with the ad as the
        // call-to-action.
        RelativeLayout ctaLayout =(RelativeLayout)view.findViewById(R.id.callToActionLayout);

        String iconUrl = nativeAd.getIconUrl();
        final String privacyIconUrl = nativeAd.getAdChoicesIconUrl();
        titleView.setText(nativeAd.getTitle());
        subtitle.setText(nativeAd.getSubtitle());
        installView.setText(nativeAd.getCallToAction());

        //set iconView image url
        if (URLUtil.isNetworkUrl(iconUrl)) {
            // Only http(s) icon URLs are fetched; otherwise the layout's own image stays.
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                    Bitmap bitmap = imageResult.getBitmap();
                    if (bitmap != null) {
                        // Rounded at the loaded bitmap's own width and height, then kept in
                        // roundedIconBitmap and shown.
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

        if (URLUtil.isNetworkUrl(privacyIconUrl)) {
        AdImageCache.loadImage(context, privacyIconUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(ImageLoader.ImageResult imageResult, boolean isInstantCallback) {
                Bitmap bitmap = imageResult.getBitmap();
                if (bitmap != null) {
                    privacyIcon.setImageBitmap(bitmap);
                    // The ad's click handler goes on the privacy icon only after its bitmap loads,
                    // so a failed load leaves the icon without it.
                    nativeAd.attachClickHandler(context, privacyIcon);
                }
            }

            @Override
            public void onError(ImageLoadError error) {

            }
        });
        }

        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Runs after addView, registering the whole banner plus ctaLayout with the ad.
        nativeAd.registerViews(this, ctaLayout);
    }

    public String getIconUrl() {
        // Null until bindAd has stored an ad.
        return adData != null? adData.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener adClickListener) {
        // Throws if called before bindAd, since adData is null until then.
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
