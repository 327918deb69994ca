package com.rendalia.ime.skin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RippleView extends View {

    private Paint paint;
    private float initialRadius;
    private float maxRadius;
    private float maxRadiusRate = 0.85f;
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private List<RippleCircle> ripples = new ArrayList<>();

    private long lastRippleTime;
    private boolean running;
    private boolean maxRadiusSet;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);
    }

    private Runnable rippleRunnable = new Runnable() {

        @Override
        public void run() {
            if (!running) {
                return;
            }
            addRipple();
            postDelayed(rippleRunnable, speed);
        }

    };

    private void addRipple() {
        long now = System.currentTimeMillis();
        if (now - lastRippleTime < speed){
            return;
        }
        RippleCircle ripple = new RippleCircle();
        ripples.add(ripple);
        invalidate();
        lastRippleTime = now;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        rippleRunnable.run();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<RippleCircle> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            RippleCircle ripple = iterator.next();
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                paint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), paint);
            } else {
                iterator.remove();
            }
        }
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Derive the max radius from the view size unless it was set explicitly.
        if (!maxRadiusSet) {
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    class RippleCircle {

        private long startTime = System.currentTimeMillis();

        public float getRadius() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

        public int getAlpha() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return (int) (255 * (1 - interpolator.getInterpolation(percent)));
        }

    }
}
