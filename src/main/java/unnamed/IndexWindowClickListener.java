/*
 * Handles taps on the two home page function windows: mode 0 uses the first entry of the entity
 * list and mode 1 uses the second. Each mode routes the hosting activity to the entry's target
 * URL, then records a tracking event carrying the entry's event ID.
 */
package unnamed;

import kotlin.collections.MapsKt;

import android.view.View;

import androidx.fragment.app.FragmentActivity;


import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import app.index.screen.HomeFragment;

import com.renvozo.rensarix.common.data.category.IndexWindowEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;

public final class IndexWindowClickListener implements View.OnClickListener {
   public final int mode;
   public final Object fragment;
   public final Object entities;

   public IndexWindowClickListener(int mode, Object fragment, Object entities) {
      this.mode = mode;
      this.fragment = fragment;
      this.entities = entities;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         PageRouter router = PageRouter.INSTANCE;
         // requireActivity throws if the fragment is not attached, so a click that arrives after
         // detachment fails here.
         FragmentActivity activity = ((HomeFragment)this.fragment).requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         // The list must hold at least one entry for mode 0 and two for mode 1, or get throws
         // IndexOutOfBoundsException. A null target URL is routed as an empty string.
         String targetUrl = ((IndexWindowEntity)((List)this.entities).get(0)).getTarget_url();
         router.routeToPage(activity, targetUrl != null ? targetUrl : "", null, -1);
         String eventId = ((IndexWindowEntity)((List)this.entities).get(0)).getEvent_id();
         CommonUtils.trackEventWithMap("yy_homepage_function_click", MapsKt.mapOf(new Pair<>("event_id", eventId)));
         break;
      }
      case 1: {
         PageRouter router = PageRouter.INSTANCE;
         FragmentActivity activity = ((HomeFragment)this.fragment).requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         String targetUrl = ((IndexWindowEntity)((List)this.entities).get(1)).getTarget_url();
         router.routeToPage(activity, targetUrl != null ? targetUrl : "", null, -1);
         String eventId = ((IndexWindowEntity)((List)this.entities).get(1)).getEvent_id();
         CommonUtils.trackEventWithMap("yy_homepage_function_click", MapsKt.mapOf(new Pair<>("event_id", eventId)));
         break;
      }
      default:
         throw null;
      }

   }
}
