/*
 * A pull-to-refresh listener that reruns the fragment's initView, just as the activity refresh
 * listener does for its activity.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FragmentRefreshListener implements OnRefreshListener {

    public FragmentRefreshListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        // A null layout throws here, before initView runs.
        Intrinsics.checkNotNullParameter(it, "it");
        _fragment.initView();
    }

    public final BaseFragment _fragment;
}
