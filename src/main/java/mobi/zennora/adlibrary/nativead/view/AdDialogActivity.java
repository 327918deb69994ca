/*
 * Shows an ad for the placement passed in the launching intent, inside a title-less activity
 * widened to the display's width. onCreate binds the views and a main-thread Handler, then calls
 * loadAd. loadAd shows a spinning loading panel, arms a 30-second timeout and asks AdLibrary for
 * the ad. A native-view result replaces the loading panel with the ad view in the container. An
 * interstitial result closes this activity and shows the full-screen ad instead, while a failure
 * or the timeout leaves the activity open with the failure text and image.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.AdCancelListener;
import unnamed.AdInteractionListener;
import unnamed.AdLibrary;
import unnamed.AdPlacement;
import unnamed.AdSlotRequest;
import unnamed.AdRequestCallback;
import unnamed.AdViewHolder;
import unnamed.BaseInterstitialAd;
import unnamed.Logger;

public class AdDialogActivity extends Activity {
    /**
     * Milliseconds for postDelayed, so the failure state appears after 30 seconds if no callback
     * has removed the timeout first.
     */
    private static final int MAX_WAIT_TIME = 30000;
    private static final int AD_REFRESH_DELAY = 1000;
    private RelativeLayout ministoreLayout;
    private ImageView loadingImage;
    private TextView loadingText;
    private AnimationDrawable loadingAnimation;
    private Handler handler;
    private int backgroundColor;
    private int textColor;
    private int primaryColor;
    private int accentColor;
    private int secondaryColor;
    private LinearLayout adContainer;
    private final String logTag = "AdDiaologActivity";

    public AdDialogActivity() {
    }

    public void loadAd() {
        // The intent must carry a serializable "adPlacement" extra; without it adPlacement is null
        // and the next line throws.
        AdPlacement adPlacement = (AdPlacement) this.getIntent().getSerializableExtra("adPlacement");
        Logger.log("jordan",adPlacement.getPlacementName());
        final AdSlotRequest request = new AdSlotRequest.AdRequestBuilder(adPlacement).build();
        // Only switches the loading panel to its failure text and image; it does not finish the
        // activity, so the user still has to close it.
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                AdDialogActivity.this.loadingText.setText(R.string.loading_failed);
                AdDialogActivity.this.loadingImage.setImageResource(R.drawable.ministore_failed);
            }
        };
        if (this.ministoreLayout.getVisibility() == View.GONE) {
            this.ministoreLayout.setVisibility(View.VISIBLE);
        }

        // onCreate already captured the animation, so the drawable is read again only if that left
        // the field null.
        if (this.loadingAnimation == null) {
            this.loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
        }

        this.loadingAnimation.start();
        // Posted before the load request so that any callback can remove it, including one
        // delivered during the request call itself.
        this.handler.postDelayed(timeoutRunnable, MAX_WAIT_TIME);
        AdLibrary.loadAdWithResultCallback(request, new AdRequestCallback() {
            @Override
            public void onAdLoaded(AdViewHolder adViewHolder) {
                // A cancel from inside the ad view closes this dialog activity.
                adViewHolder.setCancelAdListener(new AdCancelListener() {
                    @Override
                    public void onCancel() {
                        AdDialogActivity.this.finish();
                    }
                });

                final View view = adViewHolder.getView();
                AdDialogActivity.this.handler.removeCallbacks(timeoutRunnable);
                AdDialogActivity.this.ministoreLayout.setVisibility(View.GONE);
                AdDialogActivity.this.loadingAnimation.stop();
                if (view != null) {
                    Logger.log("jordan","view is not null");
                    // Skips attaching when the activity is already closing, so the ad view is not
                    // added to a window being torn down.
                    if (!AdDialogActivity.this.isFinishing()) {
                        // Clears any earlier ad so the container holds a single ad view, stretched
                        // to full width and sized to its own height.
                        adContainer.removeAllViewsInLayout();
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        AdDialogActivity.this.adContainer.addView(view,layoutParams);
                    }
                } else {
                    Logger.log("jordan","view is not null");
                    AdDialogActivity.this.finish();
                }
            }

            @Override
            public void onDataLoaded(BaseInterstitialAd fullScrAdHolder) {
                AdDialogActivity.this.handler.removeCallbacks(timeoutRunnable);
                AdDialogActivity.this.ministoreLayout.setVisibility(View.GONE);
                AdDialogActivity.this.loadingAnimation.stop();
                // The activity closes before the interstitial is shown, since the full-screen ad
                // takes its place; the calls that follow use only the holder, not this activity.
                AdDialogActivity.this.finish();
                if (fullScrAdHolder == null) {
                    return;
                }
                fullScrAdHolder.setListener(new AdInteractionListener() {
                    @Override
                    public void onAdLeft() {
                    }

                    // Loads the same request again once the interstitial closes, so another ad is
                    // fetched for next time.
                    @Override
                    public void onAdClosed() {
                        AdLibrary.loadAd(request);
                    }
                });
                // show runs only for a holder that reports itself loaded; otherwise nothing is
                // displayed and the activity has already finished.
                if (fullScrAdHolder != null && fullScrAdHolder.isLoaded()) {
                    fullScrAdHolder.show();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                AdDialogActivity.this.handler.removeCallbacks(timeoutRunnable);
                AdDialogActivity.this.loadingText.setText(R.string.loading_failed);
                AdDialogActivity.this.loadingImage.setImageResource(R.drawable.ministore_failed);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.handler = new Handler();
        this.setContentView(R.layout.dialog_activity_ad);
        this.adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        this.ministoreLayout = (RelativeLayout) this.findViewById(R.id.rl_ministore);
        this.loadingImage = (ImageView) this.findViewById(R.id.iv_loading);
        this.loadingText = (TextView) this.findViewById(R.id.tv_loading);
        this.loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Sets the window width to the display's width in pixels so the dialog-styled window spans
        // the screen.
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        this.backgroundColor = Color.LTGRAY;
        this.textColor = Color.WHITE;
        this.primaryColor = Color.argb(255, 78, 86, 101);
        this.accentColor = Color.argb(255, 59, 89, 152);
        this.secondaryColor = Color.argb(255, 78, 86, 101);
        this.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the timeout, so it cannot run
        // after the views are gone.
        this.handler.removeCallbacksAndMessages(null);
        if (adContainer != null) {
            adContainer.removeAllViewsInLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
