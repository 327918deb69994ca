package com.rendalia.ime.skin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle or a square: two sine waves whose level, shift and height are animated
 * through the float setters (WaveAnimator).
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    // the wave bitmap is drawn at these ratios; the shader matrix moves it to the current ones
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    private Paint wavePaint;
    private Paint borderPaint;
    private BitmapShader waveShader;
    private Matrix shaderMatrix;

    private boolean showWave;
    private ShapeType shapeType = ShapeType.CIRCLE;

    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio = 0.0f;

    private int behindWaveColor = Color.parseColor("#28FFFFFF");
    private int frontWaveColor = Color.parseColor("#3CFFFFFF");

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void createShader() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            waveShader = null;
            return;
        }
        // one 2π period of the wave spans the view width
        double waveFrequency = 2 * Math.PI / getWidth();
        float amplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        float waterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);

        final int endX = getWidth() + 1;
        final int endY = getHeight() + 1;
        float[] waveY = new float[endX];

        paint.setColor(behindWaveColor);
        for (int x = 0; x < endX; x++) {
            waveY[x] = (float) (waterLevel + amplitude * Math.sin(x * waveFrequency));
            canvas.drawLine(x, waveY[x], x, endY, paint);
        }

        // front wave: the same curve shifted by a quarter of the width
        paint.setColor(frontWaveColor);
        final int shift = getWidth() / 4;
        for (int x = 0; x < endX; x++) {
            canvas.drawLine(x, waveY[(x + shift) % endX], x, endY, paint);
        }

        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showWave || waveShader == null) {
            wavePaint.setShader(null);
            return;
        }
        if (wavePaint.getShader() == null) {
            wavePaint.setShader(waveShader);
        }
        shaderMatrix.setScale(1, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, getHeight() * DEFAULT_WATER_LEVEL_RATIO);
        shaderMatrix.postTranslate(waveShiftRatio * getWidth(), (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());
        waveShader.setLocalMatrix(shaderMatrix);

        float borderWidth = borderPaint.getStrokeWidth();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            if (borderWidth > 0) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
            }
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth, wavePaint);
        } else {
            if (borderWidth > 0) {
                canvas.drawRect(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f, getHeight() - borderWidth / 2f, borderPaint);
            }
            canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, wavePaint);
        }
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        createShader();
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /**
     * height of the water, 0 (empty) to 1 (full)
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * horizontal shift of the waves, 0 to 1 of the width
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }
}
