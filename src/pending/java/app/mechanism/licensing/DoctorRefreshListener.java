package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;

import i1.r.b.o;

/**
 * Forwards the refresh callback to the activity's refreshDoctorsFromCallback; the argument is not
 * otherwise used.
 */
public final class DoctorRefreshListener implements i.y.a.a.i.d {
   public final DoctorTeamActivity activity;

   public DoctorRefreshListener(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void c(i.y.a.a.f.i_2 it) {
      o.f(it, "it");
      DoctorTeamActivity.refreshDoctorsFromCallback(this.activity);
   }
}
