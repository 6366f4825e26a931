/*
 * An ARouter injector for OrderEvaluateActivity. It copies the "payOrderId" and "skuOrderId"
 * string extras from the activity's intent into the matching fields, looking up the
 * SerializationService first.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@Suppress("unused")
class `OrderEvaluateActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderEvaluateActivity
        // A missing extra keeps the field's current value, which is "" by default.
        substitute.payOrderId = substitute.intent.getStringExtra("payOrderId") ?: substitute.payOrderId
        substitute.skuOrderId = substitute.intent.getStringExtra("skuOrderId") ?: substitute.skuOrderId
    }
}
