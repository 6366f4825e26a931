/*
 * Holds one immutable record: three text fields, a float score, integer level and change, a URI
 * string and a scheme list.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Keep stops code shrinking from removing or renaming this class and its fields; only
 * ddChangeAdvise may be null.
 */
@Keep
data class LordaZoAcneEntity(
    val ddStatusQuo: String,
    val ddCause: String,
    val ddProposal: String,
    val ddScore: Float,
    val ddLevel: Int,
    val ddBTitle: String,
    val ddUri: String,
    val ddChange: Int,
    val ddChangeAdvise: String?,
    val ddScheme: ArrayList<SkinSolutionIMBean>
)
