/*
 * Declares a single hook for attaching a window-insets listener to a view.
 */
package unnamed;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.view.View;

public interface InsetsListenerBinder {

	void bindInsetsListener(View view, OnApplyWindowInsetsListener insetsListener);

}
