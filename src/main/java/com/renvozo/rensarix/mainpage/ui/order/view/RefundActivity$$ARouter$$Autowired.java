package com.renvozo.rensarix.mainpage.ui.order.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefundActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundActivity substitute = (RefundActivity)target;
    // getStringExtra returns null for an absent extra, so the "" defaults are replaced by null.
    substitute.payOrderId = substitute.getIntent().getStringExtra("payOrderId");
    substitute.skuOrderId = substitute.getIntent().getStringExtra("skuOrderId");
  }
}
