/*
 * Drives a shimmer effect on a view's paint. A horizontal gradient of base and reflection colours
 * is built one view-width wide and shifted by a matrix as the gradient position changes. start
 * builds the gradient and fires the listener once; colour setters rebuild it only after start.
 * setGradientPosition stores the position and requests a redraw at most once per throttle
 * interval. updateShader, called during drawing, applies the shift or removes the shader when not
 * animating.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.rendalia.batterybooster.R;

public class ShimmerHelper {
    private static final int DEFAULT_REFLECTION_COLOR = 0xFFFFFFFF;
    private View view;
    private Paint paint;
    private int baseColor;
    private LinearGradient gradient;
    private Matrix matrix;
    private float gradientPosition;
    /**
     * At most one redraw per 60 ms by default; getDuration and setDuration read and change this
     * gap.
     */
    Throttle throttle = new Throttle(60);
    private int reflectionColor;
    private ShimmerListener listener;
    private boolean animating;
    private boolean started;

    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;

        initAttributes(attrs);
    }

    /**
     * The reflection colour defaults to opaque white when attrs is null or the attribute is
     * absent. The TypedArray is recycled even when reading fails.
     */
    private void initAttributes(AttributeSet attrs) {
        reflectionColor = DEFAULT_REFLECTION_COLOR;

        if (attrs != null) {
            Context viewContext = view.getContext();
            TypedArray a = viewContext.obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);

            if (a != null) {
                try {
                    reflectionColor = a.getColor(R.styleable.ShimmerView_reflectionColor,
                            DEFAULT_REFLECTION_COLOR);
                } catch (Exception e) {
                    DebugLog.log("ShimmerTextView", "Error while creating the view:"
                            + e);
                } finally {
                    a.recycle();
                }
            }
        }

        matrix = new Matrix();
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public void setReflectionColor(int color) {
        reflectionColor = color;
        if(started) {
            updateGradient();
        }
    }

    /**
     * The gradient spans from -width to 0, so it starts left of the view. The stops keep base
     * colour at the edges and reflection colour from 0.35 to 0.65. Because it uses the current
     * width, a rebuild is needed after the view is resized.
     */
    private void updateGradient() {
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0, new int[]{baseColor, baseColor,
                reflectionColor, reflectionColor, reflectionColor, baseColor, baseColor},
                new float[]{0, 0.15f, 0.35f, 0.5f, 0.65f, 0.85f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public float getGradientPosition() {
        return gradientPosition;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public long getDuration() {
        return throttle.getInterval();
    }

    /**
     * The position is always stored, but postInvalidate is skipped when the throttle denies it.
     * The newest value is then drawn at the next granted redraw.
     */
    public void setGradientPosition(float gradientPosition) {
        this.gradientPosition = gradientPosition;
        if (throttle.tryAcquire()) {
            view.postInvalidate();
        }
    }

    public void setBaseColor(int color) {
        baseColor = color;
        if(started) {
            updateGradient();
        }
    }

    /**
     * Rebuilds the gradient on every call, but sets started and notifies the listener only the
     * first time.
     */
    public void start() {
        updateGradient();

        if (!started) {
            started = true;

            // 开启动画
            if (listener != null) {
                listener.onStart(view);
            }
        }
    }

    public void setDuration(long duration) {
        throttle.setInterval(duration);
    }

    public void setListener(ShimmerListener listener) {
        this.listener = listener;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * While animating, start must already have run so that gradient exists.
     */
    public void updateShader() {
        if (animating) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // The gradient moves twice as far as the position: a position of 100 translates it 200
            // px right.
            float translateX = gradientPosition * 2;
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public interface ShimmerListener {

        void onStart(View view);

    }
}
