package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 动画插值器
 */
public class Interpolators {

    /** 属性动画的默认插值: 先加速后减速 */
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
}
