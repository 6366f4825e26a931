/*
 * A pull-to-refresh listener that responds by calling the activity's initView, so each refresh
 * reruns the activity's view setup.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ActivityRefreshListener implements OnRefreshListener {

    public ActivityRefreshListener(BaseActivity activity) {_activity = activity;}

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        // A null layout throws here, before initView runs.
        Intrinsics.checkNotNullParameter(it, "it");
        _activity.initView();
    }

    public final BaseActivity _activity;
}
