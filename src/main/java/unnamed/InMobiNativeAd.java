package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rendalia.batterybooster.ad.inmobi.obj.InmobiAdObj;

/**
 * InMobi 原生广告 (InMobi 广告接口返回的一条广告)
 */
public class InMobiNativeAd implements NetworkNativeAd {

    private InmobiAdObj ad;
    private AdSlotRequest adConfig;
    private long timestamp;
    private String adId;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private AdClickListener adClickListener;

    public InMobiNativeAd(InmobiAdObj ad, AdSlotRequest adConfig, long timestamp, String adId) {
        this.ad = ad;
        this.adConfig = adConfig;
        this.timestamp = timestamp;
        this.adId = adId;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getSubtitle() {
        return ad.getDescription();
    }

    @Override
    public String getCallToAction() {
        return ad.getCta();
    }

    @Override
    public String getIconUrl() {
        return ad.getIcon();
    }

    @Override
    public String getCoverImageUrl() {
        return ad.getImageurl();
    }

    @Override
    public String getAdChoicesIconUrl() {
        return "";
    }

    @Override
    public double getStarRating() {
        return 0;
    }

    @Override
    public String getId() {
        return adId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void attachClickHandler(Context context, View iconView) {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 广告视图和行动按钮: 点击打开广告落地页
     */
    @Override
    public void registerViews(View adView, View callToActionView) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adClickListener != null) {
                    adClickListener.onAdClick();
                }
                AdEventReporter.logClick(adConfig, timestamp, adId, AdEventReporter.AdType.INMOBI);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClkurl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        };
        for (View view : new View[]{adView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(onClick);
                if (touchListener != null) {
                    view.setOnTouchListener(touchListener);
                }
            }
        }
    }

    @Override
    public void setAdListener(AdClickListener listener) {
        this.adClickListener = listener;
    }

    /**
     * 由展示 InMobi 广告的视图调用: 整个视图可点击
     */
    public void bindInMobiView(View view) {
        registerViews(view, null);
    }
}
