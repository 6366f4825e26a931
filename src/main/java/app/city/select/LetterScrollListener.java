/*
 * Handles a letter chosen on the side bar. It collapses the app bar without animation, finds the
 * first section item whose title equals the letter, and scrolls the city list to that item. A
 * letter with no matching section, or a null or empty item list, leaves the list where it is.
 */
package app.city.select;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.rensarix.core.widget.list.azlist.AZWaveSideBarView;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.ids.drawable.ViewIds;
import app.recycler.section.SectionAdapter;
import app.recycler.section.SectionItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LetterScrollListener
        implements AZWaveSideBarView.OnLetterChangeListener {
    public final CitySelectActivity activity;

    public LetterScrollListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChange(String letter) {
        AppBarLayout appBarLayout = (AppBarLayout) activity.findViewCached(ViewIds.mAppBarLayout);
        // With animate set to false, the bar changes at once, before the list is moved.
        appBarLayout.setExpanded(false, false);
        SectionAdapter adapter = CitySelectActivity.requireAdapter(activity);

        // position of the first section titled with the chosen letter
        int index = -1;
        // A linear search that stops at the first match: with titles [A, A, B] and letter B, the
        // index is 2. Titles are compared with equals, so case matters.
        List items = adapter.items;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((SectionItem) adapter.items.get(i)).title.equals(letter)) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            RecyclerView recyclerView = (RecyclerView) activity.findViewCached(ViewIds.mRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
            // A LinearLayoutManager can place the item at offset 0, the top edge; other managers
            // only bring it into view with scrollToPosition.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                RecyclerView recyclerView1 = (RecyclerView) activity.findViewCached(ViewIds.mRecyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView1, "mRecyclerView");
                LinearLayoutManager recyclerView2 = (LinearLayoutManager) recyclerView1.getLayoutManager();
                if (recyclerView2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                recyclerView2.scrollToPositionWithOffset(index, 0);
            } else {
                RecyclerView recyclerView3 = (RecyclerView) activity.findViewCached(ViewIds.mRecyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "mRecyclerView");
                RecyclerView.LayoutManager recyclerView4 = recyclerView3.getLayoutManager();
                // This branch is also reached when no layout manager is set, because instanceof is
                // false for null; in that case this throws.
                if (recyclerView4 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                recyclerView4.scrollToPosition(index);
            }
        }
    }
}
