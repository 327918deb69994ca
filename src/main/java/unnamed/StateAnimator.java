package unnamed;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This class drives transitions between state-lists and animations.
 */
final class StateAnimator {
    /** All state transitions are added to this. */
    private final ArrayList<StateAnimation> stateList = new ArrayList<StateAnimation>();

    /** The listener for animations starting, ending, and repeating. */
    private Animation.AnimationListener animationListener =
            new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (currentAnimation == animation) {
                        currentAnimation = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

    private WeakReference<View> viewRef;

    private StateAnimation currentState = null;

    private Animation currentAnimation = null;

    private void startStateAnimation(StateAnimation stateTransition) {
        currentAnimation = stateTransition.animation;
        View v = getView();
        if (v != null) {
            v.startAnimation(currentAnimation);
        }
    }

    private void reset() {
        View v = getView();
        final int listSize = stateList.size();
        for (int i = 0; i < listSize; ++i) {
            StateAnimation transition = stateList.get(i);
            if (v.getAnimation() == transition.animation) {
                v.clearAnimation();
            }
        }

        viewRef = null;
        currentState = null;
        currentAnimation = null;
    }

    private void clearCurrentAnimation() {
        if (currentAnimation != null) {
            View v = getView();
            if (v != null && v.getAnimation() == currentAnimation) {
                v.clearAnimation();
            }

            currentAnimation = null;
        }
    }

    View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Clears the animation if it is being used by this animator.
     */
    public void clearAnimation() {
        /*
         * Only clear the animation if we set it.
         */
        if (currentAnimation != null) {
            final View v = getView();
            if (v != null && v.getAnimation() == currentAnimation) {
                v.clearAnimation();
            }
        }
    }

    /**
     * Sets the view the animations run on, resetting the animator when the view changes.
     */
    void setView(View view) {
        View v = getView();
        if (v != view) {
            if (v != null) {
                reset();
            }

            if (view != null) {
                viewRef = new WeakReference<View>(view);
            }
        }
    }

    /*
     * This method runs through the list of state transitions and runs the first one that matches.
     */
    void updateState(int[] stateSet) {
        final int listSize = stateList.size();
        StateAnimation match = null;
        for (int i = 0; i < listSize; ++i) {
            StateAnimation stateTransition = stateList.get(i);
            if (StateSet.stateSetMatches(stateTransition.stateSet, stateSet)) {
                match = stateTransition;
                break;
            }
        }

        if (match == currentState) {
            return;
        }

        if (currentState != null) {
            clearCurrentAnimation();
        }

        currentState = match;
        if (match != null) {
            startStateAnimation(match);
        }
    }

    /**
     * Adds a StateAnimation to this one for the given <code>stateSet</code>.
     *
     * @param stateSet The states to perform the <code>animation</code>.
     * @param animation The animation to run for the given <code>stateSet</code>.
     */
    public void addState(int[] stateSet, Animation animation) {
        StateAnimation stateAnimation = new StateAnimation(stateSet, animation);
        animation.setAnimationListener(animationListener);
        stateList.add(stateAnimation);
    }

    /**
     * This class is a container for a state to animation mapping.
     */
    static class StateAnimation {
        final int[] stateSet;
        final Animation animation;

        private StateAnimation(int[] stateSet, Animation animation) {
            this.stateSet = stateSet;
            this.animation = animation;
        }
    }
}
