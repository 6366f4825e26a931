/*
 * Toggles one dislike reason in its owning DislikePopup, repaints every row to match the new
 * selection, and reports the tapped reason text as an analytics parameter.
 */
package dislike;

import kotlin.collections.MapsKt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;


import app.common.util2.CommonUtils;

import kotlin.Pair;

public final class ReasonClickListener implements View.OnClickListener {
    public final DislikePopup owner;
    public final int index;
    public final String reason;

    public ReasonClickListener(DislikePopup owner, int index, String reason) {
        this.owner = owner;
        this.index = index;
        this.reason = reason;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the selected row clears the selection, and tapping any other row replaces it.
        // With selectedIndex 2, tapping row 2 gives -1 and tapping row 0 gives 0.
        owner.selectedIndex = owner.selectedIndex == index ? -1 : index;

        {
            int i = 0;

            // Rows are repainted in reasonViews order, so the counter tracks each row's index.
            for (final TextView st : owner.reasonViews) {
                if (owner.selectedIndex == i) {
                    st.setTextColor(owner.selectedTextColor);

                    Drawable drawable = owner.selectedBackground;
                    st.setBackground(drawable);
                } else {
                    st.setTextColor(owner.normalTextColor);

                    st.setBackground(owner.normalBackground);
                }

                i++;
            }
        }

        // Reported on every tap, deselection included.
        CommonUtils.trackEventParams("yy_homepage_uninterest_popup_click", MapsKt.mapOf(new Pair("理由内容", reason)));
    }
}
