/*
 * Handles taps on the first two home function windows; host must be a MainFragment and items a
 * List of IndexWindowEntity. Code 0 routes to the target URL of element 0 and code 1 to that of
 * element 1. Each is followed by a "yy_homepage_function_click" event carrying that element's
 * event_id. Other codes throw a NullPointerException.
 */
package unnamed;

import kotlin.collections.MapsKt;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.common.data.category.IndexWindowEntity;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import app.category.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;

public final class IndexWindowClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object items;

    public IndexWindowClickListener2(int i, Object obj, Object obj2) {
        this.action = i;
        this.host = obj;
        this.items = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            PageRouter pageRouter = PageRouter.INSTANCE;
            // requireActivity() throws when the fragment is not attached, so the click must arrive
            // while the fragment is on screen.
            FragmentActivity activity = ((MainFragment) this.host).requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            // The list must hold at least two elements for this branch, otherwise get(1) throws
            // IndexOutOfBoundsException before any routing or tracking.
            pageRouter.routeToPage(activity, ((IndexWindowEntity) ((List) this.items).get(1)).getTarget_url(), null, -1);
            String event_id = ((IndexWindowEntity) ((List) this.items).get(1)).getEvent_id();
            // Routing runs before tracking, so an exception from routing skips the event.
            CommonUtils.trackEventParams("yy_homepage_function_click", MapsKt.mapOf(new Pair<>("event_id", event_id)));
            return;
        }
        PageRouter pageRouter = PageRouter.INSTANCE;
        FragmentActivity activity = ((MainFragment) this.host).requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        pageRouter.routeToPage(activity, ((IndexWindowEntity) ((List) this.items).get(0)).getTarget_url(), null, -1);
        String event_id = ((IndexWindowEntity) ((List) this.items).get(0)).getEvent_id();
        CommonUtils.trackEventParams("yy_homepage_function_click", MapsKt.mapOf(new Pair<>("event_id", event_id)));
    }
}
