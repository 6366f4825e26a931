/*
 * Ends the doctor list's refresh or load-more animation according to the LoadState it receives. A
 * RefreshState with NextPage finishes load-more, and one with FirstPage finishes refresh as
 * successful. A FailureState finishes both as failed, without checking which kind of request
 * failed. Other states and refresh types leave the layout unchanged.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import androidx.lifecycle.Observer;

public final class DoctorStateObserver<T> implements Observer {
   public final DoctorTeamActivity activity;

   public DoctorStateObserver(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      LoadState state = (LoadState)value;
      if (state instanceof LoadState.RefreshState) {
         // The refresh type tells whether the state belongs to a first-page reload or to a
         // next-page append.
         RefreshType type = state.refreshType;
         if (type instanceof RefreshType.NextPage) {
            ((YmyyRefreshLayout)this.activity.findViewCached(ViewIds.mRvDoctor)).finishLoadMore();
         } else if (type instanceof RefreshType.FirstPage) {
            ((YmyyRefreshLayout)this.activity.findViewCached(ViewIds.mRvDoctor)).finishRefresh(true);
         }
      } else if (state instanceof LoadState.FailureState) {
         ((YmyyRefreshLayout)this.activity.findViewCached(ViewIds.mRvDoctor)).finishRefresh(false);
         ((YmyyRefreshLayout)this.activity.findViewCached(ViewIds.mRvDoctor)).finishLoadMore(false);
      }

   }
}
