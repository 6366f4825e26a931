package app.mainpage.division;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both gaps are computed once, when the decoration is constructed.
     */
    public final int bottomOffset = com.blankj.utilcode.util.SizeUtils.dp2px(8.0f);
    public final int topItemCount;
    public final int topOffset = com.blankj.utilcode.util.SizeUtils.dp2px(18.0f);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Items whose adapter position is below topItemCount get the top gap, and every item gets the
        // bottom gap. A topItemCount of 0 or less gives no top gap.
        if (recyclerView.getChildAdapterPosition(view) < this.topItemCount) {
            rect.top = this.topOffset;
        }
        rect.bottom = this.bottomOffset;
    }

    public TopSpaceDecoration(int topItemCount) {
        this.topItemCount = topItemCount;
    }
}
