package com.renvozo.rensarix.mainpage.ui.quality.activity

import com.blankj.utilcode.util.ActivityUtils

/** Leaves the app from the quality home: every open screen is closed. */
object AppExit {
    fun exit() {
        ActivityUtils.finishAllActivities()
    }
}
