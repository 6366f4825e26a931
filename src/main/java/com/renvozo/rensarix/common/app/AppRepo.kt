/*
 * Wraps app and mirror service calls as suspend functions that return only the data part of each
 * response. The guide calls pass their arguments through unchanged; only getMirrorConfig builds
 * its own arguments, from the bridge's location and gid.
 */
package com.renvozo.rensarix.common.app

import app.core.AppManager
import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity
import com.renvozo.rensarix.common.data.guide.EnterConfigEntity
import com.renvozo.rensarix.common.data.guide.GuideTargetUrlEntity
import com.renvozo.rensarix.common.data.mirror.MirrorAppConfigEntity
import com.renvozo.rensarix.common.net.APIServices

object AppRepo {
    suspend fun getEnterConfig(versionCode: String, targetId: String): EnterConfigEntity =
        APIServices.appService.getEnterConfig(versionCode, targetId)
            .data

    suspend fun getRecommendOrg(versionCode: String, cityName: String, targetId: String): BeautyStrategyEntity =
        APIServices.appService.getRecommendOrg(versionCode, cityName, targetId)
            .data

    /**
     * Served by the save-and-share endpoint, and returns the same result type as getRecommendOrg.
     */
    suspend fun getBeautyStrategy(versionCode: String, cityName: String, targetId: String): BeautyStrategyEntity =
        APIServices.appService.getSaveAndShareData(versionCode, cityName, targetId)
            .data

    suspend fun getGuideTargetUrl(
            appVersion: String,
            city: String,
            latitude: String,
            longitude: String,
            tag: String
    ): GuideTargetUrlEntity =
        APIServices.appService.getTargetUrl(appVersion, city, latitude, longitude, tag)
            .data

    /**
     * Both arguments may be null, and the return type is inferred from the service call.
     */
    suspend fun getEnterConfigStyle(versionCode: String?, targetId: String?) =
        APIServices.appService.getEnterStyle(versionCode, targetId)
            .data

    suspend fun getMirrorConfig(): MirrorAppConfigEntity {
        // With no bridge or no location, the request becomes getAppConfig with an empty gid and
        // city and coordinates of 0.0, 0.0.
        val location = AppManager.bridge?.getLocation()
        val gid = AppManager.bridge?.getGid() ?: ""
        val city = location?.city ?: ""
        val longitude = location?.longitude ?: 0
        val latitude = location?.latitude ?: 0
        return APIServices.mirrorService.getAppConfig(gid, city, longitude.toDouble(), latitude.toDouble())
                .data
    }
}
