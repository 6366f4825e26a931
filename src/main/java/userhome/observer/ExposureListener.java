/*
 * Tracks list exposures for a UserRelationFragment only once the fragment is exposure-ready. Until
 * then it queues each exposed item in pendingExposures, and TabSelectListener flushes that list
 * when the tab is first selected.
 */
package userhome.observer;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    public final UserRelationFragment fragment;

    public ExposureListener(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView.OnItemExposureListener
    public void onItemExposed(Object obj, int i) {
        UserRelationFragment userRelationFragment = this.fragment;
        if (userRelationFragment.exposureReady) {
            // Only CardEntity items are tracked; other objects are ignored.
            if (obj instanceof CardEntity) {
                ((CardEntity) obj).trackExpoEvent();
            }
        } else if (obj != null) {
            // Any non-null object is queued, and the flush filters out the ones that aren't
            // CardEntity.
            userRelationFragment.pendingExposures.add(obj);
        }
    }
}
