package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MechanismActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MechanismActivity substitute = (MechanismActivity)target;
        // Route extras use different keys than the KEY_ extras. A missing string extra sets the
        // field to null, while defaultIndex keeps its current value.
        substitute.pageType = substitute.getIntent().getStringExtra("mPageType");
        substitute.orgId = substitute.getIntent().getStringExtra("orgId");
        substitute.doctorId = substitute.getIntent().getStringExtra("doctorId");
        substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
    }
}
