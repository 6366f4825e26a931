/*
 * Exposes one lazily built Retrofit service proxy per API interface, all obtained through
 * NetWorkFactory. Most go through createService and so share the default instance on
 * ApiUrls.apiAppUrl, while the mirror, plastic-report and banner services use the other two
 * instances. Each proxy is built on first read and then reused, and the default synchronized lazy
 * mode means concurrent first reads still create only one.
 */
package com.renvozo.rensarix.common.net

import app.api.AdvertApi
import app.api.CartApi
import app.api.CategoryApi
import app.api.CityApi
import app.api.ContentApi
import app.api.EncyclopediaApi
import app.api.FeedApi
import app.api.ImApi
import app.api.InitApi
import app.api.MiscApi
import app.api.MirrorApi
import app.api.OrderApi
import app.api.OrgDoctorApi
import app.api.PlasticReportApi
import app.api.QualityOrgApi
import app.api.QualityProductApi
import app.modules.main.common.api.ApiService

class APIServices {
    companion object {
        val mechanismService by lazy { NetWorkFactory.createService(OrgDoctorApi::class.java) }

        val orderService by lazy { NetWorkFactory.createService(OrderApi::class.java) }

        val userService by lazy { NetWorkFactory.createService(ApiService::class.java) }

        val cartService by lazy { NetWorkFactory.createService(CartApi::class.java) }

        val encyclopediaService by lazy { NetWorkFactory.createService(EncyclopediaApi::class.java) }

        val imSessionService by lazy { NetWorkFactory.createService(ImApi::class.java) }

        val productService by lazy { NetWorkFactory.createService(QualityProductApi::class.java) }

        val appService by lazy { NetWorkFactory.createService(InitApi::class.java) }

        val mainService by lazy { NetWorkFactory.createService(MiscApi::class.java) }

        val cardService by lazy { NetWorkFactory.createService(ContentApi::class.java) }

        val feedService by lazy { NetWorkFactory.createService(FeedApi::class.java) }

        /**
         * Built on mirrorRetrofit, so its paths resolve against ApiUrls.apiBeautyUrl and requests
         * pass through AccessTokenInterceptor(isMirror = true).
         */
        val mirrorService by lazy { NetWorkFactory.mirrorRetrofit.create(MirrorApi::class.java) }

        val sdkHomeService by lazy { NetWorkFactory.createService(CategoryApi::class.java) }

        val cityService by lazy { NetWorkFactory.createService(CityApi::class.java) }

        /**
         * Built on bannerRetrofit, so its paths resolve against ApiUrls.apiAdUrl.
         */
        val bannerService by lazy { NetWorkFactory.bannerRetrofit.create(AdvertApi::class.java) }

        /**
         * Shares mirrorRetrofit with mirrorService, so it gets the same host and mirror-mode token
         * handling.
         */
        val plasticReportService by lazy { NetWorkFactory.mirrorRetrofit.create(PlasticReportApi::class.java) }

        val orgService by lazy { NetWorkFactory.createService(QualityOrgApi::class.java) }
    }
}
