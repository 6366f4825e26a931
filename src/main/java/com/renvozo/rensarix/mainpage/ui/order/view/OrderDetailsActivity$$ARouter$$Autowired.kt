/*
 * Copies the mPayOrderId and mSkuOrderId string extras from an OrderDetailsActivity's intent into
 * its fields when ARouter injection runs; an absent extra leaves that field unchanged.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderDetailsActivity
      substitute.mPayOrderId = substitute.intent.getStringExtra("mPayOrderId") ?: substitute.mPayOrderId
      substitute.mSkuOrderId = substitute.intent.getStringExtra("mSkuOrderId") ?: substitute.mSkuOrderId
    }
}
