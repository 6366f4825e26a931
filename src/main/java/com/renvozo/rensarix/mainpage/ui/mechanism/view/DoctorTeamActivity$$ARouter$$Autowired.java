/*
 * Gives DoctorTeamActivity its routed values: inject looks up the router's SerializationService,
 * casts the target to DoctorTeamActivity and reads the orgId string extra from its intent.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoctorTeamActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than a
    // DoctorTeamActivity.
    DoctorTeamActivity substitute = (DoctorTeamActivity)target;
    substitute.getIntent().getStringExtra("orgId");
  }
}
