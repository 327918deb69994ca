package com.rendalia.batterybooster;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import com.rendalia.batterybooster.ad.BatteryGiftBox;

import unnamed.AdLibrary;
import unnamed.AdPlacement;
import unnamed.AdSlotRequest;
import unnamed.AdRequestCallback;
import unnamed.AdViewHolder;
import unnamed.BaseInterstitialAd;
import unnamed.BatteryState;
import unnamed.BrowserPlacement;
import unnamed.DebugLog;
import unnamed.FinishCallBack;
import unnamed.KeyboardEmojiPlacement;
import unnamed.KeyboardLitePlacement;
import unnamed.KeyboardPlacement;
import unnamed.PrefUtils;
import unnamed.ShimmerHelper;
import unnamed.SkinPlacement;
import unnamed.WifiLitePlacement;
import unnamed.WifiPlacement;
import unnamed.YellowPlacement;

/**
 * 充电时的全屏界面: 电量, 充满剩余时间, 气泡, 广告位
 */
public class TopView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "TopView";

    // 电量刷新间隔
    private static final long REFRESH_INTERVAL = 1000;

    public interface TopViewListener {
        void close(boolean destroy);

        BatteryState getBatteryInfo();
    }

    private final Context context;
    private final String curProcessName;
    private TopViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ChargeLayout chargeLayout;
    private FrameLayout adView;
    private FrameLayout giftBox;
    private TextView percentText;
    private TextView remainTimeText;
    private ShimmerTextView shimmerText;
    private ImageView appIcon;
    private TextView keyboardName;
    private boolean showCloseButton;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateBatteryInfo();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public TopView(Context context, boolean iconShow, boolean keyboardNameShow, String curProcessName) {
        super(context);
        this.context = context;
        this.curProcessName = curProcessName;
        LayoutInflater.from(context).inflate(R.layout.charge_top_view, this);

        chargeLayout = (ChargeLayout) findViewById(R.id.charge_layout);
        adView = (FrameLayout) findViewById(R.id.charge_ad_view);
        percentText = (TextView) findViewById(R.id.charge_battery_percent);
        remainTimeText = (TextView) findViewById(R.id.charge_remain_time);
        shimmerText = (ShimmerTextView) findViewById(R.id.charge_shimmer_text);
        appIcon = (ImageView) findViewById(R.id.charge_app_icon);
        keyboardName = (TextView) findViewById(R.id.charge_keyboard_name);

        showCloseButton = isShowCloseButton();
        View closeButton = findViewById(R.id.charge_close_button);
        closeButton.setVisibility(showCloseButton ? VISIBLE : GONE);
        closeButton.setOnClickListener(this);
        findViewById(R.id.charge_setting_button).setOnClickListener(this);

        giftBox = (FrameLayout) findViewById(R.id.charge_gift_box);

        showHostApp();
        setIconAndNameShow(iconShow, keyboardNameShow);
    }

    public void setTopViewListener(TopViewListener listener) {
        this.listener = listener;
    }

    public void start() {
        chargeLayout.showBubbleIfAdsHidden();
        shimmerText.start();
        loadAd(getBatteryPlacement(), adView);
        loadAd(getGiftPlacement(), giftBox);
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public void setIconAndNameShow(final boolean iconShow, final boolean keyboardNameShow) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setIconAndNameShow(iconShow, keyboardNameShow);
                }
            });
            return;
        }
        appIcon.setVisibility(iconShow ? VISIBLE : GONE);
        keyboardName.setVisibility(keyboardNameShow ? VISIBLE : GONE);
    }

    public WindowManager.LayoutParams getViewLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    public WindowManager.LayoutParams getNoFocusableViewLayoutParams() {
        WindowManager.LayoutParams params = getViewLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_close_button:
                if (listener != null) {
                    listener.close(true);
                }
                break;
            case R.id.charge_setting_button:
                Intent intent = new Intent(context, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("showclosebutton", showCloseButton);
                context.startActivity(intent);
                break;
            default:
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refreshTask);
        shimmerText.stop();
    }

    private void updateBatteryInfo() {
        if (listener == null) {
            return;
        }
        BatteryState state = listener.getBatteryInfo();
        int percent = state.scale > 0 ? state.level * 100 / state.scale : state.level;
        percentText.setText(context.getString(R.string.charge_percent, percent));
        if (state.isCharging) {
            int minutes = (int) (state.estimate / 60);
            remainTimeText.setText(context.getString(R.string.charge_remain_time, minutes / 60, minutes % 60));
            remainTimeText.setVisibility(VISIBLE);
        } else {
            remainTimeText.setVisibility(GONE);
        }
    }

    /**
     * 显示当前宿主应用的图标和名称
     */
    private void showHostApp() {
        if (curProcessName == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(curProcessName, 0);
            appIcon.setImageDrawable(pm.getApplicationIcon(info));
            keyboardName.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log(TAG, "no app " + curProcessName);
        }
    }

    /**
     * 控制配置中的 show_closebutton
     */
    private boolean isShowCloseButton() {
        try {
            String controlString = PrefUtils.getString(context, "boost_pref_key", "control_config", null);
            JSONObject data = new JSONObject(new JSONObject(controlString).getString("data"));
            return data.getInt("show_closebutton") == 1;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 把当前模块的广告位加载到 slot 中: 充电锁屏广告放在 charge_ad_view, 礼盒广告放在 charge_gift_box
     */
    private void loadAd(AdPlacement placement, final FrameLayout slot) {
        if (placement == null) {
            return;
        }
        AdSlotRequest request = new AdSlotRequest.AdRequestBuilder(placement).build();
        AdLibrary.loadAdWithResultCallback(request, new AdRequestCallback() {
            @Override
            public void onAdFailed(int reason) {
                DebugLog.log(TAG, "ad failed " + reason);
            }

            @Override
            public void onDataLoaded(BaseInterstitialAd ad) {
            }

            @Override
            public void onAdLoaded(final AdViewHolder adViewHolder) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAd(slot, adViewHolder.getView());
                    }
                });
            }
        });
    }

    private void showAd(final FrameLayout slot, View view) {
        if (view instanceof BatteryGiftBox) {
            ((BatteryGiftBox) view).setFinishCallBack(new FinishCallBack() {
                @Override
                public void onClose() {
                    slot.setVisibility(GONE);
                }
            });
        }
        // 缓存的广告视图可能还挂在已关闭的上一个 TopView 上
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        slot.removeAllViews();
        slot.addView(view);
        slot.setVisibility(VISIBLE);
        if (slot == adView) {
            chargeLayout.hideBubble();
        }
    }

    /**
     * 当前模块的充电锁屏广告位
     */
    private AdPlacement getBatteryPlacement() {
        if (AdLibrary.sdkType == null) {
            return null;
        }
        switch (AdLibrary.sdkType) {
            case WIFI:
                return WifiPlacement.battery_when_lockscreen;
            case KEYBOARD:
                return KeyboardPlacement.battery_when_lockscreen;
            case WIFI_LITE:
                return WifiLitePlacement.lite_battery_when_lockscreen;
            case YELLOW:
                return YellowPlacement.yellow_battery_when_lock_screen;
            case BROWSER:
                return BrowserPlacement.browser_battery_when_lock_screen;
            case SKIN:
                return SkinPlacement.skin_battery;
            case KEYBOARD_LITE:
                return KeyboardLitePlacement.keyboardlite_batterylockscreen;
            case KEYBOARD_EMOJI:
                return KeyboardEmojiPlacement.keyboardemoji_batterylockscreen;
            default:
                return null;
        }
    }

    /**
     * 当前模块的充电礼盒广告位
     */
    private AdPlacement getGiftPlacement() {
        if (AdLibrary.sdkType == null) {
            return null;
        }
        switch (AdLibrary.sdkType) {
            case WIFI:
                return WifiPlacement.battery_gift_box;
            case KEYBOARD:
                return KeyboardPlacement.battery_gift_box;
            case WIFI_LITE:
                return WifiLitePlacement.lite_battery_gift_box;
            case YELLOW:
                return YellowPlacement.yellow_battery_gift_box;
            case BROWSER:
                return BrowserPlacement.browser_battery_gift_box;
            case SKIN:
                return SkinPlacement.skin_gift;
            case KEYBOARD_LITE:
                return KeyboardLitePlacement.keyboardlite_batterygift;
            case KEYBOARD_EMOJI:
                return KeyboardEmojiPlacement.keyboardemoji_batterygift;
            default:
                return null;
        }
    }

    /**
     * 带反光动画的文字, 反光颜色见 R.styleable.ShimmerView
     */
    public static class ShimmerTextView extends TextView {

        private final ShimmerHelper shimmerHelper;
        private ValueAnimator animator;
        private boolean started;

        public ShimmerTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            shimmerHelper = new ShimmerHelper(this, getPaint(), attrs);
            shimmerHelper.setBaseColor(getCurrentTextColor());
            shimmerHelper.setListener(new ShimmerHelper.ShimmerListener() {
                @Override
                public void onStart(View view) {
                    animator = ValueAnimator.ofFloat(0, getWidth());
                    animator.setDuration(1500);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            shimmerHelper.setGradientPosition((Float) animation.getAnimatedValue());
                        }
                    });
                    shimmerHelper.setAnimating(true);
                    animator.start();
                }
            });
        }

        void start() {
            started = true;
            if (getWidth() > 0) {
                shimmerHelper.start();
            }
        }

        void stop() {
            if (animator != null) {
                animator.cancel();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (started && w > 0) {
                shimmerHelper.start();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            shimmerHelper.updateShader();
            super.onDraw(canvas);
        }
    }
}
