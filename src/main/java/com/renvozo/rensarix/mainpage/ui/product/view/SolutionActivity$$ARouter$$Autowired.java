/*
 * Fills a SolutionActivity's origin field from the intent's "origin" string extra when ARouter
 * calls inject, after fetching ARouter's SerializationService.
 */
package com.renvozo.rensarix.mainpage.ui.product.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SolutionActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SolutionActivity substitute = (SolutionActivity) target;
        // getStringExtra yields null when the extra is absent, so the field's "" default can be
        // replaced by null here; onCreate re-reads the extra only when it is present.
        substitute.origin = substitute.getIntent().getStringExtra("origin");
    }
}
