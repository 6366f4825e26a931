/*
 * Singleton that fetches one page of a card feed from the search service and returns only its data
 * payload.
 */
package com.renvozo.rensarix.mainpage.ui.search

import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.mainpage.api.APIMainServices

object SearchRepo {

    suspend fun getCategoryDetailsFeedList(mobile: String, ip: String, timestamp: String, noncestr: String, appName: String, token: String, utdid: String, page: Int, pageSize: Int): CardFeedEntity {
        // The service's channel feed call is used, and nothing is caught, so request errors reach
        // the caller.
        return APIMainServices.searchService.getChannelFeedList(mobile, ip, timestamp, noncestr, appName, token, utdid, page, pageSize).data
    }
}
