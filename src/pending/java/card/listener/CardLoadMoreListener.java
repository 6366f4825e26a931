package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;

import i.y.a.a.f.i_2;

import i.y.a.a.i.b;

public final class CardLoadMoreListener implements b {
    public final CardFragment fragment;

    @Override
    public final void b(i_2 it) {
        // Load-more hands off to the fragment's request helper with its default arguments.
        CardFragment.requestData$default(fragment);
    }

    public CardLoadMoreListener(CardFragment fragment) {
        this.fragment = fragment;
    }
}
