package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseActivity;

import i.y.a.a.f.i_2;
import i.y.a.a.i.d;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Rebuilds the activity's views through initView each time this fires. The argument is only
 * null-checked.
 */
public final class ActivityRefreshListener implements d {

    public ActivityRefreshListener(BaseActivity activity) {_activity = activity;}

    @Override
    public final void c(@NotNull i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        _activity.initView();
    }

    public final BaseActivity _activity;
}
