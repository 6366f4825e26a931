/*
 * Gives detector result classes numeric ids and builds a registry of result handlers keyed by each
 * result's canonical class name. When the companion initializes, the registry reads every declared
 * field of MTAiEngineResult. It makes a generic TypedHandler for each field type that no explicit
 * handler covers, then adds the explicit handlers. The companion properties depend on declaration
 * order, because handlerList's initializer reads both handlers and handlersByType. An instance
 * also carries a TextureCache and a reflective lookup that finds a declared field by its type
 * name.
 */
package ai.detector.handlers

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult
import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationResult
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalResult
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneResult
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyResult
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleResult
import com.renvozo.mtlab.MTAiInterface.MTCsketchModule.MTCsketchResult
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairResult
import com.renvozo.mtlab.MTAiInterface.MTEveQualityModule.MTEveQualityResult
import com.renvozo.mtlab.MTAiInterface.MTFaceAnalysisXModule.MTFaceAnalysisXResult
import com.renvozo.mtlab.MTAiInterface.MTFaceHDModule.MTFaceHDResult
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodResult
import com.renvozo.mtlab.MTAiInterface.MTFoodStyleModule.MTFoodStyleResult
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairResult
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult
import com.renvozo.mtlab.MTAiInterface.MTImageDetectionModule.MTImageDetectionResult
import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionResult
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentResult
import com.renvozo.mtlab.MTAiInterface.MTLandmarkModule.MTLandmarkResult
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupResult
import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialResult
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentResult
import com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule.MTPortraitInpaintingResult
import com.renvozo.mtlab.MTAiInterface.MTRemoveWatermarkModule.MTRemoveWatermarkResult
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineResult
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderResult
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCResult
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult
import com.renvozo.mtlab.MTAiInterface.MTToKidModule.MTToKidResult
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionResult
import i.a.c.g.a.camera.util.CameraLogger
import java.lang.reflect.Field

/**
 * The registry data lives in the companion, so all instances share it; an instance adds only its
 * own helper and the field lookup.
 */
class ResultTypeRegistry {
    companion object {
        /**
         * 结果id 列表 **/
        @JvmField
        val resultIds = mapOf(
                MTFaceResult::class.java.canonicalName to 0,
                MTFaceHDResult::class.java.canonicalName to 15,
                MTSegmentResult::class.java.canonicalName to 4,
                MTHairResult::class.java.canonicalName to 12,
                MTHandResult::class.java.canonicalName to 1,
                MTDL3DResult::class.java.canonicalName to 24,
                MT3DFaceResult::class.java.canonicalName to 28,
                MTAnimalResult::class.java.canonicalName to 2,
                MTAnchorGenerationResult::class.java.canonicalName to 19,
                MTBodyInOneResult::class.java.canonicalName to 30,
                MTBodyResult::class.java.canonicalName to 3,
                MTMakeupResult::class.java.canonicalName to 14,
                MTCgStyleResult::class.java.canonicalName to 33,
                MTDenseHairResult::class.java.canonicalName to 32,
                MTEveQualityResult::class.java.canonicalName to 36,
                MTCsketchResult::class.java.canonicalName to 11,
                MTFaceAnalysisXResult::class.java.canonicalName to 37,
                MTFoodStyleResult::class.java.canonicalName to 34,
                MTFoodResult::class.java.canonicalName to 6,
                MTImageDetectionResult::class.java.canonicalName to 22,
                MTImageRecognitionResult::class.java.canonicalName to 18,
                MTInstanceSegmentResult::class.java.canonicalName to 13,
                MTLandmarkResult::class.java.canonicalName to 25,
                MTMaterialResult::class.java.canonicalName to 8,
                MTOrnamentResult::class.java.canonicalName to 10,
                MTPortraitInpaintingResult::class.java.canonicalName to 16,
                MTRemoveWatermarkResult::class.java.canonicalName to 21,
                MTSceneryBoundaryLineResult::class.java.canonicalName to 7,
                MTTeethResult::class.java.canonicalName to 26,
                MTSkinResult::class.java.canonicalName to 5,
                MTSkinBCCResult::class.java.canonicalName to 27,
                MTSkinMicroResult::class.java.canonicalName to 20,
                MTShoulderResult::class.java.canonicalName to 9,
                MTToKidResult::class.java.canonicalName to 17,
                MTWrinkleDetectionResult::class.java.canonicalName to 31
        )

        /**
         * This starts empty and is filled only as a side effect of initializing handlerList, so it
         * must stay declared above handlerList.
         */
        @JvmField
        val handlersByType: MutableMap<String, DetectorResultHandler<*>> = HashMap(40)

        /**
         * These twelve handlers are matched to result types through their type string, which is
         * compared with field-type canonical names.
         */
        @JvmField
        val handlers = arrayOf<DetectorResultHandler<*>>(
                Face3DResultHandler(),
                CgStyleResultHandler(),
                CsketchResultHandler(),
                DenseHairResultHandler(),
                DL3DResultHandler(),
                HairResultHandler(),
                HandResultHandler(),
                PortraitInpaintingResultHandler(),
                SegmentHandler(),
                TeethHandler(),
                SkinHandler(),
                WrinkleHandler()
        )

        /**
         * The list is built inside also, so it holds every handler at the moment the companion
         * finishes initializing.
         */
        @JvmField
        val handlerList = arrayListOf<DetectorResultHandler<*>>().also { handlerList ->
            with(MTAiEngineResult::class.java.declaredFields){
                // This collects the type name of each declared field of MTAiEngineResult, not
                // inherited ones, including any field whose type has no result id; if two fields
                // share a type, its name appears twice.
                val fieldNameList = ArrayList<String>()
                forEach {
                    fieldNameList.add(it.type.canonicalName)
                }
                // 移除已经处理的 handler 过的类型
                handlers.forEach {
                    // remove drops only the first occurrence, so a type listed twice keeps one
                    // entry; that entry is then replaced at the putAll step.
                    if (fieldNameList.contains(it.type))
                        fieldNameList.remove(it.type)
                }
                fieldNameList.forEach {
                    // Duplicate names just overwrite the same key, so each remaining type ends up
                    // with exactly one generic handler.
                    handlersByType[it] = TypedHandler(it)
                }
                // The explicit handlers go in last, so on any key collision they replace a
                // TypedHandler rather than being replaced by one.
                handlersByType.putAll(handlers.map {
                    it.type to it
                })
                // The order follows HashMap iteration over the keys, not the order of the handlers
                // array or of the declared fields.
                handlerList.addAll(handlersByType.values)
            }
        }
    }

    /**
     * Each registry instance gets its own cache; it is not shared through the companion.
     */
    @JvmField
    val helper = TextureCache()

    /**
     * This returns the first directly declared field of clazz whose type's canonical name equals
     * name, or null if there is none; inherited fields are never searched.
     */
    fun findFieldByType(clazz: Class<*>, name: String): Field? {
        try {
            clazz.declaredFields.forEach {
                if (it.type.canonicalName == name) {
                    return it
                }
            }
        } catch (e: Exception) {
            // The log is written only when reflection throws, and only with logging enabled; an
            // ordinary miss falls through silently.
            if (CameraLogger.enabled) {
                CameraLogger.error("[MTHubAi]CacheDataUpdateManager", "class: $clazz, name: $name not found")
            }
        }
        // This is reached both on a plain miss and after a caught exception, so callers cannot
        // tell the two apart.
        return null;
    }

}
