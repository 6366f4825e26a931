/*
 * Sends push-notification and recommendation toggles to the app service and publishes the results
 * through LiveData. A push change starts from the status cached in DeviceUtil, then the JSON saved
 * in preferences, then a default built from the AppManager bridge; it flips a copy and posts the
 * server's reply to pushStatus. A recommendation change flips recommendStatus, sends it, adopts
 * the status the server returns, and fills recommendEntity and recommendSuccess.
 */
package com.renvozo.youyanapp.ui.setting.viewmodel

import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.data.PushStatusEntity
import com.renvozo.youyanapp.ui.data.SettingRecommendEntity
import com.renvozo.youyanapp.utils.DeviceUtil
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import app.core.AppManager
import app.common.util2.launchVmRequest

class AppSettingViewModel : BaseViewModel() {

    /**
     * 推荐接口请求时传递的入参标识
     */
    var recommendStatus = 0
    val pushStatus: MutableLiveData<PushStatusEntity?> by lazy { MutableLiveData<PushStatusEntity?>() }
    private val recommendSuccessEntity: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val recommendEntity: MutableLiveData<SettingRecommendEntity?> by lazy { MutableLiveData<SettingRecommendEntity?>() }
    var recommendDefault = true //是否是本地默认

    /**
     * Returns the private backing instance itself, so outside callers can still set values on it.
     */
    val recommendSuccess: MutableLiveData<Boolean>
        get() = recommendSuccessEntity

    /**
     * 修改推送状态
     */
    fun modifyPushStatus(push: Boolean) {
        launchVmRequest({
            // The preference read and parse run only while the DeviceUtil cache is empty in this
            // process.
            var entity = DeviceUtil.cachedPushStatus
            if (entity == null) {
                // This is the same key that DeviceUtil.savePushStatus writes.
                val json = SPUtils.getInstance().getString("SP_KEY_MESSAGE_NOTIFY_SWITCH_APP", "")
                entity =
                    if (json == null) null else try {
                        // A successful parse also fills the shared cache; a parse exception yields
                        // null, which leads to the default below.
                        GsonUtils.fromJson(json, PushStatusEntity::class.java).also {
                            DeviceUtil.cachedPushStatus = it
                        }
                    } catch (e: Exception) {
                        null
                    }
            }
            //没有缓存时使用默认状态
            val status = entity?.copy()
                ?: PushStatusEntity(
                    AppManager.bridge?.gid ?: "",
                    "",
                    AppManager.bridge?.token ?: "",
                    1
                )
            // Only the copy is changed, so the cache keeps the old state until a reply with data
            // arrives.
            status.switchStatus(push)
            LogUtils.d("modifyPushStatus.status = $status")
            val entity1 =
                APIServicesHolder.appService.updatePushStatus(
                    status.gid,
                    "2",
                    status.mt_uid,
                    status.status,
                    status.id
                )
            val pushStatusEntity = entity1.data
            // A reply without data posts null, like the failure lambda, and leaves the cache
            // unchanged.
            if (pushStatusEntity == null) {
                pushStatus.value = null
                return@launchVmRequest
            }
            // Stores the locally flipped copy, not the server's reply; when the default was used,
            // the cache stays null.
            if (entity != null) DeviceUtil.cachedPushStatus = status
            pushStatus.value = pushStatusEntity
        }, {
            pushStatus.value = null
        }, statusData)
    }

    /**
     * 修改推荐状态
     */
    fun modifyRecommendStatus(isDefault: Boolean) {
        // Taken before the launch so the failure lambda can put it back.
        val previousStatus = recommendStatus
        launchVmRequest({
            recommendDefault = isDefault
            //在 1 和 2 之间切换
            if (recommendStatus == 1) {
                // For example, 1 is sent as 2; a value other than 1 or 2, such as the initial 0,
                // is sent unchanged.
                recommendStatus = 2
            } else if (recommendStatus == 2) {
                recommendStatus = 1
            }
            val entity = APIServicesHolder.appService.updateSelfhoodRecommendStatus(recommendStatus)
            // The server's value replaces the local toggle, so the next call flips from what the
            // server reported.
            recommendStatus = entity.data.status
            recommendEntity.value = entity.data
            recommendSuccess.value = true
        }, {
            // Only recommendStatus is restored; recommendDefault keeps the value set at the start.
            recommendStatus = previousStatus
            recommendSuccess.value = false
        }, statusData)
    }


}
