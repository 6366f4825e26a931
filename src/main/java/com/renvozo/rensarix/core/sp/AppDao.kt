/*
 * Keeps app settings in the "app_config" SharedPreferences file: whether location permission was
 * asked and when, plus a web-cache switch that defaults to true.
 */
package com.renvozo.rensarix.core.sp

import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date

object AppDao {
    val sp: SPUtils by lazy { SPUtils.getInstance("app_config") }

    fun setAskedLocationPermission(asked: Boolean) {
        sp.put("ASKED_LOCATION_PERMISSION", asked)
        lastAskedTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        sp.put("ASKED_LOCATION_PERMISSION_TIME", lastAskedTime)
    }


    /**
     * Set only in this process by setAskedLocationPermission; askedLocationTime reads the stored
     * value.
     */
    var lastAskedTime: String = ""
        private set

    val askedLocationTime: String
        get() = sp.getString("ASKED_LOCATION_PERMISSION_TIME", "") ?: ""


    fun isWebCacheEnabled() = sp.getBoolean("ENABLE_WEB_CACHE", true)
}
