/*
 * Draws a circular gauge: optional concentric border rings, a filled disc, an animated two-tone
 * water wave clipped to that disc, and a centred percentage label. The wave is painted once into
 * an offscreen bitmap at the default water level and amplitude. On each draw, a shader matrix
 * scales and moves that bitmap to match the current ratios, so setters only need to invalidate and
 * never repaint the bitmap. The bitmap is rebuilt on size change, on window focus change, and when
 * wave colours or transparent mode change.
 */
package swift.mobi.dotc.boostball.widget;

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

import unnamed.BoostBallDefaults;
import unnamed.BoostBallLog;

public class BoostBallView extends View {

    private Context context;
    // paints
    private Paint textPaint;

    /**
     * Fills the inner disc through the wave shader; drawCircles draws the wave only while this
     * paint holds a shader, so clearing it hides the wave.
     */
    private Paint wavePaint;
    private Paint ringPaint;
    private Bitmap waveBitmap;
    private BitmapShader waveShader;
    private Matrix shaderMatrix;

    public int borderColor = Color.WHITE;
    public int ballBackgroundColor = Color.WHITE;
    private boolean showWave;
    private float viewWidth;

    // custom attrs
    private float amplitudeRatio = BoostBallDefaults.DEFAULT_AMPLITUDE_RATIO;
    private float waveLengthRatio = BoostBallDefaults.DEFAULT_WAVE_LENGTH_RATIO;
    private float waterLevelRatio = BoostBallDefaults.DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio = BoostBallDefaults.DEFAULT_WAVE_SHIFT_RATIO;

    private double waveFrequency;

    private float waveAmplitude;
    /**
     * Y of the wave's rest line inside the bitmap, always taken from the default water level; the
     * live level is reached by translating the shader, and this value is also the scale pivot.
     */
    private float waterLevelY;
    private float angle;
    // text percentage
    private int textSize = BoostBallDefaults.DEFAULT_TEXT_SIZE;

    private int behindWaveColor = BoostBallDefaults.DEFAULT_BEHIND_WAVE_COLOR;
    private int frontWaveColor = BoostBallDefaults.DEFAULT_FRONT_WAVE_COLOR;
    private int textColor = BoostBallDefaults.DEFAULT_TEXT_COLOR;
    private int innerBorderWidth;
    private int middleBorderWidth;
    private int outerBorderWidth;

    private boolean transparentMode;
    private int memoryPercentage;

    public BoostBallView(Context context) {
        super(context);
        this.context = context;
        init();
        

    }

    public BoostBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public BoostBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    private void init() {
        // enable hardware acceleration
        setLayerType(LAYER_TYPE_HARDWARE, null);
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    /**
     * Rings are laid out from the outside in, and each radius is measured to the middle of its
     * stroke. For width 200 and an outer width of 10, the radius is (200-10)/2 = 95, so the stroke
     * covers radii 90 to 100. Only the width sets the radius, while the centre uses both width and
     * height.
     */
    private void drawCircles(Canvas canvas) {
        ringPaint.setStyle(Paint.Style.STROKE);
        if (outerBorderWidth > 0) {
            ringPaint.setColor(borderColor);
            // Alpha is set after setColor because setColor replaces the alpha with the colour's
            // own; 13 and 26 give faint outer rings, while the inner ring gets full opacity.
            ringPaint.setAlpha(13);
            ringPaint.setStrokeWidth(outerBorderWidth);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - outerBorderWidth) / 2f, ringPaint);
        }

        if (middleBorderWidth > 0) {
            ringPaint.setColor(borderColor);
            ringPaint.setAlpha(26);
            ringPaint.setStrokeWidth(middleBorderWidth);
            float radius = getWidth() / 2f - outerBorderWidth - middleBorderWidth / (float) 2;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        }

