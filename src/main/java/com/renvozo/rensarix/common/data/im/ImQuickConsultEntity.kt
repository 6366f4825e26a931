/*
 * Holds a mutable reference to a list of ImReplayEntity items.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep

@Keep
data class ImQuickConsultEntity(var quick_replay_list: List<ImReplayEntity>)
