/*
 * Loads the open-screen ad for a position, with the other two request arguments fixed, returning
 * only the response's data.
 */
package com.renvozo.rensarix.common.commonrepo

import com.renvozo.rensarix.common.data.OpenScreenAdEntity
import com.renvozo.rensarix.common.net.APIServices

object OpenScreenRepo {

    suspend fun getOpenScreenAdInfo(positonID: Int): OpenScreenAdEntity {
        return APIServices.bannerService.getOpenScreenAd(
                2,
                positonID,
                300005
        ).data
    }
}
