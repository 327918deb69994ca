/*
 * Displays one native ad as a card: the constructor inflates view_battery_gift_box into this
 * layout, and initViews caches the child views. bindAd copies the ad's title, subtitle,
 * call-to-action and star rating into those views. It also starts asynchronous image loads through
 * AdImageCache and registers this view and the call-to-action button with the ad. The listener
 * setters forward to the ad stored by bindAd, so bindAd must have received a non-null ad before
 * they are called. Taps on the close cross reach callers only through the FinishCallBack.
 */
package com.rendalia.batterybooster.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.batterybooster.R;

import unnamed.AdCancelListener;
import unnamed.AdClickListener;
import unnamed.AdImageCache;
import unnamed.AdRenderView;
import unnamed.FinishCallBack;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.NetworkNativeAd;

public class BatteryGiftBox extends RelativeLayout implements View.OnClickListener, AdRenderView {

    private Context context;

    private ImageView mainImage;
    private Button callToActionButton;
    private ImageView iconImage;
    private RatingBar ratingBar;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout fbIconLayout;
    private ImageView closeButton;
    private RelativeLayout cardLayout;
    private LinearLayout iconLayout;
    private RelativeLayout imageLayout;
    private NetworkNativeAd adData;

    public BatteryGiftBox(Context context, final AttributeSet attrs) {

        super(context, attrs);

        this.context = context;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the XML root's layout attributes are not applied. addView then gives
        // the view this RelativeLayout's default layout params.
        final View view = inflater.inflate(R.layout.view_battery_gift_box, null);
        addView(view);

        initViews(view);
    }

    private void initViews(View view) {
        mainImage = (ImageView) view.findViewById(R.id.image);
        iconImage = (ImageView) view.findViewById(R.id.icon);
        titleText = (TextView) view.findViewById(R.id.title);
        subtitleText = (TextView) view.findViewById(R.id.subtitle);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        callToActionButton = (Button) view.findViewById(R.id.btCallToAction);
        fbIconLayout = (LinearLayout) view.findViewById(R.id.fbIcon);
        closeButton = (ImageView) view.findViewById(R.id.ivCross);
        iconLayout = (LinearLayout) view.findViewById(R.id.iconLayout);
        imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
        cardLayout = (RelativeLayout) view.findViewById(R.id.cardLayout);
        // Only the cross gets a listener here; the call-to-action button and this view are handed
        // to the ad in bindAd.
        closeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCross:
                // With no FinishCallBack set, a tap on the cross does nothing.
                if (finishCallBack != null) {
                    finishCallBack.onClose();
                }
                break;
            default:
        }

    }

    private FinishCallBack finishCallBack;

    public void setFinishCallBack(FinishCallBack finishCallBack) {
        this.finishCallBack = finishCallBack;
    }

    @Override
    public void render() {
    }

    @Override
    public void bindAd(final NetworkNativeAd ad) {
        // A null ad returns early and leaves adData and the views as they were.
        if (ad == null) return;

        adData = ad;
        titleText.setText(ad.getTitle());
        subtitleText.setText(ad.getSubtitle());
        callToActionButton.setText(ad.getCallToAction());
        ratingBar.setRating((float) ad.getStarRating());
        // Both images load asynchronously and fill in their views when a bitmap arrives;
        // non-network URLs and load errors leave the views unchanged.
        loadImage(ad.getCoverImageUrl(), mainImage);
        loadImage(ad.getIconUrl(), iconImage);

        String privacyIconUrl = ad.getAdChoicesIconUrl();
        // The privacy icon becomes the background of fbIconLayout. The ad's click handler is
        // attached to that layout only after a bitmap has loaded, so a failed load leaves the
        // layout without it.
        if (URLUtil.isNetworkUrl(privacyIconUrl)) {
            AdImageCache.loadImage(context, privacyIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        fbIconLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                        ad.attachClickHandler(context, fbIconLayout);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }
        // Runs right away, without waiting for any image callback, so the card and button are
        // registered whether or not the images load.
        ad.registerViews(this, callToActionButton);
    }

    private void loadImage(String url, final ImageView imageView) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so null or other schemes skip
        // loading.
        if (URLUtil.isNetworkUrl(url)) {
            AdImageCache.loadImage(context, url, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(ImageLoader.ImageResult result, boolean fromCache) {
                    Bitmap bitmap = result.getBitmap();
                    if (bitmap != null) {
                        // FIT_XY stretches the bitmap to the view bounds without keeping its
                        // aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(ImageLoadError error) {

                }
            });
        }
    }

    @Override
    public void setOnAdClickListener(AdClickListener listener) {
        // Forwards to the ad stored by bindAd; the listener is kept on the ad, not on this view.
        adData.setAdListener(listener);
    }

    @Override
    public void setOnCancelAdListener(AdCancelListener cancelListener) {
        // the close cross goes to the FinishCallBack.
    }

    @Override
    public void setOnPrivacyIconClickListener(OnClickListener listener) {
        adData.setClickListener(listener);
    }
}
