/*
 * Renders a native ad as a dialog-style view with a star rating, a coin message and a close image.
 * bindAd inflates the layout, fills text and rating from the ad, and picks coin texts from the
 * constructor's coinMode. It then starts async loads for the icon and cover image, tints the
 * rating stars, attaches the layout and registers the call-to-action button. The close image
 * reports to whatever cancel listener is set when it is tapped. The ad-forwarding setters need
 * bindAd to have stored a non-null ad first.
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
import android.widget.TextView;

import mobi.zennora.adlibrary.R;
import mobi.zennora.adlibrary.widget.WiwiTextView;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdConfig;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

@SuppressWarnings("deprecation")
public class WiwiAdView extends LinearLayout implements AdRenderView {
    private NetworkNativeAd nativeAd;
    private AdCancelListener cancelListener;
    private ImageView iconView;
    private Bitmap roundedIconBitmap;
    /**
     * Fixed at construction; 0 means no coins, 1 uses the singular coin text, and any other value,
     * negatives included, is printed with the plural text.
     */
    private int coinMode = 0;

    public WiwiAdView(Context context, int coinNum) {
        super(context);
        coinMode = coinNum;
    }

    @Override
    public void render() {

    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "SetTextI18n", "deprecation"})
    @Override
    public void bindAd(NetworkNativeAd nativeAd) {
        if (nativeAd != null) {
            this.nativeAd = nativeAd;
            final Context context = this.getContext();
            final View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_wiwi_ad_view, null);
            RatingBar ratingBar = (RatingBar) layoutView.findViewById(R.id.ratingBar);
            ImageView exitImg = (ImageView) layoutView.findViewById(R.id.ivCross);
            iconView = (ImageView) layoutView.findViewById(R.id.icon);
            final ImageView adBodyImg = (ImageView) layoutView.findViewById(R.id.native_ad_daa_icon_image);
            WiwiTextView subTitle = (WiwiTextView) layoutView.findViewById(R.id.wiwi_subTitle);
            WiwiTextView coinNum = (WiwiTextView) layoutView.findViewById(R.id.coin_num);
            WiwiTextView coinText = (WiwiTextView) layoutView.findViewById(R.id.coin_text);

            TextView title = (TextView) layoutView.findViewById(R.id.title);
            TextView subtitle = (TextView) layoutView.findViewById(R.id.subtitle);
            Button calltoaction = (Button) layoutView.findViewById(R.id.btCallToAction);
            String bodyImageUrl;
            String iconImageUrl;

            // Get the values for showed in NativeAdView
            iconImageUrl = nativeAd.getIconUrl();
            bodyImageUrl = nativeAd.getCoverImageUrl();
            // The ad's rating is narrowed to float because RatingBar takes a float.
            final float ratingStar = (float) nativeAd.getStarRating();
            title.setText(nativeAd.getTitle());
            subtitle.setText(nativeAd.getSubtitle());
            calltoaction.setText(nativeAd.getCallToAction());
            ratingBar.setRating(ratingStar);


            // coin number
            if (coinMode == 0) {
                subTitle.setText(R.string.wiwi_no_coin_subTitle);
                coinText.setText(R.string.wiwi_swift_wifi);
            } else if (coinMode == 1) {
                coinNum.setText(String.valueOf(1) + " ");
                coinText.setText(R.string.wiwi_swift_coin);
                subTitle.setText(R.string.wiwi_subTitle);
            } else {
                coinNum.setText(String.valueOf(coinMode) + " ");
                coinText.setText(R.string.wiwi_swift_coins);
                subTitle.setText(R.string.wiwi_subTitle);
            }


            // Load icon and body images
            if (URLUtil.isNetworkUrl(iconImageUrl)) {

                AdImageCache.loadImage(context, iconImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                        Bitmap iconBitmap = result.getBitmap();
                        if (iconBitmap != null) {
                            // Rounds the icon with radius argument 15 at its own size, passing the
                            // application context.
                            roundedIconBitmap = AdConfig.makeRoundedBitmap(context.getApplicationContext(), iconBitmap, 15, iconBitmap.getWidth(), iconBitmap.getHeight(), false, false, false, false);
                            iconView.setImageBitmap(roundedIconBitmap);
                        }
                    }

                    @Override
                    public void onError(final ImageLoadError error) {

                    }
                });

            }

            if (URLUtil.isNetworkUrl(bodyImageUrl)) {
                AdImageCache.loadImage(context, bodyImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                        Bitmap bodyBitmap = result.getBitmap();
                        if (bodyBitmap != null) {
                            adBodyImg.setImageBitmap(bodyBitmap);
                            // The cover image gets its click handler only once its bitmap has
                            // loaded.
                            nativeAd.attachClickHandler(context, adBodyImg);
                        }
                    }

                    @Override
                    public void onError(final ImageLoadError error) {

                    }
                });

            }
            // Assumes a LayerDrawable with at least three layers; in RatingBar's usual order,
            // layer 2 is the filled stars, tinted #FFD738, and layers 0 and 1 are the background
            // and secondary progress, tinted #B7B7B7.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD738"), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.parseColor("#B7B7B7"), PorterDuff.Mode.SRC_ATOP);
            this.addView(layoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Registration happens after addView, so the ad gets this view once it holds the
            // inflated layout.
            nativeAd.registerViews(this, calltoaction);
            // cancelListener is read at click time, so a listener set after bindAd is still
            // notified; with none set the tap does nothing.
            exitImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
    }

    public String getIconUrl() {
        // Returns null rather than throwing when no ad has been bound.
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public void setOnAdClickListener(AdClickListener listener) {
        // Throws NullPointerException if no ad has been bound yet.
        nativeAd.setAdListener(listener);
    }


    public void setOnAdTouchListener(OnTouchListener listener) {
        nativeAd.setTouchListener(listener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener listener) {
        this.cancelListener = listener;
    }


    @Override
    public void setOnPrivacyIconClickListener(OnClickListener listener) {
        // Passed to the ad, not to a view in this layout.
        nativeAd.setClickListener(listener);
    }

}
