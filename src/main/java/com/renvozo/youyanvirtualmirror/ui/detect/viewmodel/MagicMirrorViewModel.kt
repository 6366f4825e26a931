/*
 * Fetches the skin scheme from the mirror service and publishes the wrapper through
 * mirrorSchemeLiveData only when isSuccessful is true, so observers receive nothing on failure.
 * initMirrorUser sends the bridge token, or an empty string without a bridge, together with the
 * user id.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.viewmodel

import app.core.AppManager
import com.renvozo.rensarix.common.data.MirrorSchemeEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class MagicMirrorViewModel : BaseViewModel() {
    
    val mirrorSchemeLiveData by lazy { MutableLiveData<ResWrapperEntity<MirrorSchemeEntity>>() }

    suspend fun getSkinScheme() {
        val wrapperEntity = APIServices.mirrorService.getSkinScheme()
        if (wrapperEntity.isSuccessful) {
            mirrorSchemeLiveData.setValue(wrapperEntity)
        }
    }

    suspend fun initMirrorUser(rensarixUser: Int) {
        val token = AppManager.bridge?.getToken() ?: ""
        APIServices.mirrorService.initUser(token, rensarixUser)
    }
}
