/*
 * On each scroll of the city list, finds the section of the topmost attached row and highlights
 * that section's letter in the side bar. The bar is redrawn only when the highlighted index
 * changes.
 */
package app.city.select;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.list.azlist.AZWaveSideBarView;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.ids.drawable.ViewIds;
import app.recycler.section.SectionAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderScrollListener
        extends RecyclerView.OnScrollListener {
    public final CitySelectActivity activity;

    public HeaderScrollListener(CitySelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        // With no attached child there is no top section to highlight.
        View topView = recyclerView.getChildAt(0);
        if (topView == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(topView, "recyclerView.getChildAt(0)");
        int position = recyclerView.getChildAdapterPosition(topView);
        SectionAdapter adapter = CitySelectActivity.requireAdapter(activity);
        String title = adapter.getSectionTitle(position);
        AZWaveSideBarView barView = (AZWaveSideBarView) activity.findViewCached(ViewIds.mBarList);
        // The side bar must be present; a missing one throws NullPointerException.
        if (barView == null) {
            throw null;
        }
        // highlight the letter of the section shown at the top
        if (!TextUtils.isEmpty(title)) {
            // indexOf gives -1 for a title that is not among the letters, and that -1 is then
            // stored as the selected index.
            int index = barView.letters.indexOf(title);
            // Comparing first means invalidate runs only on a change. For example, with letters
            // [A, B, C] and the top row in section B, the index is 1, and further scrolling inside
            // B causes no redraw.
            if (barView.selectedIndex != index) {
                barView.selectedIndex = index;
                barView.invalidate();
            }
        }
    }
}
