/*
 * Wraps a list of OrgTabConfig entries under the org_tab_config property.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MechanismEntity(
    val org_tab_config: List<OrgTabConfig>
)
