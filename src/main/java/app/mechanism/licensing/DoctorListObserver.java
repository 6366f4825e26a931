/*
 * Applies a page of doctor details to DoctorTeamActivity: page 1 replaces the list and later pages
 * append to it. The whole adapter is then redrawn, and a tracking event is logged with the
 * organisation id from MechanismViewModel.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.DoctorDetailsEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismViewModel;

import app.common.util2.CommonUtils;

import androidx.lifecycle.Observer;

public final class DoctorListObserver<T> implements Observer {
   public final DoctorTeamActivity activity;

   public DoctorListObserver(DoctorTeamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      DoctorDetailsEntity entity = (DoctorDetailsEntity)value;
      if (entity.getCur_page() == 1) {
         this.activity.items.clear();
      }

      this.activity.items.addAll(entity.getList());
      // The full redraw runs for appended pages as well as for page 1.
      this.activity.adapter.notifyDataSetChanged();
      // Fires once for every page delivered, page 1 included.
      CommonUtils.trackEventWithParam("h_doctor_team_list", "机构ID",
          ((MechanismViewModel)this.activity.getViewModel()).getOrgId());

   }
}
