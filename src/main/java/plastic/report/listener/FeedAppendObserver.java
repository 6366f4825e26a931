/*
 * Applies each page of feed posts to the fragment's adapter and then advances paging. On page 1
 * the whole entity is added to the view model's items, and the adapter is rebound to them with the
 * cached feed list as its feed entity. On later pages the new posts are joined onto the adapter's
 * existing feed entity. Load-more then finishes normally or with no more data, depending on page
 * size, and the page counter grows by one. A null entity or an empty post list changes nothing,
 * not even the page.
 */
package plastic.report.listener;

import com.renvozo.rensarix.common.data.PlasticFeedListEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;

import androidx.lifecycle.Observer;

import i.a.a.a.a.plastic.adapter.PlasticAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeedAppendObserver<T> implements Observer {

    public final PlasticReportFragment fragment;

    public FeedAppendObserver(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PlasticFeedListEntity plasticFeedListEntity = (PlasticFeedListEntity) obj;
        if (plasticFeedListEntity != null) {
            boolean noPosts = true;
            boolean firstPage = false;
            List<CardHomeTalentPostEntity> posts = plasticFeedListEntity.getList();
            if (posts != null && !posts.isEmpty()) {
                // Page is read before the increment at the end, so the first result after a reset
                // to 1 takes the first-page branch.
                if (((PlasticReportFragmentViewModel) fragment.getViewModel()).page == 1) {
                    firstPage = true;
                }
                if (firstPage) {
                    ((PlasticReportFragmentViewModel) fragment.getViewModel()).items.add(plasticFeedListEntity);
                    fragment.getMAdapter().feedEntity = ((PlasticReportFragmentViewModel) fragment.getViewModel()).cachedFeedList;
                    PlasticAdapter adapter = fragment.getMAdapter();
                    Items items = ((PlasticReportFragmentViewModel) fragment.getViewModel()).items;
                    if (adapter != null) {
                        Intrinsics.checkNotNullParameter(items, "list");
                        // The adapter now shares the view model's Items object, so later edits to
                        // those items reach the adapter on the next notify.
                        adapter.items = items;
                        adapter.notifyDataSetChanged();
                    } else {
                        throw null;
                    }
                } else {
                    // On later pages the posts are added to the adapter's existing feedEntity's
                    // list; if that is null nothing changes, though page still advances.
                    PlasticAdapter adapter2 = fragment.getMAdapter();
                    if (adapter2 != null) {
                        Intrinsics.checkNotNullParameter(plasticFeedListEntity, "listEntity");
                        List<CardHomeTalentPostEntity> list = plasticFeedListEntity.getList();
                        if (!(list == null || list.isEmpty())) {
                            PlasticFeedListEntity plasticFeedListEntity2 = adapter2.feedEntity;
                            if (plasticFeedListEntity2 != null) {
                                // plus builds a new list of the old posts followed by the new
                                // ones; for example, 10 cached posts and 5 new ones give a 15-post
                                // list, set back on the same entity.
                                plasticFeedListEntity2.setList(CollectionsKt.plus(plasticFeedListEntity2.getList(), list));
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } else {
                        throw null;
                    }
                }
                List<CardHomeTalentPostEntity> list2 = plasticFeedListEntity.getList();
                if (list2 != null && !list2.isEmpty()) {
                    noPosts = false;
                }
                // A page of 5 or more posts finishes the load-more; fewer marks no more data.
                if (!noPosts && plasticFeedListEntity.getList().size() >= 5) {
                    // This ends the loading state but keeps further load-more possible.
                    fragment.feedRefreshLayout.finishLoadMore();
                } else {
                    // For example, a page of 4 posts lands here and stops further loading, while a
                    // page of exactly 5 keeps it open.
                    fragment.feedRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                ((PlasticReportFragmentViewModel) fragment.getViewModel()).page++;
            }
        }
    }
}
