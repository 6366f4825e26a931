package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import i1.r.b.o;

/**
 * Forwards the load-more callback to DoctorTeamActivity.loadMoreDoctors; the argument is not
 * otherwise used.
 */
public final class DoctorLoadMoreListener implements i.y.a.a.i.b {
   public final DoctorTeamActivity activity;

   public DoctorLoadMoreListener(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(i.y.a.a.f.i_2 it) {
      o.f(it, "it");
      DoctorTeamActivity.loadMoreDoctors(this.activity);
   }
}
