/*
 * Applies each card-list result to a CardFragment. On the first page the fragment's items are
 * replaced; otherwise the new cards are appended, and then the adapter is refreshed. A first page
 * that has content also scrolls the list back to the top.
 */
package card.listener;

import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.common.ui.card.view.CardFragment;
import com.renvozo.rensarix.common.ui.card.viewmodel.CardViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ui.base.ViewIds;

import card.factory.CardRegistry;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;

import java.util.Collection;

public final class CardListObserver<T> implements Observer<JsonCardListEntity> {
    public final CardFragment fragment;

    @Override
    public void onChanged(JsonCardListEntity value) {
        // A null result is ignored and leaves the list unchanged.
        if (value != null) {
            // Any exception while adding cards is logged and not rethrown. One bad card stops
            // the rest of that page from being added.
            try {
                if (fragment.getViewModel().isFirstPage()) {
                    // Clearing must come before addListCards, because that method only appends.
                    fragment.items.clear();
                }

                CardRegistry.INSTANCE.addListCards(fragment.items, value);
                fragment.adapter.notifyDataSetChanged();

                // 首页数据有内容时回到顶部
                if (fragment.getViewModel().isFirstPage()) {
                    Collection items = fragment.items;
                    boolean empty;
                    if (items != null && !items.isEmpty()) {
                        empty = false;
                    } else {
                        empty = true;
                    }

                    // An empty first page skips the scroll, since there is no row to scroll to.
                    if (empty == false) {
                        ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).getRecyclerView().scrollToPosition(0);
                    }
                }
            } catch (Exception exception) {
                LogUtils.e(exception);
            }
        }
    }

    public CardListObserver(CardFragment fragment) {
        this.fragment = fragment;
    }
}
