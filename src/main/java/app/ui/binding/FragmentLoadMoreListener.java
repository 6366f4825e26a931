/*
 * A load-more listener that asks the fragment to load data again through initData, whereas the
 * activity version ignores load-more.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FragmentLoadMoreListener implements OnLoadMoreListener {

    public FragmentLoadMoreListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        // A null layout throws here, before initData runs.
        Intrinsics.checkNotNullParameter(it, "it");
        _fragment.initData();
    }

    public final BaseFragment _fragment;
}
