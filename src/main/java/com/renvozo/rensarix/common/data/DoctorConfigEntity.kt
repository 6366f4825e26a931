/*
 * Wraps a list of OrgTabConfig entries in one field.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class DoctorConfigEntity(
    val org_doctor_tab_config: List<OrgTabConfig>
)
