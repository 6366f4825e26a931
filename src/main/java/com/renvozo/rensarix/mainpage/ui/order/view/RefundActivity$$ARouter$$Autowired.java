/*
 * Copies route extras into a RefundActivity's @Autowired fields. inject looks up the
 * SerializationService through ARouter, then reads the payOrderId and skuOrderId string extras
 * from the target's intent.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefundActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a RefundActivity.
    RefundActivity substitute = (RefundActivity)target;
    // An absent or null extra keeps the field's existing default value.
    String payOrderId = substitute.getIntent().getStringExtra("payOrderId");
    if (payOrderId != null) {
      substitute.payOrderId = payOrderId;
    }
    String skuOrderId = substitute.getIntent().getStringExtra("skuOrderId");
    if (skuOrderId != null) {
      substitute.skuOrderId = skuOrderId;
    }
  }
}
