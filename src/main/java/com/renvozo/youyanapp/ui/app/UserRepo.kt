/*
 * Fetches a user's recommended product cards and their published and liked feeds from the shared
 * user service, returning only each response's data field; every function suspends, so callers run
 * them inside a coroutine.
 */
package com.renvozo.youyanapp.ui.app

import com.google.gson.JsonObject
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.data.UserRelationBox

object UserRepo {

    /**
     * Page and pageSize pass straight through unchanged, with no caching or paging logic here.
     */
    suspend fun getRecommendGoods(userId: String,channel: String,page: Int,pageSize: Int): List<JsonObject> {
        return APIServicesHolder.userService
            .guessYouLikeProductCards(userId, channel, page, pageSize).data
    }

    suspend fun getUserIssueList(userId: String, page: Int, pageSize: Int): UserRelationBox {
        return APIServicesHolder.userService
            .getUserPublishFeedList(userId, page, pageSize).data
    }

    suspend fun getUserLikeList(userId: String, page: Int, pageSize: Int): UserRelationBox {
        return APIServicesHolder.userService
            .getUserLikeFeedList(userId, page, pageSize).data
    }
}
