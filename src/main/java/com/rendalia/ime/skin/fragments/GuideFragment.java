package com.rendalia.ime.skin.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;
import com.rendalia.ime.skin.view.RippleView;
import com.rendalia.ime.skin.view.WaveView;

import unnamed.DisplayUtils;
import unnamed.OnFragmentListener;
import unnamed.WaveAnimator;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SkinManager;

public class GuideFragment extends Fragment {
    final static Logger logger = LoggerFactory.createLogger("GuideFragment");
    public static final String BIND_SERVICE = "bind_service";
    public static final String FRAGMENT_NAME = "GuideFragment";
    private static OnFragmentListener listener;

    private WaveAnimator waveController;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        listener = (OnFragmentListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Typeface fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaRegular.ttf");
        final View rootView = inflater.inflate(R.layout.fragment_guide, container, false);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                WaveView waveView = (WaveView)rootView.findViewById(R.id.wave_view);
                RippleView rippleView = (RippleView) rootView.findViewById(R.id.ripple_view);
                TextView tipOneView = (TextView)rootView.findViewById(R.id.guide_tip_one);
                applyTypeface(tipOneView,fontTypeface);
                configureWave(waveView);
                bindWaveProgress(waveView, tipOneView);
                configureRipple(rippleView);
                rippleView.start();
                waveController.start();
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return rootView;
    }

    private void applyTypeface(TextView textView, Typeface tf){
        textView.setTypeface(tf);
    }


    private void configureRipple(RippleView rippleView){
        rippleView.setInitialRadius(DisplayUtils.dpToPx(MainApp.getInstance(), 80));
        rippleView.setMaxRadius(DisplayUtils.dpToPx(MainApp.getInstance(), 150));
        rippleView.setDuration(4000);
        rippleView.setStyle(Paint.Style.FILL_AND_STROKE);
        rippleView.setInterpolator(new DecelerateInterpolator());
        rippleView.setSpeed(200);
        rippleView.setColor(0x009bcbfc);
    }

    private void configureWave(WaveView waveView){
        waveView.setBorder(8, Color.parseColor("#87BCF4"));
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                Color.parseColor("#68ABF2"),
                Color.parseColor("#79BFF3"));
    }

    // Updates the tip text and notifies the activity at fixed wave progress steps.
    private void bindWaveProgress(WaveView waveView, final TextView tipOneView){
        waveController = new WaveAnimator(waveView);
        waveController.setProgressListener(
            new WaveAnimator.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                        if (listener != null) {
                            if (progress == 0) {
                                listener.onFragmentInteraction(BIND_SERVICE);
                            }
                            if (progress == 40) {
                                tipOneView.setText(getResources().getString(R.string.loading_tip_two));
                            }
                        if (SkinManager.getInstance().getPackageUpdateTag()) {
                            if (progress == 50) {
                                listener.onFragmentInteraction(FRAGMENT_NAME);
                            }
                        }else {
                            if (progress == 75) {
                                tipOneView.setText(getResources().getString(R.string.loading_tip_three));
                                new Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onFragmentInteraction(FRAGMENT_NAME);
                                                }
                                            }
                                    },
                                    2001);
                                }
                            }
                        }
                }
            }
        );

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waveController != null)
        waveController.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
