/*
 * Loads a banner list for the given position and hospital, returning only the response's data.
 */
package com.renvozo.rensarix.common.commonrepo

import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.net.APIServices

object ActivityRepo {
    suspend fun getBanner(positonID: Int, hospitalId: Int): BannerListEntity {
        return APIServices.bannerService.getAdvertInfo(
            2,
            positonID,
            hospitalId
        ).data
    }
}
