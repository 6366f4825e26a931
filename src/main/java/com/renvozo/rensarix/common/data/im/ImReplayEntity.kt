/*
 * Holds a single mutable title string, listed inside ImQuickConsultEntity.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep

@Keep
data class ImReplayEntity(var title: String)
