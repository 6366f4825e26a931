/*
 * Named symptom that carries two Detail lists, exist and not_exist.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class Symptom(
    var exist: List<Detail>,
    var name: String,
    var not_exist: List<Detail>
)
