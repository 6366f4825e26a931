/*
 * Runs the skin-analysis stage for one picture. execute validates its inputs, then builds one skin
 * option mask and one enable-option object by checking, for each requested model code, whether the
 * model is bundled in the assets or downloaded to the model directory, and points the engine at
 * downloaded files where needed. After a single engine run it reads the first skin result through
 * static detectX helpers. Each helper writes its part into the shared report from
 * collection.lab.LabAnalysisUtils.getReport().getLordaZo() and returns whether a skin result
 * existed. Skin type and sensitivity are gated by the hasXxx dependency checks, and a separate
 * face module is registered only when the incoming face data lacks what those items need.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.renvozo.library.mtpicturecollection.core.analysis.BasicDetectorExecutor;
import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTAge;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import camera.sdk.device.PictureUtils;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import app.face.ratio.AiImageUtils;
import app.face.report.ConfidenceStringValue;
import app.face.report.FaceRectangle;
import app.face.report.skin.AreaPercentPathResult;
import app.face.report.skin.AreaPercentPathValue;
import app.face.report.skin.ConfidenceStringPath;
import app.face.report.skin.LevelTypePath;
import app.face.report.skin.RegionScores;
import app.face.report.skin.SensitivityResult;
import app.face.report.skin.StringPathValue;
import app.face.report.skin.ValueAreaPercent;
import app.analysis.report.SkinStatistic;
import app.analysis.report.StatisticsReport;
import app.media.FaceUtils;
import app.common.util.PictureLog;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A ModelDetectorTask whose only state is the model list given at construction; every engine,
 * option object and result is local to one execute call, so the same instance can be run
 * repeatedly.
 */
public class SkinDetectorTask implements ModelDetectorTask {
    /**
     * Models chosen for this task; execute turns them into model codes and virtual types with
     * PictureUtils, and a null or empty list makes execute return false before any engine work.
     */
    public final List<AlgModel> algModels;

    public SkinDetectorTask(List<AlgModel> models) {
        algModels = models;
    }

    /**
     * True only when both codes are requested; this is the pair the 瑕疵 block loads as the FD2 and
     * FFC engine models, and both the skin type and the sensitivity checks require it.
     */
    public final boolean hasFlawModels(Collection<String> skinModels) {
        return skinModels.contains("3136")
                && skinModels.contains("3137");
    }

    /**
     * True only when both codes are requested; this is the pair loaded as the cheek and forehead
     * pore models, and the skin type check requires it as well.
     */
    public final boolean hasPoreModels(Collection<String> skinModels) {
        return skinModels.contains("3134")
                && skinModels.contains("3135");
    }

    /**
     * Sensitivity is requested through virtual type "106" and also needs the flaw pair. A missing
     * "106" returns false silently, while "106" without the flaw pair logs the missing dependency;
     * execute calls this once while configuring and once while reading, so the log can print twice
     * per run.
     */
    public final boolean hasSensitivityDeps(Collection<String> skinModels, Collection<String> virtualModels) {
        if (virtualModels.contains("106")) {
            if (hasFlawModels(skinModels)) {
                return true;
            }
            PictureLog.printLong("LabAnalysisUtils", "敏感前置依赖项未开启");
        }
        return false;
    }

    /**
     * Skin type is requested through virtual type "105" and also needs the flaw pair, the pore
     * pair and virtual types "108" and "107". With "105" present but any of these missing it logs
     * and returns false; without "105" it returns false silently.
     */
    public final boolean hasSkinTypeDeps(Collection<String> skinModels, Collection<String> virtualModels) {
        if (virtualModels.contains("105")) {
            if (hasFlawModels(skinModels)
                    && hasPoreModels(skinModels)
                    && virtualModels.contains("108")
                    && virtualModels.contains("107")) {
                return true;
            }
            PictureLog.printLong("LabAnalysisUtils", "肤质前置依赖项未开启");
        }
        return false;
    }

    /**
     * Returns false without touching the engine when there are no detected points, no models, or
     * no usable bitmap, and returns true early when switch "3" reports 0. Otherwise the result is
     * whether any requested item's reader returned true. It also overwrites
     * detectedPoints.get(0).data with the face found by this run, and it writes timing statistics
     * into the shared report.
     */
    @Override
    public boolean execute(Context context, ResultBox<Bitmap> imageBox, ArrayList<DetectedPoints> detectedPoints, DetectConfig detectConfig) {
        if (detectedPoints.isEmpty()) {
            return false;
        }
        if (algModels == null || algModels.isEmpty()) {
            return false;
        }
        // The switch is tested before the bitmap, so while it reports 0 a recycled or missing
        // bitmap still yields true.
        if (SwitchRegistry.isSwitchChecked("3") == 0) {
            return true;
        }
        Bitmap bitmap = imageBox.value;
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Two views of the same model list: plain model codes are matched against the numeric
        // strings below, and virtual types against "105" to "108".
        final Collection<String> skinModels = PictureUtils.getModelCodes(algModels);
        final Collection<String> virtualModels = PictureUtils.getVirtualTypes(algModels);

        // Only the first set of detected points is used; its data is read as an MTFace for age and
        // gender, and it is replaced after the engine run.
        final DetectedPoints detectedPoint0 = detectedPoints.get(0);
        // Start of the interval stored later as skinAnalyze; it covers engine creation,
        // configuration, the run and the reading of every result.
        final long start = System.currentTimeMillis();
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 皮肤算法开始 ---");
        }
        // A fresh engine is created on every call, so model paths set on it below affect only this
        // run.
        MeituAiEngine aiEngine = new MeituAiEngine(context, 0);
        // The engine image is built from imageBox itself; the local bitmap only serves the
        // recycled check above.
        MTAiEngineImage aiEngineImage = AiImageUtils.createAiImage(imageBox);
        // skinDetect is reset by each reading block, and detectSuccessCount alone decides the
        // return value.
        boolean skinDetect = false;
        int detectSuccessCount = 0;

