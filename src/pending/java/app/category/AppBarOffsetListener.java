package app.category;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.c {
    public final MainFragment owner;

    @Override
    public final void n(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar offset is zero or negative while collapsing. Its absolute value is the
        // scrolled distance, so -120 gives 120.
        MainFragment.applyScrollAlpha(this.owner, Math.abs(verticalOffset));
    }

    public AppBarOffsetListener(MainFragment owner) {
        this.owner = owner;
    }
}
