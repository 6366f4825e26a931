/*
 * Toggles the quick-consult question list with a circular reveal when its header is tapped,
 * swapping the label and icon and recording whether it expanded or collapsed. Two guards gate a
 * toggle: a debounce on the static ClickState.lastClickTime and the view's animationDone flag,
 * which is cleared before the reveal starts. The list's current visibility decides the direction.
 */
package app.mainpage.division;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView;

import kotlin.jvm.internal.Intrinsics;

import app.common.ClickState;
import app.common.util2.CommonUtils;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.ViewIds;

public final class QuickConsultClickListener implements View.OnClickListener {
    public final ImQuickConsultView view;

    @Override
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // ignore clicks that follow the previous one within 700 ms
        boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        // The timestamp moves only on accepted clicks, so rapid taps are measured from the last
        // accepted one. Example: accepted at 1000 ms, a tap at 1500 ms is within 700 and ignored;
        // one at 1800 ms is 800 ms later and passes.
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        // A tap during a running reveal (animationDone false) is dropped, yet it has already
        // updated lastClickTime above.
        if (!isFastClick && this.view.animationDone) {
            this.view.animationDone = false;
            RecyclerView recyclerView = (RecyclerView) this.view.findCachedView(ViewIds.mRvFastConsult);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "mRvFastConsult");
            int visibility = recyclerView.getVisibility();
            // The list is showing, so this branch collapses it.
            if (visibility == View.VISIBLE) {
                TextView textView = (TextView) this.view.findCachedView(ViewIds.mTvFastConsult);
                Intrinsics.checkNotNullExpressionValue(textView, "mTvFastConsult");
                textView.setText("快速咨询");
                ((ImageView) this.view.findCachedView(ViewIds.mIvFastConsult)).setImageResource(DrawableIds.ymyy_ic_consult_hide);
                ImQuickConsultView imQuickConsultView = this.view;
                LinearLayout linearLayout = (LinearLayout) imQuickConsultView.findCachedView(ViewIds.mLlConsult);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "mLlConsult");
                RecyclerView recyclerView2 = (RecyclerView) this.view.findCachedView(ViewIds.mRvFastConsult);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "mRvFastConsult");
                // Passing false runs the reveal in the collapsing direction; the return skips the
                // expand path below.
                imQuickConsultView.circularReveal(false, linearLayout, recyclerView2);
                CommonUtils.trackEventWithParam("IM_quick_ask_click", "类型", "收起");
                return;
            }
            // Reached only when the list is not visible: the label and show icon are set, then
            // circularReveal(true, ...) expands the list and an expand event is tracked.
            TextView textView = (TextView) this.view.findCachedView(ViewIds.mTvFastConsult);
            Intrinsics.checkNotNullExpressionValue(textView, "mTvFastConsult");
            textView.setText("收起提问");
            ((ImageView) this.view.findCachedView(ViewIds.mIvFastConsult)).setImageResource(DrawableIds.ymyy_ic_consult_show);
            ImQuickConsultView imQuickConsultView = this.view;
            LinearLayout linearLayout2 = (LinearLayout) imQuickConsultView.findCachedView(ViewIds.mLlConsult);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "mLlConsult");
            recyclerView = (RecyclerView) this.view.findCachedView(ViewIds.mRvFastConsult);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "mRvFastConsult");
            imQuickConsultView.circularReveal(true, linearLayout2, recyclerView);
            CommonUtils.trackEventWithParam("IM_quick_ask_click", "类型", "展开");
        }
    }

    public QuickConsultClickListener(ImQuickConsultView imQuickConsultView) {
        this.view = imQuickConsultView;
    }
}
