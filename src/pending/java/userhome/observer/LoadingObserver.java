package userhome.observer;

import app.ids.ViewIds;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import g1.p.y;

import i1.r.b.Intrinsics;

/**
 * Only true triggers the layout call; false does nothing. A null value fails at unboxing.
 */
public final class LoadingObserver<T> implements y<T> {
    public final UserRelationFragment fragment;

    public LoadingObserver(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // g1.p.y
    public void a(T t) {
        Boolean finished = (Boolean) t;
        Intrinsics.b(finished, "it");
        if (finished) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).l();
        }
    }
}