        MTAiEngineOption skinOption = new MTSkinOption();
        // This bit is ORed in before any feature bit, so every run that gets this far carries it.
        skinOption.option |= 0x100000000L;
        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        // When earlier face data exists, its landmark points go to the engine as the face input.
        // Otherwise faceOption.option becomes 1, which is the bit tested at the face-redetection
        // step to register a separate face module.
        if ((MTFace) detectedPoint0.data != null) {
            enableOption.facePointsList = new ArrayList<>(1);
            enableOption.facePointsList.add(detectedPoint0.points);
        } else {
            enableOption.faceOption.option = 1L;
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "--- 重新检测人脸 ---");
            }
        }

        // 痣
        if (skinModels.contains("3010")) {
            // Pattern shared by the single-model blocks: check the bundled assets first, and only
            // if absent look for the file under getModelDir() and bind the engine key to it. The
            // feature bit is ORed only when either source has the model, so a requested but
            // missing model drops out of the engine run while its reader still runs afterwards.
            boolean nevusModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3010"));
            if (!nevusModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3010"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_NEVUS", modelFile.getPath());
                    nevusModelExists = true;
                } else {
                    nevusModelExists = false;
                }
            }
            if (nevusModelExists) {
                // Nevus bit, set only when the model was found in the assets or on disk.
                skinOption.option |= 2L;
            }
        }

        // 痘痘
        if (skinModels.contains("3000")) {
            // Same pattern for code "3000", bound to MTAIENGINE_MODEL_SKIN_ACNE_FRONT when the
            // file is downloaded; bit 8 marks it enabled.
            boolean acneBackModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3000"));
            if (!acneBackModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3000"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_ACNE_FRONT", modelFile.getPath());
                    acneBackModelExists = true;
                } else {
                    acneBackModelExists = false;
                }
            }
            if (acneBackModelExists) {
                skinOption.option |= 8L;
            }
        }

        // 痘印
        if (skinModels.contains("3110")) {
            // Same pattern for code "3110", bound to MTAIENGINE_MODEL_SKIN_ACNEMARK_FRONT; the
            // local name repeats the one from the previous block but lives in its own scope.
            boolean acneBackModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3110"));
            if (!acneBackModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3110"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_ACNEMARK_FRONT", modelFile.getPath());
                    acneBackModelExists = true;
                } else {
                    acneBackModelExists = false;
                }
            }
            if (acneBackModelExists) {
                skinOption.option |= 0x100000L;
            }
        }

        // 熊猫眼
        if (skinModels.contains("3132")) {
            // Same pattern for code "3132", bound to the fine-grained panda-eye classifier key;
            // its bit enables the result read later by detectPandaEyes.
            boolean pandaEyeModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3132"));
            if (!pandaEyeModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3132"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK", modelFile.getPath());
                    pandaEyeModelExists = true;
                } else {
                    pandaEyeModelExists = false;
                }
            }
            if (pandaEyeModelExists) {
                skinOption.option |= 0x800000L;
            }
        }

        // 鱼尾纹
        if (skinModels.contains("3040")) {
            // Same pattern for code "3040", bound to MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT;
            // detectCrowFeet reads the matching result.
            boolean crowFeetModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3040"));
            if (!crowFeetModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3040"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT", modelFile.getPath());
                    crowFeetModelExists = true;
                } else {
                    crowFeetModelExists = false;
                }
            }
            if (crowFeetModelExists) {
                skinOption.option |= 0x4000L;
            }
        }

        // 法令纹
        if (skinModels.contains("3050")) {
            // Same pattern for code "3050", bound to MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS_FRONT;
            // detectNasolabialFolds reads the matching result.
            boolean nasolabialFoldModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3050"));
            if (!nasolabialFoldModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3050"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS_FRONT", modelFile.getPath());
                    nasolabialFoldModelExists = true;
                } else {
                    nasolabialFoldModelExists = false;
                }
            }
            if (nasolabialFoldModelExists) {
                skinOption.option |= 0x10000L;
            }
        }

        // 抬头纹
        if (skinModels.contains("3130")) {
            // Same pattern for code "3130", bound to MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT; the
            // forehead-wrinkle reading block below uses its result.
            boolean foreheadWrinkleModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3130"));
            if (!foreheadWrinkleModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3130"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT", modelFile.getPath());
                    foreheadWrinkleModelExists = true;
                } else {
                    foreheadWrinkleModelExists = false;
                }
            }
            if (foreheadWrinkleModelExists) {
                skinOption.option |= 0x1000L;
            }
        }

        // 肤色
        if (skinModels.contains("3140")) {
            // Same pattern for code "3140", bound to MTAIENGINE_MODEL_SKIN_SKINTONE. The
            // sensitivity block may bind the same key again even when "3140" itself is not
            // requested.
            boolean toneModelExists = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel",
                    ModelType.SkinModels.models.get("3140"));
            if (!toneModelExists) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3140"));
                if (modelFile.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_SKINTONE", modelFile.getPath());
                    toneModelExists = true;
                } else {
                    toneModelExists = false;
                }
            }
            if (toneModelExists) {
                skinOption.option |= 4L;
            }
        }

        // 瑕疵
        if (skinModels.contains("3136") &&
                skinModels.contains("3137")) {
            // The flaw pair is gated with hasModel instead of the asset check, and the second
            // lookup runs only when the first model is present.
            boolean isModelExistsFD2 = LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3136"));
            boolean isModelExistsFFC = isModelExistsFD2 && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3137"));
            if (isModelExistsFD2 && isModelExistsFFC) {
                // Each path is set whenever the downloaded file exists, without an asset check, so
                // a file on disk is bound even if the same model is bundled. When a model exists
                // only in the assets, no path is set for it.
                File modelFD2 = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3136"));
                File modelFFC = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3137"));
                if (modelFD2.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", modelFD2.getPath());
                }
                if (modelFFC.exists()) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK", modelFFC.getPath());
                }

                // The flaw bit, image size 400 and stain threshold 0.285 are applied only when
                // both flaw models were found. The last two go on enableOption.skinOption, which
                // is passed to run, not on the registered skinOption.
                skinOption.option |= 0x80L;
                enableOption.skinOption.skinImageSize = 400;
                enableOption.skinOption.skinStainThreshold = 0.285f;
            }
        }

        // 毛孔
        if (skinModels.contains("3134") &&
                skinModels.contains("3135")) {
            // Pores use the same hasModel gate as flaws, but each path is bound only when that
            // model is not in the assets and its file exists on disk.
            boolean isModelExistsCheek = LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3134"));
            boolean isModelExistsForehead = isModelExistsCheek && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3135"));
            if (isModelExistsCheek && isModelExistsForehead) {
                File modelCheek = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3134"));
                File modelForehead = new File(LabAnalysisUtils2.getModelDir(), ModelType.SkinModels.models.get("3135"));
                if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3134"))) {
                    if (modelCheek.exists()) {
                        aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT", modelCheek.getPath());
                    }
                }
                if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3135"))) {
                    if (modelForehead.exists()) {
                        aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT", modelForehead.getPath());
                    }
                }
                // Pore bit, set once both pore models pass the hasModel gate, even if neither path
                // needed binding.
                skinOption.option |= 0x40000L;
            }
        }

        // The virtual flags are read once here; needShiny feeds the 光泽度 step and needBlackhead the
        // check just below.
        boolean needShiny = virtualModels.contains("107");
        boolean needBlackhead = virtualModels.contains("108");
        // Prepares the base model files before they are checked. The loop then requires every file
        // in baseModelFiles to exist; an empty map leaves bodyReady true.
        BasicDetectorExecutor.prepareModelFiles(context, false);
        // 所有基础检测模型文件都存在时才可用
        boolean bodyReady = true;
        Iterator<File> iterator = BasicDetectorExecutor.baseModelFiles.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().exists()) {
                bodyReady = false;
                break;
            }
        }
        // The blackhead bit requires both the virtual request and every base model file. Skin
        // type, sensitivity and shine are gated on bodyReady the same way.
        if (needBlackhead && bodyReady) {
            skinOption.option |= 0x200L;
        }

        // Records whether a face module is registered under slot 0, so it is unregistered after
        // the run.
        boolean detectAgainByItSelf = false;
        if (hasSkinTypeDeps(skinModels, virtualModels)
                && bodyReady) {
            // The cast succeeds on null, so mtFace is null when the caller had no face data, and
            // the age then has to come from a local model.
            MTFace mtFace = (MTFace) detectedPoint0.data;
            MTAge mtAge = (mtFace != null && mtFace.age != null) ? mtFace.age : null;
            boolean canAgeUse = true;
            // Age can come from the earlier face result or from the local age model for "1000".
            // The nested checks then require "1000" to be requested when no earlier age exists,
            // plus model files for the flaw pair, codes "3141"/"3142" and the pore pair. Any
            // failure logs and clears canAgeUse.
            if (mtAge != null || LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceDetectModel", ModelType.FaceModels.models.get("1000"))) {
                if (mtAge != null || skinModels.contains("1000")) {
                    if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3136"))
                            && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3137"))) {
                        if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3141"))
                                && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3142"))) {
                            if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3134"))
                                    && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3135"))) {
                                // The two arrays are paired by index, so their order must match:
                                // FD2 with "3136", FFC with "3137", EYEWRINKLE with "3141",
                                // EYEFINELINE with "3142", and the two pore keys with "3134" and
                                // "3135".
                                applyModelPaths(context, aiEngine,
                                        new String[]{"MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", "MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK", "MTAIENGINE_MODEL_SKIN_EYEWRINKLE", "MTAIENGINE_MODEL_SKIN_EYEFINELINE", "MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT", "MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT"},
                                        new String[]{ModelType.SkinModels.models.get("3136"), ModelType.SkinModels.models.get("3137"), ModelType.SkinModels.models.get("3141"), ModelType.SkinModels.models.get("3142"), ModelType.SkinModels.models.get("3134"), ModelType.SkinModels.models.get("3135")});
                                // An earlier age is handed to the engine as a one-element faceAges
                                // array. The earlier gender is passed as well, but only when its
                                // top index is above -1.
                                if (mtAge != null) {
                                    enableOption.faceAges = new int[1];
                                    enableOption.faceAges[0] = mtAge.value;

                                    MTGender mtGender = (mtFace != null && mtFace.gender != null && mtFace.gender.top > -1) ? mtFace.gender : null;
                                    if (mtGender != null) {
                                        if (PictureLog.enabled) {
                                            PictureLog.info("LabAnalysisUtils", "--- AI引擎 肤质性别:" + mtFace.gender.top + " ---");
                                        }
                                        enableOption.faceGenders = new int[1];
                                        enableOption.faceGenders[0] = mtFace.gender.top;
                                    }
                                } else {
                                    //前面检测的结果没有年龄，需要自己检测
                                    String localAgeModel = ModelType.FaceModels.models.get("1000");
                                    // Without an earlier age, the age model path is bound only if
                                    // the model is not bundled. ORing 9 sets bit 1, so the later
                                    // (option & 1) test registers a face module, and bit 8 raises
                                    // that module's option from 1 to 9.
                                    if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", localAgeModel)) {
                                        aiEngine.setSingleModelPath("MTAIENGINE_MODEL_FACE_AGE", new File(LabAnalysisUtils2.getModelDir(), localAgeModel).getPath());
                                    }
                                    enableOption.faceOption.option |= 9L;
                                }
                            } else {
                                if (PictureLog.enabled) {
                                    PictureLog.warn("LabAnalysisUtils", "毛孔依赖模型文件不存在");
                                }
                                canAgeUse = false;
                            }
                        } else {
                            canAgeUse = false;
                            if (PictureLog.enabled) {
                                PictureLog.warn("LabAnalysisUtils", "细纹依赖模型文件不存在");
                            }
                        }
                    } else {
                        canAgeUse = false;
                        if (PictureLog.enabled) {
                            PictureLog.warn("LabAnalysisUtils", "人脸模型文件不存在");
                        }
                    }
                } else {
                    canAgeUse = false;
                    if (PictureLog.enabled) {
                        PictureLog.warn("LabAnalysisUtils", "肤质依赖项：年龄检测未开启");
                    }
                }
            } else {
                canAgeUse = false;
                if (PictureLog.enabled) {
                    PictureLog.warn("LabAnalysisUtils", "年龄模型文件不存在");
                }
            }
            // Both skin-type bits are added only when every check passed. When hasSkinTypeDeps is
            // true but canAgeUse is false they are left out, yet detectSkinType still reads the
            // result afterwards.
            if (canAgeUse) {
                skinOption.option |= 0x400000L;
                skinOption.option |= 0x40291L;
            }
        }

        // 皮肤敏感前置依赖
        if (hasSensitivityDeps(skinModels, virtualModels) && bodyReady) {
            // Sensitivity needs the skin-tone model whether or not "3140" was requested, followed
            // by the flaw pair and the four models bound to the rosacea keys below.
            String localSkinToneModel = ModelType.SkinModels.models.get("3140");
            boolean modelCanUse = false;
            if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", localSkinToneModel)) {
                if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3136")) &&
                        LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3137"))) {
                    if (LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3145")) &&
                            LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3143")) &&
                            LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3144")) &&
                            LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", ModelType.SkinModels.models.get("3146"))) {
                        MTFace face = (MTFace) detectedPoint0.data;
                        boolean genderCanUse = true;
                        // When the earlier face already carries a gender, no gender model is
                        // needed. Otherwise the gender model file for "1010" must exist and "1010"
                        // must be requested, or sensitivity is skipped.
                        if (face == null || face.gender == null) {
                            if (!LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceDetectModel", ModelType.FaceModels.models.get("1010"))) {
                                if (PictureLog.enabled) {
                                    PictureLog.warn("LabAnalysisUtils", "性别模型文件不存在");
                                }
                                genderCanUse = false;
                            } else if (!skinModels.contains("1010")) {
                                if (PictureLog.enabled) {
                                    PictureLog.warn("LabAnalysisUtils", "敏感依赖项：性别检测未开启");
                                }
                                genderCanUse = false;
                            }
                        }
                        if (genderCanUse) {
                            // The skin-tone key is bound here on its own because applyModelPaths
                            // below covers only the six paired keys.
                            if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel", localSkinToneModel)) {
                                aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKIN_SKINTONE", new File(LabAnalysisUtils2.getModelDir(), localSkinToneModel).getPath());
                            }
                            // Index pairing here: FD2 with "3136", FFC with "3137", ROSACEA_CHIN
                            // with "3146", ROSACEA_CHEEK with "3144", ROSACEA_FOREHEAD with "3145"
                            // and ROSACEA_NOSE with "3143".
                            applyModelPaths(context, aiEngine,
                                    new String[]{"MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", "MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK", "MTAIENGINE_MODEL_SKIN_ROSACEA_CHIN_BACK", "MTAIENGINE_MODEL_SKIN_ROSACEA_CHEEK_BACK", "MTAIENGINE_MODEL_SKIN_ROSACEA_FOREHEAD_BACK", "MTAIENGINE_MODEL_SKIN_ROSACEA_NOSE_BACK"},
                                    new String[]{ModelType.SkinModels.models.get("3136"), ModelType.SkinModels.models.get("3137"), ModelType.SkinModels.models.get("3146"), ModelType.SkinModels.models.get("3144"), ModelType.SkinModels.models.get("3145"), ModelType.SkinModels.models.get("3143")});

                            // A gender object whose top index is -1 or lower supplies no gender
                            // and does not trigger redetection, because only a missing gender
                            // object reaches the else branch.
                            MTGender mtGender = (face != null && face.gender != null) ? face.gender : null;
                            if (mtGender != null) {
                                if (mtGender.top > -1) {
                                    enableOption.faceGenders = new int[1];
                                    enableOption.faceGenders[0] = mtGender.top;
                                }
                            } else {
                                //前面检测的结果没有性别，需要自己检测
                                String localGenderModel = ModelType.FaceModels.models.get("1010");
                                if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", localGenderModel)) {
                                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_FACE_GENDER", new File(LabAnalysisUtils2.getModelDir(), localGenderModel).getPath());
                                }
                                // ORing 0x11 sets bit 1, which registers the face module, and
                                // 0x10, which the redetection step copies into that module's
                                // option.
                                enableOption.faceOption.option |= 0x11L;
                            }
                            modelCanUse = true;
                        }
                    } else {
                        if (PictureLog.enabled) {
                            PictureLog.warn("LabAnalysisUtils", "玫瑰痤疮模型文件不存在");
                        }
                    }

                } else {
                    if (PictureLog.enabled) {
                        PictureLog.warn("LabAnalysisUtils", "人脸模型文件不存在");
                    }
                }
            } else {
                if (PictureLog.enabled) {
                    PictureLog.warn("LabAnalysisUtils", "缺失依赖模型:"
                            + ModelType.SkinModels.models.get("3140"));
                }
            }
            if (modelCanUse) {
                // The sensitivity bits are added only when modelCanUse was set, that is, when
                // every model and gender check above passed.
                skinOption.option |= 0x80000e0L;
            }
        }

        // 光泽度
        if (needShiny
                && bodyReady) {
            // Shine depends only on virtual type "107" and bodyReady; no model file of its own is
            // checked here.
            skinOption.option |= 0x10L;
        }

        // 判断是否需要另外检测人脸
        if ((enableOption.faceOption.option & 1L) == 0) {
            // 前面没有检测人脸，这里不能再重新检测
            if (PictureLog.enabled) {
                PictureLog.printLong("LabAnalysisUtils", "face depend on outside");
            }
            // This bit is ORed only on the path where the engine relies on the face points
            // supplied through enableOption.facePointsList.
            skinOption.option |= 67108864L;
        } else {
            if (PictureLog.enabled) {
                PictureLog.printLong("LabAnalysisUtils", "detect face again");
            }
            // 添加独立的人脸检测模块
            MTFaceOption mtFaceOption = new MTFaceOption();
            // The face module's option mirrors the face bits requested above. It starts at 1,
            // becomes 9 when bit 8 was set by the age path, and gains 0x10 from the gender path.
            // For example, age and gender both missing gives faceOption 0x19 and a module option
            // of 0x19.
            mtFaceOption.mode = 2;
            mtFaceOption.option = 1L;
            if ((enableOption.faceOption.option & 8L) != 0) {
                mtFaceOption.option = 9L;
            }
            if ((enableOption.faceOption.option & 0x10L) != 0) {
                mtFaceOption.option |= 0x10L;
            }
            // Registered in slot 0 before the skin module; detectAgainByItSelf makes sure the slot
            // is unregistered after the run.
            aiEngine.registerModule(0, mtFaceOption);
            detectAgainByItSelf = true;
        }

        // These settings go on enableOption after all model paths are bound, just before
        // registration and the run.
        enableOption.skinOption.autoReleaseModel = true;
        enableOption.skinOption.modelLoadMode = 1;
        // 注册皮肤算法AI模块
        aiEngine.registerModule(5, skinOption);

        // The mask is copied after every bit has been chosen; a bit ORed after this line would not
        // reach the run.
        enableOption.skinOption.option = skinOption.option;

        // The frame carries only the color image built from imageBox.
        MTAiEngineFrame aiEngineFrame = new MTAiEngineFrame();
        aiEngineFrame.colorImage = aiEngineImage;

        // run skin算法
        MTAiEngineResult aiEngineResult = aiEngine.run(aiEngineFrame, enableOption);

        // When this run detected faces, the largest one replaces the caller's face data, so later
        // tasks see the new face. If largestFace returns null, data becomes null and the current
        // stack trace is logged.
        if (aiEngineResult != null && aiEngineResult.faceResult != null && aiEngineResult.faceResult.faces != null) {
            if (aiEngineResult.faceResult.faces.length > 0) {
                detectedPoint0.data = FaceUtils.largestFace(aiEngineResult.faceResult.faces);
                if (detectedPoint0.data == null) {
                    PictureLog.warn("LabAnalysisUtils", "setInstance null ->" + Arrays.toString(Thread.currentThread().getStackTrace()));
                }
            }
        }

        // 注销AI模块
        aiEngine.unregisterModule(5);

        // 注销人脸检测模块
        if (detectAgainByItSelf) {
            // Unregistered only when this call registered it. Results are read afterwards from the
            // returned object, not from the engine.
            aiEngine.unregisterModule(0);
        }

        // 痣检测
        if (skinModels.contains("3010")) {
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "--- AI引擎 痣检测 ---");
            }
            skinDetect = false;
            // Success is counted whenever the engine returned a non-empty skins array, even if the
            // nevus result itself is null.
            if (aiEngineResult != null
                    && aiEngineResult.skinResult != null
                    && aiEngineResult.skinResult.skins != null
                    && aiEngineResult.skinResult.skins.length > 0) {
                skinDetect = true;
                MTSkin skinResult = aiEngineResult.skinResult.skins[0];
                if (skinResult.nevus != null) {
                    // Confidence is the mean of the per-rectangle confidences; for example [0.8,
                    // 0.6] gives 1.4 / 2 = 0.7. A null or empty array keeps 1.0.
                    float conf = 1.0f;
                    float[] rectConfArray = skinResult.nevus.nevus_rect_conf;
                    if (rectConfArray != null && rectConfArray.length > 0) {
                        float sum = 0.0f;
                        for (float confItem : rectConfArray) {
                            sum += confItem;
                        }
                        conf = sum / skinResult.nevus.nevus_rect_conf.length;
                    }

                    ConfidenceStringPath confPath = new ConfidenceStringPath();
                    // The value stored in the report is the nevus count as a string; the report
                    // entry is replaced on each run that finds a nevus result.
                    confPath.value = String.valueOf(skinResult.nevus.nevus_count);
                    confPath.confidence = conf;
                    if (skinResult.nevus.nevus_rects != null && skinResult.nevus.nevus_rects.length > 0) {
                        int len = skinResult.nevus.nevus_rects.length;
                        FaceRectangle[] nevus_rects = new FaceRectangle[len];
                        for (int i = 0; i < len; i++) {
                            RectF rectFItem = skinResult.nevus.nevus_rects[i];
                            FaceRectangle nevusRect = new FaceRectangle();
                            nevusRect.left = rectFItem.left;
                            nevusRect.top = rectFItem.top;
                            nevusRect.width = rectFItem.width();
                            nevusRect.height = rectFItem.height();
                            nevus_rects[i] = nevusRect;
                        }
                    }
                    // Writes the mole entry of the shared report, overwriting any earlier value.
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().mole = confPath;
                }
                if (skinDetect) {
                    detectSuccessCount++;
                }
            }
        }

        // 痘痘
        if (skinModels.contains("3000")) {
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "--- AI引擎 痘痘检测 ---");
            }
            skinDetect = false;
            if (aiEngineResult != null
                    && aiEngineResult.skinResult != null
                    && aiEngineResult.skinResult.skins != null
                    && aiEngineResult.skinResult.skins.length > 0) {
                skinDetect = true;

                MTSkin skinResult = aiEngineResult.skinResult.skins[0];
                // Same averaging as for nevus, with 1.0 when acne_rect_conf is null or empty; the
                // value is acne_count as a string.
                if (skinResult.acne != null) {
                    ConfidenceStringPath confPath = new ConfidenceStringPath();
                    confPath.value = String.valueOf(skinResult.acne.acne_count);
                    float conf = 1.0f;
                    float[] rectConfArray = skinResult.acne.acne_rect_conf;
                    if (rectConfArray != null && rectConfArray.length > 0) {
                        float sum = 0.0f;
                        for (float confItem : rectConfArray) {
                            sum += confItem;
                        }
                        conf = sum / skinResult.acne.acne_rect_conf.length;

                        int len = skinResult.acne.acne_rects.length;
                        FaceRectangle[] acneRects = new FaceRectangle[len];
                        for (int i = 0; i < len; i++) {
                            RectF rectFItem = skinResult.acne.acne_rects[i];
                            FaceRectangle acneRect = new FaceRectangle();
                            acneRect.left = rectFItem.left;
                            acneRect.top = rectFItem.top;
                            acneRect.width = rectFItem.width();
                            acneRect.height = rectFItem.height();
                            acneRects[i] = acneRect;
                        }
                    }
                    confPath.confidence = conf;
                    // Writes the acne entry; an acne result with no confidences still gets
                    // confidence 1.0.
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().acne = confPath;
                }
                if (skinDetect) {
                    detectSuccessCount++;
                }
            }
        }

        // 痘印
        if (skinModels.contains("3110")) {
            // Each delegated reader returns true when the skins array was non-empty, so these
            // counts follow the same rule as the inline blocks.
            skinDetect = detectAcneMarks(aiEngineResult);
            if (skinDetect) {
                detectSuccessCount++;
            }
        }

        // 熊猫眼
        if (skinModels.contains("3132")) {
            skinDetect = detectPandaEyes(aiEngineResult);
            if (skinDetect) {
                detectSuccessCount++;
            }
        }

        // 鱼尾纹
        if (skinModels.contains("3040")) {
            skinDetect = detectCrowFeet(aiEngineResult);
            if (skinDetect) {
                detectSuccessCount++;
            }
        }

        // 法令纹
        if (skinModels.contains("3050")) {
            skinDetect = detectNasolabialFolds(aiEngineResult);
            if (skinDetect) {
                detectSuccessCount++;
            }
        }

        // 抬头纹
        if (skinModels.contains("3130")) {
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "--- AI引擎 抬头纹检测 ---");
            }
            skinDetect = false;
            if (aiEngineResult != null
                    && aiEngineResult.skinResult != null
                    && aiEngineResult.skinResult.skins != null
                    && aiEngineResult.skinResult.skins.length > 0) {
                skinDetect = true;
                MTSkin skinResult = aiEngineResult.skinResult.skins[0];
                if (skinResult.foreheadWrinkle != null) {
                    // The area percent goes into areaPercent and the value is fixed at "1"; the
                    // engine's path point lists are stored by reference.
                    float conf = skinResult.foreheadWrinkle.wrinkle_area_percent;
                    ArrayList<ArrayList<PointF>> pathPoints = skinResult.foreheadWrinkle.path_points;
                    StringPathValue pathValue = new StringPathValue();
                    pathValue.value = "1";
                    pathValue.areaPercent = conf;
                    pathValue.pathPoints = pathPoints;
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().foreheadWrinkle = pathValue;
                }
                if (skinDetect) {
                    detectSuccessCount++;
                }
            }
        }

        // 肤色
        if (skinModels.contains("3140")) {
            // Runs whenever "3140" is requested, even if its model was missing and its bit never
            // set.
            if (detectSkinTone(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        // 瑕疵
        if (hasFlawModels(skinModels)) {
            // Uses the same flaw-pair test as the configuration step, so flaws are read whenever
            // both codes are requested.
            if (detectFlaws(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        // 毛孔
        if (hasPoreModels(skinModels)) {
            // Pores are read whenever both pore codes are requested.
            if (detectPores(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        // 黑头
        if (virtualModels.contains("108")) {
            // Blackheads are read for virtual type "108" even when bodyReady withheld their bit.
            if (detectBlackHeads(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        // 肌肤类型
        if (hasSkinTypeDeps(skinModels, virtualModels)) {
            // The dependency check runs again here and may log its message a second time.
            if (detectSkinType(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        //  皮肤敏感
        if (hasSensitivityDeps(skinModels, virtualModels)) {
            // Sensitivity is read whenever its dependencies are requested, whether or not
            // modelCanUse enabled the bits.
            if (detectSkinSensitivity(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        // 皮肤质感（油光）
        if (virtualModels.contains("107")) {
            // Shine is read for virtual type "107" regardless of bodyReady.
            if (detectShine(aiEngineResult)) {
                detectSuccessCount++;
            }
        }

        long endTime = System.currentTimeMillis();
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI引擎 皮肤检测耗时:" + (endTime - start) + "ms ---");
        }

        // skinRuntime comes from the first skin result, so it is written only when the engine
        // returned skins; the SkinStatistic object is created on first use.
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            StatisticsReport statisticsReport = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
            if (statisticsReport.skinStatistic == null) {
                statisticsReport.skinStatistic = new SkinStatistic();
            }
            statisticsReport.skinStatistic.skinRuntime = aiEngineResult.skinResult.skins[0].skinRuntime;
        }
        // The total elapsed time is written on every run that reaches this point, including runs
        // that produced no skin result.
        StatisticsReport statisticsReport = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
        if (statisticsReport.skinStatistic == null) {
            statisticsReport.skinStatistic = new SkinStatistic();
        }
        statisticsReport.skinStatistic.skinAnalyze = endTime - start;
        // With no requested item, or no skin result, the count stays 0 and the call reports
        // failure.
        return detectSuccessCount > 0;
    }

    /**
     * Binds engineModels[i] to the downloaded file modelKeys[i] for each index, skipping models
     * found in the bundled assets. modelKeys must be at least as long as engineModels. File
     * existence is not checked here, so callers test hasModel first.
     */
    public static void applyModelPaths(Context context, MeituAiEngine aiEngine, String[] engineModels, String[] modelKeys) {
        for (int i = 0; i < engineModels.length; i++) {
            String modelKey = modelKeys[i];
            String engineModel = engineModels[i];
            if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinAnalysisModel", modelKey)) {
                File modelFile = new File(LabAnalysisUtils2.getModelDir(), modelKey);
                aiEngine.setSingleModelPath(engineModel, modelFile.getPath());
            }
        }
    }

    @Override
    public String toString() {
        return "SkinDetectorTask";
    }

    @Override
    public boolean mustDetectFaceData() {
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * 检测痘印
     */
    public static boolean detectAcneMarks(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 痘印检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.acneMark != null) {
                float conf = 1.0f;
                float[] rectConfArray = skinResult.acneMark.acnemark_rect_conf;
                if (rectConfArray != null) {
                    if (rectConfArray.length > 0) {
                        float sum = 0.0f;
                        for (float confItem : rectConfArray) {
                            sum += confItem;
                        }
                        conf = sum / skinResult.acneMark.acnemark_rect_conf.length;
                    }
                    ConfidenceStringPath confPath = new ConfidenceStringPath();
                    confPath.confidence = conf;
                    confPath.value = String.valueOf(skinResult.acneMark.acnemark_count);

                    if (skinResult.acneMark.acnemark_rects != null && skinResult.acneMark.acnemark_rects.length > 0) {
                        int len = skinResult.acneMark.acnemark_rects.length;
                        FaceRectangle[] acneMarkRects = new FaceRectangle[len];
                        for (int i = 0; i < len; i++) {
                            RectF rectFItem = skinResult.acneMark.acnemark_rects[i];
                            FaceRectangle acneMakerRect = new FaceRectangle();
                            acneMakerRect.left = rectFItem.left;
                            acneMakerRect.top = rectFItem.top;
                            acneMakerRect.width = rectFItem.width();
                            acneMakerRect.height = rectFItem.height();
                            acneMarkRects[i] = acneMakerRect;
                        }
                    }
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().acnemark = confPath;
                }
            }
        }
        return result;
    }

    /**
     * 检测皮肤敏感
     */
    public static boolean detectSkinSensitivity(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI 敏感检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.skinSensitivity != null || skinResult.skinSensitivityFront != null) {
                result = true;
                SensitivityResult pathValue = new SensitivityResult();

                if (skinResult.skinSensitivityFront != null) {
                    float frontScore = skinResult.skinSensitivityFront.sensitiveArea;
                    if (Float.isNaN(frontScore)) {
                        frontScore = 0.0f;
                    }
                    pathValue.sensitiveArea = frontScore;
                    pathValue.isSensitive = skinResult.skinSensitivityFront.isSensitive ? 1 : 0;
                } else {
                    pathValue.isSensitive = 0;
                }
                if (skinResult.skinSensitivity != null) {
                    pathValue.sensitiveScore = skinResult.skinSensitivity.sensitiveScore;
                }
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().sensitivity = pathValue;
            }
        }
        return result;
    }

    /**
     * 检测黑头
     */
    public static boolean detectBlackHeads(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 黑头检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin mtSkin0 = aiEngineResult.skinResult.skins[0];
            if (mtSkin0.blackHead != null) {
                AreaPercentPathResult pathValue = new AreaPercentPathResult();
                pathValue.areaPercent = (mtSkin0.blackHead.blackheads_area_percent);
                pathValue.value = (mtSkin0.blackHead.blackheads_count);
                pathValue.pathPoints = (mtSkin0.blackHead.path_points);
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().blackhead = pathValue;
            }
        }
        if (PictureLog.enabled) {
            PictureLog.printLong("LabAnalysisUtils", result ? "--- 黑头检测成功 ---" : "--- 黑头检测失败 ---");
        }
        return result;
    }

    /**
     * 检测鱼尾纹
     */
    public static boolean detectCrowFeet(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 鱼尾纹检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin mtSkin0 = aiEngineResult.skinResult.skins[0];
            if (mtSkin0.crowFeet != null) {
                AreaPercentPathValue leftPathResult = new AreaPercentPathValue();
                if (mtSkin0.crowFeet.crowfeet_left) {
                    leftPathResult.value = (1);
                    leftPathResult.pathPoints = (mtSkin0.crowFeet.left_path_points);
                    leftPathResult.areaPercent = (mtSkin0.crowFeet.left_area_percent);
                } else {
                    leftPathResult.value = (0);
                }
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().leftCrowfeet = leftPathResult;

                AreaPercentPathValue rightPathResult = new AreaPercentPathValue();
                if (mtSkin0.crowFeet.crowfeet_right) {
                    rightPathResult.value = (1);
                    rightPathResult.pathPoints = (mtSkin0.crowFeet.right_path_points);
                    rightPathResult.areaPercent = (mtSkin0.crowFeet.right_area_percent);
                } else {
                    rightPathResult.value = (0);
                }
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().rightCrowfeet = rightPathResult;
            }
        }
        return result;
    }

    /**
     * 检测熊猫眼
     */
    public static boolean detectPandaEyes(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 通用后置黑眼圈 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin mtSkin0 = aiEngineResult.skinResult.skins[0];
            if (mtSkin0.pandaEye != null) {
                JsonArray faceLandmarkArray = collection.lab.LabAnalysisUtils.getReport().getFaceReport().facePoints;
                ArrayList<ArrayList<PointF>> leftEyeBounds = new ArrayList<>();
                ArrayList<ArrayList<PointF>> rightEyeBounds = new ArrayList<>();
                try {
                    ArrayList<PointF> leftBound = new ArrayList<>();
                    ArrayList<PointF> rightBound = new ArrayList<>();
                    if (faceLandmarkArray.size() >= 118) {
                        leftBound.add(new PointF(faceLandmarkArray.get(57).getAsJsonObject().get("x").getAsFloat(),
                                faceLandmarkArray.get(57).getAsJsonObject().get("y").getAsFloat()));
                        rightBound.add(new PointF(faceLandmarkArray.get(67).getAsJsonObject().get("x").getAsFloat(),
                                faceLandmarkArray.get(67).getAsJsonObject().get("y").getAsFloat()));
                    } else {
                        leftBound.add(new PointF(faceLandmarkArray.get(0).getAsJsonObject().get("x").getAsFloat(),
                                faceLandmarkArray.get(0).getAsJsonObject().get("y").getAsFloat()));
                        rightBound.add(new PointF(faceLandmarkArray.get(1).getAsJsonObject().get("x").getAsFloat(),
                                faceLandmarkArray.get(1).getAsJsonObject().get("y").getAsFloat()));
                    }
                    leftEyeBounds.add(leftBound);
                    rightEyeBounds.add(rightBound);
                } catch (Throwable ignored) {
                }

                // An eye entry is written only when that eye is flagged, otherwise the earlier
                // report value stays. Levels and types become their enum ordinals, and the bound
                // points come from whichever of the two branches runs first. With no levels and no
                // types, an entry without level, type or points is written.
                if (mtSkin0.pandaEye.left_panda_eye) {
                    LevelTypePath leftBlackCircle = new LevelTypePath();
                    if (mtSkin0.pandaEye.left_level != null && mtSkin0.pandaEye.left_level.length > 0) {
                        int[] leftLevel = new int[mtSkin0.pandaEye.left_level.length];
                        int i2 = 0;
                        for (MTPandaEye.MTPandaEyeLevel lev : mtSkin0.pandaEye.left_level) {
                            leftLevel[i2++] = lev.ordinal();
                        }
                        leftBlackCircle.level = (leftLevel);
                        leftBlackCircle.pathPoints = (leftEyeBounds);
                    }
                    if (mtSkin0.pandaEye.left_type != null && mtSkin0.pandaEye.left_type.length > 0) {
                        int[] leftType = new int[mtSkin0.pandaEye.left_type.length];
                        int i2 = 0;
                        for (MTPandaEye.MTPandaEyeType tp : mtSkin0.pandaEye.left_type) {
                            leftType[i2++] = tp.ordinal();
                        }
                        leftBlackCircle.type = (leftType);
                        if (leftBlackCircle.pathPoints == null) {
                            leftBlackCircle.pathPoints = (leftEyeBounds);
                        }
                    }
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().leftPandaeye = leftBlackCircle;
                }
                if (mtSkin0.pandaEye.right_panda_eye) {
                    LevelTypePath rightBlackCircle = new LevelTypePath();
                    if (mtSkin0.pandaEye.right_level != null && mtSkin0.pandaEye.right_level.length > 0) {
                        int[] rightLevel = new int[mtSkin0.pandaEye.right_level.length];
                        int i2 = 0;
                        for (MTPandaEye.MTPandaEyeLevel lev : mtSkin0.pandaEye.right_level) {
                            rightLevel[i2++] = lev.ordinal();
                        }
                        rightBlackCircle.level = (rightLevel);
                        rightBlackCircle.pathPoints = (rightEyeBounds);
                    }
                    if (mtSkin0.pandaEye.right_type != null && mtSkin0.pandaEye.right_type.length > 0) {
                        int[] rightType = new int[mtSkin0.pandaEye.right_type.length];
                        int i2 = 0;
                        for (MTPandaEye.MTPandaEyeType tp : mtSkin0.pandaEye.right_type) {
                            rightType[i2++] = tp.ordinal();
                        }
                        rightBlackCircle.type = (rightType);
                        if (rightBlackCircle.pathPoints == null) {
                            rightBlackCircle.pathPoints = (rightEyeBounds);
                        }
                    }
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().rightPandaeye = rightBlackCircle;
                }
            }
        }
        return result;
    }

    /**
     * 检测法令纹
     */
    public static boolean detectNasolabialFolds(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 法令纹检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin mtSkin0 = aiEngineResult.skinResult.skins[0];
            if (mtSkin0.nasolabialFold != null) {
                AreaPercentPathValue leftPathValue = new AreaPercentPathValue();
                if (mtSkin0.nasolabialFold.nasolabialfold_left) {
                    leftPathValue.value = (1);
                    leftPathValue.areaPercent = (mtSkin0.nasolabialFold.left_area_percent);
                    leftPathValue.pathPoints = (mtSkin0.nasolabialFold.left_path_points);
                } else {
                    leftPathValue.value = (0);
                }
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().leftNasolabialFold = leftPathValue;

                AreaPercentPathValue rightPathValue = new AreaPercentPathValue();
                if (mtSkin0.nasolabialFold.nasolabialfold_right) {
                    rightPathValue.value = (1);
                    rightPathValue.areaPercent = (mtSkin0.nasolabialFold.right_area_percent);
                    rightPathValue.pathPoints = (mtSkin0.nasolabialFold.right_path_points);
                } else {
                    rightPathValue.value = (0);
                }
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().rightNasolabialFold = rightPathValue;
            }
        }
        return result;
    }

    /**
     * 检测肌肤类型
     */
    public static boolean detectSkinType(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 肤质 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.skinType != null) {
                int skinType = skinResult.skinType.skinType;
                String value = null;
                switch (skinType) {
                    case 0:
                        value = "fz003";
                        break;
                    case 1:
                        value = "fz001";
                        break;
                    case 2:
                        value = "fz002";
                        break;
                    case 3:
                        value = "fz004";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(value)) {
                    ConfidenceStringValue confidenceStringValue = new ConfidenceStringValue(1.0, value);
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().skinType = confidenceStringValue;
                }
            }
        }
        return result;
    }

    /**
     * 检测毛孔
     */
    public static boolean detectPores(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 毛孔 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.pore != null) {
                RegionScores pathValue = new RegionScores();
                pathValue.betweenBrow = (skinResult.pore.betweenBrow ? 1 : 0);
                pathValue.forehead = (skinResult.pore.forehead ? 1 : 0);
                pathValue.leftCheek = (skinResult.pore.leftCheek ? 1 : 0);
                pathValue.rightCheek = (skinResult.pore.rightCheek ? 1 : 0);

                collection.lab.LabAnalysisUtils.getReport().getLordaZo().pore = pathValue;
            }
        }
        return result;
    }

    /**
     * 检测瑕疵
     */
    public static boolean detectFlaws(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 瑕疵(色斑等) ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin mtSkin0 = aiEngineResult.skinResult.skins[0];
            if (mtSkin0.flaw != null) {
                if (mtSkin0.flaw.skinFlawType != null && mtSkin0.flaw.skinFlawRect != null
                        && mtSkin0.flaw.skinFlawType.length == mtSkin0.flaw.skinFlawRect.length) {
                    // 按瑕疵类型分组矩形
                    SparseArray<ArrayList<RectF>> typeRectMap = new SparseArray<>();
                    int flawLen = mtSkin0.flaw.skinFlawType.length;
                    for (int i = 0; i < flawLen; ++i) {
                        int flawType = mtSkin0.flaw.skinFlawType[i];
                        ArrayList<RectF> rectArray = typeRectMap.get(flawType);
                        if (rectArray == null) {
                            rectArray = new ArrayList<>();
                            typeRectMap.put(flawType, rectArray);
                        }
                        rectArray.add(mtSkin0.flaw.skinFlawRect[i]);
                    }
                    ArrayList<RectF> rectArray = typeRectMap.get(0);
                    if (rectArray != null && !rectArray.isEmpty()) {
                        int len2 = rectArray.size();
                        FaceRectangle[] rectArray2 = new FaceRectangle[len2];
                        for (int i2 = 0; i2 < len2; i2++) {
                            RectF rectFItem = rectArray.get(i2);
                            rectArray2[i2] = new FaceRectangle(rectFItem.left, rectFItem.top, rectFItem.width(), rectFItem.height());
                        }
                        ConfidenceStringPath level0 = new ConfidenceStringPath();
                        level0.confidence = 1.0f;
                        level0.value = String.valueOf(rectArray.size());
                        collection.lab.LabAnalysisUtils.getReport().getLordaZo().healthy = level0;
                    }
                    rectArray = typeRectMap.get(2);
                    if (rectArray != null && !rectArray.isEmpty()) {
                        int len2;
                        FaceRectangle[] rectArray2;
                        len2 = rectArray.size();
                        rectArray2 = new FaceRectangle[len2];
                        for (int i2 = 0; i2 < len2; i2++) {
                            RectF mtSkinState = rectArray.get(i2);
                            rectArray2[i2] = new FaceRectangle(mtSkinState.left, mtSkinState.top, mtSkinState.width(), mtSkinState.height());
                        }
                        ConfidenceStringPath level1 = new ConfidenceStringPath();
                        level1.confidence = 1.0f;
                        level1.value = String.valueOf(rectArray.size());
                        collection.lab.LabAnalysisUtils.getReport().getLordaZo().spot = level1;
                    }
                    rectArray = typeRectMap.get(4);
                    if (rectArray != null && !rectArray.isEmpty()) {
                        int len2;
                        FaceRectangle[] rectArray2;
                        len2 = rectArray.size();
                        rectArray2 = new FaceRectangle[len2];
                        for (int i2 = 0; i2 < len2; i2++) {
                            RectF mtSkinState = rectArray.get(i2);
                            rectArray2[i2] = new FaceRectangle(mtSkinState.left, mtSkinState.top, mtSkinState.width(), mtSkinState.height());
                        }
                        ConfidenceStringPath level2 = new ConfidenceStringPath();
                        level2.confidence = 1.0f;
                        level2.value = String.valueOf(rectArray.size());
                        collection.lab.LabAnalysisUtils.getReport().getLordaZo().pimple = level2;
                    }
                    rectArray = typeRectMap.get(6);
                    if (rectArray != null && !rectArray.isEmpty()) {
                        int len2;
                        FaceRectangle[] rectArray2;
                        len2 = rectArray.size();
                        rectArray2 = new FaceRectangle[len2];
                        for (int i2 = 0; i2 < len2; i2++) {
                            RectF mtSkinState = rectArray.get(i2);
                            rectArray2[i2] = new FaceRectangle(mtSkinState.left, mtSkinState.top, mtSkinState.width(), mtSkinState.height());
                        }
                        ConfidenceStringPath level3 = new ConfidenceStringPath();
                        level3.confidence = 1.0f;
                        level3.value = String.valueOf(rectArray.size());
                        collection.lab.LabAnalysisUtils.getReport().getLordaZo().papule = level3;
                    }
                    rectArray = typeRectMap.get(7);
                    if (rectArray != null && !rectArray.isEmpty()) {
                        int len2;
                        FaceRectangle[] rectArray2;
                        len2 = rectArray.size();
                        rectArray2 = new FaceRectangle[len2];
                        for (int i2 = 0; i2 < len2; i2++) {
                            RectF mtSkinState = rectArray.get(i2);
                            rectArray2[i2] = new FaceRectangle(mtSkinState.left, mtSkinState.top, mtSkinState.width(), mtSkinState.height());
                        }
                        ConfidenceStringPath level4 = new ConfidenceStringPath();
                        level4.confidence = 1.0f;
                        level4.value = String.valueOf(rectArray.size());
                        collection.lab.LabAnalysisUtils.getReport().getLordaZo().tophus = level4;
                    }

                }

            }
        }
        return result;
    }

    /**
     * 肤色检测
     */
    public static boolean detectSkinTone(MTAiEngineResult aiEngineResult) {
        boolean result = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 肤色检测 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            result = true;
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.skinTone != null) {
                String tvLevel = null;
                if (skinResult.skinTone.skinBrightLvl > 0) {
                    tvLevel = "fs00" + skinResult.skinTone.skinBrightLvl;
                }
                String hueLevel = null;
                if (skinResult.skinTone.skinHueDelta > -1) {
                    hueLevel = "ch" + skinResult.skinTone.skinHueDelta;
                }
                if (!TextUtils.isEmpty(tvLevel)) {
                    ConfidenceStringValue confidenceStringValue = new ConfidenceStringValue(1.0, tvLevel);
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().colorLevel = confidenceStringValue;
                }
                if (!TextUtils.isEmpty(hueLevel)) {
                    ConfidenceStringValue confidenceStringValue = new ConfidenceStringValue(1.0, hueLevel);
                    collection.lab.LabAnalysisUtils.getReport().getLordaZo().colorHue = confidenceStringValue;
                }
            }
        }
        return result;
    }

    /**
     * 皮肤质感(油光)
     */
    public static boolean detectShine(MTAiEngineResult aiEngineResult) {
        boolean shinyResult = false;
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 油光 ---");
        }
        if (aiEngineResult != null
                && aiEngineResult.skinResult != null
                && aiEngineResult.skinResult.skins != null
                && aiEngineResult.skinResult.skins.length > 0) {
            shinyResult = true;
            MTSkin skinResult = aiEngineResult.skinResult.skins[0];
            if (skinResult.shiny != null) {
                ValueAreaPercent shiny = new ValueAreaPercent();
                shiny.value = (skinResult.shiny.shiny_count);
                if (skinResult.shiny.shiny_rects != null && skinResult.shiny.shiny_rects.length > 0) {
                    FaceRectangle[] shinyRects = new FaceRectangle[skinResult.shiny.shiny_rects.length];
                    for (int i = 0; i < skinResult.shiny.shiny_rects.length; i++) {
                        RectF rect = skinResult.shiny.shiny_rects[i];
                        shinyRects[i] = new FaceRectangle(rect.left, rect.top, rect.width(), rect.height());
                    }
                }
                shiny.areaPercent = (skinResult.shiny.skiny_area_percent);
                collection.lab.LabAnalysisUtils.getReport().getLordaZo().shiny = shiny;
            }
        }
        return shinyResult;
    }
}
