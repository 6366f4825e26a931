/*
 * Forwards the pull-to-refresh gesture from the refresh layout to
 * ImmortalDiaryListActivity.refreshDiariesFromCallback for the activity given at construction.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class DiaryRefreshListener implements OnRefreshListener {
    public final ImmortalDiaryListActivity activity;

    @Override
    public final void onRefresh(RefreshLayout it) {
        // Throws NullPointerException on a null layout; the refresh itself goes only through the
        // activity, not through this argument.
        Intrinsics.checkNotNullParameter(it, "it");
        ImmortalDiaryListActivity.refreshDiariesFromCallback(activity);
    }

    public DiaryRefreshListener(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
