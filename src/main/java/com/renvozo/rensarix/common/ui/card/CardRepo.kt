/*
 * Fetches pages of card lists from the remote card service for feed, blog, solution and diary
 * screens. Each suspend function passes its arguments unchanged to one cardService call and
 * returns that response's data field as a nullable JsonCardListEntity. No state is kept between
 * calls, and nothing is caught, so any exception from a service call reaches the caller.
 */
package com.renvozo.rensarix.common.ui.card

import com.renvozo.rensarix.common.data.card.JsonCardListEntity
import com.renvozo.rensarix.common.net.APIServices

object CardRepo {

    /**
     * gid, location and paging go to getHomeList as given, with no check on page or perPage.
     */
    suspend fun getFeedList(
        gid: String,
        page: Int,
        perPage: Int,
        cityId: String,
        lat: String,
        lon: String
    ): JsonCardListEntity? {
        return APIServices.cardService
            .getHomeList(gid, page, perPage, cityId, lat, lon)
            .data
    }

    /**
     * A null searchRequest is passed straight to getCaseList, so how a missing search is treated
     * depends on that call.
     */
    suspend fun getBlogList(searchRequest: String?, page: Int, pageSize: Int): JsonCardListEntity? {
        return APIServices.cardService.getCaseList(searchRequest, page, pageSize).data
    }

    suspend fun getSolutionList(
        imtParameter: String,
        loadType: String,
        requestType: String,
        requestSimilarity: String,
        chartRequest: String?,
        searchRequest: String?,
        page: Int,
        pageSize: Int,
        origin: String?
    ): JsonCardListEntity? {
        // Arguments are positional, so their order must match getSchemeSearchList's parameter
        // order.
        return APIServices.cardService
            .getSchemeSearchList(
                imtParameter,
                loadType,
                requestType,
                requestSimilarity,
                chartRequest,
                searchRequest,
                page,
                pageSize,
                origin
            ).data
    }

    suspend fun getSolutionExpList(
        keyword: String,
        loadType: String,
        chartRequest: String,
        requestType: String,
        cityId: String,
        lat: String,
        lon: String,
        page: Int,
        pageSize: Int
    ): JsonCardListEntity? {
        // Here chartRequest comes before requestType, the reverse of getSolutionList, so take care
        // when reordering arguments.
        return APIServices.cardService
            .getRecommendDiaryList(
                keyword,
                loadType,
                chartRequest,
                requestType,
                cityId,
                lat,
                lon,
                page,
                pageSize
            ).data
    }

    suspend fun getSolutionEffectList(
        keyword: String,
        loadType: String,
        chartRequest: String,
        requestType: String,
        cityId: String,
        lat: String,
        lon: String,
        page: Int,
        pageSize: Int
    ): JsonCardListEntity? {
        // Takes the same parameters as getSolutionExpList but calls getRecommendEffectDiaryList
        // instead.
        return APIServices.cardService
            .getRecommendEffectDiaryList(
                keyword,
                loadType,
                chartRequest,
                requestType,
                cityId,
                lat,
                lon,
                page,
                pageSize
            ).data
    }
}
