/*
 * Watches a Boolean has-more flag. False marks the doctor list's refresh layout as having no more
 * data, which stops further load-more gestures, while true leaves the layout as it is.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

public final class DoctorLoadingObserver<T> implements Observer {
   public final DoctorTeamActivity activity;

   public DoctorLoadingObserver(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // Unboxing a null value here throws NullPointerException.
      if (!((Boolean)value).booleanValue()) {
         ((YmyyRefreshLayout)this.activity.findViewCached(ViewIds.mRvDoctor)).finishLoadMoreWithNoMoreData();
      }

   }
}
