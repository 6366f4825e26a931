/*
 * Rebuilds face and skin analysis results for a report, either by taking them directly from a
 * detection result handed over through a static field or by parsing a stored JSON report. The
 * companion's convert stores the detection result in detectJobResult and returns an empty bean.
 * init must then be called on that bean; it moves the result into faceResult and skinResult and
 * clears the static field. Without a pending detection result, init parses rawJson (or the history
 * record's profileDesc) into JobResultRootClass and copies each skin attribute into a single
 * MTSkin, building landmark points and face bounds along the way. Companion helpers turn JSON
 * points and rectangles into Android PointF and RectF values.
 */
package com.renvozo.youyanvirtualmirror.data.report

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.Keep
import app.media.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcne
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHead
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTNasolabialFold
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivityFront
import com.renvozo.youyanvirtualmirror.data.JobResultRootClass
import com.renvozo.youyanvirtualmirror.data.detect.MirrorDetectJobResult
import com.renvozo.youyanvirtualmirror.data.detect.Rectangle
import java.io.Serializable

/**
 * Serializable report holder; the transient analysis results are not part of its serialized form
 * and are filled in only by init.
 */
@Keep
class ReportBean : Serializable {

    /**
     * When non-null, init takes its profileDesc as the JSON to parse, overwriting any rawJson
     * already set.
     */
    var historySkinData: SkinArchiveBean? = null
    /**
     * JSON text parsed by init into JobResultRootClass when no detection result is pending.
     */
    var rawJson: String? = null

    /**
     * Both results are skipped by serialization, so a deserialized bean has them null until init
     * runs again.
     */
    @Transient
    var faceResult: MTFaceResult? = null

    @Transient
    var skinResult: MTSkinResult? = null

