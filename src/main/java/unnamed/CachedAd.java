/*
 * Immutable holder pairing a loaded ad view with its ad id and load timestamp, as returned by
 * BannerAdCache and unpacked by AdLoader.
 */
package unnamed;

import android.view.View;

public class CachedAd {

  private View view;
  private long timestamp;
  private String adId;

  public CachedAd(View view, String adId, long timestamp) {
    this.view = view;
    this.adId = adId;
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public View getView() {
    return view;
  }

  public String getAdId() {
    return adId;
  }
}
