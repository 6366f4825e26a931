/*
 * Sets the horizontal offsets of a RecyclerView's items: itemSpacing (15dp) on each side, with the
 * outer side of the first and last items set to edgeMargin, which is read from a dimension
 * resource. Neighbours end up 30dp apart, because each of them contributes 15dp.
 */
package beauty.sublist.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.renvozo.yyym.R.dimen;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalMarginDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both fields are public and are read on every getItemOffsets call, so a new value applies the
     * next time the items are laid out.
     */
    public int edgeMargin = ((int) CommonUtils.getDimension2(dimen.medical_beauty_sub_list_margin));
    public int itemSpacing = CommonUtils.dpToPixelInt(15.0f);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int spacing = this.itemSpacing;
        rect.right = spacing;
        rect.left = spacing;
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (position == 0) {
                rect.left = this.edgeMargin;
            }
            // With a single item both checks match, so it gets edgeMargin on both sides.
            if (position == adapter.getItemCount() - 1) {
                rect.right = this.edgeMargin;
            }
        }
    }
}
