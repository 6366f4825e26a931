/*
 * Holds one immutable record with the same shape as the dd-prefixed one, but with ht-prefixed
 * field names.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Keep preserves these field names through shrinking; htChangeAdvise is the single nullable field,
 * and htScheme must be non-null.
 */
@Keep
data class LordaZoBlackheadEntity(
    val htStatusQuo: String,
    val htCause: String,
    val htProposal: String,
    val htScore: Float,
    val htLevel: Int,
    val htBTitle: String,
    val htUri: String,
    val htChange: Int,
    val htChangeAdvise: String?,
    val htScheme: ArrayList<SkinSolutionIMBean>
)
