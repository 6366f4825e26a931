/*
 * Copies the route's intent extras into the detail activity's six id fields by matching key names,
 * after looking up ARouter's serialization service and storing it on this injector. The activity
 * runs this through ARouter.getInstance().inject(this) early in onCreate.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderEvaluateDetailActivity$$ARouter$$Autowired implements ISyringe {
   public SerializationService serializationService;

   @Override
   public void inject(Object target) {
      this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
      OrderEvaluateDetailActivity substitute = (OrderEvaluateDetailActivity)target;
      // getStringExtra gives null for an absent key, so each field's "" default becomes null
      // unless the intent carries that key.
      substitute.payOrderId = substitute.getIntent().getStringExtra("payOrderId");
      substitute.orderSkuId = substitute.getIntent().getStringExtra("orderSkuId");
      substitute.spuId = substitute.getIntent().getStringExtra("spuId");
      substitute.skuId = substitute.getIntent().getStringExtra("skuId");
      substitute.remarkId = substitute.getIntent().getStringExtra("remarkId");
      substitute.tabId = substitute.getIntent().getStringExtra("tabId");
   }
}
