/*
 * Waits for a given delay, loads face parts, and then on the main thread may start an automatic
 * download for one face part's group. The download only starts on Wi-Fi with a usable network,
 * when the app version code is within the allowed bounds and the group is not already downloading.
 * The first getAllFaceParts call passes true and runs in the caller's context, while the
 * main-thread lookup passes false. onBeautyApplied is called on the host's beauty controller at
 * the end whether or not a download started.
 */
package com.renvozo.library.medical.medical.viewmodel

import android.text.TextUtils
import app.device.util.PackageInfoHolder
import app.download.process.GroupDownloader
import app.beauty.facepart.model.FacePartModel
import beauty.controller.BeautyControllerHelper
import app.beauty.camera.BeautyCameraViewModel
import app.common.util.CommonUtils
import com.renvozo.library.application.BaseApplication
import com.renvozo.library.medical.common.bean.FacePartBean
import com.renvozo.library.medical.common.downloader.group.Group
import com.renvozo.library.util.Debug.Debug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun BeautyCameraViewModel.loadData(delayTime: Long) {
    // The delay is in milliseconds, and cancelling the coroutine during it skips the loading, the
    // download and the controller call.
    delay(delayTime)

    FacePartModel.instance.getAllFaceParts(true)
    withContext(Dispatchers.Main) {
        val facePartModel = FacePartModel.instance
        if (CommonUtils.isWifiConnected(BaseApplication.getApplication())) {
            val facePartBean: FacePartBean? =
                facePartModel.findFacePartByType(
                    46,
                    facePartModel.getAllFaceParts(false)
                )
            if (facePartBean != null) {
                val group: Group? = facePartBean.group
                if (group != null) {
                    val handlerName = "dealAutoDownload"
                    Debug.d("MedicalBeautyCameraViewModel", handlerName, null)
                    if (CommonUtils.isNetworkUsable(BaseApplication.getApplication())) {
                        val ver = PackageInfoHolder.getVersionCode()
                        var enable: Boolean
                        try {
                            // empty bounds mean no version limit
                            val maxVer =
                                if (TextUtils.isEmpty("") == true) 99999999 else "".toInt()
                            val minVer = if (TextUtils.isEmpty("") == true) 0 else "".toInt()
                            enable = ver in minVer..maxVer
                        } catch (e: java.lang.Exception) {
                            Debug.e(e.toString())
                            enable = false
                        }
                        if (enable && !group.isDownloading) {
                            // The group is marked as not manual before the download starts, and it
                            // is set back to manual if downloadGroup returns false.
                            group.isManual = false
                            val result: Boolean =
                                GroupDownloader.instance.downloadGroup(group, false)
                            if (!result) {
                                group.isManual = true
                            }
                        }
                    }
                }
            }
        }
        // This runs on the main thread after the download branch, whichever way that branch went.
        BeautyControllerHelper.asBeautyController(interfaceHelper.host)?.onBeautyApplied()
    }
}
