package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;

import i.y.a.a.f.i_2;

import i.y.a.a.i.d;

public final class CardRefreshListener implements d {
    public final CardFragment fragment;

    @Override
    public final void c(i_2 it) {
        // Mask 3 marks both arguments as defaulted, so the false and null here are ignored.
        CardFragment.reloadData$default(fragment, false, null, 3);
    }

    public CardRefreshListener(CardFragment fragment) {
        this.fragment = fragment;
    }
}
