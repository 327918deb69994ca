/*
 * Shows a full-screen ad for the AdPlacement passed in the launch intent, with a looping loading
 * animation and a 30-second timeout while AdLibrary fetches it. The request callback either hands
 * back an interstitial, which is shown after this activity finishes, or a view holder whose view
 * fills the ad container. On failure the loading area switches to its failed text and image. One
 * Handler carries the timeout runnable, and each callback removes it so the failure text is not
 * applied after a result arrives.
 */
package mobi.zennora.adlibrary.nativead.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zennora.adlibrary.R;

import unnamed.AdInteractionListener;
import unnamed.AdPlacement;
import unnamed.AdRequestCallback;
import unnamed.AdViewHolder;
import unnamed.AdLibrary;
import unnamed.BaseInterstitialAd;
import unnamed.AdClickListener;
import unnamed.AdSlotRequest;
import unnamed.Logger;
import unnamed.AdCancelListener;

public class FullScreenAdActivity extends Activity {
    /**
     * In milliseconds: 30 * 1000 = 30000, so the failure text is posted 30 seconds after loadAd
     * sends the request.
     */
    private static final int MAX_WAIT_TIME = 30*1000;//加载超时时间  30S
    private RelativeLayout ministoreLayout;
    private ImageView loadingImage;
    private TextView loadingText;
    private LinearLayout adContainer;

    private AnimationDrawable loadingAnimation;
    private Handler handler;

    /**
     * Assumes the intent holds a serializable AdPlacement under "adPlacement", since placement is
     * dereferenced at once; onCreate must already have set up the views and handler.
     */
    public void loadAd(){
        AdPlacement placement =  (AdPlacement) getIntent().getSerializableExtra("adPlacement");
        Logger.log("jdoe", placement.getPlacementName());
        AdSlotRequest adRequest = new AdSlotRequest.AdRequestBuilder(placement).build();

        // Only swaps the text and image; unlike onAdFailed it does not finish the activity, so
        // after a timeout the failed state stays on screen.
        final Runnable loadFailureRunnable = new Runnable() {
            @Override
            public void run() {
                //加载失败页面
                loadingText.setText(R.string.loading_failed);
                loadingImage.setImageResource(R.drawable.ministore_failed);
            }
        };
        // If loadAd runs again after a callback hid the loading layout, this brings it back.
        if (ministoreLayout.getVisibility() == View.GONE){
            ministoreLayout.setVisibility(View.VISIBLE);
        }
        // The cast requires fs_iv_loading to hold an AnimationDrawable in the layout.
        if (loadingAnimation == null){
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        }
        loadingAnimation.start();
        // Posted before the request starts, so even a callback that arrives immediately finds the
        // runnable there to remove.
        handler.postDelayed(loadFailureRunnable, MAX_WAIT_TIME);
        AdLibrary.loadAdUnchecked(adRequest, new AdRequestCallback() {
            @Override
            public void onDataLoaded(BaseInterstitialAd interstitialAd) {
                // Cancels the timeout and clears the loading state, then finishes this activity
                // before showing the interstitial; a null ad ends the path here.
                handler.removeCallbacks(loadFailureRunnable);
                ministoreLayout.setVisibility(View.GONE);
                loadingAnimation.stop();
                finish();
                if (interstitialAd == null) {
                    return;
                }
                interstitialAd.setListener(new AdInteractionListener() {
                    @Override
                    public void onAdLeft() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Each close of the interstitial starts a new load with the same request,
                        // through loadAd rather than loadAdUnchecked.
                        AdLibrary.loadAd(adRequest);
                    }
                });
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLoaded(AdViewHolder adHolder) {
                // Both cancel and click close the activity.
                adHolder.setCancelAdListener(new AdCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                adHolder.setAdClickListener(new AdClickListener() {
                    @Override
                    public void onAdClick() {
                        finish();
                    }
                });
                final View view = adHolder.getView();
                handler.removeCallbacks(loadFailureRunnable);
                ministoreLayout.setVisibility(View.GONE);
                loadingAnimation.stop();
                if (view != null) {
                    Logger.log("jdoe", "view is not null");
                    //显示广告
                    if (!isFinishing()) {
                        // Clears earlier content so only this ad view fills the container, at full
                        // width and height.
                        adContainer.removeAllViewsInLayout();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        adContainer.addView(view, params);
                    }
                }else {
                    Logger.log("jdoe", "view is not null");
                    finish();
                }
            }

            @Override
            public void onAdFailed(int error) {
                // Removing the timeout keeps its runnable from running again after finish.
                handler.removeCallbacks(loadFailureRunnable);
                //加载失败页面
                loadingText.setText(R.string.loading_failed);
                loadingImage.setImageResource(R.drawable.ministore_failed);
                finish();
                Logger.log("jdoe", "全屏广告请求失败结束界面");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("jdoe", "FullScreenAdActivity. start");
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler();
        setContentView(R.layout.activity_fullscreen__ad);
        adContainer = (LinearLayout) findViewById(R.id.fs_nativeAdContainer);
        ministoreLayout = (RelativeLayout) findViewById(R.id.fs_rl_ministore);
        loadingImage = (ImageView) findViewById(R.id.fs_iv_loading);
        loadingText = (TextView) findViewById(R.id.fs_tv_loading);
        //加载数据
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadAd();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every pending callback, including the timeout runnable, so nothing touches
        // the views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (adContainer!=null) {
            adContainer.removeAllViewsInLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
