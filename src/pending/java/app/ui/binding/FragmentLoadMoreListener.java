package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseFragment;

import i.y.a.a.f.i_2;
import i.y.a.a.i.b;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Calls initData here, while the refresh listener calls initView instead.
 */
public final class FragmentLoadMoreListener implements b {

    public FragmentLoadMoreListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public final void b(@NotNull i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        _fragment.initData();
    }

    public final BaseFragment _fragment;
}
