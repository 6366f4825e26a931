/*
 * Spacing decoration for lists laid out by a LinearLayoutManager or a subclass of it. Each item
 * gets the same top and bottom inset, the first item gets a leading left gap, and every later item
 * gets the regular gap, with a trailing right gap on the last item. Other layout managers leave
 * the rect as it was.
 */
package lordazo.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FullSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap placed on the left of every item after the first.
     */
    public final int spacing;
    public final int topSpacing;
    public final int bottomSpacing;
    public final int firstLeftSpacing;
    public final int lastRightSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null) {
            Intrinsics.checkNotNullExpressionValue(layoutManager, "parent.layoutManager ?: return");
            if (layoutManager instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) layoutManager).getItemCount();
                int position = parent.getChildAdapterPosition(view);
                outRect.top = topSpacing;
                outRect.bottom = bottomSpacing;
                // Example with 4 items, spacing 10, first 20 and last 20: item 0 gets left 20,
                // items 1 and 2 get left 10, and item 3 gets left 10 and right 20. In a one-item
                // list the sole item only gets the first-item gap.
                if (position == 0) {
                    outRect.left = firstLeftSpacing;
                } else {
                    outRect.left = spacing;
                    if (position == last - 1) {
                        outRect.right = lastRightSpacing;
                    }
                }
            }
        }
    }

    public FullSpacingDecoration(int spacing, int topSpacing, int bottomSpacing, int firstLeftSpacing, int lastRightSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.firstLeftSpacing = firstLeftSpacing;
        this.lastRightSpacing = lastRightSpacing;
    }
}
