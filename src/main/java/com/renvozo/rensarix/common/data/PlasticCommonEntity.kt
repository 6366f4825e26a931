/*
 * Bundles an optional tab list, IM data and banner list with a network availability flag.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class PlasticCommonEntity(

    val tabList: List<PlasticTabEntity>?,

    val im: PlasticImEntity?,

    val bannerEntity: BannerListEntity?,

    val netAvailable: Boolean,

    )
