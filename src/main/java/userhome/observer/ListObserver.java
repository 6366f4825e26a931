/*
 * Passes each list the view model emits to the fragment's CardAdapter. The second argument is true
 * when the view model reports the first page and false for later pages. A null list is ignored,
 * and every exception, including one about an unset adapter, is logged instead of escaping the
 * observer.
 */
package userhome.observer;

import com.renvozo.youyanapp.ui.app.userhome.viewmodel.UserRelationViewModel;

import app.card.adapter.CardAdapter;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListObserver<T> implements Observer<T> {
    public final UserRelationFragment fragment;

    public ListObserver(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        List list = (List) t;
        if (list != null) {
            try {
                // The page check runs each time a list arrives, so it reflects the view model's
                // state at delivery.
                if (((UserRelationViewModel) this.fragment.getViewModel()).isFirstPage()) {
                    CardAdapter cardAdapter = this.fragment.adapter;
                    if (cardAdapter != null) {
                        cardAdapter.updateItems(list, true);
                    } else {
                        // Throws an UninitializedPropertyAccessException, a RuntimeException,
                        // which the catch below logs; an adapter that hasn't been set up yet thus
                        // only costs this update.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                } else {
                    CardAdapter cardAdapter2 = this.fragment.adapter;
                    if (cardAdapter2 != null) {
                        cardAdapter2.updateItems(list, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            } catch (Exception e) {
                // Logging here keeps a failed update from crashing the observer.
                com.blankj.utilcode.util.LogUtils.e(e);
            }
        }
    }
}
