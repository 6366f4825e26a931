package com.renvozo.youyanvirtualmirror.ui.analyze

import com.blankj.utilcode.util.ActivityUtils

/**
 * Ends the skin-analysis session: the analysis screen closes, and its onDestroy releases what the
 * session held (the bitmap unless the report took it, the engine listener, the running flag).
 */
object SessionCleaner {
    @JvmStatic
    fun clear() {
        ActivityUtils.finishActivity(AnalyzeActivity::class.java)
    }
}
