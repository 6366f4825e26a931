/*
 * Forwards feed requests to APIServices.feedService and returns only the data field of each
 * response. Each method suspends, so callers must run it in a coroutine, and any exception from
 * the service call propagates unchanged.
 */
package com.renvozo.rensarix.common.feed

import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.common.data.card.DislikeReasonEntity
import com.renvozo.rensarix.common.net.APIServices

object FeedRepo {
    suspend fun getDislikeReason(): ArrayList<DislikeReasonEntity>? {
        return APIServices.feedService.getDislikeList().data
    }

    suspend fun commitDislike(feedId: String, reasonId: String, idHash: String, tabId: String, tabReg: String): Any? {
        return APIServices.feedService.createDislike(
            feedId, reasonId, idHash, tabId, tabReg
        ).data
    }

    suspend fun getFeedList(
        accessToken: String,
        gid: String,
        tab: String,
        configuration: String,
        orderType: String,
        iconGroupId: String,
        page: Int,
        size: Int,
        locationCityId: String,
        mLat: String,
        mLon: String
    ): CardFeedEntity? {
        // The eleven arguments are passed on in order, so swapping two same-typed String
        // parameters here would misroute them without a compile error.
        return APIServices.feedService.getFeedList(
            accessToken, gid, tab, configuration, orderType,
            iconGroupId, page, size, locationCityId, mLat, mLon
        ).data
    }
}