        if (innerBorderWidth > 0) {
            ringPaint.setColor(borderColor);
            ringPaint.setStrokeWidth(innerBorderWidth);
            ringPaint.setAlpha(255);
            float radius = getWidth() / 2f - outerBorderWidth - middleBorderWidth - innerBorderWidth / (float) 2;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        }

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(ballBackgroundColor);
        // This disc sits just inside every ring, and the wave is drawn on top with the same
        // radius, so the wave never covers a border.
        float radius = getWidth() / 2f - outerBorderWidth - middleBorderWidth - innerBorderWidth;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);

        if (wavePaint.getShader() != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
        }
    }

    /**
     * If the view has no size yet, nothing is built and the shader keeps its previous value, or
     * stays null after setWaveColor. An existing bitmap of the right size is reused and cleared to
     * transparent rather than reallocated.
     */
    private void createWaveBitmap() {
        // one 2π period of the wave spans the view width
        waveFrequency = 2 * Math.PI / getWidth();
        waveAmplitude = getHeight() * amplitudeRatio;
        waterLevelY = getHeight() * BoostBallDefaults.DEFAULT_WATER_LEVEL_RATIO;
        viewWidth = getWidth();
        if (getWidth() > 0 && getHeight() > 0) {
            if (waveBitmap == null || waveBitmap.isRecycled()
                    || waveBitmap.getWidth() != getWidth() || waveBitmap.getHeight() != getHeight()) {
                BoostBallLog.logDebug("create bitmap");
                waveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }

            waveBitmap.eraseColor(Color.TRANSPARENT);
            Canvas waveCanvas = new Canvas(waveBitmap);

            // This local paint, not the field of the same name, draws into the bitmap; the field
            // only receives the shader at the end.
            Paint wavePaint = new Paint();
            wavePaint.setStrokeWidth(2);
            wavePaint.setAntiAlias(true);

            // one extra column and row so the wave reaches the edges
            final int endX = getWidth() + 1;
            final int endY = getHeight() + 1;

            // behind wave
            float[] waveY = new float[endX];

            wavePaint.setColor(behindWaveColor);
            // Each column is filled from the curve down to the bottom, so everything below the
            // wave line is solid colour.
            for (int beginX = 0; beginX < endX; beginX++) {
                double wx = beginX * waveFrequency;
                float beginY = (float) (waterLevelY + waveAmplitude * Math.sin(wx));
                waveCanvas.drawLine(beginX, beginY, beginX, endY, wavePaint);

                // Saved so the front wave can reuse the same curve without calling sin again.
                waveY[beginX] = beginY;
            }

            // front wave: the same curve shifted by a quarter of the width
            wavePaint.setColor(frontWaveColor);
            final int wave2Shift = (int) (viewWidth / 4);
            for (int beginX = 0; beginX < endX; beginX++) {
                // The index wraps modulo endX. For width 200, endX is 201 and the shift is 50, so
                // column 180 reads waveY[230 % 201] = waveY[29].
                waveCanvas.drawLine(beginX, waveY[(beginX + wave2Shift) % endX], beginX, endY, wavePaint);
            }

            // REPEAT lets a horizontal shift wrap the wave around, and CLAMP stretches the bottom
            // row downward when the level is raised.
            waveShader = new BitmapShader(waveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            this.wavePaint.setShader(waveShader);
            this.wavePaint.setAlpha(255);

        } else {
            BoostBallLog.logDebug("not width and heigt");
        }

    }

    private void drawPercentageText(Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().density);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String text = memoryPercentage + "%";

        float x = getWidth() / 2f;
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs on the view. With ascent -30 and descent 8, y is h/2 + 11.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Must only run while waveShader is non-null, which onDraw checks first.
     */
    private void updateShaderMatrix() {
        float scale = waveLengthRatio / BoostBallDefaults.DEFAULT_WAVE_LENGTH_RATIO;

        // A level ratio above the default gives a negative value and moves the wave up. One 0.1
        // below the default moves it down 0.1 × height, which is 30 px on a 300 px view.
        float verticalTransition = (BoostBallDefaults.DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio);
        float horizontalTransition = waveShiftRatio;

        float verticalScale = amplitudeRatio / BoostBallDefaults.DEFAULT_AMPLITUDE_RATIO;

        // Pivoting at the default rest line keeps that line in place while the wavelength and
        // amplitude scale around it.
        shaderMatrix.setScale(scale, verticalScale, 0, waterLevelY);
        shaderMatrix.postTranslate(horizontalTransition * getWidth(), verticalTransition * getHeight());

        waveShader.setLocalMatrix(shaderMatrix);
    }

    // ================================== //
    // ====== getter && setter ====== //
    // ================================== //
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public float getAngle() {
        return angle;
    }

    public int getMemoryPercentage() {
        return memoryPercentage;
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the wave is off or not yet built, the shader is removed so drawCircles skips the wave
        // disc. Otherwise a shader cleared by an earlier draw is put back before the matrix is
        // updated.
        if (!showWave || waveShader == null) {
            wavePaint.setShader(null);
        } else {
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }
            updateShaderMatrix();
        }
        drawCircles(canvas);
        drawPercentageText(canvas);

    }

    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createWaveBitmap();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        createWaveBitmap();
    }

    public void setAmplitudeRatio(float newAmplitudeRatio) {
        // The equality check skips redundant redraws when an animator sets the same value again.
        if (amplitudeRatio != newAmplitudeRatio) {
            amplitudeRatio = newAmplitudeRatio;
            invalidate();
        }
    }

    public void setAngle(float angle) {
        if (this.angle != angle) {
            this.angle = angle;
            invalidate();
        }
    }

    /**
     * Neither this setter nor setBoarder and setShowWave invalidates, so their values appear on
     * the next draw triggered by something else.
     */
    public void setBallBackgroudColor(int color) {
        this.ballBackgroundColor = color;
    }

    public void setBoarder(int outerWidth, int middleWdidth, int innerWidth, int borderColor) {
        this.outerBorderWidth = outerWidth;
        this.middleBorderWidth = middleWdidth;
        this.innerBorderWidth = innerWidth;
        this.borderColor = borderColor;
    }

    public void setIsTransparentMode(boolean flag) {
        if (transparentMode != flag) {
            transparentMode = flag;
            // The bitmap is rebuilt here even though the drawing code shown does not read
            // transparentMode.
            createWaveBitmap();
            invalidate();
        }
    }

    public void setMemoryPercentage(int memoryPercentage) {
        if (this.memoryPercentage != memoryPercentage) {
            this.memoryPercentage = memoryPercentage;
            invalidate();
        }
    }

    public void setPercentageText(int color, int sizeDp) {
        textColor = color;
        textSize = sizeDp;
        invalidate();
    }

    public void setShowWave(boolean show) {
        this.showWave = show;

    }

    public void setWaterLevelRatio(float newWaterLevelRatio) {
        // expected in the range [0, 1]
        if (waterLevelRatio != newWaterLevelRatio) {
            waterLevelRatio = newWaterLevelRatio;
            invalidate();
        }
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        // The shader is dropped first, so if the view has no size yet the wave stays hidden until
        // onSizeChanged builds a new bitmap with these colours.
        waveShader = null;
        createWaveBitmap();
        invalidate();
    }

    public void setWaveLengthRatio(float newWaveLengthRatio) {
        if (waveLengthRatio != newWaveLengthRatio) {
            waveLengthRatio = newWaveLengthRatio;
            invalidate();
        }
    }

    /**
     * shift of waves
     */
    public void setWaveShiftRatio(float newShiftRatio) {
        if (waveShiftRatio != newShiftRatio) {
            waveShiftRatio = newShiftRatio;
            invalidate();
        }
    }
}
