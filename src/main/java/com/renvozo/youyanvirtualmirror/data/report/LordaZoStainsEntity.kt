/*
 * Bundles one report section: three texts, a float score, integer level and change, a title, a URI
 * string and solution beans.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class LordaZoStainsEntity(val sbStatusQuo: String,
                                  val sbCause: String,
                                  val sbProposal: String,
                                  val sbScore: Float,
                                  val sbLevel: Int,
                                  val sbBTitle: String,
                                  val sbUri: String,
                                  val sbChange: Int,
                                  val sbChangeAdvise: String?,
                                  val sbScheme: ArrayList<SkinSolutionIMBean>)
