/*
 * Requests the skin mirror configuration and, on code 0, publishes it to MirrorConfigManager's
 * LiveData, marks tips as fetched on DetectFaceSkinReporter and notifies its tipListener.
 */
package com.renvozo.youyanvirtualmirror.utils

import app.log.Logger
import com.renvozo.rensarix.common.data.MirrorConfigEntity
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import com.renvozo.rensarix.common.net.APIServices

suspend fun fetchTipOfficials() {
    try {
        val res = APIServices.mirrorService.getSkinConfig()
        if(res.code == 0)
            DetectFaceSkinReporter.run {
                (res.data as MirrorConfigEntity).let {
                    MirrorConfigManager.getInstance().mirrorConfigLiveData.value = it
                    tipsFetched = true
                    tipListener?.onMirrorConfigLoaded(it)
                }
            }
        else
            throw Exception("")
    }catch (e: Exception) {
        Logger.error(e)
    }
}
