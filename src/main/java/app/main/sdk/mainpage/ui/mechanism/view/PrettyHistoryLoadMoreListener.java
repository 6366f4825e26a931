/*
 * Forwards the refresh layout's load-more event to the pretty-history screen.
 */
package app.main.sdk.mainpage.ui.mechanism.view;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.PrettyHistoryActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Load-more of the pretty-history list: asks for the next page. */
public final class PrettyHistoryLoadMoreListener implements OnLoadMoreListener {
    public final PrettyHistoryActivity activity;

    public PrettyHistoryLoadMoreListener(PrettyHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The layout argument is unused; the activity's loadMore fetches the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout it) {
        PrettyHistoryActivity.loadMore(activity);
    }
}
