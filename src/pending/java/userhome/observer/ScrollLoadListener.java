package userhome.observer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import i1.r.b.Intrinsics;

/**
 * Created in initRecyclerView, it calls into the grid's layout manager on every scroll callback.
 */
public final class ScrollLoadListener extends RecyclerView.p {
    public final StaggeredGridLayoutManager layoutManager;

    public ScrollLoadListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.layoutManager = staggeredGridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.p
    public void c(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.f(recyclerView, "recyclerView");
        this.layoutManager.J.b();
        this.layoutManager.W0();
    }
}
