package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ui.base.ViewIds;

import g1.p.y;

    public final class CardRefreshObserver<T> implements y {
        public final CardFragment fragment;

        @Override
        public void a(Object value) {
            Boolean it = (Boolean) value;
            // Only true triggers the layout call and false leaves the layout as it is. Unboxing a
            // null value here throws.
            if (it) {
                ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).l();
            }

        }

        public CardRefreshObserver(CardFragment fragment) {
            this.fragment = fragment;
        }
    }
