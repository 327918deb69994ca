/*
 * Shows a slide-in result panel for a memory clean. The panel holds a wave ball, texts for
 * available and freed memory, close and settings buttons, and, for some view types, a native ad
 * placed below it. showWindow starts the slide-in, a background memory scan and an auto-close
 * timer. The scan drains the ball and then refills it to the new percentage while counters
 * animate. Every close path goes through hideWindow, except a configuration change. hideWindow
 * cancels the timer, slides the panel out and asks BoostWindowManager to remove the window. Most
 * user actions and outcomes send an EventTracker event, and close events carry a 1 or 0 suffix for
 * whether an ad was shown.
 */
package swift.mobi.dotc.boostball.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import swift.mobi.dotc.boostball.R;

import unnamed.AdClickListener;
import unnamed.AdLibrary;
import unnamed.BoostBallSetup;
import unnamed.AdSlotRequest;
import unnamed.AdRequestCallback;
import unnamed.AdViewHolder;
import unnamed.AppContextProvider;
import unnamed.BaseInterstitialAd;
import unnamed.BoostBallDefaults;
import unnamed.BoostWindowManager;
import unnamed.EventTracker;
import unnamed.BoostBallLog;
import unnamed.MemoryInfo;
import unnamed.BoostBallPrefs;
import unnamed.ViewUtils;
import unnamed.WaterBallAnimator;

public class BoostWindow extends RelativeLayout implements View.OnClickListener, AdRequestCallback {

	/**
	 * Values passed to createSlideAnimation; only ANIM_TYPE_VISITLE slides in, and any other value
	 * slides out.
	 */
	private static final int ANIM_TYPE_UN_VISITLE = 1;
	private static final int ANIM_TYPE_VISITLE = -1;
	private AsyncTask loadTask;
	// ================================== //
	// ====== Instance variables ====== //
	// ================================== //
	private Context context;
	private RelativeLayout contentContainer;
	private LinearLayout adContainer;
	private RelativeLayout successLayout;
	private TextView titleText;
	private TextView availableMemoryText;
	private TextView replaceMemoryText;
	/**
	 * Set by showAd once an ad view is attached and cleared by release; it chooses the 1 or 0
	 * suffix of close events.
	 */
	private boolean adShown;
	private Handler handler = new Handler();

	private WaterBallAnimator ballController;
	private MemoryInfo memoryInfo;
	private int percent;
	private int availableMemoryMb;
	/**
	 * Posted by showWindow and removed by hideWindow and cancelAutoClose, so it fires only if the
	 * window is still open when the delay ends.
	 */
	private Runnable autoCloseTask = new Runnable() {
		@Override
		public void run() {
			BoostBallLog.logDebug("setLayoutGone");
			if (viewType == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
				EventTracker.getInstance(context).sendEvent("ClickClean_Window_Close_" + (adShown ? "1" : "0"), null, null);
			} else if (viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
				EventTracker.getInstance(context).sendEvent("AutoClean_Window_Close_" + (adShown ? "1" : "0"), null, null);
			}
			hideWindow();
		}
	};

	private int viewType;
	public static boolean hideSettingsButton = false;

	/**
	 * The four fields are assigned before initViews because it reads percent, availableMemoryMb
	 * and viewType. The auto-clean type requests the primary ad config, the keyboard type uses the
	 * fallback config when one is set, and any other type requests no ad. Results come back
	 * through onAdLoaded or onAdFailed.
	 */
	public BoostWindow(Context context, int percent, int availableMemoryMb, int viewType) {
		super(context);
		this.context = AppContextProvider.getAppContext(context);
		this.percent = percent;
		this.availableMemoryMb = availableMemoryMb;
		this.viewType = viewType;
		initViews(this.context);

		if (BoostBallSetup.getAdInfo() != null) {
			if (this.viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
				AdSlotRequest.AdRequestBuilder adRequestBuilder =
						new AdSlotRequest.AdRequestBuilder(BoostBallSetup.getAdInfo().primaryAdConfig);

				AdSlotRequest request = adRequestBuilder.build();
				AdLibrary.loadAdWithResultCallback(request, this);
			} else if (this.viewType == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
				AdSlotRequest.AdRequestBuilder adRequestBuilder = new AdSlotRequest.AdRequestBuilder(
						BoostBallSetup.getAdInfo().fallbackAdConfig == null
								? BoostBallSetup.getAdInfo().primaryAdConfig
								: BoostBallSetup.getAdInfo().fallbackAdConfig
				);

				AdSlotRequest request = adRequestBuilder.build();
				AdLibrary.loadAdWithResultCallback(request, this);
			}
		}
	}

