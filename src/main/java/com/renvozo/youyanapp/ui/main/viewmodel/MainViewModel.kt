/*
 * Holds the main screen's startup requests and hands their results to observers through LiveData
 * fields. Each public method starts one request through launchVmRequest, passing a try block, a
 * catch block and the shared statusData. initAppUser registers the logged-in user's device details
 * and reports the outcome through initUser. requirePushStatus stores a push status through
 * DeviceUtil, and falls back to a default entity when no data comes back. The open-screen ad and
 * startup-dialog methods pick a numeric channel from AppManager.productName and publish what the
 * repositories return.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import app.account.core.MeltaZaManager
import app.channel.ChannelConfigImpl
import app.channel.Eva
import app.core.AppManager
import app.common.util2.launchVmRequest
import com.blankj.utilcode.util.LogUtils
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.commonrepo.OpenScreenRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.OpenScreenAdEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.data.PushStatusEntity
import com.renvozo.youyanapp.utils.DeviceUtil
import androidx.lifecycle.MutableLiveData

class MainViewModel : BaseViewModel() {

    /**
     * Set to true after the initUser call returns, and to false in the catch block; like the other
     * fields, it is created lazily on first access.
     */
    val initUser by lazy { MutableLiveData<Boolean>() }
    val openScreenAdData by lazy { MutableLiveData<OpenScreenAdEntity>() }
    val startUpDialogInfo by lazy { MutableLiveData<BannerListEntity>() }

    fun initAppUser() {
        this.launchVmRequest(tryBlock = {
            if (MeltaZaManager.isLoggedIn().not()) {
                // A user who is not logged in ends the request here, and no value is posted to
                // initUser.
                return@launchVmRequest
            }
            val channel = AppManager.application?.let { (Eva.getChannelConfig(it) as ChannelConfigImpl).channel } ?: return@launchVmRequest
            val context = AppManager.application ?: return@launchVmRequest
            val versionName: String = try {
                // Falls back to an empty string when the package lookup throws
                // NameNotFoundException or versionName is null.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            LogUtils.d(
                "initAppUser.value -> mt_uid=${MeltaZaManager.getUserId() ?: ""}" +
                        ",device_type=android,phone_model=${Build.MODEL},system_version=${Build.VERSION.RELEASE}" +
                        ",app_source=$channel,app_version=${versionName}" +
                        ",device_id=${DeviceUtil.gid},gid=${DeviceUtil.gid}"
            )
            APIServicesHolder.appService.initUser(
                (MeltaZaManager.getUserId() ?: "").toInt(),
                "android",
                Build.MODEL,
                Build.VERSION.RELEASE,
                channel,
                versionName,
                DeviceUtil.gid,
                DeviceUtil.gid
            )
            initUser.value = true
            LogUtils.d("initAppUser succeed.")
        }, catchBlock = {
            initUser.value = false
            LogUtils.d("initAppUser failed because = $it")
        }, statusData = statusData)
    }

    fun requirePushStatus() {
        // DeviceUtil.gid is sent both as the request's gid and, in initAppUser, as device_id too.
        this.launchVmRequest(tryBlock = {
            val gid = DeviceUtil.gid
            if (TextUtils.isEmpty(gid)) {
                // With an empty gid no request is made and nothing is saved, so any push status
                // stored earlier stays as it was.
                return@launchVmRequest
            }
            val data = APIServicesHolder.appService.getPushStatus(gid, "2", MeltaZaManager.getUserId() ?: "").data
                ?: PushStatusEntity(gid, "", MeltaZaManager.getUserId() ?: "", 1)
            savePushStatus(data)
        }, catchBlock = {
            LogUtils.d("requirePushStatus failed because = $it")
            savePushStatus(null)
        }, statusData = statusData)
    }

    private fun savePushStatus(model: PushStatusEntity?) {
        // Builds the same default as requirePushStatus: the current gid, an empty second field,
        // the user id or an empty string, and 1.
        val saveModel = model ?: PushStatusEntity(
            DeviceUtil.gid,
            "",
            MeltaZaManager.getUserId() ?: "",
            1
        )
        // Runs on every model before storing it, including the defaults built here and in
        // requirePushStatus.
        saveModel.initDefaultData()
        DeviceUtil.savePushStatus(saveModel)
    }

    fun getAppOpenScreenInfo() {
        this.launchVmRequest(tryBlock = {
            val channelName = if (AppManager.productName == "app") {
                // A productName of exactly "app" gives 3, and any other value, including null,
                // gives 2; getAppStartupDialogInfo uses the same mapping.
                3
            } else {
                2
            }
            val openScreenAdInfo = OpenScreenRepo.getOpenScreenAdInfo(channelName)
            openScreenAdData.value = openScreenAdInfo
            LogUtils.d(openScreenAdInfo)
        }, catchBlock = {
        }, statusData = statusData)
    }

    fun getAppStartupDialogInfo() {
        // The catch block is empty, so a failure leaves startUpDialogInfo with its last value and
        // logs nothing.
        this.launchVmRequest(tryBlock = {
            val channelName = if (AppManager.productName == "app") {
                3
            } else {
                2
            }
            val startUpDialogBanner = ActivityRepo.getBanner(channelName, 300004)
            startUpDialogInfo.value = startUpDialogBanner
            LogUtils.d(startUpDialogBanner)
        }, catchBlock = {
        }, statusData = statusData)
    }

    fun updateUserDetail() {
        // The returned detail is not stored or posted here, so any effect of this call happens
        // inside UserRepo.
        this.launchVmRequest(tryBlock = {
            UserRepo.getAccountDetail(MeltaZaManager.getUserId() ?: "")
        }, catchBlock = {
        }, statusData = statusData)
    }

}
