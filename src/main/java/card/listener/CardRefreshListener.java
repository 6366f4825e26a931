package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class CardRefreshListener implements OnRefreshListener {
    public final CardFragment fragment;

    @Override
    public final void onRefresh(RefreshLayout it) {
        // Both arguments keep their defaults: no loading view, the last query's parameters.
        CardFragment.reloadData(fragment);
    }

    public CardRefreshListener(CardFragment fragment) {
        this.fragment = fragment;
    }
}
