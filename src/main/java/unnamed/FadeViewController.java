/*
 * Shows and hides a view by animating scale and alpha together over 200 ms, and sets it GONE only
 * when the shrink ends. The hiding flag is set and cleared by the fade-out listener's callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeViewController extends BaseViewController {

    private boolean hiding;

    public FadeViewController(View view, ViewDelegate delegate) {
        super(view, delegate);
    }

    @Override
    void fadeOut() {
        // A fade-out already under way is left to finish instead of being restarted.
        if(hiding)
            return;
        view.animate().scaleX(0).scaleY(0).alpha(0).setDuration(200).setInterpolator(Interpolators.DEFAULT_INTERPOLATOR).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animator) {
                hiding = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hiding = false;
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                hiding = true;
            }
        });
    }

    @Override
    void fadeIn() {
        // Clearing the listener keeps the fade-out callbacks, whose end handler sets GONE, off
        // this animation. Visibility is restored at once so the growth can be seen.
        view.animate().scaleX(1).scaleY(1).alpha(1).setDuration(200).setInterpolator(Interpolators.DEFAULT_INTERPOLATOR).setListener(null);
        view.setVisibility(View.VISIBLE);
    }
}
