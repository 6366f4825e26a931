/*
 * Fills the success activity's two id fields from intent string extras after fetching ARouter's
 * serialization service; an absent key yields null and replaces the "" default.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderEvaluateSuccessActivity$$ARouter$$Autowired implements ISyringe {
   public SerializationService serializationService;

   @Override
   public void inject(Object target) {
      this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
      OrderEvaluateSuccessActivity substitute = (OrderEvaluateSuccessActivity)target;
      substitute.payOrderId = substitute.getIntent().getStringExtra("payOrderId");
      substitute.orderSkuId = substitute.getIntent().getStringExtra("");
   }
}
