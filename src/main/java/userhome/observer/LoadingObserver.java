/*
 * Tells the refresh layout there is no more data when the LiveData emits true. False does nothing.
 */
package userhome.observer;

import app.ids.ViewIds;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver<T> implements Observer<T> {
    public final UserRelationFragment fragment;

    public LoadingObserver(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Boolean finished = (Boolean) t;
        // A null value throws a NullPointerException here instead of counting as false.
        Intrinsics.checkNotNullExpressionValue(finished, "it");
        if (finished) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMoreWithNoMoreData();
        }
    }
}
