package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseActivity;

import i.y.a.a.f.i_2;
import i.y.a.a.i.b;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Only the argument check runs here, and it throws on null even though nothing else happens.
 */
public final class ActivityLoadMoreListener implements b {

    public ActivityLoadMoreListener(BaseActivity activity) {_activity = activity;}

    @Override
    public final void b(@NotNull i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The activity does nothing on load-more.
    }

    public final BaseActivity _activity;
}
