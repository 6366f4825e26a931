/*
 * Holds one immutable record with the same shape again, using yd-prefixed field names and a list
 * of SkinSolutionIMBean entries.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Keep preserves this class and its names through shrinking; the data class compares records by
 * all ten fields.
 */
@Keep
data class LordaZoEyeBagEntity(
    val ydStatusQuo: String,
    val ydCause: String,
    val ydProposal: String,
    val ydScore: Float,
    val ydLevel: Int,
    val ydBTitle: String,
    val ydUri: String,
    val ydChange: Int,
    val ydChangeAdvise: String?,
    val ydScheme: ArrayList<SkinSolutionIMBean>
)
