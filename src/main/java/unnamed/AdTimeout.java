/*
 * Fires a failure callback if a native ad request is still pending after 60 seconds, then logs the
 * timeout. schedule must run before cancel, since cancel dereferences the future that schedule
 * stores.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class AdTimeout {

  /**
   * Held weakly so that a pending timeout does not keep the listener alive.
   */
  WeakReference<NativeAdLoadListener> listenerRef;
  AdSlotRequest adConfig;
  String adId;
  long startTime;
  private Future<?> timeoutFuture = null;
  private long timeoutMillis = 60000L;

  public AdTimeout(NativeAdLoadListener listener, AdSlotRequest adConfig, String adId) {
    this.listenerRef = new WeakReference<>(listener);
    this.adConfig = adConfig;
    this.adId = adId;
  }

  public void schedule() {
    timeoutFuture = ThreadManager.schedule(new TimeoutTask(), timeoutMillis);
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void cancel() {
    timeoutFuture.cancel(true);
  }

  class TimeoutTask implements Runnable {

    private TimeoutTask() {}

    @Override
    public void run() {
      if (listenerRef != null && listenerRef.get() != null) {
        listenerRef.get().onAdFailed(-2);
      }
      // The timeout is logged even when the listener is gone; startTime is 0 unless setStartTime
      // was called first.
      AdEventReporter.logTimeout(adConfig, startTime, adId, AdEventReporter.AdType.FACEBOOK_NATIVE);
    }
  }

}
