/*
 * Holds one report section as a value object: status, cause and proposal texts, a float score,
 * integer level and change, optional advice, and solution beans.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class LordaZoPandaEyeEntity(val hyqStatusQuo: String,
                                    val hyqCause: String,
                                    val hyqProposal: String,
                                    val hyqScore: Float,
                                    val hyqLevel: Int,
                                    val hyqBTitle: String,
                                    val hyqUri: String,
                                    val hyqChange: Int,
                                    val hyqChangeAdvise: String?,
                                    val hyqScheme: ArrayList<SkinSolutionIMBean>)
