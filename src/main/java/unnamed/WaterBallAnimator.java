/*
 * Drives the water-ball fill and drain effects on a BoostBallView by animating its properties with
 * ObjectAnimator. Each effect is built by its prepare method and run by the matching start method.
 * Calling a start method before its prepare method only turns the wave on. The fill set notifies
 * registered listeners when the water level reaches its target; the drain set notifies no one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import swift.mobi.dotc.boostball.widget.BoostBallView;

public class WaterBallAnimator {
    private BoostBallView ballView;
    private AnimatorSet fillAnimator;
    private AnimatorSet drainAnimator;
    /**
     * The list is read only when a fill ends, so listeners added after prepareFill are still
     * notified.
     */
    private List<WaterBallListener> listeners;

    public WaterBallAnimator(BoostBallView ballView) {
        this.ballView = ballView;
        listeners = new ArrayList<>();
    }

    public void addListener(WaterBallListener listener) {
        listeners.add(listener);
    }

    public void startDrain() {
        ballView.setShowWave(true);
        if (drainAnimator != null) {
            drainAnimator.start();
        }
    }

    /**
     * Replaces any earlier fill set without cancelling it, so call cancelFill first if a fill may
     * be running.
     */
    public void prepareFill(int percent) {
        List<Animator> animators = new ArrayList<Animator>();

        // ObjectAnimator sets these properties by name through the view's matching setters, such
        // as setWaterLevelRatio. Casting percent to float before dividing keeps the division in
        // float: 75 gives 0.75, not 0.
        ObjectAnimator levelAnimator = ObjectAnimator.ofFloat(ballView, "waterLevelRatio", 0f, (float) percent/100);
        levelAnimator.setDuration(1500);
        levelAnimator.setInterpolator(new AccelerateInterpolator());
        animators.add(levelAnimator);

        ObjectAnimator percentAnimator = ObjectAnimator.ofInt(ballView, "memoryPercentage", 0, percent);
        percentAnimator.setDuration(1500);
        percentAnimator.setInterpolator(new AccelerateInterpolator());
        animators.add(percentAnimator);

        // Repeats forever, so the fill set as a whole never finishes on its own. That is why the
        // fill end is taken from the level animator instead.
        ObjectAnimator waveShiftAnimator = ObjectAnimator.ofFloat(ballView, "waveShiftRatio", 0f, 1f);
        waveShiftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnimator.setDuration(1000);
        waveShiftAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnimator);

        fillAnimator = new AnimatorSet();
        fillAnimator.playTogether(animators);
        levelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (WaterBallListener listener : listeners) {
                    listener.onFillEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void cancelDrain() {
        // Cancels only a set that has started and is still running, so calling it before
        // startDrain or after the drain has finished does nothing.
        if (drainAnimator != null && drainAnimator.isRunning() && drainAnimator.isStarted()) {
            drainAnimator.cancel();
        }
    }

    /**
     * Reverses prepareFill, running from percent down to 0 over the same 1500 ms. It has no
     * endless wave shift, so the drain set ends by itself, and it fires no listener.
     */
    public void prepareDrain(int percent) {
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ballView, "waterLevelRatio", (float) percent/100, 0f);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        animators.add(animator);

        ObjectAnimator memoryPercentAnimator = ObjectAnimator.ofInt(ballView, "memoryPercentage", percent, 0);
        memoryPercentAnimator.setDuration(1500);
        memoryPercentAnimator.setInterpolator(new AccelerateInterpolator());
        animators.add(memoryPercentAnimator);

        drainAnimator = new AnimatorSet();
        drainAnimator.playTogether(animators);
    }

    public void startFill() {
        ballView.setShowWave(true);
        if (fillAnimator != null) {
            fillAnimator.start();
        }
    }



    public void cancelFill() {
        // Because of the endless wave shift, a started fill keeps running until it is cancelled
        // here.
        if (fillAnimator != null && fillAnimator.isRunning() && fillAnimator.isStarted()) {
            fillAnimator.cancel();
        }
    }

}
