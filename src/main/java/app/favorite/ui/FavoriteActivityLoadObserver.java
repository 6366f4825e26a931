/*
 * Listens for a Boolean more-data flag on behalf of a MyFavoriteListFragment. When the flag is
 * false, it ends load-more on the fragment's refresh layout in the no-more-data state; a true
 * value changes nothing.
 */
package app.favorite.ui;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

public final class FavoriteActivityLoadObserver<T> implements Observer<Boolean> {
    public final MyFavoriteListFragment activity;

    public FavoriteActivityLoadObserver(MyFavoriteListFragment myFavoriteListFragment) {
        this.activity = myFavoriteListFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        // A null value throws here when it is unboxed.
        if (!bool.booleanValue()) {
            ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMoreWithNoMoreData();
        }
    }
}
