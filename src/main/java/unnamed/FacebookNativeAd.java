/*
 * Adapts a Facebook Audience Network NativeAd to the library's NetworkNativeAd interface, exposing
 * its title, images, call to action and AdChoices data, with empty strings where an image is
 * missing. The constructor works out a star rating once. registerViews and setAdListener attach
 * click handling that reports clicks through AdEventReporter, using the request, timestamp and ad
 * id given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd implements NetworkNativeAd {

  private NativeAd nativeAd;
  private double starRating = 4.5;
  private long timestamp;
  private AdSlotRequest adConfig;
  private String adId;
  private View.OnClickListener clickListener;

  public FacebookNativeAd(NativeAd nativeAd, AdSlotRequest adConfig, long timestamp, String adId) {
    this.nativeAd = nativeAd;
    this.adConfig = adConfig;
    this.timestamp = timestamp;
    this.adId = adId;
    // A real rating is rescaled to five stars: 8 on a scale of 10 gives 8 × 5 / 10 = 4.0.
    NativeAd.Rating rating = this.nativeAd.getAdStarRating();
    if (rating == null) {
      // With no rating, the first draw lies in [0, 5), and any value below 3 is redrawn in [3, 5),
      // so the result always lands in [3, 5).
      starRating = Math.random() * 5.0;
      if (starRating < 3.0) {
        starRating = Math.random() * 2.0 + 3.0;
      }
    } else {
      starRating = rating.getValue() * 5.0 / rating.getScale();
    }
  }

  @Override
  public double getStarRating() {
    return starRating;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  public Object getNativeAd() {
    return nativeAd;
  }

  @Override
  public String getCoverImageUrl() {
    String result = "";
    NativeAd.Image cover = nativeAd.getAdCoverImage();
    if (cover != null) {
      result = cover.getUrl();
    }
    return result;
  }

  @Override
    public void attachClickHandler(final Context context, View iconView) {
        // Replaces any click listener already on iconView; the stored clickListener runs first,
        // then the AdChoices link opens through a view intent.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                Logger.info("dana", "Facebook triple icon clicked");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getAdChoicesLinkUrl()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

    @Override
    public void setTouchListener(View.OnTouchListener touchListener) {
        nativeAd.setOnTouchListener(touchListener);
    }

    @Override
  public void registerViews(View iconView, View adNeedDetailView) {
    // With both views, adNeedDetailView is the container and both are clickable. With only one
    // view, only that view is registered. With neither, nothing is registered, but the listener
    // below is still set.
    if (iconView != null && adNeedDetailView != null) {
      List<View> views = new ArrayList<>();
      views.add(iconView);
      views.add(adNeedDetailView);
      nativeAd.registerViewForInteraction(adNeedDetailView, views);
    } else if (iconView != null) {
      nativeAd.registerViewForInteraction(iconView);
    } else if (adNeedDetailView != null) {
      nativeAd.registerViewForInteraction(adNeedDetailView);
    }
    // Sets a new AdListener on the same NativeAd that setAdListener also sets, so whichever of the
    // two runs last decides whether AdClickListener.onAdClick is called; both log the click.
    nativeAd.setAdListener(new AdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdLoaded(Ad ad) {

      }

      @Override
      public void onAdClicked(Ad ad) {
        AdEventReporter.logClick(adConfig, timestamp, adId, AdEventReporter.AdType.FACEBOOK_NATIVE);
      }
    });
  }

  @Override
  public void setAdListener(final AdClickListener listener) {
    nativeAd.setAdListener(new AdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdLoaded(Ad ad) {

      }

      @Override
      public void onAdClicked(Ad ad) {
        // listener is not null-checked and is called before the click is logged.
        listener.onAdClick();
        AdEventReporter.logClick(adConfig, timestamp, adId, AdEventReporter.AdType.FACEBOOK_NATIVE);
      }
    });
  }

  @Override
  public String getIconUrl() {
    String result = "";
    NativeAd.Image image = nativeAd.getAdIcon();
    if (image != null) {
      result = image.getUrl();
    }
    return result;
  }

  @Override
  public String getSubtitle() {
    return nativeAd.getAdSubtitle();
  }

  @Override
  public String getTitle() {
    return nativeAd.getAdTitle();
  }

  @Override
  public String getCallToAction() {
    return nativeAd.getAdCallToAction();
  }

  @Override
  public String getId() {
    return nativeAd.getId();
  }

  @Override
  public String getAdChoicesIconUrl() {
    // Returns an empty string when there is no AdChoices icon.
    return nativeAd.getAdChoicesIcon() != null ? nativeAd.getAdChoicesIcon().getUrl() : "";
  }

  public String getAdChoicesLinkUrl() {
      return nativeAd.getAdChoicesLinkUrl();
  }

  @Override
  public String getAdId() {
    return adId;
  }
}
