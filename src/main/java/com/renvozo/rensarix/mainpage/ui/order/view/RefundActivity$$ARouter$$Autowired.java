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
    // An absent extra keeps the field's existing default value.
    substitute.payOrderId = substitute.getIntent().getExtras() == null ? substitute.payOrderId : substitute.getIntent().getExtras().getString("payOrderId", substitute.payOrderId);
    substitute.skuOrderId = substitute.getIntent().getExtras() == null ? substitute.skuOrderId : substitute.getIntent().getExtras().getString("skuOrderId", substitute.skuOrderId);
  }
}
