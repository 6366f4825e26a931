/*
 * Marks the fragment's refresh layout as having no more data to load whenever the observed flag
 * becomes true.
 */
package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ui.base.ViewIds;

import androidx.lifecycle.Observer;

    public final class CardRefreshObserver<T> implements Observer<Boolean> {
        public final CardFragment fragment;

        @Override
        public void onChanged(Boolean value) {
            // A false value leaves the load-more state unchanged.
            if (value) {
                ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMoreWithNoMoreData();
            }

        }

        public CardRefreshObserver(CardFragment fragment) {
            this.fragment = fragment;
        }
    }
