/*
 * Gives how many times the main guide was shown, counted only for the day of its last stored show
 * time, from the "main_guild_strategy" preferences.
 */
package com.renvozo.rensarix.common.sp

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SPUtils
import java.text.ParseException
import java.text.SimpleDateFormat

class MainGuideStrategyDao {
    companion object {
        private val spLazy = lazy { SPUtils.getInstance("main_guild_strategy") }

        @JvmStatic
        @Throws(ParseException::class)
        fun getShowMainGuideTimes(): Int {
            val lastShowTimeStr = getSp().getString("KEY_LAST_SHOW_MAIN_GUILD_TIME", "")
            if (!TextUtils.isEmpty(lastShowTimeStr)) {
                // A stored time that does not match this pattern throws ParseException to the
                // caller.
                val lastShowTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastShowTimeStr)
                // The count only applies to the day the guide was last shown
                if (!TimeUtils.isToday(lastShowTime)) {
                    return 0
                }
            }
            // With no stored show time, the saved count is returned as is, defaulting to 0.
            return getSp().getInt("KEY_SHOW_MAIN_GUILD_TIMES", 0)
        }

        @JvmStatic
        fun getSp(): SPUtils = spLazy.value
    }
}
