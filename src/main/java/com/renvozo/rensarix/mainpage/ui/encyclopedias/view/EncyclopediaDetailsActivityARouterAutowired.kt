/*
 * Fills `EncyclopediaDetailsActivity`'s `mTabId` and `mId` from intent extras named after those
 * fields, keeping each current value when its extra is missing.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EncyclopediaDetailsActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    /**
     * Throws `ClassCastException` when handed anything other than `EncyclopediaDetailsActivity`;
     * it also stores ARouter's `SerializationService` in the field.
     */
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as EncyclopediaDetailsActivity

        // These keys differ from the "tab_id" and "id" extras the activity reads after injection,
        // and those later reads take priority.
        target.mTabId =  target.intent.getIntExtra("mTabId", target.mTabId)
        target.mId = target.intent.getIntExtra("mId", target.mId)

    }
}
