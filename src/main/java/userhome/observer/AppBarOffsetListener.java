/*
 * On every change of the app bar's offset, sets the cached title view of the activity to
 * INVISIBLE.
 */
package userhome.observer;

import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserHomeActivity activity;

    public AppBarOffsetListener(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBarLayout");
        appBarLayout.getTotalScrollRange();
        Math.abs(i);
        int tabBarHeight = this.activity.tabBarHeight;
        // findViewCached returns the view through the activity's cache of views keyed by id.
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.mTvTitleName);
        // Throws a NullPointerException if the title view can't be found, so the listener needs
        // the activity's layout to be in place.
        Intrinsics.checkNotNullExpressionValue(textView, "mTvTitleName");
        // INVISIBLE, so the title keeps its layout space, whatever the scroll position.
        textView.setVisibility(View.INVISIBLE);
    }
}
