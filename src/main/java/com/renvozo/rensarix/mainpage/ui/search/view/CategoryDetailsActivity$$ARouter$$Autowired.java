/*
 * Copies the "level1", "level2" and "level3" int extras of a CategoryDetailsActivity's intent into
 * its same-named fields, after looking up ARouter's SerializationService.
 */
package com.renvozo.rensarix.mainpage.ui.search.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CategoryDetailsActivity substitute = (CategoryDetailsActivity)target;
    // The field's own value is the fallback, so a missing "level1" extra leaves level1 at whatever
    // it already held, e.g. 0 for a fresh instance.
    substitute.level1 = substitute.getIntent().getIntExtra("level1", substitute.level1);
    substitute.level2 = substitute.getIntent().getIntExtra("level2", substitute.level2);
    substitute.level3 = substitute.getIntent().getIntExtra("level3", substitute.level3);
  }
}
