/*
 * Copies routing extras into a MechanismActivity's @Autowired fields: inject casts the target,
 * then reads each field's key from the launching Intent. String fields fall back to their current
 * value when the extras Bundle is absent or lacks the key.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MechanismActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on every inject call; no field below reads it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MechanismActivity substitute = (MechanismActivity)target;
        // Route extras use different keys than the KEY_ extras. A missing extra keeps the field's
        // current value.
        substitute.pageType = substitute.getIntent().getExtras() == null ? substitute.pageType : substitute.getIntent().getExtras().getString("mPageType", substitute.pageType);
        substitute.orgId = substitute.getIntent().getExtras() == null ? substitute.orgId : substitute.getIntent().getExtras().getString("orgId", substitute.orgId);
        substitute.doctorId = substitute.getIntent().getExtras() == null ? substitute.doctorId : substitute.getIntent().getExtras().getString("doctorId", substitute.doctorId);
        // getIntExtra needs no null check on the extras: a missing key already yields the
        // fallback, here the current defaultIndex.
        substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
    }
}
