/*
 * Fills two fields of ObtainMobileActivity from the Intent that launched it, through ARouter's
 * ISyringe injection: inject casts the target, reads the "mobile" string extra and reads the
 * "mEntrance" int extra.
 */
package com.renvozo.rensarix.mainpage.ui.user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ObtainMobileActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ObtainMobileActivity substitute = (ObtainMobileActivity)target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    // If "mEntrance" is absent, entrance keeps its current value. Android's getStringExtra returns
    // null when "mobile" is absent, so that field can end up null.
    substitute.entrance = substitute.getIntent().getIntExtra("mEntrance", substitute.entrance);
  }
}
