/*
 * Renders one native ad in a lock-screen card with icon, title, body, call-to-action, cover image,
 * ad-choices icon and a Facebook MediaView. bindAd runs fixed steps: bind an InMobi ad to this
 * view when it is one, store the ad, cache context and inflater, inflate and add the layout, fill
 * the content, then register this view and the call-to-action with the ad. Images arrive through
 * asynchronous AdImageCache callbacks that write into the views and bitmap fields found during
 * inflation. The listener setters forward to the stored ad and need bindAd to have run first.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import mobi.zennora.adlibrary.R;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.FacebookNativeAd;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.InMobiNativeAd;
import unnamed.NetworkNativeAd;

public class BatteryLockScreenADView extends LinearLayout implements AdRenderView{


    /**
     * Set by initialize; the image callbacks read it whenever they fire.
     */
    private Context      context;
    private ImageView   iconImage, privacyIconView;
    private TextView    titleText, bodyText, ctaText;
    private ImageView   coverImage;
    /**
     * Hold the latest rounded icon and cover bitmaps produced by the load callbacks.
     */
    private Bitmap      iconBitmap, coverBitmap;

    private LayoutInflater inflater;
    private NetworkNativeAd adData;
    private MediaView mediaView;
    private AdCancelListener cancelListener;

    public BatteryLockScreenADView(Context context) {
        super(context);
    }

    /**
     * Inflate layout.
     */
    private View inflateLayout() {
        // Inflated without a parent, so the root has no XML layout params and the addView below
        // supplies full width and content height.
        View view = inflater.inflate(R.layout.battery_lockscreen_ad_layout, null);
        iconImage = (ImageView) view.findViewById(R.id.charge_ad_thum);
        privacyIconView = (ImageView) view.findViewById(R.id.charge_ad_fb_icon_image);
        titleText = (TextView) view.findViewById(R.id.charge_ad_title);
        bodyText = (TextView) view.findViewById(R.id.charge_ad_subtitle);
        ctaText = (TextView) view.findViewById(R.id.charge_ad_install_btn);
        coverImage = (ImageView) view.findViewById(R.id.charge_ad_image);
        mediaView = view.findViewById(R.id.native_ad_media);
        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Must run before inflateLayout and the image loaders, which use inflater and context.
     */
    private void initialize() {
        context = this.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Register this view and the call-to-action view with the ad.
     */
    private void setOnClick(NetworkNativeAd nativeAd) {
        // ctaText is only set by inflateLayout, so this must come after it.
        nativeAd.registerViews(this, ctaText);

    }

    @Override
    public void render() {
    }

    @Override
    public void bindAd(NetworkNativeAd nativeAd) {
        if (nativeAd == null) return;

        // An InMobi ad gets this view bound first, before the ad is stored or the layout exists.
        if(nativeAd instanceof InMobiNativeAd){
            ((InMobiNativeAd) nativeAd).bindInMobiView(this);
        }

        this.adData = nativeAd;

        // The order matters: initialize sets the inflater that inflateLayout needs, and
        // inflateLayout sets the views that setAdInfo and setOnClick write to.
        initialize();
        inflateLayout();
        setAdInfo(this.adData);
        setOnClick(this.adData);

    }

    public String getIconUrl() {
        return adData != null? adData.getIconUrl() : null;
    }

    /**
     * Set ad content to the view.
     * @param adObject NativeAd object
     */
    public void setAdInfo(NetworkNativeAd adObject) {
        // Needs inflateLayout to have run, since the text views are null before it.
        titleText.setText(adObject.getTitle());
        bodyText.setText(adObject.getSubtitle());
        ctaText.setText(adObject.getCallToAction());
        setIconUrl(adObject.getIconUrl());
        setCoverUrl(adObject.getCoverImageUrl());
        setHandlePrivacy(adObject, adObject.getAdChoicesIconUrl());

        // Only a FacebookNativeAd feeds the MediaView. For any other ad the cast throws
        // ClassCastException, which is caught and printed, leaving the media view without content.
        com.facebook.ads.NativeAd facebookNativeAd = null;
        try {
            facebookNativeAd = (com.facebook.ads.NativeAd) ((FacebookNativeAd) adObject).getNativeAd();
            mediaView.setNativeAd(facebookNativeAd);
            mediaView.setAutoplay(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set cover image to the view.
     * @param coverUrl cover url
     */
    public void setCoverUrl(String coverUrl) {
        // Non-http(s) URLs, including null, skip loading and leave coverImage as laid out.
        if (URLUtil.isNetworkUrl(coverUrl)) {
            AdImageCache.loadImage(context, coverUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean isInstantCallback) {
                    Bitmap coverBm = result.getBitmap();
                    if(coverBm != null) {
                        // Rounded at the loaded bitmap's own width and height, kept in coverBitmap
                        // and drawn stretched with FIT_XY.
                        coverBitmap = AdConfig.makeRoundedBitmap(context.getApplicationContext(),
                                coverBm, 0, coverBm.getWidth(), coverBm.getHeight(), true, true,false, false);
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverImage.setImageBitmap(coverBitmap);
                    }

                }
            });
        }
    }

    /**
     * Set the privacy icon to the view and attach the ad's click handler to it.
     * @param adObject Object for handling click event
     * @param imageUrl Icon url
     */
    public void setHandlePrivacy(final NetworkNativeAd adObject, String imageUrl) {
        if (URLUtil.isNetworkUrl(imageUrl)) {
            AdImageCache.loadImage(context, imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean isInstantCallback) {
                    Bitmap imageBm = result.getBitmap();
                    if (imageBm != null) {
                        // The same bitmap is set both as background and as image of the ad-choices
                        // view.
                        privacyIconView.setBackgroundDrawable(new BitmapDrawable(imageBm));
                        privacyIconView.setImageBitmap(imageBm);
                        // Attached only after the bitmap loads, so a failed load leaves the icon
                        // without the ad's click handler.
                        adObject.attachClickHandler(context, privacyIconView);
                    }
                }
            });
        }
    }

    /**
     * Set icon image to the icon image view.
     * @param iconUrl Icon url
     */
    public void setIconUrl(String iconUrl) {
        if (URLUtil.isNetworkUrl(iconUrl)) {
            AdImageCache.loadImage(context, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(ImageLoadError error) {
                }

                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean isInstantCallback) {
                    Bitmap iconBm = result.getBitmap();
                    if(iconBm != null) {
                        // Rounded at the loaded bitmap's own size, kept in iconBitmap and then
                        // shown.
                        iconBitmap = AdConfig.makeRoundedBitmap(context, iconBm, 15,
                                iconBm.getWidth(), iconBm.getHeight(),false, false, false, false);
                        iconImage.setImageBitmap(iconBitmap);
                    }

                }
            });
        }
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
    public void setOnPrivacyIconClickListener(OnClickListener privacyIconClickListener) {
        adData.setClickListener(privacyIconClickListener);
    }
}
