package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import i.y.a.a.f.i_2;
import i.y.a.a.i.b;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load-more callback that ignores the layout argument and forwards to the activity's
 * loadMoreDiaries.
 */
public final class DiaryLoadMoreListener implements b {
    public final ImmortalDiaryListActivity activity;

    @Override
    public final void b(i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ImmortalDiaryListActivity.loadMoreDiaries(activity);
    }

    public DiaryLoadMoreListener(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
