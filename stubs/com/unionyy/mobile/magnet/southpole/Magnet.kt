/*
 * Stand-in for the YY account SDK ("Magnet", com.unionyy.mobile.magnet): keeps the options given to
 * init and the session's state. YY's sign-in service can't be reached, so authorisation and login
 * answer a failure; with no session the uid is 0 and the web token empty.
 */
package com.unionyy.mobile.magnet.southpole

import com.unionyy.mobile.magnet.core.init.MagnetOption
import com.unionyy.mobile.magnet.core.login.AuthCallback

object Magnet {
    const val ERROR_SERVICE_UNAVAILABLE = -1

    var option: MagnetOption? = null
        private set
    private var uid = 0L
    private var webToken = ""

    @JvmStatic
    fun init(builder: MagnetOption.() -> Unit) {
        val newOption = MagnetOption()
        newOption.builder()
        option = newOption
    }

    @JvmStatic
    fun authorizedLogin(callback: AuthCallback) {
        callback.onFail(ERROR_SERVICE_UNAVAILABLE, if (option == null) "not initialised" else "YY service unavailable")
    }

    @JvmStatic
    fun login(openId: String?, accessToken: String?, callback: AuthCallback) {
        callback.onFail(ERROR_SERVICE_UNAVAILABLE, if (option == null) "not initialised" else "YY service unavailable")
    }

    @JvmStatic
    fun logout() {
        uid = 0L
        webToken = ""
    }

    @JvmStatic
    fun getUid(): Long = uid

    @JvmStatic
    fun getWebToken(): String = webToken
}
