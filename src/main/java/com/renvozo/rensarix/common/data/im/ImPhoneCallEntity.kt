/*
 * Holds a mutable relation_num string; @Keep stops R8 renaming its fields.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep

@Keep
data class ImPhoneCallEntity(var relation_num: String)
