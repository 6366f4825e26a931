/*
 * Copies the orgId and doctorId string extras from a HotProductListActivity's intent into its
 * fields, after looking up the router's SerializationService. A missing extra sets the field to
 * null, replacing its empty-string default.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HotProductListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HotProductListActivity substitute = (HotProductListActivity)target;
    substitute.orgId = substitute.getIntent().getStringExtra("orgId");
    substitute.doctorId = substitute.getIntent().getStringExtra("doctorId");
  }
}
