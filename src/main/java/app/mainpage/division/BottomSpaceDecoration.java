package app.mainpage.division;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ids.drawable.DimenRes;
import app.common.util2.CommonUtils;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the first item (adapter position 0) does the item get a negative bottom offset of dp_18, so the next
        // item moves up by that amount.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.bottom = -((int) CommonUtils.getDimensionRes(DimenRes.dp_18));
        }
    }
}
