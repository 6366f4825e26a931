/*
 * Forwards the refresh layout's pull-to-refresh gesture to
 * DoctorTeamActivity.refreshDoctorsFromCallback for the activity held here.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DoctorRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
   public final DoctorTeamActivity activity;

   public DoctorRefreshListener(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
      // The layout is only null-checked; the activity does the refreshing.
      Intrinsics.checkNotNullParameter(it, "it");
      DoctorTeamActivity.refreshDoctorsFromCallback(this.activity);
   }
}
