/*
 * Sets the horizontal offsets of a RecyclerView's items: 8dp on each side, with the outer side of
 * the first and last items set to a 12dp edge margin. With 3 items that gives 12/8, 8/8 and 8/12
 * dp, so neighbours sit 16dp apart and a single item gets 12dp on both sides.
 */
package beauty.sublist.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalEdgeDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted to pixels once, when the decoration is created.
     */
    public final int edgeMargin = CommonUtils.dpToPixelInt(12.0f);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int spacing = CommonUtils.dpToPixelInt(8.0f);
        rect.right = spacing;
        rect.left = spacing;
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (position == 0) {
                rect.left = this.edgeMargin;
            }
            if (position == adapter.getItemCount() - 1) {
                rect.right = this.edgeMargin;
            }
        }
    }
}
