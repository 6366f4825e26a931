/*
 * Pairs a tab title id with a change type, which defaults to DEFAULT_TYPE; the companion names the
 * worse and better codes.
 */
package com.renvozo.youyanvirtualmirror.ui.report.controller

import androidx.annotation.Keep

@Keep
data class SkinTab(val titleId: String = "", val changeType: Int = DEFAULT_TYPE) {
    companion object {
        const val DEFAULT_TYPE = 0
        const val WORSE_TYPE = 1
        const val BETTER_TYPE = 2
    }
}
