/*
 * Pairs a target configuration with a recommended organization in one record.
 */
package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class GuideTargetUrlEntity(
    val target_config: TargetConfigEntity,
    val recommend_org: RecoOrgEntity
)
