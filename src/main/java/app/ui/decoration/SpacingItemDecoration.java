/*
 * Adds spacing around RecyclerView items when the layout manager is a LinearLayoutManager. Every
 * item gets the same top and bottom space, the first item gets its own left space, and later items
 * get the shared spacing on the left. A last item that is not also the first gets its own right
 * space. The values are fixed at construction, where defaultMask zeroes any chosen parameter, and
 * offsets stay untouched under any other layout manager.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基于{@link LinearLayoutManager}的间距{@link RecyclerView.ItemDecoration}
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /** 间距 */
    public final int itemSpacing;
    /** 顶部间距 */
    public final int topSpace;
    /** 底部间距 */
    public final int bottomSpace;
    /** 第一个item左侧间距 */
    public final int firstItemLeftSpace;
    /** 最后一个item右侧间距 */
    public final int lastItemRightSpace;

    public SpacingItemDecoration(
            int itemSpacing,
            int topSpace,
            int bottomSpace,
            int firstItemLeftSpace,
            int lastItemRightSpace,
            int defaultMask
    ) {
        // defaultMask 中置位的参数取默认值 0
        this.itemSpacing = (defaultMask & 1) != 0 ? 0 : itemSpacing;
        this.topSpace = (defaultMask & 2) != 0 ? 0 : topSpace;
        this.bottomSpace = (defaultMask & 4) != 0 ? 0 : bottomSpace;
        this.firstItemLeftSpace = (defaultMask & 8) != 0 ? 0 : firstItemLeftSpace;
        // Bit values run 1, 2, 4, 8, 16 in parameter order; for example, mask 0x18 zeroes both
        // edge spaces and keeps the rest.
        this.lastItemRightSpace = (defaultMask & 0x10) != 0 ? 0 : lastItemRightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int count = ((LinearLayoutManager) layoutManager).getItemCount();
            // Can be RecyclerView.NO_POSITION (-1) for a view not bound to the adapter, which
            // lands in the non-first branch.
            int position = parent.getChildAdapterPosition(view);
            outRect.top = topSpace;
            outRect.bottom = bottomSpace;
            if (position == 0) {
                outRect.left = firstItemLeftSpace;
            } else {
                outRect.left = itemSpacing;
                if (position == count - 1) {
                    outRect.right = lastItemRightSpace;
                }
            }
        }
    }

}
