/*
 * Fills face and skin detection results for a report, either from a pending result or by
 * rebuilding them from stored report JSON. init() checks ReportBean.detectJobResult first. If one
 * is pending, it takes the face and skin from it and clears the shared slot, so each pending
 * result is consumed once. Otherwise it parses the JSON (the history's profileDesc when
 * historySkinData is set, else rawJson) into JobResultRootClass. It then maps the lordaZo section
 * onto one MTSkin and the faceReport section onto the eye bag and an MTFace. Existing skin and
 * face objects are filled in place (the first skin, the widest face); new ones are created only
 * when the results are null.
 */
package com.renvozo.youyanvirtualmirror.data.report

import android.graphics.RectF

import androidx.annotation.Keep

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneSeg
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivityFront
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTStain
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTWrinkleLYHPort
import com.renvozo.youyanvirtualmirror.data.JobResultRootClass

import app.media.JsonUtils

import java.io.Serializable

@Keep
class AiDetectEntity : Serializable {
    /**
     * Source for the rebuild path of init(). When historySkinData is set, init() overwrites it
     * with that history's profileDesc before parsing.
     */
    var rawJson: String? = null

    /**
     * May already be set before init(). The JSON path then adds face points to its widest face
     * instead of creating a new result.
     */
    var faceResult: MTFaceResult? = null
    /**
     * When already set, init() writes attributes into skins[0]. When null, the rebuild creates a
     * result holding one new skin.
     */
    var skinResult: MTSkinResult? = null

    var historySkinData: SkinArchiveBean? = null


    /**
     * Returns the face with the widest faceBounds. The array must not be empty, because faces[0]
     * is read first. Faces with null bounds never win unless the first is picked and no later face
     * has bounds. Ties keep the earlier face. Example: widths 100, null, 120 give the third face.
     */
    fun getMaxFace(faces: Array<MTFace>): MTFace {
        var max = faces[0];
        for (face in faces) {
            val bounds = face.faceBounds
            val maxBounds = max.faceBounds
            if (bounds != null && (maxBounds == null || bounds.width() > maxBounds.width())) {
                max = face;
            }
        }
        return max;
    }

