/*
 * Sets the vertical offsets of a RecyclerView's items: 7.5dp above and below each one, so
 * neighbours are 15dp apart. The first item has no top offset, and the last item's bottom offset
 * is lastBottomMargin, which setExpanded switches between 48dp when expanded and 78dp when
 * collapsed. A single item gets 0 on top and lastBottomMargin below.
 */
package beauty.sublist.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    public int lastBottomMargin = CommonUtils.dpToPixelInt(48.0f);

    /**
     * Only stores the new margin; the offsets change the next time the list lays out its items.
     */
    public final void setExpanded(boolean expanded) {
        if (expanded) {
            this.lastBottomMargin = CommonUtils.dpToPixelInt(48.0f);
        } else {
            this.lastBottomMargin = CommonUtils.dpToPixelInt(48.0f + 30.0f);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int spacing = CommonUtils.dpToPixelInt(7.5f);
        rect.bottom = spacing;
        rect.top = spacing;
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (position == 0) {
                // Makes the first item start flush with the top of the list.
                rect.top = 0;
            }
            // the last item keeps room below it
            if (position == adapter.getItemCount() - 1) {
                rect.bottom = this.lastBottomMargin;
            }
        }
    }
}
