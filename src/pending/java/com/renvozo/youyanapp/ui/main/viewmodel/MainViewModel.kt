package com.renvozo.youyanapp.ui.main.viewmodel

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import app.account.core.MeltaZaManager
import app.base.common.channel.Eva
import app.core.AppManager
import app.base.ktx.request.launchVmRequest
import app.base.main.MainApp
import app.util.common.log.Logger
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.commonrepo.OpenScreenRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.OpenScreenAdEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.data.PushStatusEntity
import com.renvozo.youyanapp.utils.DeviceUtil
import g1.p.x

class MainViewModel : BaseViewModel() {

    val initUser by lazy { x<Boolean>() }
    val openScreenAdData by lazy { x<OpenScreenAdEntity>() }
    val startUpDialogInfo by lazy { x<BannerListEntity>() }

    fun initAppUser() {
        // If anything in this block throws, including toInt() on an empty or non-numeric user id,
        // onError posts false to initUser.
        this.launchVmRequest(block = {
            if (MeltaZaManager.isLoggedIn().not()) {
                // Logged-out users return early without posting to initUser, so observers receive
                // neither true nor false.
                return@launchVmRequest
            }
            val channel = MainApp.mContext?.let { Eva.getChannelConfig(it).channel } ?: return@launchVmRequest
            val context = MainApp.mContext ?: return@launchVmRequest
            val versionName: String = try {
                // A failed package lookup falls back to an empty version string instead of
                // aborting the request.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            Logger.log(
                "initAppUser.value -> mt_uid=${MeltaZaManager.getUserId() ?: ""}" +
                        ",device_type=android,phone_model=${Build.MODEL},system_version=${Build.VERSION.RELEASE}" +
                        ",app_source=$channel,app_version=${versionName}" +
                        ",device_id=${DeviceUtil.getGid()},gid=${DeviceUtil.getGid()}"
            )
            APIServicesHolder.appService.initAppUser(
                (MeltaZaManager.getUserId() ?: "").toInt(),
                "android",
                Build.MODEL,
                Build.VERSION.RELEASE,
                channel,
                versionName,
                DeviceUtil.getGid(),
                DeviceUtil.getGid()
            )
            initUser.m(true)
            Logger.log("initAppUser succeed.")
        }, onError = {
            initUser.m(false)
            Logger.log("initAppUser failed because = $it")
        }, getRequestState())
    }

    fun requirePushStatus() {
        this.launchVmRequest(block = {
            val gid = DeviceUtil.getGid()
            if (TextUtils.isEmpty(gid)) {
                // Without a gid nothing is requested and nothing is saved, unlike the error path,
                // which still saves a default.
                return@launchVmRequest
            }
            val data = APIServicesHolder.appService.getPushStatus(gid, "2", MeltaZaManager.getUserId() ?: "").data
                ?: PushStatusEntity(gid, "", MeltaZaManager.getUserId() ?: "", 1)
            savePushStatus(data)
        }, onError = {
            Logger.log("requirePushStatus failed because = $it")
            savePushStatus(null)
        }, getRequestState())
    }

    private fun savePushStatus(model: PushStatusEntity?) {
        // A null model (request failed) gets the same fallback as an empty response body: current
        // gid, empty string, user id or "", and 1.
        val saveModel = model ?: PushStatusEntity(
            DeviceUtil.getGid(),
            "",
            MeltaZaManager.getUserId() ?: "",
            1
        )
        // Defaults are filled in before persisting, so the saved entity is always initialised.
        saveModel.initDefaultData()
        DeviceUtil.savePushStatus(saveModel)
    }

    /**
     * Failures are ignored, so openScreenAdData keeps its previous value.
     */
    fun getAppOpenScreenInfo() {
        this.launchVmRequest(block = {
            val channelName = if (AppManager.productName == "app") {
                3
            } else {
                2
            }
            val openScreenAdInfo = OpenScreenRepo.getOpenScreenAdInfo(channelName)
            openScreenAdData.m(openScreenAdInfo)
            Logger.log(openScreenAdInfo)
        }, onError = {
        }, getRequestState())
    }

    fun getAppStartupDialogInfo() {
        this.launchVmRequest(block = {
            val channelName = if (AppManager.productName == "app") {
                3
            } else {
                2
            }
            val startUpDialogBanner = ActivityRepo.getBanner(channelName, 300004)
            startUpDialogInfo.m(startUpDialogBanner)
            Logger.log(startUpDialogBanner)
        }, onError = {
        }, getRequestState())
    }

    fun updateUserDetail() {
        this.launchVmRequest(block = {
            UserRepo.getAccountDetail(MeltaZaManager.getUserId() ?: "")
        }, onError = {
        }, getRequestState())
    }

}
