package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.rendalia.ime.skin.view.WaveView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
	public interface ProgressListener {
		void onProgress(int progress);
	}

	final private int duration = 8000;
	private WaveView waveView;
	private ProgressListener progressListener = null;
	private int lastProgress = -1;

	private AnimatorSet animatorSet;

	public WaveAnimator(WaveView waveView) {
		this.waveView = waveView;
		setupAnimators();
	}

	private void setupAnimators() {

		List<Animator> animators = new ArrayList<Animator>();
		ObjectAnimator animator = null;
		animator = ObjectAnimator.ofFloat(this.waveView, "waterLevelRatio",
				new float[] { 0, 1.1f });
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int progress = (int) ((animation.getCurrentPlayTime() + 0.1) / duration * 100);
				// each step once: several frames fall on one step
				if (progressListener != null && progress != lastProgress) {
					lastProgress = progress;
					progressListener.onProgress(progress);
				}
			}
		});
		animators.add(animator);

		animator = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio",
				new float[] { 0, 1 });
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(500L);
		animator.setInterpolator(new LinearInterpolator());
		animators.add(animator);

		animator = ObjectAnimator.ofFloat(this.waveView, "amplitudeRatio",
				new float[] { 0.0001f, 0.05f });
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setDuration(1000L);
		animator.setInterpolator(new LinearInterpolator());
		animators.add(animator);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	public void start() {
		this.waveView.setShowWave(true);
		if (animatorSet != null) {
			animatorSet.start();
		}

	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void stop() {
		if (animatorSet != null) {
			animatorSet.removeAllListeners();
			animatorSet.cancel();
		}
	}
}
