/*
 * Stand-in for the YY account SDK ("Magnet", com.unionyy.mobile.magnet): the options that the host
 * hands to Magnet.init (application, app name, UDB app id and key, the third party's source and
 * key). The SDK itself is not available; see Magnet.
 */
package com.unionyy.mobile.magnet.core.init

import android.app.Application

class MagnetOption {
    var application: Application? = null
    var appName: String? = null
        private set
    val udbOption = UdbOption()
    val thirdPartyOption = ThirdPartyOption()

    fun setAppName(name: String?) {
        appName = name
    }

    fun udb(block: UdbOption.() -> Unit) {
        udbOption.block()
    }

    fun thirdParty(block: ThirdPartyOption.() -> Unit) {
        thirdPartyOption.block()
    }

    class UdbOption {
        var appid: String? = null
        var appKey: String? = null
    }

    class ThirdPartyOption {
        var source: String? = null
        var appKey: String? = null
    }
}
