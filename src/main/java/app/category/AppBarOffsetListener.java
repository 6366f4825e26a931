/*
 * Forwards each app bar offset change to the owning fragment's applyScrollAlpha as a distance that
 * is never negative.
 */
package app.category;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainFragment owner;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero when the bar is fully expanded and turns negative as it
        // collapses, so -120 becomes 120 here.
        this.owner.applyScrollAlpha(Math.abs(verticalOffset));
    }

    public AppBarOffsetListener(MainFragment owner) {
        this.owner = owner;
    }
}
