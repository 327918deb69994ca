/*
 * Wraps an animation backend behind a fixed public API. Every call goes to the AnimatorImpl given
 * at construction, and backend callbacks are adapted into listener calls that pass this wrapper
 * rather than the backend. Whoever calls the package-private constructor, for instance an
 * AnimatorFactory, chooses the backend.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ValueAnimatorCompat {

  /**
   * Lets callers obtain wrappers without calling the package-private constructor directly.
   */
  interface AnimatorFactory {

    ValueAnimatorCompat create();
  }

  /**
   * Set once in the constructor; every public method delegates to it.
   */
  private final AnimatorImpl backend;

  ValueAnimatorCompat(AnimatorImpl backend) {
    this.backend = backend;
  }

  public float getAnimatedValue() {
    return backend.getAnimatedValue();
  }

  public int getDuration() {
    return backend.getDuration();
  }

  public void start() {
    backend.start();
  }

  public void setFloatValues(float start, float end) {
    backend.setFloatValues(start, end);
  }

  public void setRepeatCount(int count) {
    backend.setRepeatCount(count);
  }

  public void setIntValues(int start, int end) {
    backend.setIntValues(start, end);
  }

  public void setInterpolator(Interpolator interpolator) {
    backend.setInterpolator(interpolator);
  }

  /**
   * Gives the backend an adapter that reports this wrapper to the caller's listener. A null
   * listener is passed to the backend as is.
   */
  public void setListener(final AnimatorListener listener) {
    if (listener != null) {
      backend.setListener(new AnimatorImpl.ImplListener() {
        @Override
        public void onStart() {
          listener.onAnimationStart(ValueAnimatorCompat.this);
        }

        @Override
        public void onEnd() {
          listener.onAnimationEnd(ValueAnimatorCompat.this);
        }

        @Override
        public void onCancel() {
          listener.onAnimationCancel(ValueAnimatorCompat.this);
        }
      });
    } else {
      backend.setListener(null);
    }
  }

  /**
   * Same adaptation as setListener, but for end-only callbacks, and through a separate backend
   * method.
   */
  public void setEndListener(final AnimatorEndListener listener) {
    if (listener != null) {
      backend.setEndListener(new AnimatorImpl.ImplEndListener() {
        @Override
        public void onEnd() {
          listener.onAnimationEnd(ValueAnimatorCompat.this);
        }
      });
    } else {
      backend.setEndListener(null);
    }
  }

  public boolean isRunning() {
    return backend.isRunning();
  }

  public float getAnimatedFraction() {
    return backend.getAnimatedFraction();
  }

  public void cancel() {
    backend.cancel();
  }

  /**
   * Contract each backend implements; the wrapper adds no logic between its methods and these.
   */
  abstract static class AnimatorImpl {
    abstract float getAnimatedValue();

    abstract int getDuration();

    abstract void start();

    abstract void setFloatValues(float start, float end);

    abstract void setRepeatCount(int count);

    abstract void setIntValues(int start, int end);

    abstract void setInterpolator(Interpolator interpolator);

    abstract void setListener(ImplListener listener);

    abstract void setEndListener(ImplEndListener listener);

    abstract boolean isRunning();

    abstract float getAnimatedFraction();

    abstract void cancel();

    /**
     * Backend-side callbacks take no animator argument; the wrapper supplies itself when
     * forwarding them.
     */
    interface ImplListener {

      void onStart();

      void onEnd();

      void onCancel();
    }

    interface ImplEndListener {

      void onEnd();
    }
  }

  public interface AnimatorListener {

    void onAnimationStart(ValueAnimatorCompat animator);

    void onAnimationEnd(ValueAnimatorCompat animator);

    void onAnimationCancel(ValueAnimatorCompat animator);
  }

  /**
   * Empty implementation, so a caller can override only the callbacks it needs.
   */
  public static class AnimatorListenerAdapter implements AnimatorListener {

    @Override
    public void onAnimationStart(ValueAnimatorCompat animator) {

    }

    @Override
    public void onAnimationEnd(ValueAnimatorCompat animator) {

    }

    @Override
    public void onAnimationCancel(ValueAnimatorCompat animator) {

    }
  }

  /**
   * Single-callback alternative to AnimatorListener for callers that only need the end event.
   */
  public interface AnimatorEndListener {

    void onAnimationEnd(ValueAnimatorCompat animator);
  }
}
