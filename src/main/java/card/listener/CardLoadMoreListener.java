/*
 * Forwards the layout's load-more gesture to the fragment's data request and does not use the
 * layout argument.
 */
package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class CardLoadMoreListener implements OnLoadMoreListener {
    public final CardFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        CardFragment.requestData(fragment);
    }

    public CardLoadMoreListener(CardFragment fragment) {
        this.fragment = fragment;
    }
}
