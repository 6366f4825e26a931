/*
 * Reads the routed string skuId and int tagId from the activity's intent into the matching fields,
 * after fetching the router's SerializationService.
 */
package com.renvozo.rensarix.mainpage.ui.product.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the @Autowired fields of AllDiaryOfProductDetailActivity from its intent.
 */
public class AllDiaryOfProductDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllDiaryOfProductDetailActivity substitute = (AllDiaryOfProductDetailActivity)target;
    substitute.skuId = substitute.getIntent().getStringExtra("skuId");
    // skuId becomes null when the extra is absent, while tagId keeps its current value, which is
    // -1 unless set earlier.
    substitute.tagId = substitute.getIntent().getIntExtra("tagId", substitute.tagId);
  }
}
