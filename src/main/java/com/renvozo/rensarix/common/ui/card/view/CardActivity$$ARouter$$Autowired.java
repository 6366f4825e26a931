/*
 * Copies the pageTitle, pages and orgId intent string extras into the matching CardActivity fields
 * when inject is called with that activity. Any other object fails the cast. An absent extra sets
 * its field to null, because getStringExtra returns null.
 */
package com.renvozo.rensarix.common.ui.card.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CardActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CardActivity cardActivity = (CardActivity) obj;
        cardActivity.pageTitle = cardActivity.getIntent().getStringExtra("pageTitle");
        cardActivity.pages = cardActivity.getIntent().getStringExtra("pages");
        cardActivity.orgId = cardActivity.getIntent().getStringExtra("orgId");
    }
}
