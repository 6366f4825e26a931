package com.renvozo.youyanvirtualmirror.utils

import android.graphics.PointF
import app.media.TipsListener
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import com.renvozo.youyanvirtualmirror.FacePartEnum
import com.renvozo.youyanvirtualmirror.data.SkinSymptom
import com.renvozo.youyanvirtualmirror.data.TipsOfficial
import com.renvozo.youyanvirtualmirror.listener.Callback2
import com.renvozo.youyanvirtualmirror.listener.MirrorConfigListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The virtual mirror's live skin check. The face provider hands it the faces of each camera frame
 * (onDetectResult) and asks it which face parts are in view (collectFaceParts); the AI engine
 * hands it the skin result of the parts it has examined (updateDetectedSkinResult). It keeps the
 * parts still waiting, the result of each part, and gives the mirror pages (TipsListener) a tip
 * per examined part from the mirror config's skin_default_config (area = the part's name without
 * its side, in lower case: "cheek", "eye", "forehead", ...).
 */
object DetectFaceSkinReporter {
    /** 1 on the magic mirror page. */
    var mode = 0
    /** The page that the channel reports from (reportPageType). */
    var pageType = 0
    /** A check round has been started; login and logout clear it so that startDetect starts anew. */
    @JvmField
    var loaded = false
    /** The mirror config has been fetched (fetchTipOfficials). */
    var tipsFetched = false
    /** A report was asked for (report) and is sent when the round completes. */
    var reportRequested = false
    var tipListener: MirrorConfigListener? = null
    /** Told after a finished round was reported; the channel refreshes its background. */
    var listener: Callback2? = null

    /** Faces of the latest frame. */
    val faces = ArrayList<MTFace>()
    /** Parts that still wait for a skin result. */
    val faceParts = ArrayList<FacePartEnum>()
    /** Parts that have a skin result. */
    val detectedFaceParts = ArrayList<FacePartEnum>()
    val skinResults = HashMap<FacePartEnum, MTSkinResult>()
    val tipsListeners = CopyOnWriteArrayList<TipsListener>()

    /**
     * Per part, on the engine's face landmarks as the tree uses them (contour 0-32 with 16 the
     * chin, 51/55 and 61/65 the eye corners, 57/67 under the eyes, 40-48 the nose line, 80 the
     * lip): [0..4] the points that must be in view, [3] and [4] also the two points that the tip
     * sits between, at step [5] of [6]. The forehead's tip sits on head point [3]. -1: none.
     */
    @JvmField
    val facePartIndexMap: Map<FacePartEnum, IntArray> = linkedMapOf(
        FacePartEnum.CHEEK_LEFT to intArrayOf(2, 51, 57, 4, 57, 1, 2),
        FacePartEnum.CHEEK_RIGHT to intArrayOf(30, 65, 67, 28, 67, 1, 2),
        FacePartEnum.FOREHEAD to intArrayOf(51, 65, -1, 0, -1, -1, -1),
        FacePartEnum.EYE_LEFT to intArrayOf(57, -1, -1, 51, 55, 1, 2),
        FacePartEnum.EYE_RIGHT to intArrayOf(67, -1, -1, 61, 65, 1, 2),
        FacePartEnum.CHIN to intArrayOf(15, 17, -1, 80, 16, 2, 3),
        FacePartEnum.PHILTRUM to intArrayOf(-1, -1, -1, 48, 80, 1, 2),
        FacePartEnum.NOSE to intArrayOf(-1, -1, -1, 40, 48, 1, 2)
    )

    /** The points that have to be in view for each part. */
    val partIndices: Map<FacePartEnum, List<Int>> = facePartIndexMap.mapValues { it.value.take(5) }

    init {
        reset()
    }

    /** A landmark is in view when it lies inside the frame (coordinates from 0 to 1). */
    fun isPointValid(point: PointF?): Boolean =
        point != null && point.x in 0f..1f && point.y in 0f..1f

    /** Starts a new round unless one is running; fetches the tips once. */
    fun startDetect() {
        if (loaded) return
        loaded = true
        reset()
        if (!tipsFetched) fetchTips()
    }

    fun fetchTips() {
        GlobalScope.launch { fetchTipOfficials() }
    }

    fun reportPageType(type: Int) {
        pageType = type
    }

    /** Reports the round once every part has a result (now, if it has). */
    fun report() {
        reportRequested = true
        if (faceParts.isEmpty()) sendReport()
    }

    private fun sendReport() {
        reportRequested = false
        listener?.onComplete()
    }

    fun reset() {
        faces.clear()
        skinResults.clear()
        detectedFaceParts.clear()
        faceParts.clear()
        faceParts.addAll(facePartIndexMap.keys)
    }

    fun addListener(listener: TipsListener) {
        if (!tipsListeners.contains(listener)) tipsListeners.add(listener)
    }

    fun removeListener(listener: TipsListener) {
        tipsListeners.remove(listener)
    }

    /** The parts that are wholly in view on the first face. */
    fun collectFaceParts(faceResult: MTFaceResult): ArrayList<FacePartEnum> {
        val list = ArrayList<FacePartEnum>()
        HowManyPartsShowAction(faceResult, list).invoke()
        return list
    }

    /** Faces of a frame; a null result (a frame the engine can't read) clears them. */
    fun onDetectResult(faceResult: MTFaceResult?) {
        val hadFaces = faces.isNotEmpty()
        faces.clear()
        faceResult?.faces?.let { faces.addAll(it) }
        if (!hadFaces && faces.isNotEmpty()) {
            for (l in tipsListeners) l.onUpdated(faceParts.isEmpty())
        }
    }

    /** Stores the engine's skin result for the examined parts and gives their tips. */
    fun updateDetectedSkinResult(parts: List<FacePartEnum>, skinResult: MTSkinResult, face: MTFace) {
        for (part in parts) {
            UpdateSkinResultAction(skinResult, part).invoke()
            RemoveFacePartAction(part).invoke()
        }
        DetectedFacePartAction(ArrayList(skinResults.keys)).invoke()
        val config = MirrorConfigManager.getInstance().mirrorConfigLiveData.value
        val tips = ArrayList<TipsOfficial>()
        for (part in parts) {
            val area = part.name.substringBefore('_').lowercase()
            val details = config?.skin_default_config?.firstOrNull { it.area == area }?.details ?: continue
            SkinSymptom(part, area).apply { updateOfficialList(details) }.fetchOneOfficial()?.let { tips.add(it) }
        }
        if (tips.isNotEmpty()) TipsDispatchAction(tips).invoke()
        val completed = faceParts.isEmpty()
        for (l in tipsListeners) l.onUpdated(completed)
        if (completed && reportRequested) sendReport()
    }
}
