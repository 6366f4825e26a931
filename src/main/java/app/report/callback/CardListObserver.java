/*
 * Handles each card page by handing it to the fragment first, then ending the refresh layout's
 * load-more state. Paging stays open only when the page held at least five cards.
 */
package app.report.callback;

import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CardListObserver implements androidx.lifecycle.Observer {

    public final LordaZoFragment fragment;

    @Override
    public void onChanged(Object value) {
        JsonCardListEntity cardListEntity = (JsonCardListEntity) value;
        fragment.updateCardList(cardListEntity);
        // A page of 5 or more cards means another page may follow, so loading just finishes. A
        // null entity, a null or empty list, or a page of 4 cards all fall through to the
        // no-more-data path.
        if (cardListEntity != null) {
            Collection list = cardListEntity.getList();
            if (list != null && !list.isEmpty() && cardListEntity.getList().size() >= 5) {
                YmyyRefreshLayout ymyyRefreshLayout = fragment.refreshLayout3;
                if (ymyyRefreshLayout == null) {
                    // The refresh layout must already be bound, or this throws before the
                    // load-more state is ended.
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                ymyyRefreshLayout.finishLoadMore();
                return;
            }
        }
        SmartRefreshLayout ymyyRefreshLayout2 = fragment.refreshLayout3;
        if (ymyyRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }
        ymyyRefreshLayout2.finishLoadMoreWithNoMoreData();
    }

    public CardListObserver(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}
