/*
 * Reduces the first detected face's per-point visibility values to one DetectSkinResultEnum and
 * publishes it through resultEnumLiveData. The regions are checked in a fixed order: left eye,
 * right eye, nose, then mouth. The first region whose mean visibility is under 0.9 decides the
 * result, so a hidden mouth is reported only when both eyes and the nose pass. initMirrorUser is
 * independent of this path.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.viewmodel

import app.core.AppManager
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.detect.skin.DetectSkinResultEnum
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetectSkinViewModel : BaseViewModel() {

    val resultEnumLiveData by lazy { MutableLiveData<DetectSkinResultEnum>() }

    /**
     * Sends an empty token when AppManager.bridge is null, and ignores the service response.
     */
    suspend fun initMirrorUser(rensarixUser: Int) {
        val token = AppManager.bridge?.getToken() ?: ""
        APIServices.mirrorService.initUser(token, rensarixUser)
    }

    suspend fun splitData(faces: Array<MTFace>?) {
        val result = withContext(Dispatchers.Default) {
            return@withContext if (faces == null || faces.isEmpty()) {
                // 未检测
                return@withContext DetectSkinResultEnum.EMPTY
            } else {
                // Only faces[0] is examined, and any further faces are ignored.
                val visibilityFaceList = faces[0].visibility.toList()
                // This guard runs before any indexing, so a short array gives DATA_ERROR instead
                // of an index exception, since indices up to 113 are read below.
                if (visibilityFaceList.size < 130) {
                    return@withContext DetectSkinResultEnum.DATA_ERROR
                }
                // 51~60左眼可见度
                var leftTotal = 0F
                for (i in 51..60) {
                    leftTotal += visibilityFaceList[i]
                }
                // The divisor is the point count of 51..60. Nine points at 1.0 and one at 0.0 give
                // 0.9, which passes because the test is strictly less than.
                val leftEyeVisibility = leftTotal / 10
                if (leftEyeVisibility < 0.9F) {
                    // 该部分可见度小于0.9认为有遮挡
                    return@withContext DetectSkinResultEnum.LEFT_EYE
                }
                // 61~70右眼可见度
                var rightTotal = 0F
                for (i in 61..70) {
                    rightTotal += visibilityFaceList[i]
                }
                val rightEyeVisibility = rightTotal / 10
                if (rightEyeVisibility < 0.9F) {
                    // 该部分可见度小于0.9认为有遮挡
                    return@withContext DetectSkinResultEnum.RIGHT_EYE
                }
                // 71~85鼻子可见度
                var noseTotal = 0F
                for (i in 71..85) {
                    noseTotal += visibilityFaceList[i]
                }
                // 71..85 holds 15 points, so one fully hidden nose point alone gives 14/15 ≈ 0.93
                // and still passes.
                val noseVisibility = noseTotal / 15
                if (noseVisibility < 0.9F) {
                    // 该部分可见度小于0.9认为有遮挡
                    return@withContext DetectSkinResultEnum.NOSE
                }
                // 86~113嘴巴可见度
                var mouthTotal = 0F
                for (i in 86..113) {
                    mouthTotal += visibilityFaceList[i]
                }
                // 86..113 holds 28 points, so the mouth tolerates up to two fully hidden points
                // (26/28 ≈ 0.93).
                val mouthVisibility = mouthTotal / 28
                if (mouthVisibility < 0.9F) {
                    // 该部分可见度小于0.9认为有遮挡
                    return@withContext DetectSkinResultEnum.MOUTH
                }
                // 正常检测
                return@withContext DetectSkinResultEnum.NORMAL
            }
        }
        // After withContext returns, this runs on the caller's dispatcher, and LiveData.setValue
        // requires that to be the main thread.
        resultEnumLiveData.setValue(result)
    }
}
