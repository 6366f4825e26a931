/*
 * On every scroll event, makes the grid's layout manager forget its span choices.
 */
package userhome.observer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;

    public ScrollLoadListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.layoutManager = staggeredGridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.p
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // invalidateSpanAssignments drops the cached span of each item and requests a layout, so
        // items may move between the two columns.
        this.layoutManager.invalidateSpanAssignments();
    }
}
