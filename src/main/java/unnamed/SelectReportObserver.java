/*
 * Updates the select report list screen from Boolean LiveData values. Mode 0 enables or disables
 * the send button, mode 1 hides or shows it, and mode 2 handles the has-more-data flag for paging.
 * The held activity must be a SelectReportListActivity.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.ids.drawable.ViewIds;
import app.log.Logger;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SelectReportObserver<T> implements Observer {
   public final int mode;
   public final Object activity;

   public SelectReportObserver(int mode, Object activity) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         TextView sendView = (TextView)((SelectReportListActivity)this.activity).findViewCached(ViewIds.tv_select_report_send);
         Intrinsics.checkNotNullExpressionValue(sendView, "tv_select_report_send");
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         // Enabled state and visibility are driven by separate modes, so the button can be visible
         // but disabled.
         sendView.setEnabled((Boolean)value);
         break;
      case 1:
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         // false hides the send button with GONE. true shows it and tracks an impression
         // each time true arrives.
         if(!((Boolean)value).booleanValue()) {
            TextView hiddenView = (TextView)((SelectReportListActivity)this.activity).findViewCached(ViewIds.tv_select_report_send);
            Intrinsics.checkNotNullExpressionValue(hiddenView, "tv_select_report_send");
            hiddenView.setVisibility(View.GONE);
         } else {
            TextView shownView = (TextView)((SelectReportListActivity)this.activity).findViewCached(ViewIds.tv_select_report_send);
            Intrinsics.checkNotNullExpressionValue(shownView, "tv_select_report_send");
            shownView.setVisibility(View.VISIBLE);
            CommonUtils.trackEvent("yy_skin_test_report_list_p_send_impression");
         }
         break;
      case 2:
         // Mode 2 logs the value before unboxing it without a null check, so a null is logged and
         // then throws.
         Logger.log("hasMoreData-->" + (Boolean)value);
         if(!((Boolean)value).booleanValue()) {
            ((YmyyRefreshLayout)((SelectReportListActivity)this.activity).findViewCached(ViewIds.rl_select_report_list)).finishLoadMoreWithNoMoreData();
         }
         break;
      default:
         throw null;
      }

   }
}
