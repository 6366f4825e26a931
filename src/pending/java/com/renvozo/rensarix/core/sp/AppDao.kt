package com.renvozo.rensarix.core.sp

import i.g.a.a.k
import java.text.SimpleDateFormat
import java.util.Date

object AppDao {
    val sp: k by lazy { k.d("app_config") }

    fun setAskedLocationPermission(asked: Boolean) {
        sp.a.edit().putBoolean("ASKED_LOCATION_PERMISSION", asked).apply()
        lastAskedTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        sp.a.edit().putString("ASKED_LOCATION_PERMISSION_TIME", lastAskedTime).apply()
    }


    /**
     * Held only in memory, so it is empty after a restart until the setter runs again;
     * askedLocationTime reads the stored copy.
     */
    var lastAskedTime: String = ""
        private set

    val askedLocationTime: String
        get() = sp.a.getString("ASKED_LOCATION_PERMISSION_TIME", "") ?: ""


    fun isWebCacheEnabled() = sp.a.getBoolean("ENABLE_WEB_CACHE", true)
}
