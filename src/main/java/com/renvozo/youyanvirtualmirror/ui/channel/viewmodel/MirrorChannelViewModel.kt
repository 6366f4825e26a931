/*
 * A view model that exposes LiveData for a mirror screen: the user's location, the detection
 * timeline, a load state and a beauty scheme response. getMirrorData moves mirrorStatusData from
 * IdleState to RefreshState or FailureState, and sets timelineListInfo once the timeline has been
 * formatted. requestLocation returns early once a city is known. Otherwise it checks permission,
 * then GPS, before asking CityManager for a location, which it posts to locationInfo on the main
 * thread. The other requests run with autoLoading off and write their result to LiveData or just
 * send it to the server.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.renvozo.rensarix.common.data.MirrorSchemeEntity
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.data.LocationInfo
import com.renvozo.rensarix.core.net.ApiException
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.repository.MirrorRepo
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import app.common.ActivityUtils
import app.common.LocationUtils
import app.city.CityManager
import app.callback.CityLocationListener
import app.core.AppManager
import app.permission.PermissionHelper
import app.ui.dialog.CommonDialog
import app.ui.common.CommonDialog as DialogCommonDialog
import app.load.state.LoadState
import app.common.util2.launchVmRequest
import com.blankj.utilcode.util.AppUtils
import androidx.lifecycle.MutableLiveData

class MirrorChannelViewModel : BaseViewModel() {
    val locationInfo by lazy { MutableLiveData<LocationInfo>() }
    val timelineListInfo by lazy { MutableLiveData<TimelineListInfo>() }
    val mirrorStatusData by lazy { MutableLiveData<LoadState>() }
    /**
     * Holds the whole response wrapper as the service returns it, not just the unwrapped scheme.
     */
    val mirrorSchemeLiveData by lazy { MutableLiveData<ResWrapperEntity<MirrorSchemeEntity>>() }

    fun getBeautyScheme() {
        launchVmRequest(tryBlock = {
            mirrorSchemeLiveData.setValue(APIServices.mirrorService.getBeautyScheme())
        }, autoLoading = false)
    }

    /**
     * When needJumpToSettingsPage is false, a missing permission or disabled GPS makes the call
     * return silently with no dialog and no location request.
     */
    fun requestLocation(activity: Activity, needJumpToSettingsPage: Boolean) {
        val info = locationInfo.value
        // A null info or a null or empty city counts as unknown. Once a city is stored, later
        // calls do nothing.
        if (!TextUtils.isEmpty(info?.city))
            return
        when {
            // Permission is checked before GPS, so a user lacking both sees only the permission
            // dialog on this call.
            !PermissionHelper.hasLocationPermission(activity) -> {
                if (!needJumpToSettingsPage) {
                    return
                }
                val appName = AppUtils.getAppName()
                val title = "“${appName}”想要获取位置权限"
                val message = "为了更好的向你提供推荐服务，请为“${appName}”开启位置权限"
                CommonDialog.create(activity).apply {
                    setTitleText(title)
                    setContentText(message)
                    setConfirmText("立即开启")
                    setConfirmListener(View.OnClickListener {
                        // Request code 761 differs from the 760 used for the GPS settings screen
                        // below, so results from the two screens can be told apart.
                        ActivityUtils.openLocationSettings(activity, 761)
                    })
                    show()
                }
                return
            }

            !LocationUtils.isGpsEnabled(activity) -> {
                if (!needJumpToSettingsPage) {
                    return
                }
                val title = "打开GPS服务"
                val message = "请先打开系统GPS服务，从而更好的获取定位"
                DialogCommonDialog(activity).apply {
                    setTitleText(title)
                    setMessage(message)
                    setConfirmText("立即开启")
                    setCancelText("取消")
                    setClickListener(object : DialogCommonDialog.CommonDialogListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            // Skips launching settings if the activity is already finishing by the
                            // time the user confirms.
                            if (activity.isFinishing) return
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            activity.startActivityForResult(intent, 760)
                        }
                    })
                    show()
                }
                return
            }
        }
        // Reached only when permission is granted and GPS is enabled.
        CityManager.instance.requestLocation(object : CityLocationListener {
            override fun onCitySelected(city: String?) {
                // setValue must run on the main thread, so each callback posts to the main looper
                // instead of setting the value directly.
                Handler(Looper.getMainLooper()).post {
                    // A chosen city is not stored. Clearing locationInfo to null means the next
                    // requestLocation call will try again.
                    locationInfo.setValue(null)
                }
            }

            override fun onLocationReceived(location: LocationInfo) {
                Handler(Looper.getMainLooper()).post {
                    locationInfo.setValue(location)
                }
            }
        }, false)
    }

    /**
     * 检测配置中是否已有皮肤样例图，若没有则执行上报
     * */
    fun checkSkinSampleAndReport() {
        // A null config or a null or empty sample image counts as missing, so the report runs.
        // Only a non-empty image skips it.
        if (MirrorConfigManager.getInstance().mirrorConfigLiveData.value?.skin_sample_image?.isNotEmpty() == true) return
        DetectFaceSkinReporter.report()
    }

    /**
     * Remembers the flag from the latest getMirrorData call. Calling with no argument resets it to
     * false.
     */
    var forceRefresh = false
    fun getMirrorData(forceRefresh: Boolean = false) {
        this.forceRefresh = forceRefresh
        // IdleState is set before the fetch. RefreshState is set once the timeline arrives,
        // before formatData runs, so formatting happens after the state change.
        launchVmRequest(tryBlock = {
            mirrorStatusData.setValue(LoadState.IdleState(null, 1))
            val timeLine = MirrorRepo.fetchDetectTimeline(1)
            mirrorStatusData.setValue(LoadState.RefreshState(null, null, false, 7))
            timeLine?.formatData()
            timelineListInfo.setValue(timeLine)
        }, catchBlock = {
            if (it is ApiException) {
                // An ApiException ends in the same RefreshState as a successful fetch. Only other
                // exceptions switch the view to FailureState.
                mirrorStatusData.setValue(LoadState.RefreshState(null, null, false, 7))
            } else {
                // Non-API failures carry an empty message into FailureState.
                mirrorStatusData.setValue(LoadState.FailureState(""))
            }
        }, autoLoading = false)
    }

    /**
     * A null bridge or null token is sent as an empty token string.
     */
    fun initMirrorUser(rensarixUser: Int) {
        launchVmRequest(tryBlock = {
            APIServices.mirrorService.initUser(AppManager.bridge?.token ?: "", rensarixUser)
        }, autoLoading = false)
    }
}
