package com.renvozo.rensarix.common.sp

import android.text.TextUtils
import lib.util.common.core.DateUtils2
import lib.util.common.core.DialogManager
import java.text.ParseException
import java.text.SimpleDateFormat

class MainGuideStrategyDao {
    companion object {
        private val spLazy = lazy { DialogManager.getInstance("main_guild_strategy") }

        @Throws(ParseException::class)
        fun getShowMainGuideTimes(): Int {
            val lastShowTimeStr = getSp().preferences.getString("KEY_LAST_SHOW_MAIN_GUILD_TIME", "")
            if (!TextUtils.isEmpty(lastShowTimeStr)) {
                // The stored time must match this pattern, or ParseException reaches the caller.
                val lastShowTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastShowTimeStr)
                // The count only applies to the day the guide was last shown
                if (!DateUtils2.isToday(lastShowTime)) {
                    return 0
                }
            }
            // With no stored time, the count is returned as stored, and 0 when unset.
            return getSp().preferences.getInt("KEY_SHOW_MAIN_GUILD_TIMES", 0)
        }

        private fun getSp(): DialogManager = spLazy.value
    }
}
