/* Stand-in for support-v7's GridLayoutManager (see RecyclerView): holds the span count that RecyclerView lays out by. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
