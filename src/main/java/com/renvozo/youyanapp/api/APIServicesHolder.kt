/*
 * Holds one network service per API interface, each built by NetWorkFactory on first access and
 * then reused.
 */
package com.renvozo.youyanapp.api

import i.a.t.api.HomeApi
import i.a.t.api.InitApi
import i.a.t.api.UserApi
import com.renvozo.rensarix.common.net.NetWorkFactory

object APIServicesHolder {
    /**
     * Default lazy is synchronized, so concurrent first reads build only one instance.
     */
    val mainService: HomeApi by lazy {
        NetWorkFactory.createService(HomeApi::class.java)
    }

    val userService: UserApi by lazy {
        NetWorkFactory.createService(UserApi::class.java)
    }

    val appService: InitApi by lazy {
        NetWorkFactory.createService(InitApi::class.java)
    }
}
