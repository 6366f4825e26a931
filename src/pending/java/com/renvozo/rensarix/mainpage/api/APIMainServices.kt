package com.renvozo.rensarix.mainpage.api

import app.search.api.SearchApi
import com.renvozo.rensarix.common.net.NetWorkFactory

object APIMainServices {

    /**
     * Built once on first use; default lazy synchronizes concurrent first calls.
     */
    private val searchService: Lazy<SearchApi> = lazy {
        NetWorkFactory.instance.createService(SearchApi::class.java)
    }

    fun getSearchService() = searchService.value
}
