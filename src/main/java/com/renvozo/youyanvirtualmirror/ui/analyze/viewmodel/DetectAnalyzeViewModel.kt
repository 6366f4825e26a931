/*
 * Sends skin-detection results and photos to the mirror service and reports each outcome through
 * LiveData. saveFaceResult posts the detection record with the device location, turns the returned
 * JSON into a SkinArchiveBean kept in skinArchive, and then signals isFinishedFaceResultSave.
 * saveFacePic saves the photo and signals isFinishedPicSave, while uploadAiDetectData sends raw
 * detection data without signalling anything. All three requests run through launchVmRequest with
 * the shared statusData, and saveFaceResult also writes image paths into DetectStateHolder.
 */
package com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

import android.text.TextUtils
import app.core.AppManager
import app.common.util2.launchVmRequest
import ai.engine.manager.DetectStateHolder
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.report.SkinArchiveBean
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

class DetectAnalyzeViewModel: BaseViewModel() {

    /*** 肤质档案信息 */
    var skinArchive: SkinArchiveBean? = null

    /**
     * Set to true at the start of saveFaceResult and not reset anywhere in this class, so it stays
     * true even when that save fails.
     */
    var faceSaveStarted = false

    /*** 图片是否上传完毕 */
    val isFinishedPicSave by lazy {
        MutableLiveData<Boolean>()
    }

    /*** 肤质档案文件是否保存成功 */
    val isFinishedFaceResultSave by lazy {
        MutableLiveData<Boolean>()
    }

    /*** 保存人脸照片后获取到的结果信息 */
    private val savePicData by lazy {
        MutableLiveData<Any>()
    }

    /**
     * 保存肤质档案
     */
    fun saveFaceResult(
        return_profile: Int,
        unlogin_token: String,
        type: String,
        type_detected: String,
        profile_desc: String,
        pic_id: String
    ) {
        faceSaveStarted = true
        launchVmRequest(
            tryBlock = {
                val location = AppManager.bridge?.location
                val city = location?.city ?: ""
                val longitude = location?.longitude ?: 0.0
                val latitude = location?.latitude ?: 0.0
                // 保存检测记录
                val skinProfileServiceObj = APIServices.mirrorService.createSkinProfile(
                    return_profile,
                    unlogin_token,
                    type,
                    type_detected,
                    profile_desc,
                    pic_id,
                    "2.0",
                    city,
                    longitude.toString(),
                    latitude.toString(),
                )

                DetectStateHolder.backupImagePath = pic_id

                var success = false
                // code == 0 表示保存成功
                if (skinProfileServiceObj.code == 0) {
                    // The response data is turned back into JSON text so that JSONObject can read
                    // its fields by name, whatever type data has.
                    val data = GsonUtils.toJson(skinProfileServiceObj.data)
                    if (!TextUtils.isEmpty(data)) {
                        val jo = JSONObject(data)
                        // getString throws if skin_profile is missing, and that exception reaches
                        // catchBlock, which reports false.
                        val skinProfileJson = jo.getString("skin_profile")
                        //检测结果肤质档案id
                        var skinProfileId = 0
                        // If unlogin_token is absent, the exception is only logged and
                        // DetectStateHolder.imagePath keeps its previous value.
                        try {
                            val imagePath = jo.getString("unlogin_token")
                            DetectStateHolder.imagePath = imagePath
                        } catch (ex: Exception) {
                            LogUtils.d("用户已登录.")
                        }
                        // If skin_profile_id is absent, the archive id stays 0.
                        try {
                            skinProfileId = jo.getInt("skin_profile_id")
                        } catch (ex: Exception) {
                            LogUtils.d("用户未登录.")
                        }
                        val skinProfile = GsonUtils.fromJson(skinProfileJson, SkinProfileBean::class.java)
                        // The result is success only when the response code is 0, the data is
                        // non-empty and the profile parses to non-null. Any other case reports
                        // false.
                        if (skinProfile != null) {
                            success = true
                            val archive = SkinArchiveBean()
                            archive.id = skinProfileId // 检测记录id
                            archive.picId = pic_id
                            // The timestamp is the device's clock at the moment the response was
                            // parsed, not a time taken from the server.
                            archive.createdAt = System.currentTimeMillis() // 检测时间
                            archive.skinProfile = skinProfile
                            skinArchive = archive
                        }
                    }
                }

                isFinishedFaceResultSave.setValue(success)
            },
            catchBlock = {
                isFinishedFaceResultSave.setValue(false)
            },
            statusData = statusData,
        )
    }

    /**
     * 保存人脸检测时使用的照片
     */
    fun saveFacePic(
        pic_id: String,
        pic_url: String,
        type: String
    ) {
        // Reports true whenever savePic returns without throwing, without checking the response
        // code. savePicData is set before the flag, so observers of the flag see the data already
        // in place.
        launchVmRequest(
            tryBlock = {
                val res = APIServices.mirrorService.savePic(pic_id, pic_url, type)
                savePicData.setValue(res.data)
                isFinishedPicSave.setValue(true)
            },
            catchBlock = {
                isFinishedPicSave.setValue(false)
            },
            statusData = statusData,
        )
    }

    fun uploadAiDetectData(picId: String, picData: String) {
        // The catchBlock is empty, so a failure here shows up only through statusData and no
        // LiveData flag is set.
        launchVmRequest(
            tryBlock = {
                APIServices.mirrorService.saveSkinData(picId, picData)
            },
            catchBlock = {},
            statusData = statusData,
        )
    }
}
