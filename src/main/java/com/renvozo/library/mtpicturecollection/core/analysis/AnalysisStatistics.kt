/*
 * Serializable analysis statistics that record only a source string, which toString prints as
 * from:<value>.
 */
package com.renvozo.library.mtpicturecollection.core.analysis

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AnalysisStatistics(
        val from: String
) : Serializable {
    override fun toString(): String {
        return "from:$from"
    }
}
