/*
 * Forwards app bar collapse offsets to HomeFragment.updateTitleStyle so the title styling tracks
 * scrolling.
 */
package app.index.screen;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment fragment;

    public AppBarOffsetListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports zero or negative offsets while collapsing, so an offset of -120
        // arrives here as 120.
        HomeFragment.updateTitleStyle(fragment, Math.abs(i));
    }
}
