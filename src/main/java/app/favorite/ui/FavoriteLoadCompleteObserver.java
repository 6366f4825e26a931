/*
 * Marks the MyFavoriteFragment's refresh layout as having no more data when the observed Boolean
 * is false. A true value leaves the layout unchanged, and a null value throws when it is unboxed.
 */
package app.favorite.ui;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

public final class FavoriteLoadCompleteObserver<T> implements Observer<Boolean> {
    public final MyFavoriteFragment fragment;

    public FavoriteLoadCompleteObserver(MyFavoriteFragment myFavoriteFragment) {
        this.fragment = myFavoriteFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        if (!bool.booleanValue()) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMoreWithNoMoreData();
        }
    }
}
