package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import i.y.a.a.f.i_2;
import i.y.a.a.i.d;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pull-to-refresh callback that ignores the layout argument and forwards to the activity's refresh
 * hook.
 */
public final class DiaryRefreshListener implements d {
    public final ImmortalDiaryListActivity activity;

    @Override
    public final void c(i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ImmortalDiaryListActivity.refreshDiariesFromCallback(activity);
    }

    public DiaryRefreshListener(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
