/*
 * A load-more listener bound to an activity; it only checks that its argument is non-null and
 * never uses the stored activity.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ActivityLoadMoreListener implements OnLoadMoreListener {

    public ActivityLoadMoreListener(BaseActivity activity) {_activity = activity;}

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        // A null layout throws here, and nothing else happens in either case.
        Intrinsics.checkNotNullParameter(it, "it");
        // The activity does nothing on load-more.
    }

    public final BaseActivity _activity;
}
