/*
 * Copies each dislike reason from the observed list into the view model's reason list, which
 * FeedFragment turns into popup choices and DislikeSelectionHandler searches by description.
 */
package app.feed.dislike;

import com.renvozo.rensarix.common.data.card.DislikeReasonEntity;
import com.renvozo.rensarix.common.feed.viewmodel.FeedViewModel;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 不喜欢的原因列表
 */
public final class DislikeListObserver<T> implements Observer {
    public DislikeListObserver(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The view model's list is cleared before the copy, so each delivery replaces the previous
        // reasons instead of adding to them.
        ArrayList arrayList2 = (ArrayList) obj;
        ((FeedViewModel) this.fragment.getViewModel()).getDislikeReasons().clear();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            ((FeedViewModel) this.fragment.getViewModel()).getDislikeReasons().add((DislikeReasonEntity) it.next());
        }
    }

    public final FeedFragment fragment;
}
