/*
 * Wraps a single Version under the field named info.
 */
package com.renvozo.youyanapp.utils.versionUtil

import androidx.annotation.Keep

@Keep
data class VersionEntity(
    val info: Version
)
