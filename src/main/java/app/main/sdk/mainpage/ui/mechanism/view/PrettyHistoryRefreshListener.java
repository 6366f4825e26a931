/*
 * Forwards the refresh layout's pull-to-refresh event to the pretty-history screen.
 */
package app.main.sdk.mainpage.ui.mechanism.view;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.PrettyHistoryActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh of the pretty-history list: reloads it from page 1. */
public final class PrettyHistoryRefreshListener implements OnRefreshListener {
    public final PrettyHistoryActivity activity;

    public PrettyHistoryRefreshListener(PrettyHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The layout argument is unused; the activity's refresh reloads the list from the first page.
     */
    @Override
    public void onRefresh(RefreshLayout it) {
        PrettyHistoryActivity.refresh(activity);
    }
}