    /**
     * Fills faceResult and skinResult. A pending static detection result wins and is consumed
     * once; otherwise a parse failure is printed and leaves the results untouched, and a null
     * rawJson does nothing.
     */
    fun init() {
        // Clearing the static field here means only the first bean initialised after convert
        // receives that detection result.
        if (detectJobResult != null) {
            this.faceResult = detectJobResult?.face
            this.skinResult = detectJobResult?.skin
            detectJobResult = null
            return
        }
        if (this.historySkinData != null) {
            rawJson = this.historySkinData?.profileDesc
        }

        rawJson?.let {
            var struct: JobResultRootClass? = null
            try {
                struct = JsonUtils.fromJson(it, JobResultRootClass::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                // A parse error abandons only this block; init returns normally with whatever
                // results were already set.
                return@let
            }

            // Each non-null attribute of lordaZo overwrites the matching field on the first skin;
            // null attributes leave existing values alone.
            struct?.lordaZo?.run {
                val skin: MTSkin
                /**
                 * Reuses skins[0] of an existing result, or creates a one-skin result so the
                 * faceReport block below writes into the same MTSkin.
                 */
                if (skinResult == null) {
                    skin = MTSkin()
                    val skinResult = MTSkinResult().apply {
                        this.skins = arrayOf(skin)
                    }
                    this@ReportBean.skinResult = skinResult
                } else {
                    skin = skinResult!!.skins[0]
                }


                //刷黑眼圈
                if (leftPandaEye != null || rightPandaEye != null) {
                    skin.pandaEye = MTPandaEye().apply {
                        left_panda_eye = this@run.leftPandaEye != null
                        right_panda_eye = this@run.rightPandaEye != null
                    }

                    //构造黑眼圈特殊点,玄学
                    struct.faceReport?.apply {
                        if (this.facePoints == null) {
                            // Takes the first point of the first left path; e.g. left
                            // [[(1,2),(3,4)]] contributes (1,2).
                            skin.pandaEye.left_path_points?.toTypedArray()?.let {
                                if (it.size < 1) return@let
                                this.facePoints = JsonArray()
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("x", it[0][0].x)
                                jsonObject.addProperty("y", it[0][0].y)
                                this.facePoints!!.add(jsonObject)
                            }
                            // From the right path, adds its first point only if the left side
                            // added nothing, then its second point, or the first again for a
                            // one-point path; e.g. right [[(5,6),(7,8)]] after the left (1,2)
                            // gives [(1,2),(7,8)], and without the left gives [(5,6),(7,8)].
                            skin.pandaEye.right_path_points?.toTypedArray()?.let {
                                if (it.size < 1) return@let
                                if (facePoints == null) {
                                    this.facePoints = JsonArray()
                                    val jsonObject = JsonObject()
                                    jsonObject.addProperty("x", it[0][0].x)
                                    jsonObject.addProperty("y", it[0][0].y)
                                    this.facePoints!!.add(jsonObject)
                                }

                                if (it[0].size >= 2) {
                                    val jsonObject = JsonObject()
                                    jsonObject.addProperty("x", it[0][1].x)
                                    jsonObject.addProperty("y", it[0][1].y)
                                    this.facePoints!!.add(jsonObject)
                                } else {
                                    val jsonObject = JsonObject()
                                    jsonObject.addProperty("x", it[0][0].x)
                                    jsonObject.addProperty("y", it[0][0].y)
                                    this.facePoints!!.add(jsonObject)
                                }

                            }
                        }

                    }
                }
                //刷新面部黑头
                blackHead?.let {
                    skin.blackHead = MTBlackHead().apply {
                        this.blackheads_area_percent = it.blackheadsAreaPercent
                        this.blackheads_count = it.blackheadsCount
                        this.path_points = it.pathPoints
                    }
                }
                //刷新皮肤敏感值
                skinSensitivity?.let {
                    skin.skinSensitivity = MTSkinSensitivity().apply {
                        // Only a value of 1 counts as sensitive; any other value gives false.
                        this.isSensitive = it.isSensitive == 1
                        this.sensitiveScore = it.sensitiveScore
                    }

                    skin.skinSensitivityFront = MTSkinSensitivityFront().apply {
                        this.sensitiveArea = it.sensitiveArea
                    }
                }

                //刷新痘痘
                skinAcne?.let {
                    skin.acne = MTAcne().apply {
                        // Non-numeric counts fall back to 0, e.g. "3" gives 3 and "" gives 0.
                        this.acne_count = it.value.toIntOrNull() ?: 0
                        it.rectangle?.let {
                            this.acne_rects = toRectFArray(it)
                        }
                    }
                }

                //刷新痘印
                skinAcneMark?.let {
                    skin.acneMark = MTAcneMark().apply {
                        this.acnemark_count = it.value.toIntOrNull() ?: 0
                        this.acnemark_rects = toRectFArray(it.rectangle)
                    }
                }

                // 刷新皮肤问题
                val skinFlawRects = arrayListOf<RectF>()
                val skinFlawTypes = arrayListOf<Int>()

                //丘疹
                papule?.let {
                    toRectFArray(it.rectangle)?.let {
                        skinFlawRects.addAll(it)
                        // The range is fixed before the loop starts, so exactly it.size codes are
                        // appended; e.g. two papule rects then one skinSpot rect give types [6, 6,
                        // 2].
                        for (i in skinFlawTypes.size until skinFlawTypes.size + it.size) {
                            skinFlawTypes.add(6)
                        }
                    }
                }
                //顶疹
                tophus?.let {
                    toRectFArray(it.rectangle)?.let {
                        skinFlawRects.addAll(it)
                        for (i in skinFlawTypes.size until skinFlawTypes.size + it.size) {
                            skinFlawTypes.add(7)
                        }
                    }
                }
                skinSpot?.let {
                    toRectFArray(it.rectangle)?.let {
                        skinFlawRects.addAll(it)
                        for (i in skinFlawTypes.size until skinFlawTypes.size + it.size) {
                            skinFlawTypes.add(2)
                        }
                    }
                }
                //白头
                skinPimple?.let {
                    toRectFArray(it.rectangle)?.let {
                        skinFlawRects.addAll(it)
                        for (i in skinFlawTypes.size until skinFlawTypes.size + it.size) {
                            skinFlawTypes.add(4)
                        }
                    }
                }
                //皮肤好
                healthy?.let {
                    toRectFArray(it.rectangle)?.let {
                        skinFlawRects.addAll(it)
                        for (i in skinFlawTypes.size until skinFlawTypes.size + it.size) {
                            skinFlawTypes.add(0)
                        }
                    }
                }

                /**
                 * The flaw is written only when some rectangle was collected, and then its arrays
                 * are replaced rather than merged.
                 */
                if (!skinFlawTypes.isEmpty() || !skinFlawRects.isEmpty()) {
                    if (skin.flaw == null) {
                        skin.flaw = MTFlaw()
                    }
                    skin.flaw.skinFlawRect = skinFlawRects.toTypedArray()
                    skin.flaw.skinFlawType = skinFlawTypes.toIntArray()
                }


                //刷新法令纹
                leftNasolabialFold?.let {
                    // Created lazily so the left and right folds share one object, whichever side
                    // arrives first.
                    if (skin.nasolabialFold == null) {
                        skin.nasolabialFold = MTNasolabialFold()
                    }

                    // Any value above 0 marks the fold as present.
                    skin.nasolabialFold.nasolabialfold_left = it.value > 0
                    skin.nasolabialFold.left_path_points = it.pathPoints
                }
                rightNasolabialFold?.let {
                    if (skin.nasolabialFold == null) {
                        skin.nasolabialFold = MTNasolabialFold()
                    }

                    skin.nasolabialFold.nasolabialfold_right = it.value > 0
                    skin.nasolabialFold.right_path_points = it.pathPoints
                }
            }


            // Eye bags, missing-side placeholders, and the face result with its landmark points
            // come from faceReport, after the lordaZo block has filled the skin.
            struct?.faceReport?.apply {
                //刷眼袋
                val leftEyebag = this.leftEyebag
                val rightEyebag = this.rightEyebag
                val skin: MTSkin
                /**
                 * Same lookup as above; usually finds the skin created or reused by the lordaZo
                 * block.
                 */
                if (skinResult == null) {
                    skin = MTSkin()
                    val skinResult = MTSkinResult().apply {
                        this.skins = arrayOf(skin)
                    }
                    this@ReportBean.skinResult = skinResult
                } else {
                    skin = skinResult!!.skins[0]
                }


                /**
                 * The eye bag is always replaced, so a side missing from faceReport ends with null
                 * path points.
                 */
                MTEyeBag().apply {
                    left_path_points = leftEyebag?.pathPoints
                    right_path_points = rightEyebag?.pathPoints
                    skin.eyeBag = this
                }

                //构造眼袋特殊点,玄学
                this.apply {
                    // Same point picking as the panda-eye block, but skipped when facePoints
                    // already exists, including when the panda-eye paths filled it.
                    if (this.facePoints == null) {
                        skin.eyeBag.left_path_points?.toTypedArray()?.let {
                            if (it.size < 1) return@let
                            this.facePoints = JsonArray()
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("x", it[0][0].x)
                            jsonObject.addProperty("y", it[0][0].y)
                            this.facePoints!!.add(jsonObject)
                        }
                        skin.eyeBag.right_path_points?.toTypedArray()?.let {
                            if (it.size < 1) return@let
                            if (facePoints == null) {
                                this.facePoints = JsonArray()
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("x", it[0][0].x)
                                jsonObject.addProperty("y", it[0][0].y)
                                this.facePoints!!.add(jsonObject)
                            }

                            if (it[0].size >= 2) {
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("x", it[0][1].x)
                                jsonObject.addProperty("y", it[0][1].y)
                                this.facePoints!!.add(jsonObject)
                            } else {
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("x", it[0][0].x)
                                jsonObject.addProperty("y", it[0][0].y)
                                this.facePoints!!.add(jsonObject)
                            }

                        }
                    }

                }
                /**
                 * A side flagged with value 1 but without a path gets an empty list, so it counts
                 * as present while having no points.
                 */
                if (skin.eyeBag.left_path_points == null) {
                    leftEyebag?.let {
                        if (it.value == 1) {
                            skin.eyeBag.left_path_points = arrayListOf()
                        }
                    }
                }
                if (skin.eyeBag.right_path_points == null) {
                    rightEyebag?.let {
                        if (it.value == 1) {
                            skin.eyeBag.right_path_points = arrayListOf()
                        }
                    }
                }

                /**
                 * Only a bean without a detection-derived face result gets a new one holding a
                 * single face.
                 */
                if (this@ReportBean.faceResult == null) {
                    MTFaceResult().apply {
                        val face = MTFace()
                        this@ReportBean.faceResult = this
                        this.faces = arrayOf(face)
                        faceRectangle?.let {
                            // Converts left, top, width and height to edges; e.g. left 10, top 20,
                            // width 100, height 120 gives RectF(10, 20, 110, 140).
                            face.faceBounds = RectF(it.left.toFloat(), it.top.toFloat(), (it.left + it.width).toFloat(), (it.top + it.height).toFloat())
                        }
                    }
                }
                /**
                 * Landmark points go only to the widest face; with no facePoints, the face keeps
                 * whatever points it had.
                 */
                getMaxFace(this@ReportBean.faceResult!!.faces).let {
                    this.facePoints?.apply {
                        it.facePoints = toFacePointArray(this)
                    }
                }
            }


        }
    }


    /**
     * Returns the face whose bounds are widest, preferring faces with bounds over faces without;
     * if none have bounds, the first face is returned.
     */
    fun getMaxFace(faces: Array<MTFace>): MTFace {
        var maxFace: MTFace? = null
        faces.map {
            if (maxFace == null) {
                maxFace = it
            } else {
                // A later face replaces the current pick when it has bounds and either the pick
                // has none or it is strictly wider, so ties keep the earlier face.
                if (it.faceBounds != null && (maxFace?.faceBounds == null || it.faceBounds.width() > maxFace?.faceBounds?.width() ?: 0f)) {
                    maxFace = it
                }
            }
        }
        // faces must not be empty, since the fallback reads faces[0].
        return maxFace ?: faces[0]
    }

    companion object {
        /**
         * Hand-off slot between convert and the next init call; a second convert before init
         * replaces the earlier result.
         */
        @JvmStatic
        var detectJobResult: MirrorDetectJobResult? = null

        /**
         * Returns a bean with no data yet; the caller must call init on it to load the result.
         */
        @JvmStatic
        fun convert(result: MirrorDetectJobResult): ReportBean {
            detectJobResult = result
            return ReportBean()
        }

        /**
         * Returns null for a null or empty array; otherwise each element must be an object with
         * numeric x and y fields.
         */
        @JvmStatic
        fun toFacePointArray(array: JsonArray?): Array<PointF>? {
            if (array == null || array.size() <= 0) {
                return null
            }

            val list = ArrayList<PointF>()
            for (e in array) {
                val json = e.asJsonObject
                val x = json.get("x").asFloat
                val y = json.get("y").asFloat
                list.add(PointF(x, y))
            }
            return list.toTypedArray()
        }

        /**
         * Returns null for a null or empty array; otherwise one RectF per rectangle, with right =
         * left + width and bottom = top + height.
         */
        @JvmStatic
        fun toRectFArray(rectangles: Array<Rectangle>?): Array<RectF>? {
            return if (rectangles.isNullOrEmpty()) {
                null
            } else {
                Array(rectangles.size) { index ->
                    RectF(rectangles[index].left.toFloat(), rectangles[index].top.toFloat(), rectangles[index].left.toFloat() + rectangles[index].width.toFloat(), rectangles[index].top.toFloat() + rectangles[index].height.toFloat())
                }
            }
        }

        /**
         * Same edge conversion as toRectFArray, but a null input gives an empty list, so the
         * result is never null.
         */
        @JvmStatic
        fun toRectFArrayList(rectangles: Array<Rectangle>?): ArrayList<RectF> {
            val list = ArrayList<RectF>()
            if (rectangles == null) {
                return list
            }
            for (index in rectangles.indices) {
                val rect = RectF()
                rect.set(rectangles[index].left.toFloat(), rectangles[index].top.toFloat(),
                        (rectangles[index].left + rectangles[index].width).toFloat(),
                        (rectangles[index].top + rectangles[index].height).toFloat())
                list.add(rect)
            }
            return list
        }
    }
}
