package app.mainpage.division;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import i1.r.b.o;

public final class TopSpaceDecoration extends RecyclerView.k {
    /**
     * Both gaps are computed once, when the decoration is constructed.
     */
    public final int bottomOffset = i.g.a.a.l.v0(8.0f);
    public final int topItemCount;
    public final int topOffset = i.g.a.a.l.v0(18.0f);

    @Override
    public void c(Rect rect, View view, RecyclerView recyclerView, RecyclerView.v state) {
        o.f(rect, "outRect");
        o.f(view, "view");
        o.f(recyclerView, "parent");
        o.f(state, "state");
        // Items whose O value is below topItemCount get the top gap, and every item gets the
        // bottom gap. A topItemCount of 0 or less gives no top gap.
        if (recyclerView.O(view) < this.topItemCount) {
            rect.top = this.topOffset;
        }
        rect.bottom = this.bottomOffset;
    }

    public TopSpaceDecoration(int topItemCount) {
        this.topItemCount = topItemCount;
    }
}
