/*
 * Forwards the refresh layout's load-more gesture to ImmortalDiaryListActivity.loadMoreDiaries for
 * the activity given at construction.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

public final class DiaryLoadMoreListener implements OnLoadMoreListener {
    public final ImmortalDiaryListActivity activity;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        // Throws NullPointerException on a null layout; the layout is not otherwise used.
        Intrinsics.checkNotNullParameter(it, "it");
        ImmortalDiaryListActivity.loadMoreDiaries(activity);
    }

    public DiaryLoadMoreListener(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
