/*
 * Stand-in for the over-scroll bounce library's RecyclerView adapter (no registry serves the
 * library): tells whether the list stands at its first or last position along its layout's
 * orientation.
 */
package ext.ui.scroll.effect.bounce.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDragHelper {
    public final RecyclerView recyclerView;

    public RecyclerViewDragHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public boolean isHorizontal() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    public boolean isInAbsoluteStart() {
        return isHorizontal() ? !recyclerView.canScrollHorizontally(-1) : !recyclerView.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return isHorizontal() ? !recyclerView.canScrollHorizontally(1) : !recyclerView.canScrollVertically(1);
    }
}
