/*
 * Sets only left and right offsets for items in a list driven by a LinearLayoutManager or a
 * subclass. The first item takes the leading gap, each later item takes the regular gap, and the
 * last item also takes a trailing right gap. Top and bottom stay untouched, as does any list under
 * another layout manager.
 */
package lordazo.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SideEdgeDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap on the left of each item after the first.
     */
    public final int spacing;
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
                // Example with 2 items, spacing 4, first 16 and last 16: item 0 gets left 16, and
                // item 1 gets left 4 and right 16. With one item, only the first-item gap applies.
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

    public SideEdgeDecoration(int spacing, int firstLeftSpacing, int lastRightSpacing) {
        this.spacing = spacing;
        this.firstLeftSpacing = firstLeftSpacing;
        this.lastRightSpacing = lastRightSpacing;
    }
}