	/**
	 * Builds no child views and requests no ad; only the four-argument constructor does that.
	 */
	public BoostWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public static Drawable createRoundedDrawable(Context context, int color) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(ViewUtils.dpToPx(context, 8));
		return gd;
	}

	// ================================== //
	// ====== private methods ====== //
	// ================================== //

	private Animation createSlideAnimation(final int animType) {
		BoostBallLog.logDebug("animVisible");
		TranslateAnimation animation;
		// Slide-in moves from one full own height below its place to rest; slide-out moves from
		// rest down by one own height. Both take 400 ms.
		if (animType == ANIM_TYPE_VISITLE) {
			BoostBallLog.logDebug("ANIM_TYPE_VISITLE");
			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		} else {
			BoostBallLog.logDebug("ANIM_TYPE_invisible");
			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}
		animation.setDuration(400);
		return animation;
	}

	private void initViews(Context context) {
		LinearLayout.LayoutParams lp2;
		contentContainer = new RelativeLayout(context);

		// The content container is fixed at 330 dp tall; the result layout takes the top 165 dp
		// and the ad container is later placed below it.
		addView(contentContainer, LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 330));

		successLayout =
				(RelativeLayout) inflate(context, R.layout.boost_success_layout, null);
		titleText = (TextView) successLayout.findViewById(R.id.text_title);

		lp2 =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						ViewUtils.dpToPx(context, 165));
		lp2.gravity = Gravity.CENTER_HORIZONTAL;

		availableMemoryText = (TextView) successLayout.findViewById(R.id.avalible_memory_text);
		replaceMemoryText = (TextView) successLayout.findViewById(R.id.replace_memory_number);
		availableMemoryText.setText(String.valueOf(availableMemoryMb) + "M");
		replaceMemoryText.setText("0M");

		ImageView closeButton = (ImageView) successLayout.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		ImageView settingsButton = (ImageView) successLayout.findViewById(R.id.settings_button);
		if (hideSettingsButton) {
			settingsButton.setVisibility(View.GONE);
		}
		settingsButton.setOnClickListener(this);

		BoostBallView ballView = (BoostBallView) successLayout.findViewById(R.id.ballview);
		ballView.setMemoryPercentage(percent);
		// Maps the percentage to a level ratio, so 65 becomes 0.65.
		ballView.setWaterLevelRatio(percent / 100f);
		ballView.setBoarder(0, 0, ViewUtils.dpToPx(context, 5), Color.parseColor("#c4e9ff"));
		ballView.setBackgroundColor(Color.TRANSPARENT);
		ballView.setPercentageText(Color.parseColor("#7292cc"), 32);

		ballView.setShowWave(true);
		ballView.setWaveColor(Color.parseColor("#403cb3ff"), Color.parseColor("#804db9f1"));

		ballController = new WaterBallAnimator(ballView);

		contentContainer.addView(successLayout, lp2);
		// Inflated now but attached to the content container only by showAd.
		adContainer =
				(LinearLayout) inflate(context, R.layout.boost_success_ad_layout, null);

		if (viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
			EventTracker.getInstance(context).sendEvent("AutoClean_Popup", null, null);
		} else if (viewType == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
			EventTracker.getInstance(context).sendEvent("ClickClean_Key_Popup", null, null);
		}
	}

	@SuppressWarnings("deprecation")
	private void setBackgroundCompat(View view, Drawable d) {
		if (d != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(d);
			} else {
				view.setBackground(d);
			}
		}
	}

	/**
	 * The freed amount is the drop in percentage times total memory in MB, divided by 100. Going
	 * from 70 to 60 percent with 4096 MB total gives about 409 MB. When the result is below 20 MB,
	 * a random value from 10 to 19 is used instead, and the final available figure becomes the
	 * starting figure plus that value.
	 */
	private void animateMemoryNumbers(MemoryInfo info) {
		final List<Animator> anims = new ArrayList<Animator>();
		int replaceMemoryMb =
				Math.round((percent - info.getPercent()) * info.totalMemory / 1024 / 1024 / 100);
		int availableMemoryFinalMb = Math.round(info.availableMemory / 1024 / 1024);

		if (replaceMemoryMb < 20) {
			replaceMemoryMb = (int) (10 + 10 * Math.random());
			BoostBallLog.logDebug(replaceMemoryMb);
			availableMemoryFinalMb = availableMemoryMb + replaceMemoryMb;
		}

		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(availableMemoryMb, availableMemoryFinalMb);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				availableMemoryText.setText(animation.getAnimatedValue() + "M");
			}
		});

		anims.add(valueAnimator);

		ValueAnimator replaceMemoryAnim = new ValueAnimator();
		replaceMemoryAnim.setObjectValues(0, replaceMemoryMb);
		replaceMemoryAnim.setDuration(1000);
		replaceMemoryAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				replaceMemoryText.setText(animation.getAnimatedValue() + "M");
			}
		});
		anims.add(replaceMemoryAnim);

		AnimatorSet animatorSet = new AnimatorSet();
		// Both counters run for 1 s side by side, starting from the constructor's available figure
		// and from 0.
		animatorSet.playTogether(anims);
		animatorSet.start();
	}

	private void startMemoryLoad(final int memoryPercentage) {
		// The title is overridden only when the flag is set and a non-empty title is stored; the
		// colour falls back to the given default.
		if (BoostBallPrefs.getBoolean(context, "boost_title_visible", false)) {
			String title = BoostBallPrefs.getString(context, "boost_title_name", null);
			int titleColor = BoostBallPrefs.getInt(context, "boost_title_color", 0xff9c9c9c);
			if (!TextUtils.isEmpty(title)) {
				this.titleText.setText(title);
				this.titleText.setTextColor(titleColor);
			}
		}

		loadTask = new AsyncTask<String, Void, MemoryInfo>() {

			@Override
			protected MemoryInfo doInBackground(String... params) {
				return loadMemoryInfo(params);
			}

			@Override
			protected void onPostExecute(MemoryInfo memoryInfo) {
				showMemoryInfo(memoryInfo);
			}

			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the scan, so the ball starts draining from the old
				// percentage right away.
				ballController.prepareDrain(memoryPercentage);
				ballController.startDrain();
			}

			protected MemoryInfo loadMemoryInfo(String... paths) {
				ViewUtils.prepareMemoryScan(context);
				try {
					// Keeps the drain animation visible for at least 1.5 s. If the sleep is
					// interrupted, for example by cancel(true) in release, memory is still read
					// and returned.
					Thread.sleep(1500);
				} catch (Exception e) {
					BoostBallLog.logDebug(e);
					return ViewUtils.getMemoryInfo(context);
				}

				return ViewUtils.getMemoryInfo(context);
			}

			protected void showMemoryInfo(MemoryInfo memoryInfo) {
				BoostBallLog.logDebug("memory onPostExecute");
				// A null ballController means release already ran, so the finished scan is
				// ignored.
				if (memoryInfo != null && ballController != null) {
					BoostWindow.this.memoryInfo = memoryInfo;
					ballController.cancelDrain();
					ballController.prepareFill(memoryInfo.getPercent());
					ballController.startFill();
					animateMemoryNumbers(BoostWindow.this.memoryInfo);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static void sendSettingsBroadcast(Context context) {
		Intent i = new Intent();
		// The package name and the suffix are joined with no separator.
		i.setAction(context.getPackageName() + "open_clean_settings");
		context.sendBroadcast(i);
	}

	/**
	 * With no ad or no ad view, only a white rounded background is applied to the result layout.
	 */
	private void showAd(AdViewHolder nativeAd) {
		if (nativeAd == null || nativeAd.getView() == null) {
			setBackgroundCompat(successLayout, createRoundedDrawable(context, Color.WHITE));
			return;
		}
		// A view can have only one parent, so the ad view is detached from any earlier one before
		// being added here.
		if (nativeAd.getView().getParent() != null) {
			ViewGroup parentGroup = (ViewGroup) nativeAd.getView().getParent();
			parentGroup.removeView(nativeAd.getView());
		}

		adContainer.removeAllViewsInLayout();
		EventTracker.getInstance(context).sendEvent("AutoClean_PopupAD_Show", null, null);

		adShown = true;
		nativeAd.release();
		adContainer.addView(nativeAd.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, R.id.boost_success_layout);
		nativeAd.setAdClickListener(new AdClickListener() {
			@Override
			public void onAdClick() {
				hideWindow();
			}
		});

		nativeAd.setPrivacyIconClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideWindow();
			}
		});
		// Adding adContainer throws if it already has a parent, for example on a second
		// onAdLoaded, so the error is logged and the window stays up.
		try {
			contentContainer.addView(adContainer, lp);
		} catch (Exception e) {
			BoostBallLog.logError(e);
		}
	}

	private void hideWindow() {
		try {
			// Removing the pending timer keeps autoCloseTask from running hideWindow a second
			// time.
			handler.removeCallbacks(autoCloseTask);
		} catch (Exception e) {
			BoostBallLog.logDebug(e);
		}

		final Animation animation = createSlideAnimation(ANIM_TYPE_UN_VISITLE);
		contentContainer.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				BoostBallLog.logDebug("onFadeAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The window is hidden and the ad views cleared before removal, once the slide-out
				// has finished.
				setVisibility(GONE);
				adContainer.removeAllViewsInLayout();
				BoostWindowManager.getInstance(context).removeWindow();
			}
		});
	}

	// ================================== //
	// ====== public methods ====== //
	// ================================== //

	public void release() {
		// Only a running scan is cancelled, with interruption. Clearing ballController afterwards
		// makes any later showMemoryInfo skip its work.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}

		ballController.cancelFill();
		ballController = null;
		adShown = false;
	}

	@Override
	public void onAdFailed(int errorCode) {
		EventTracker.getInstance(context).sendEvent("AutoClean_GainAD_Failed", null, null);
		showAd(null);
	}

	@Override
	public void onAdLoaded(AdViewHolder nativeAd) {
		BoostBallLog.logDebug("onViewLoaded");
		EventTracker.getInstance(context).sendEvent("AutoClean_GainAD_Success", null, null);
		showAd(nativeAd);
	}

	@Override
	public void onDataLoaded(BaseInterstitialAd ad) {

	}

	public boolean isAdShown() {
		return adShown;
	}

	public void cancelAutoClose() {
		try {
			handler.removeCallbacks(autoCloseTask);
		} catch (Exception e) {
			BoostBallLog.logError(e);
		}

	}

	public void showWindow() {
		BoostBallLog.logDebug("scrollOut");
		final Animation animation = createSlideAnimation(ANIM_TYPE_VISITLE);
		contentContainer.startAnimation(animation);
		startMemoryLoad(percent);
		// For the auto-clean type, the daily show count is incremented and the time and date of
		// this show are recorded.
		if (viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
			int alreadyShowTime = BoostBallPrefs.getInt(context, "daily_popup_already_show_time", 0);
			BoostBallPrefs.putLong(context, "last_boost_memory_success_time", System.currentTimeMillis());
			BoostBallPrefs.putInt(context, "daily_popup_already_show_time", ++alreadyShowTime);
			BoostBallPrefs.putString(context, "last_show_popup_date", ViewUtils.getTodayDate());
		}
		// The delay comes from prefs and defaults to 8000 ms.
		handler.postDelayed(autoCloseTask, BoostBallPrefs.getLong(context, "boost_success_window_show_time", 8000L));
	}

	public int getViewType() {
		return viewType;
	}

	// ================================== //
	// ====== interface || getter and setter ====== //
	// ================================== //

	@Override
	public void onClick(View v) {
		// Each click first sends its event, and then the window is closed for both buttons.
		if (v.getId() == R.id.close_button) {
			if (viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
				EventTracker.getInstance(context).sendEvent("AutoClean_Click_Close_" + (adShown ? "1" : "0"), null, null);
			} else if (viewType == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
				EventTracker.getInstance(context).sendEvent("ClickClean_Click_Close_" + (adShown ? "1" : "0"), null, null);
			}
		} else if (v.getId() == R.id.settings_button) {
			BoostBallLog.logDebug("open settings");
			sendSettingsBroadcast(context);
			EventTracker.getInstance(context).sendEvent("Autoclean_Click_Setting", null, null);
		}

		hideWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (viewType == BoostBallDefaults.BOOST_BALL_KEYBOARD) {
			EventTracker.getInstance(context).sendEvent(
					"ClickClean_Other_Close_Orientation_Change_" + (adShown ? "1" : "0"), null, null
			);
		} else if (viewType == BoostBallDefaults.BOOST_BALL_AUTOCLEAN) {
			EventTracker.getInstance(context).sendEvent(
					"Autoclean_Other_Close_Orientation_Change_" + (adShown ? "1" : "0"), null, null
			);
		}
		// The window is removed at once, with no slide-out animation and no cancelling of the
		// auto-close timer.
		BoostWindowManager.getInstance(context).removeWindow();
		super.onConfigurationChanged(newConfig);
	}

}
