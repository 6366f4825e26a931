package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseFragment;

import i.y.a.a.f.i_2;
import i.y.a.a.i.d;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Rebuilds the fragment's views through initView each time this fires. The argument is only
 * null-checked.
 */
public final class FragmentRefreshListener implements d {

    public FragmentRefreshListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public final void c(@NotNull i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        _fragment.initView();
    }

    public final BaseFragment _fragment;
}
