package unnamed;

import android.view.View;

/**
 * 控制一个视图的显示和隐藏 (悬浮球的视图控制器基类)
 */
public abstract class BaseViewController {

    protected final View view;
    protected final ViewDelegate delegate;

    public BaseViewController(View view, ViewDelegate delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    abstract void fadeOut();

    abstract void fadeIn();
}