    /**
     * Takes over a pending detection result if there is one; otherwise rebuilds the
     * face and skin results from the stored report JSON.
     */
    fun init() {
        // A pending result takes priority over any stored JSON.
        val detectJobResult = ReportBean.detectJobResult
        if (detectJobResult == null) {
            historySkinData?.let { rawJson = it.profileDesc }
            rawJson?.let {
                // On a parse failure it prints the stack trace and returns from init(), leaving
                // faceResult and skinResult untouched.
                val rootClass = try {
                    JsonUtils.fromJson<JobResultRootClass>(it, JobResultRootClass::class.java)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    return
                }
                // If lordaZo is missing, no skin attributes are mapped here, but the faceReport
                // section below still runs.
                rootClass?.lordaZo?.let { lordaZo ->
                    val currentSkinResult = skinResult
                    // Reuses the first skin of an existing result, so attributes from this rebuild
                    // are merged into it rather than replacing the whole result.
                    val skin = if (currentSkinResult == null) {
                        MTSkin().also {
                            skinResult = MTSkinResult().apply { skins = arrayOf(it) }
                        }
                    } else {
                        currentSkinResult.skins[0]
                    }
                    val leftPandaEye = lordaZo.leftPandaEye
                    val rightPandaEye = lordaZo.rightPandaEye
                    // Each side's flag reflects only whether that side is present, not its
                    // contents. Nothing is set when both sides are absent.
                    if (leftPandaEye != null || rightPandaEye != null) {
                        skin.pandaEye = MTPandaEye().apply {
                            left_panda_eye = leftPandaEye != null
                            right_panda_eye = rightPandaEye != null
                            // Reads the path points of this newly built panda-eye object. It seeds
                            // facePoints with the same rule as the eye-bag section below, and only
                            // while facePoints is still null.
                            rootClass?.faceReport?.let { faceReport ->
                                if (faceReport.facePoints == null) {
                                    val leftPathPoints = left_path_points
                                    if (leftPathPoints != null && leftPathPoints.size >= 1) {
                                        faceReport.facePoints = JsonArray()
                                        faceReport.facePoints.add(JsonObject().apply {
                                            addProperty("x", leftPathPoints[0][0].x)
                                            addProperty("y", leftPathPoints[0][0].y)
                                        })
                                    }

                                    val rightPathPoints = right_path_points
                                    if (rightPathPoints != null && rightPathPoints.size >= 1) {
                                        if (faceReport.facePoints == null) {
                                            faceReport.facePoints = JsonArray()
                                            faceReport.facePoints.add(JsonObject().apply {
                                                addProperty("x", rightPathPoints[0][0].x)
                                                addProperty("y", rightPathPoints[0][0].y)
                                            })
                                        }
                                        if (rightPathPoints[0].size >= 2) {
                                            faceReport.facePoints.add(JsonObject().apply {
                                                addProperty("x", rightPathPoints[0][1].x)
                                                addProperty("y", rightPathPoints[0][1].y)
                                            })
                                        } else {
                                            faceReport.facePoints.add(JsonObject().apply {
                                                addProperty("x", rightPathPoints[0][0].x)
                                                addProperty("y", rightPathPoints[0][0].y)
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }

                    lordaZo.blackHead?.let {
                        skin.blackHeadDL = MTBlackHeadDL().apply {
                            blackheads_area_percent = it.blackheadsAreaPercent
                            blackheads_count = it.blackheadsCount
                            path_points = it.pathPoints
                        }
                    }

                    lordaZo.skinSensitivity?.let {
                        skin.skinSensitivity = MTSkinSensitivity().apply {
                            // Only the value 1 counts as sensitive; any other number gives false.
                            isSensitive = it.isSensitive == 1
                            sensitiveScore = it.sensitiveScore
                        }
                        // The same sensitivity entry also supplies the front sensitive area.
                        skin.skinSensitivityFront = MTSkinSensitivityFront().apply {
                            sensitiveArea = it.sensitiveArea
                        }

                    }

                    lordaZo.skinAcne?.let { mtAcneSeg ->
                        skin.acneSeg = MTAcneSeg().apply {
                            // The count arrives as a string; any text that does not parse as an
                            // Int becomes 0.
                            acne_count = mtAcneSeg.value.toIntOrNull() ?: 0
                            // acne_bbox is left untouched when the rectangle is null.
                            mtAcneSeg.rectangle?.let {
                                acne_bbox = ReportBean.toRectFArrayList(it)
                            }
                        }
                    }

                    lordaZo.skinAcneMark?.let { mtAcneMark ->
                        skin.acneMark = MTAcneMark().apply {
                            acnemark_count = mtAcneMark.value.toIntOrNull() ?: 0
                            acnemark_rects = ReportBean.toRectFArray(mtAcneMark.rectangle)
                        }
                    }
                    // Flaw rects with their type codes: 6 papule, 7 tophus, 4 pimple, 0 healthy
                    val flawRects = mutableListOf<RectF>()
                    // Parallel to flawRects: the rect at index i has its type at index i. Because
                    // of this, each source must append rects and types together.
                    val flawTypes = mutableListOf<Int>()
                    lordaZo.papule?.let {
                        ReportBean.toRectFArray(it.rectangle)?.let {
                            flawRects.addAll(it)
                            // The loop variable is unused; it appends exactly one code per rect
                            // just added. Example: 3 papule rects then 2 tophus rects give types
                            // [6, 6, 6, 7, 7].
                            val flawSize = flawTypes.size
                            for (i in flawSize until flawSize + it.size) {
                                flawTypes.add(6)
                            }
                        }
                    }
                    lordaZo.tophus?.let {
                        ReportBean.toRectFArray(it.rectangle)?.let {
                            flawRects.addAll(it)
                            val flawSize = flawTypes.size
                            for (i in flawSize until flawSize + it.size) {
                                flawTypes.add(7)
                            }
                        }
                    }
                    // Spots go to stain, not to the flaw lists, so this block does not change the
                    // flaw index order.
                    lordaZo.skinSpot?.let { mtSpot ->
                        skin.stain = MTStain().apply {
                            stain_bbox = ReportBean.toRectFArrayList(mtSpot.rectangle)
                            stain_count = mtSpot.value.toIntOrNull() ?: 0
                        }
                    }
                    // Sources append in the fixed order papule, tophus, pimple, healthy, which
                    // sets the order of the rect and type arrays.
                    lordaZo.skinPimple?.let {
                        ReportBean.toRectFArray(it.rectangle)?.let {
                            flawRects.addAll(it)
                            val flawSize = flawTypes.size
                            for (i in flawSize until flawSize + it.size) {
                                flawTypes.add(4)
                            }
                        }
                    }
                    lordaZo.healthy?.let {
                        ReportBean.toRectFArray(it.rectangle)?.let {
                            flawRects.addAll(it)
                            val flawSize = flawTypes.size
                            for (i in flawSize until flawSize + it.size) {
                                flawTypes.add(0)
                            }
                        }
                    }

                    // The flaw is touched only when some rect was collected. An existing MTFlaw
                    // object is kept, but its rect and type arrays are replaced outright.
                    if (flawTypes.isNotEmpty() || flawRects.isNotEmpty()) {
                        if (skin.flaw == null) {
                            skin.flaw = MTFlaw()
                        }
                        skin.flaw.skinFlawRect = flawRects.toTypedArray()
                        skin.flaw.skinFlawType = flawTypes.toIntArray()
                    }
                    // Left and right share one wrinkle object, created by whichever side comes
                    // first. If only one side is present, the other side's fields keep their
                    // earlier values.
                    lordaZo.leftNasolabialFold?.let {
                        if (skin.wrinkleLYHPort == null) {
                            skin.wrinkleLYHPort = MTWrinkleLYHPort()
                        }
                        skin.wrinkleLYHPort.nasolabial_left_area_ratio = it.areaPercent
                        skin.wrinkleLYHPort.nasolabial_left_path = it.pathPoints
                    }
                    lordaZo.rightNasolabialFold?.let {
                        if (skin.wrinkleLYHPort == null) {
                            skin.wrinkleLYHPort = MTWrinkleLYHPort()
                        }
                        skin.wrinkleLYHPort.nasolabial_right_area_ratio = it.areaPercent
                        skin.wrinkleLYHPort.nasolabial_right_path = it.pathPoints
                    }
                }
                // This section runs whenever faceReport exists, even without a lordaZo, and
                // reuses or creates the skin in the same way.
                rootClass?.faceReport?.let { faceReport ->
                    val leftEyebag = faceReport.leftEyebag
                    val rightEyebag = faceReport.rightEyebag
                    // Same reuse rule as above, so this may be the skin created or filled in the
                    // lordaZo section.
                    val currentSkinResult = skinResult
                    val skin = if (currentSkinResult == null) {
                        MTSkin().also {
                            skinResult = MTSkinResult().apply { skins = arrayOf(it) }
                        }
                    } else {
                        currentSkinResult.skins[0]
                    }
                    // A new eye-bag object is always assigned, even when both sides are missing.
                    val mtBag = MTEyeBag().apply {
                        left_path_points = leftEyebag?.pathPoints
                        right_path_points = rightEyebag?.pathPoints

                        // Seeds facePoints only if neither the JSON nor the panda-eye step set it.
                        // It takes the first left point, then the second point of the right path's
                        // first entry, or its first point when there is only one. Example: left
                        // [[A,…]] and right [[B,C]] give [A, C]; with no left path, right [[B,C]]
                        // gives [B, C] and right [[B]] gives [B, B].
                        if (faceReport.facePoints == null) {
                            val leftPathPoints = left_path_points
                            if (leftPathPoints != null && leftPathPoints.size >= 1) {
                                faceReport.facePoints = JsonArray()
                                faceReport.facePoints.add(JsonObject().apply {
                                    addProperty("x", leftPathPoints[0][0].x)
                                    addProperty("y", leftPathPoints[0][0].y)
                                })
                            }

                            val rightPathPoints = right_path_points
                            if (rightPathPoints != null && rightPathPoints.size >= 1) {
                                if (faceReport.facePoints == null) {
                                    faceReport.facePoints = JsonArray()
                                    faceReport.facePoints.add(JsonObject().apply {
                                        addProperty("x", rightPathPoints[0][0].x)
                                        addProperty("y", rightPathPoints[0][0].y)
                                    })
                                }
                                if (rightPathPoints[0].size >= 2) {
                                    faceReport.facePoints.add(JsonObject().apply {
                                        addProperty("x", rightPathPoints[0][1].x)
                                        addProperty("y", rightPathPoints[0][1].y)
                                    })
                                } else {
                                    faceReport.facePoints.add(JsonObject().apply {
                                        addProperty("x", rightPathPoints[0][0].x)
                                        addProperty("y", rightPathPoints[0][0].y)
                                    })
                                }
                            }
                        }
                        // A side reported with value 1 but without a path gets an empty list
                        // instead of null.
                        if (left_path_points == null && leftEyebag?.value == 1) {
                            left_path_points = arrayListOf()
                        }

                        if (right_path_points == null && rightEyebag?.value == 1) {
                            right_path_points = arrayListOf()
                        }
                    }
                    // Replaces any eye bag already on the skin.
                    skin.eyeBag = mtBag

                    // A face is created only when there is no face result. Its bounds are built
                    // from left/top/width/height: left 10, top 20, width 100 and height 120 give
                    // RectF(10, 20, 110, 140).
                    val currentFaceResult = faceResult
                    val mtFace = if (currentFaceResult == null) {
                        MTFace().also {
                            faceResult = MTFaceResult().apply { faces = arrayOf(it) }
                            faceReport.faceRectangle?.let { rectangle ->
                                it.faceBounds = RectF(
                                    rectangle.left.toFloat(),
                                    rectangle.top.toFloat(),
                                    (rectangle.left + rectangle.width).toFloat(),
                                    (rectangle.top + rectangle.height).toFloat()
                                )
                            }
                        }
                    } else {
                        // With an existing result, the face points below go onto its widest face.
                        getMaxFace(currentFaceResult.faces)
                    }
                    // The points come either from the JSON or from the seeding above. They are set
                    // on the chosen face only when present.
                    faceReport.facePoints?.let {
                        mtFace.facePoints = ReportBean.toFacePointArray(it)
                    }
                }
            }
        } else {
            // Both fields are overwritten by the pending result's face and skin, whatever was set
            // before.
            detectJobResult?.also {
                faceResult = it.face
                skinResult = it.skin
            }
            // Clearing the shared slot makes the next init() fall back to the stored JSON.
            ReportBean.detectJobResult = null
        }
    }

}
