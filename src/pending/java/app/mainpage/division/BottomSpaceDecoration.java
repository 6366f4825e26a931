package app.mainpage.division;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import i1.r.b.o;

import app.ids.drawable.DimenRes;
import app.common.util2.CommonUtils;

public final class BottomSpaceDecoration extends RecyclerView.k {
    @Override
    public void c(Rect rect, View view, RecyclerView recyclerView, RecyclerView.v state) {
        o.f(rect, "outRect");
        o.f(view, "view");
        o.f(recyclerView, "parent");
        o.f(state, "state");
        // Only when O returns 0 does the item get a negative bottom offset of dp_18, so the next
        // item moves up by that amount.
        if (recyclerView.O(view) == 0) {
            rect.bottom = -((int) CommonUtils.getDimensionRes(DimenRes.dp_18));
        }
    }
}
