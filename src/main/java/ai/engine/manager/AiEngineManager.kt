/*
 * Runs two on-device analysis engines, one for faces and one for skin, held as process-wide
 * singletons. initEngines builds each engine once and registers a module on it. That module's
 * option bit mask grows with every model file the registry can supply. To analyse skin, a caller
 * turns a bitmap into a frame with createFrame, copies the first face's landmarks, age, gender and
 * roll into the shared skin options with updateFaceOptions, then calls detectAsync. A pool thread
 * runs the skin engine and posts the result to handler, which passes the first face and the
 * requested face parts to DetectFaceSkinReporter on the handler's thread.
 */
package ai.engine.manager

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Handler
import android.os.Message
import app.config2.ModelRegistry
import app.core.AppManager
import app.log.Logger
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage
import com.renvozo.youyanvirtualmirror.FacePartEnum
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AiEngineManager {

    /**
     * Type codes for runEngine. ENGINE_TYPE_SKIN selects the skin engine; this code and any
     * unknown value select the face engine.
     */
    const val ENGINE_TYPE_FACE = 110
    const val ENGINE_TYPE_SKIN = 120
    /**
     * Message.what codes that handler dispatches on. Only the skin code is sent from within this
     * object.
     */
    const val MSG_SKIN_DETECTED_SUCCESS = 710
    const val MSG_ENGINE_RESULT_CALLBACK = 720

    /**
     * Stay null until initEngines runs. runEngine and both init methods dereference them with !!,
     * so calling them earlier throws.
     */
    var faceEngine: MeituAiEngine? = null
    var skinEngine: MeituAiEngine? = null
    /**
     * Passed to every run of its engine. skinEnableOption is filled by updateFaceOptions on the
     * caller's thread and read by the pool thread in runEngine, so it must be updated before
     * detectAsync queues the task.
     */
    val skinEnableOption = MTAiEngineEnableOption()
    val faceEnableOption = MTAiEngineEnableOption()

    /**
     * The work queue is unbounded, so ThreadPoolExecutor never grows past its three core threads.
     * Extra detect tasks wait in the queue instead of being rejected.
     */
    var executor: ExecutorService = ThreadPoolExecutor(3, 5, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    interface EngineListener {
        fun onStart()
        fun onResult(result: MTAiEngineResult)
    }

    /**
     * Cleared by DetectTask once the engine returns, whatever the result.
     */
    var detecting = false

    /**
     * Called from handler, so it runs on the handler's thread rather than on a pool thread.
     */
    var listener: EngineListener? = null

    /**
     * Copies only the first face. If there are no faces, or the first has no landmark points, the
     * skin options keep whatever an earlier call stored. The same holds for age and gender when
     * they are null, since they are not cleared.
     */
    fun updateFaceOptions(data: MTFaceResult) {
        // A one-element list of the first face's points, replacing any earlier list.
        val dataList = ArrayList<Array<PointF>>()
        if (data.faces != null && data.faces!!.isNotEmpty() && data.faces[0].facePoints != null) {
            dataList.add(data.faces[0].facePoints)
            skinEnableOption.facePointsList = dataList
            // Each array has one slot, matching the single point list. For example, a detected age
            // of 30 gives faceAges = [30].
            if (data.faces[0].age != null) {
                val intArrayAge = IntArray(1)
                intArrayAge[0] = data.faces[0].age.value
                skinEnableOption.faceAges = intArrayAge

            }
            if (data.faces[0].gender != null) {
                val intArrayGender = IntArray(1)
                intArrayGender[0] = data.faces[0].gender.top
                skinEnableOption.faceGenders = intArrayGender
            }

            // Roll angle is copied whenever points exist, with no null check.
            val floatArray = FloatArray(1)
            floatArray[0] = data.faces[0].rollAngle
            skinEnableOption.rollAngles = floatArray
        }
    }

    /**
     * The returned frame owns the image made from the bitmap. runEngine releases that image, so
     * each frame serves one run only.
     */
    fun createFrame(bitmap: Bitmap?): MTAiEngineFrame {
        val originImage = MTAiEngineImage.createImageFromBitmap(bitmap)
        val frame: MTAiEngineFrame = MTAiEngineFrame()
        frame.colorImage = originImage
        return frame
    }

    /**
     * Each branch releases the colour image and clears the frame after the run. A frame passed
     * here must not be reused, and the caller keeps no valid image afterwards. The result comes
     * back as the engine returned it and may be null.
     */
    fun runEngine(frame: MTAiEngineFrame, type: Int): MTAiEngineResult? {
        return if (type == ENGINE_TYPE_FACE) {
            val result = faceEngine!!.run(frame, faceEnableOption)
            frame.colorImage.release()
            frame.clearFrame()
            result
        } else if (type == ENGINE_TYPE_SKIN) {
            val result = skinEngine!!.run(frame, skinEnableOption)
            frame.colorImage.release()
            frame.clearFrame()
            result
        } else {
            val result = faceEngine!!.run(frame, faceEnableOption)
            frame.colorImage.release()
            frame.clearFrame()
            result
        }

    }

    /**
     * Returns at once. The skin result arrives later through handler as a DetectSkinResult
     * carrying list and mtFaceResult unchanged.
     */
    fun detectAsync(frame: MTAiEngineFrame, list: List<FacePartEnum>, mtFaceResult: MTFaceResult) {
        executor.execute(DetectTask(frame, list, mtFaceResult))
    }

    /**
     * Idempotent per engine: a non-null engine is skipped, so its models are never re-registered.
     * Each engine's models are set right after it is built, because the init methods dereference
     * it with !!.
     */
    fun initEngines() {
        if (faceEngine == null) {
            faceEngine = MeituAiEngine(AppManager.application, 2)
            initFaceModels()
        }
        if (skinEngine == null) {
            skinEngine = MeituAiEngine(AppManager.application, 2)
            initSkinModels()
        }

    }

    /**
     * Builds the face module's option mask. Products other than the two named strings set no model
     * directory and keep the default mask.
     */
    fun initFaceModels() {
        val facePartModule = MTFaceOption()
        // Fixed mode value set on every product path.
        facePartModule.mode = 7
        // flags used when the product does not load its own face models
        var faceFlag = 34360328223L
        when (AppManager.productName) {
            "demo" -> faceEngine!!.setModelDirectory("MTAiModel")
            "meiyan" -> {
                faceEngine!!.setModelDirectory("MTAiModel")
                // face detection
                val mtFaceFD = ModelRegistry.getModelPath("FaceDetectModel/mtface_fd.bin")
                val mtFaceFAHeavy = ModelRegistry.getModelPath("FaceDetectModel/mtface_fa_heavy.bin")
                val mtFaceFALight = ModelRegistry.getModelPath("FaceDetectModel/mtface_fa_light.bin")
                val mtFaceFAMedium = ModelRegistry.getModelPath("FaceDetectModel/mtface_fa_medium.bin")
                Logger.debug("MT_FACE_ENABLE_FACE mtFaceFD=$mtFaceFD,mtFaceFAHeavy=$mtFaceFAHeavy,mtFaceFALight=$mtFaceFALight,mtFaceFAMedium=$mtFaceFAMedium")
                // The base value depends on all four detection models together. If all four are
                // found the base is 7; if any is missing it is 6. In both cases the default mask
                // is replaced, not combined.
                if (mtFaceFD != null && mtFaceFAHeavy != null && mtFaceFALight != null && mtFaceFAMedium != null) {
                    // The string "INASSETs" means the model is found but no explicit path is set
                    // for it. Its bit is still added below.
                    if (mtFaceFD != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_FD", mtFaceFD)
                    }
                    if (mtFaceFAHeavy != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_FA_HEAVY", mtFaceFAHeavy)
                    }
                    if (mtFaceFALight != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_FA_LIGHT", mtFaceFALight)
                    }
                    if (mtFaceFAMedium != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_FA_MEDIUM", mtFaceFAMedium)
                    }
                    faceFlag = 7L
                } else {
                    faceFlag = 6L
                }

                // face age
                val mtFaceAgeFast = ModelRegistry.getModelPath("FaceDetectModel/mtface_age_fast.bin")
                Logger.debug("MT_FACE_ENABLE_AGE mtFaceAgeFast=$mtFaceAgeFast")
                if (mtFaceAgeFast != null) {
                    if (mtFaceAgeFast != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_AGE", mtFaceAgeFast)
                    }
                    // Worked trace with every model found: 7, then 15 after age, 31 after gender,
                    // 65567 after FR and 34359803935 after head.
                    faceFlag = faceFlag or 8L
                }
                // face sex
                val mtFaceGender = ModelRegistry.getModelPath("FaceDetectModel/mtface_gender.bin")
                Logger.debug("MT_FACE_ENABLE_GENDER mtFaceGender=$mtFaceGender")
                if (mtFaceGender != null) {
                    if (mtFaceGender != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_GENDER", mtFaceGender)
                    }
                    faceFlag = faceFlag or 0x10L
                }
                val mtFaceFR = ModelRegistry.getModelPath("FaceDetectModel/mtface_fr.bin")
                Logger.debug("MT_FACE_ENABLE_FR mtFaceFR=$mtFaceFR")
                if (mtFaceFR != null) {
                    if (mtFaceFR != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_FR", mtFaceFR)
                    }
                    faceFlag = faceFlag or 0x10000L
                }
                //Head detection
                val mtFaceHead = ModelRegistry.getModelPath("FaceDetectModel/mtface_head.bin")
                Logger.debug("MT_FACE_ENABLE_HEAD mtFaceHead=$mtFaceHead")
                if (mtFaceHead != null) {
                    if (mtFaceHead != "INASSETs") {
                        faceEngine!!.setSingleModelPath("MTAIENGINE_MODEL_FACE_HEAD", mtFaceHead)
                    }
                    faceFlag = faceFlag or 0x800000000L
                }
            }
        }

        // The mask is fixed on the module before registration. faceEnableOption then points at the
        // same module object, so runEngine runs with these flags.
        facePartModule.option = faceFlag
        faceEngine!!.registerModule(0, facePartModule)
        faceEnableOption.faceOption = facePartModule
    }

    /**
     * Builds the skin module's option mask. Only the branch that loads individual models changes
     * the default. "demo" and every other product only set the model directory.
     */
    fun initSkinModels() {
        // flags used when the product does not load its own skin models
        var skinFlag: Long = 3334987863479L
        val skinModule = MTSkinOption()
        when (AppManager.productName) {
            "demo" -> skinEngine?.setModelDirectory("MTAiModel")
            "meiyan" -> {
                skinEngine?.setModelDirectory(AppManager.bridge?.channel ?: "")

                //Eye wrinkles
                val ew = ModelRegistry.getModelPath("SkinAnalysisModel/EW.manis")
                val efl = ModelRegistry.getModelPath("SkinAnalysisModel/EFL.manis")
                Logger.debug("MT_SKIN_ENABLE_EYE_WRINKLE ew=$ew,efl=$efl")
                // This assignment replaces the default mask rather than ORing into it. The base is
                // 17 if both eye models are found and 16 otherwise. Every later step ORs bits onto
                // this base.
                skinFlag = if (ew != null && efl != null) {
                    if (ew != "INASSETs") {
                        skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_EYEWRINKLE", ew)
                    }
                    if (efl != "INASSETs") {
                        skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_EYEFINELINE", efl)
                    }
                    17L
                } else {
                    16L
                }
                //flaw
                val fd2 = ModelRegistry.getModelPath("SkinAnalysisModel/FD2.manis")
                Logger.debug("MT_SKIN_ENABLE_FLAW fd2=$fd2")
                // Each block below follows one pattern. If the registry returns null the mask is
                // left unchanged. Otherwise the path is set unless it is "INASSETs", and the
                // block's bit or bits are ORed in.
                skinFlag =
                    if (fd2 != null) {
                        if (fd2 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", fd2)
                        }
                        skinFlag or 0x80L
                    } else {
                        skinFlag
                    }

                // MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT
                val pfC = ModelRegistry.getModelPath("SkinAnalysisModel/PF_C.manis")
                val pfFhbw = ModelRegistry.getModelPath("SkinAnalysisModel/PF_FHBW.manis")
                Logger.debug("MT_SKIN_ENABLE_PORES_FRONT pfC=$pfC,pfFhbw=$pfFhbw")
                skinFlag =
                    if (pfC != null && pfFhbw != null) {
                        if (pfC != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT", pfC)
                        }
                        if (pfFhbw != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT", pfFhbw)
                        }
                        skinFlag or 0x40000L
                    } else {
                        skinFlag
                    }

                //tone
                skinFlag = skinFlag or 0x400000L or 0x20L

                //MTAIENGINE_MODEL_SKIN_SKINTONE
                val psl107 = ModelRegistry.getModelPath("SkinAnalysisModel/PSL107.manis")
                Logger.debug("MT_SKIN_ENABLE_SKIN_SENSITIVITY_GENERAL_FRONT psl107=$psl107")
                skinFlag =
                    if (psl107 != null) {
                        if (psl107 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_SKINTONE", psl107)
                        }
                        // This step adds two bits at once, 0x8000000 and 4.
                        skinFlag or 0x8000000L or 4L
                    } else {
                        skinFlag
                    }
                //马斯克色斑检测
                //MTAIENGINE_MODEL_SKIN_STAIN_DETECTION
                val stain = ModelRegistry.getModelPath("SkinAnalysisModel/stain_v1.manis")
                Logger.debug("MT_SKIN_ENABLE_STAIN_DETECTION_SEGMENTER stain_v1=$stain")
                skinFlag =
                    if (stain != null) {
                        if (stain != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_STAIN_DETECTION", stain)
                        }
                        skinFlag or 0x10000000000L
                    } else {
                        skinFlag
                    }

                //抬头纹检测
                //MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT(前额纹理检测)
                val ffh = ModelRegistry.getModelPath("SkinAnalysisModel/FFH.manis")
                Logger.debug("MT_SKIN_ENABLE_FOREHEAD_WRINKLE_GENERAL_FRONT ffh=$ffh")
                skinFlag =
                    if (ffh != null) {
                        if (ffh != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT", ffh)
                        }
                        skinFlag or 0x1000L
                    } else {
                        skinFlag
                    }

                //鱼尾纹检测
                //MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT(眼角鱼尾纹检测)
                val fcf = ModelRegistry.getModelPath("SkinAnalysisModel/FCF.manis")
                Logger.debug("MT_SKIN_ENABLE_CROWS_FEET_GENERAL_FRONT fcf=$fcf")
                skinFlag =
                    if (fcf != null) {
                        if (fcf != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT", fcf)
                        }
                        skinFlag or 0x4000L
                    } else {
                        skinFlag
                    }

                //眼袋检测
                //MTAIENGINE_MODEL_SKIN_EYEBAG_SEGMENTER_BACK(眼袋检测)
                val ebs = ModelRegistry.getModelPath("SkinAnalysisModel/EBS.manis")
                Logger.debug("MT_SKIN_ENABLE_EYEBAG ebs=$ebs")
                skinFlag =
                    if (ebs != null) {
                        if (ebs != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_EYEBAG_SEGMENTER_BACK", ebs)
                        }
                        skinFlag or 0x100L
                    } else {
                        skinFlag
                    }

                //黑眼圈检测
                //MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK
                val pecfg = ModelRegistry.getModelPath("SkinAnalysisModel/PECFG.manis")
                Logger.debug("MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK backPandaeyes=$pecfg")
                skinFlag =
                    if (pecfg != null) {
                        if (pecfg != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK", pecfg)
                        }
                        skinFlag or 0x800000L
                    } else {
                        skinFlag
                    }

                //毛孔
                //MTAIENGINE_MODEL_SKIN_PORES_SEGMENTATION(毛孔分割算法)
                val poresSeg = ModelRegistry.getModelPath("SkinAnalysisModel/pores_seg.manis")
                Logger.debug("MT_SKIN_ENABLE_PORES_SEGMENTATION poresSeg=$poresSeg")
                skinFlag =
                    if (poresSeg != null) {
                        if (poresSeg != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PORES_SEGMENTATION", poresSeg)
                        }
                        skinFlag or 0x40000000L
                    } else {
                        skinFlag
                    }

                //皱纹检测系列
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_FOREHEAD_WRINKLE(皱纹算法系列_额头纹理)
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_CROWSFEET(皱纹算法系列_鱼尾纹)
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_NASOLABIALFOLDS(皱纹算法系列_法令纹)
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_EYE(皱纹算法系列_眼部皱纹)
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_MOUTH_CORNER(皱纹算法系列_嘴角纹)
                //MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_NASOLABIALFOLDS_B(皱纹算法系列_法令纹b)
                val w1 = ModelRegistry.getModelPath("SkinAnalysisModel/Wrinkle_Forehead.manis")
                val w2 = ModelRegistry.getModelPath("SkinAnalysisModel/Wrinkle_Crowsfeet.manis")
                val w3 = ModelRegistry.getModelPath("SkinAnalysisModel/MTEveWrinkle_Nasolabial.manis")
                val w4 = ModelRegistry.getModelPath("SkinAnalysisModel/Wrinkle_Eye.manis")
                val w5 = ModelRegistry.getModelPath("SkinAnalysisModel/Wrinkle_MouthCorner.manis")
                val w6 = ModelRegistry.getModelPath("SkinAnalysisModel/Wrinkle_Nasolabial.manis")
                Logger.debug("MT_SKIN_ENABLE_WRINKLE_LYH_PORT wrinkleForehead=$w1")
                skinFlag =
                    if (w1 != null && w2 != null && w3 != null && w4 != null && w5 != null && w6 != null) {
                        if (w1 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_FOREHEAD_WRINKLE", w1)
                        }
                        if (w2 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_CROWSFEET", w2)
                        }
                        if (w3 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_NASOLABIALFOLDS", w3)
                        }
                        if (w4 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_EYE", w4)
                        }
                        if (w5 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_MOUTH_CORNER", w5)
                        }
                        if (w6 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_V2_NASOLABIALFOLDS_B", w6)
                        }
                        skinFlag or 0x20000000L
                    } else {
                        skinFlag
                    }

                //黑头
                //MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK_V3(黑头3.0)
                val bh3 = ModelRegistry.getModelPath("SkinAnalysisModel/BH3.manis")
                Logger.debug("MT_SKIN_ENABLE_BLACK_HEAD_DL bh3=$bh3")
                skinFlag =
                    if (bh3 != null) {
                        if (bh3 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK_V3", bh3)
                        }
                        skinFlag or 0x10000000L
                    } else {
                        skinFlag
                    }

                //眉毛线
                //MTAIENGINE_MODEL_SKIN_EYE_BROW_LINE
                val eyebrowlineKittyIpad = ModelRegistry.getModelPath("SkinAnalysisModel/eyebrowline_kitty_ipad.manis")
                Logger.debug("MT_SKIN_ENABLE_EYE_BROW_LINE eyebrowlineKittyIpad=$eyebrowlineKittyIpad")
                skinFlag =
                    if (eyebrowlineKittyIpad != null) {
                        if (eyebrowlineKittyIpad != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_EYE_BROW_LINE", eyebrowlineKittyIpad)
                        }
                        skinFlag or 0x800000000L
                    } else {
                        skinFlag
                    }

                //泪沟
                //MTAIENGINE_MODEL_SKIN_TEARTHROUGH_BACK(泪沟算法)
                val tts = ModelRegistry.getModelPath("SkinAnalysisModel/TTS.manis")
                Logger.debug("MT_SKIN_ENABLE_TEAR_THROUGH tts=$tts")
                skinFlag =
                    if (tts != null) {
                        if (tts != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_TEARTHROUGH_BACK", tts)
                        }
                        skinFlag or 0x400L
                    } else {
                        skinFlag
                    }

                //马斯克色斑检测
                //MTAIENGINE_MODEL_SKIN_STAIN_DETECTION
                val mskStain1 = ModelRegistry.getModelPath("SkinAnalysisModel/stain_v1.manis")
                Logger.debug("MT_SKIN_ENABLE_STAIN_DETECTION_SEGMENTER stain_v1=$mskStain1")
                skinFlag =
                    if (mskStain1 != null) {
                        if (mskStain1 != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_STAIN_DETECTION", mskStain1)
                        }
                        skinFlag or 0x10000000000L
                    } else {
                        skinFlag
                    }

                //痘痘检测
                //MTAIENGINE_MODEL_SKIN_ACNE_DETECTION
                val acne = ModelRegistry.getModelPath("SkinAnalysisModel/acne_v1.manis")
                Logger.debug("MT_SKIN_ENABLE_ACNE_DETECTION_SEGMENTER tts=$acne")
                skinFlag =
                    if (acne != null) {
                        if (acne != "INASSETs") {
                            skinEngine!!.setSingleModelPath("MTAIENGINE_MODEL_SKIN_ACNE_DETECTION", acne)
                        }
                        skinFlag or 0x20000000000L
                    } else {
                        skinFlag
                    }

                // Final unconditional bit. Worked trace when only the eye and FD2 models are
                // found: 17, then 145, then 4194481 after the fixed tone bits, then 71303345 here.
                skinFlag = skinFlag or 0x4000000L
            }
            else -> skinEngine?.setModelDirectory("MTAiModel")
        }

        // Flags, release and load settings are all applied before registerModule. The same module
        // object is then shared with skinEnableOption.
        skinModule.option = skinFlag
        skinModule.autoReleaseModel = true
        skinModule.modelLoadMode = 1
        skinEngine!!.registerModule(5, skinModule)
        skinEnableOption.skinOption = skinModule
    }


    /**
     * Runs on a pool thread. Only the engine call happens here; reporting is sent through handler
     * so it runs on the handler's thread.
     */
    class DetectTask internal constructor(private val frame: MTAiEngineFrame, private val list: List<FacePartEnum>, private val faceResult: MTFaceResult) : Runnable {
        override fun run() {
            // Always uses the skin engine, and this call releases the frame's image.
            val engineResult = runEngine(frame, ENGINE_TYPE_SKIN)
            // Reset before the null check, so a failed run also clears the flag.
            detecting = false
            val message = Message.obtain()
            message.what = MSG_SKIN_DETECTED_SUCCESS
            // A null engine result produces no message, so nothing downstream learns that this
            // detection ended.
            if (engineResult != null) {
                Logger.info("AiEngineManager", "===sendMessage")
                message.obj = DetectSkinResult(engineResult, list, faceResult)//engine Callback data mapping
                handler.sendMessage(message)
            }

        }

    }

    /**
     * Bundles the engine output with the caller's face parts and face result so the handler can
     * report without shared state.
     */
    data class DetectSkinResult(val engineResult: MTAiEngineResult?, val list: List<FacePartEnum>, val mMtFaceResult: MTFaceResult)

    /**
     * The no-argument Handler binds to the Looper of the thread that first touches AiEngineManager
     * and initializes this object. That thread must have a Looper or the constructor throws.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SKIN_DETECTED_SUCCESS) {
                val result = msg.obj as DetectSkinResult
                // Reporting is skipped unless a skin result exists and the face result still holds
                // at least one face. Only faces[0] is reported, the same face whose data
                // updateFaceOptions copied.
                if (result.engineResult != null
                        && result.engineResult.skinResult != null
                        && result.mMtFaceResult != null
                        && result.mMtFaceResult.faces != null
                        && result.mMtFaceResult.faces.isNotEmpty()
                ) {
                    DetectFaceSkinReporter.updateDetectedSkinResult(result.list, result.engineResult.skinResult, result.mMtFaceResult.faces[0])
                }

            } else if (msg.what == MSG_ENGINE_RESULT_CALLBACK) {
                // MSG_ENGINE_RESULT_CALLBACK messages are dropped if no listener is set or if obj
                // is not an engine result.
                if (listener != null) {
                    val obj = msg.obj
                    if (obj is MTAiEngineResult) {
                        listener!!.onResult(obj)
                    }
                }

            }
        }
    }
}
