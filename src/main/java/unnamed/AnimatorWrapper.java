package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class AnimatorWrapper extends Animator2.AnimatorImpl {

    final ValueAnimator animator;

    AnimatorWrapper() {
        animator = new ValueAnimator();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public int getDuration() {
        return (Integer) animator.getAnimatedValue();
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
        animator.setDuration(repeat);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void setListener(final ImplListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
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
        });
    }

    @Override
    public void setEndListener(final ImplEndListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                listener.onStart();
            }
        });
    }

    @Override
    public float getAnimatedValue() {
        return (float) animator.getAnimatedValue();
    }

    @Override
    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

}
