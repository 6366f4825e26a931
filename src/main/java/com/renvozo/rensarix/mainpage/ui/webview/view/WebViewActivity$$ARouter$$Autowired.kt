/*
 * Copies launch extras into the fields of a WebViewActivity when ARouter injects it. inject first
 * looks up the SerializationService, then reads url, fromPage and fullscreen from the activity's
 * intent. The map extra is parsed only when that service exists; otherwise an error is logged.
 */
package com.renvozo.rensarix.mainpage.ui.webview.view

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a WebViewActivity.
        val substitute = target as WebViewActivity
        substitute.url = substitute.intent.getStringExtra("url")//url
        // Passing the current field as the default keeps -1 when the extra is absent.
        substitute.fromPage = substitute.intent.getIntExtra("fromPage", substitute.fromPage)//fromPage

        if (null != serializationService) {
            //map
            substitute.let {
                // The anonymous TypeWrapper subclass keeps the generic Map<String, *> type
                // available at runtime for parsing.
                val mapType = object : TypeWrapper<Map<String, *>>() {}.type

                serializationService!!.parseObject<Map<String, *>>(it.intent.getStringExtra("map"), mapType)
            }
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'map' in class 'WebViewActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        //fullscreen
        substitute.fullscreen = substitute.intent.getIntExtra("rensarix_fullscreen_webview", substitute.fullscreen)//fullscreen

    }
}
