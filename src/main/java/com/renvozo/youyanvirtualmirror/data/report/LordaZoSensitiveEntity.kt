/*
 * Carries one report section as a data class whose generated equals, hashCode and copy cover all
 * ten properties, including the solution list.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * The mgScheme property is val, but its ArrayList can still be changed in place, so equality may
 * shift.
 */
@Keep
data class LordaZoSensitiveEntity(val mgStatusQuo: String,
                                     val mgCause: String,
                                     val mgProposal: String,
                                     val mgScore: Float,
                                     val mgLevel: Int,
                                     val mgBTitle: String,
                                     val mgUri: String,
                                     val mgChange: Int,
                                     val mgChangeAdvise: String?,
                                     val mgScheme: ArrayList<SkinSolutionIMBean>)
