/*
 * Groups an intro and a name with a mutable ArrayList of project detail entries.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class EncyDetailContentEntity(
    val intro: String,
    val name: String,
    val list: ArrayList<EncyDetailProjectEntity>
)
