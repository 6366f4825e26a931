/*
 * Pairs an event name with string parameters, and either may be null.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class EventEntity(val event: String?, val param: Map<String, String>?)
