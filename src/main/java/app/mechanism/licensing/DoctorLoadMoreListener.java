/*
 * Hands the refresh layout's load-more gesture to DoctorTeamActivity.loadMoreDoctors for the
 * activity held here.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DoctorLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
   public final DoctorTeamActivity activity;

   public DoctorLoadMoreListener(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
      // The layout argument only goes through a null check; the static activity method does all
      // the loading.
      Intrinsics.checkNotNullParameter(it, "it");
      DoctorTeamActivity.loadMoreDoctors(this.activity);
   }
}
