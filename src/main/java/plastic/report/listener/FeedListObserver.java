/*
 * Replaces the fragment's whole item list with each observed list, then turns load-more on or off.
 * The view model's items are cleared and refilled, and the adapter is bound to them with the
 * cached feed list as its feed entity and redrawn. Load-more is then enabled only when that cached
 * feed holds at least one post. Unlike the append path, the page counter is left untouched.
 */
package plastic.report.listener;

import com.renvozo.rensarix.common.data.PlasticFeedListEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;

import androidx.lifecycle.Observer;

import i.a.a.a.a.plastic.adapter.PlasticAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeedListObserver<T> implements Observer {
    public final PlasticReportFragment fragment;

    public FeedListObserver(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The elements are copied into the view model's existing items object, which the adapter
        // is bound to below.
        List list = (List) obj;
        ((PlasticReportFragmentViewModel) fragment.getViewModel()).items.clear();
        ((PlasticReportFragmentViewModel) fragment.getViewModel()).items.addAll(list);
        // The feed entity is set before the rebind, so the redraw uses the same cached feed that
        // the load-more check reads afterwards.
        fragment.getMAdapter().feedEntity = ((PlasticReportFragmentViewModel) fragment.getViewModel()).cachedFeedList;
        PlasticAdapter adapter = fragment.getMAdapter();
        Items items = ((PlasticReportFragmentViewModel) fragment.getViewModel()).items;
        if (adapter != null) {
            Intrinsics.checkNotNullParameter(items, "list");
            adapter.items = items;
            adapter.notifyDataSetChanged();
            PlasticFeedListEntity plasticFeedListEntity = ((PlasticReportFragmentViewModel) fragment.getViewModel()).cachedFeedList;
            boolean noPosts = true;
            // With no cached feed or an empty post list, load-more is turned off.
            if (plasticFeedListEntity != null) {
                List<CardHomeTalentPostEntity> list2 = plasticFeedListEntity.getList();
                if (!(list2 == null || list2.isEmpty())) {
                    noPosts = false;
                }
            }
            if (noPosts) {
                fragment.feedRefreshLayout.setEnableLoadMore(false);
            } else {
                fragment.feedRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A null adapter raises a NullPointerException here instead of binding.
            throw null;
        }
    }
}
