/*
 * Lazily builds one SearchApi client through NetWorkFactory on first access, then reuses it.
 */
package com.renvozo.rensarix.mainpage.api

import app.search.api.SearchApi
import com.renvozo.rensarix.common.net.NetWorkFactory

object APIMainServices {

    val searchService: SearchApi by lazy {
        NetWorkFactory.createService(SearchApi::class.java)
    }
}
