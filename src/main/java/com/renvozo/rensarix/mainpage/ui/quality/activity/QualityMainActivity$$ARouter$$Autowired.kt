/*
 * Injects ARouter autowired fields into QualityMainActivity. It looks up the SerializationService,
 * then copies the "fromPage" int extra from the activity's intent, keeping the field's current
 * value when the extra is absent.
 */
package com.renvozo.rensarix.mainpage.ui.quality.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QualityMainActivity$$ARouter$$Autowired` : ISyringe {
        var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QualityMainActivity?
        substitute!!.fromPage = substitute!!.intent.getIntExtra("fromPage", substitute!!.fromPage)
    }
}
