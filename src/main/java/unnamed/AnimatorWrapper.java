/*
 * Adapts an Android ValueAnimator to the ValueAnimatorCompat.AnimatorImpl interface, forwarding
 * each control call to the one animator it owns. Callbacks are bridged by wrapping the compat
 * listener in an AnimatorListenerAdapter. There is one slot for a full listener and one for an
 * end-only listener, and each new listener replaces the previous adapter in its slot.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class AnimatorWrapper extends ValueAnimatorCompat.AnimatorImpl {

    /**
     * Created once in the constructor and never replaced, so values, interpolator and listeners
     * set through this wrapper all accumulate on the same animator.
     */
    final ValueAnimator animator;
    private Animator.AnimatorListener listenerAdapter;
    private Animator.AnimatorListener endListenerAdapter;

    AnimatorWrapper() {
        animator = new ValueAnimator();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public int getDuration() {
        // ValueAnimator keeps the duration as a long in milliseconds; the cast truncates it to
        // int.
        return (int) animator.getDuration();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setFloatValues(final float start, final float end) {
        animator.setFloatValues(start, end);
    }

    @Override
    public void setIntValues(final int start, final int end) {
        animator.setIntValues(start, end);
    }

    @Override
    public void setInterpolator(final Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void setRepeatCount(final int repeat) {
        animator.setRepeatCount(repeat);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void setListener(final ImplListener listener) {
        // The old adapter is removed first, so repeated calls leave at most one full listener
        // attached. Passing null only detaches: the new adapter is still built but never added, so
        // its null listener is never called.
        animator.removeListener(listenerAdapter);
        listenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                listener.onCancel();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                listener.onStart();
            }
        };
        if (listener != null) {
            animator.addListener(listenerAdapter);
        }
    }

    @Override
    public void setEndListener(final ImplEndListener listener) {
        // Works like setListener but forwards only end events. Its slot is separate, so an end
        // listener and a full listener can both be attached at once.
        animator.removeListener(endListenerAdapter);
        endListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                listener.onEnd();
            }
        };
        if (listener != null) {
            animator.addListener(endListenerAdapter);
        }
    }

    @Override
    public float getAnimatedValue() {
        // Going through Number makes this work after either setIntValues or setFloatValues; an int
        // value is widened to float.
        return ((Number) animator.getAnimatedValue()).floatValue();
    }

    @Override
    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

}
