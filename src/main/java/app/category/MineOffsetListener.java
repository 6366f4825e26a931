/*
 * Keeps the guess list's virtual height in step with the app bar. On each offset change it sets
 * the recycler's virtual list height to root height minus header height plus the distance
 * scrolled.
 */
package app.category;

import app.ids.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MineOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MineFragment fragment;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and negative while it collapses, so abs
        // gives the distance scrolled.
        int abs= Math.abs(i);
        Integer num = fragment.getRootHeight();
        if (num != null) {

        // Example: root 2000, header 600 and offset -150 give 2000 - 600 + 150 = 1550.
        int i2 = ((num.intValue() - fragment.getHeaderHeight()) + abs);
                // If the refresh layout or its recycler view is absent, this change is skipped.
                YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) fragment.getGoodFragment().findCachedViewById(ViewIds.mRefreshLayout);
                if (ymyyRefreshLayout != null) {
                        YmyyExploreRecyclerView recyclerView = ymyyRefreshLayout.getRecyclerView();
                        if (recyclerView != null) {
                                recyclerView.setVirtualListHeight(i2);
                        }
                }
        } else {
            // Throws a NullPointerException while no root height has been stored, for example
            // before HeaderLayoutMeasurer has run.
            Intrinsics.throwNpe();
                throw null;
        }

    }

 public MineOffsetListener(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
