/*
 * Analyses the face in one bitmap with an AI face engine and fills the shared lab face report.
 * execute runs its guards, then for each requested face model code that the model map lists, it
 * calls one per-attribute detect method. Each of those calls runFaceModule, which registers module
 * slot 0 with a fresh option, runs the frame and unregisters the slot, then merges the pass's
 * largest face into one accumulator with mergeFace. When switch "7" is on, face-type, eye-bag and
 * a combined facial-features pass can follow. Face ratios and facial-feature codes are then
 * written from the accumulated largest face. All passes share one engine, one image, the
 * accumulator and the report singleton. Because every pass reuses slot 0, they run one after
 * another.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.library.mtpicturecollection.core.analysis.BasicDetectorExecutor;
import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatureDL;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatures;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGlasses;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTRace;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.analysis.report.FaceStatistic;
import app.common.util.PictureLog;
import app.common.util.UiHandler;
import app.face.ratio.AiImageUtils;
import app.face.ratio.FaceRatio;
import app.face.ratio.FaceRatioCalculator;
import app.face.report.ConfidenceIntValue;
import app.face.report.ConfidenceStringValue;
import app.face.report.attribute.ConfidenceIntResult;
import app.face.report.attribute.FaceAttributes;
import app.face.report.attribute.StringValue;
import app.face.report.skin.ConfidencePathValue;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import camera.sdk.device.PictureUtils;
import app.media.FaceUtils;

/**
 * Runs the engine's face-attribute models requested in models against the first DetectedPoints
 * entry, one engine pass per attribute. Every pass is folded into one accumulated
 * MTAiEngineResult. The attribute is also copied onto mainDetectedPoint.data when that is an
 * MTFace, and written into the ReportCenter report attributes.
 */
public class FaceAnalysisTask implements ModelDetectorTask {

    /**
     * Requested models, stored by reference as passed in. execute reads them twice:
     * PictureUtils.getModelCodes gives the face model codes, and PictureUtils.getVirtualTypes
     * gives the virtual codes "100" to "103" and "109".
     */
    public final List<AlgModel> models;

    public FaceAnalysisTask(List<AlgModel> models) {
        this.models = models;
    }

    /**
     * Fills only the fields that `to` has not set yet, taking them from `from`, and never
     * overwrites a value `to` already holds. The markers for "not set" differ by field. References
     * are unset when null. faceLight and the three quality fields are unset at -1. The angles,
     * score and ID are unset at 0. Example: if to.faceLight is -1 and from.faceLight is 3, it
     * becomes 3. If to.faceLight is already 5, it stays 5. Attribute fields such as age, gender or
     * eyelid are not handled here, so the detect methods copy them explicitly.
     */
    public final void mergeFace(MTFace from, MTFace to) {
        if (to.faceBounds == null && from.faceBounds != null) {
            to.faceBounds = from.faceBounds;
        }
        if (to.facePoints == null && from.facePoints != null) {
            to.facePoints = from.facePoints;
        }
        // faceLight is taken only when the source is above -1, so a source that is also -1 leaves
        // the marker in place.
        if (to.faceLight == -1 && from.faceLight > -1) {
            to.faceLight = from.faceLight;
        }
        if (to.frData == null && from.frData != null) {
            to.frData = from.frData;
        }
        if (to.leftEarPoints == null && from.leftEarPoints != null) {
            to.leftEarPoints = from.leftEarPoints;
        }
        if (to.rightEarPoints == null && from.rightEarPoints != null) {
            to.rightEarPoints = from.rightEarPoints;
        }
        // Because to.yawAngle is 0 here, the inequality means the source angle is nonzero.
        // Negative angles are copied too, for example 0 becomes -12.5. This differs from score and
        // ID, which need a positive source.
        if (to.yawAngle == 0.0f && to.yawAngle != from.yawAngle) {
            to.yawAngle = from.yawAngle;
        }
        if (to.pitchAngle == 0.0f && to.pitchAngle != from.pitchAngle) {
            to.pitchAngle = from.pitchAngle;
        }
        if (to.rollAngle == 0.0f && to.rollAngle != from.rollAngle) {
            to.rollAngle = from.rollAngle;
        }
        if (to.visibility == null && from.visibility != null) {
            to.visibility = from.visibility;
        }
        // Score and ID need a strictly positive source value. A negative or zero source leaves the
        // target at 0.
        if (to.score == 0.0f && from.score > 0.0f) {
            to.score = from.score;
        }
        if (to.ID == 0 && from.ID > 0) {
            to.ID = from.ID;
        }
        if (to.neckBounds == null && from.neckBounds != null) {
            to.neckBounds = from.neckBounds;
        }
        if (to.emotion == null && from.emotion != null) {
            to.emotion = from.emotion;
        }
        if (to.mustache == null && from.mustache != null) {
            to.mustache = from.mustache;
        }
        // The quality fields use -1.0 as the unset marker. The target changes only from exactly
        // -1.0, to a source value above -1.0.
        if (to.qualityBright == -1.0f && from.qualityBright > -1.0f) {
            to.qualityBright = from.qualityBright;
        }
        if (to.qualityBlur == -1.0f && from.qualityBlur > -1.0f) {
            to.qualityBlur = from.qualityBlur;
        }
        if (to.qualityComp == -1.0f && from.qualityComp > -1.0f) {
            to.qualityComp = from.qualityComp;
        }
        // lipMaskData is handled as an early return, so it must stay the last step. Any field
        // added below this check would be skipped whenever the target already has a lip mask or
        // the source has none.
        if (to.lipMaskData != null || from.lipMaskData == null) {
            return;
        }
        to.lipMaskData = from.lipMaskData;
    }

    /**
     * Runs the age pass with option flag 8. When modelPath is non-empty, the model path is pointed
     * at that file first. execute passes null when the model is found in assets, and then the path
     * setting is left as it was. When the pass yields a face with a non-null age and code "1000"
     * is requested, the age goes to the accumulated largest face, to mainDetectedPoint.data when
     * that is an MTFace, and to the report.
     */
    public final void detectAge(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI\u5f15\u64ce \u5e74\u9f84\u68c0\u6d4b--");
        }
        long startTime = System.currentTimeMillis();
        MTFaceOption option = new MTFaceOption();
        option.option |= 8;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_AGE", modelPath);
        }
        // runFaceModule has already merged the basic face fields into mtFaceResult. Age is not one
        // of the fields mergeFace copies, so it is transferred by hand below.
        MTAiEngineResult MTAiEngineResult = runFaceModule("年龄检测", aiEngineInstance, option, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1000") && mtFace.age != null) {
            // If the accumulator has no faceResult, it adopts the pass's faceResult whole.
            // Otherwise it makes sure a faces array exists, with one placeholder face, so that
            // FaceUtils.largestFace has something to return.
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                // The attribute lands on the face that FaceUtils.largestFace picks. That is the
                // same face runFaceModule merged into, so all attributes collect on one face.
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.age = mtFace.age;
            }
            // The detection entry's data object is updated in place. Any later reader of
            // mainDetectedPoint.data sees the same age.
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.age = mtFace.age;
            }
            // The confidence goes through normalizeScore and the value is stored unchanged.
            // Example: an age score of 92 and value 27 give confidence 0.92 with value 27.
            collection.lab.LabAnalysisUtils.getReport().getFaceReport().age = new ConfidenceIntResult(normalizeScore(mtFace.age.score), mtFace.age.value);
        }
        long endTime = System.currentTimeMillis();
        // If the report has no face statistic, `throw null` raises a NullPointerException here. It
        // propagates out of execute, after the age has already been written.
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the beauty pass with option flag 128, setting the model path only for a non-empty
     * modelPath. It copies beauty onto the accumulated face and the detection data when code
     * "1060" is requested and the pass face has beauty 0 or more. A negative beauty leaves
     * everything unchanged.
     */
    public final void detectBeauty(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u989c\u503c\u68c0\u6d4b --");
        }
        long beautyStartTime = System.currentTimeMillis();
        MTFaceOption beautyOption = new MTFaceOption();
        beautyOption.option |= 128;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_BEAUTY", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("颜值检测", aiEngineInstance, beautyOption, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1060") && mtFace.beauty >= 0) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.beauty = mtFace.beauty;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.beauty = mtFace.beauty;
            }
            FaceAttributes academeFaceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            // Unlike most attributes, the beauty value is stored as it is, with a fixed confidence
            // of 1.0 and no normalizeScore. Example: beauty 76 is stored as value 76 with
            // confidence 1.0.
            academeFaceAttributes.beautyScore = new ConfidenceIntValue(1.0f, mtFace.beauty);
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the cheek pass with option flag 8192 and transfers cheek when code "1050" is requested
     * and the pass produced one. The report gets a string code chosen by cheek.top.
     */
    public final void detectCheek(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u98a7\u9aa8\u68c0\u6d4b--");
        }
        long cheekStartTime = System.currentTimeMillis();
        MTFaceOption option = new MTFaceOption();
        option.option |= 8192;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_CHEEK", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("颧骨检测", aiEngineInstance, option, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1050") && mtFace.cheek != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.cheek = mtFace.cheek;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.cheek = mtFace.cheek;
            }
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            JsonObject obj = new JsonObject();
            // top 0 maps to "ea01" scored by highScore, and top 1 maps to "ea02" scored by
            // flatScore. Example: top 1 with flatScore 73 writes
            // {"value":"ea02","confidence":0.73}. Any other top leaves cheekShape as it was.
            int top = mtFace.cheek.top;
            if (top == 0) {
                obj.addProperty("value", "ea01");
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.cheek.highScore)));
                faceAttributes.cheekShape = new ConfidenceStringValue(obj);
            } else if (top == 1) {
                obj.addProperty("value", "ea02");
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.cheek.flatScore)));
                faceAttributes.cheekShape = new ConfidenceStringValue(obj);
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Eye-bag detection takes no modelPath from the caller. It resolves the model name for code
     * "1120" itself and runs only when LabAnalysisUtils2.hasModel finds it. Results live under
     * facialFeaturesDL.eyeBag and go to both the left and right eye-bag entries of the report.
     */
    public final void detectEyeBag(MTAiEngineResult mtFaceResult, Context context, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage) {
        PictureLog.info("LabAnalysisUtils", "\u773c\u888b\u68c0\u6d4b");
        long eyebagStartTime = System.currentTimeMillis();
        String eyeBagModelName = ModelType.getModelName("1120");
        if (LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceAnalysisModel", eyeBagModelName)) {
            MTFaceOption eyeBagOption = new MTFaceOption();
            // A model outside assets must exist in the model dir. If it does not, the method
            // returns at once, skipping the report writes and the statistic check at the end. When
            // it does exist, the engine's eye-bag path is pointed at that file.
            if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceAnalysisModel", eyeBagModelName)) {
                File file = new File(LabAnalysisUtils2.getModelDir(), eyeBagModelName);
                if (!file.exists()) {
                    return;
                }
                eyeBagOption.option |= 16777216L;
                aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_EYE_BAG", file.getPath());
            }
            // Both flags are ORed in on every path. OR is idempotent, so setting 16777216 a second
            // time after the file branch changes nothing.
            eyeBagOption.option |= 2097152L;
            eyeBagOption.option |= 16777216L;
            MTAiEngineResult MTAiEngineResult2 = runFaceModule("眼袋检测", aiEngineInstance, eyeBagOption, mainDetectedPoint, colorImage, mtFaceResult);
            MTFace mtFace22 = getFirstFace(MTAiEngineResult2);
            if (mtFace22 != null) {
                // The eye-bag result is nested, so both the DL container and its eyeBag must be
                // present before anything is written.
                MTFacialFeatureDL facialFeaturesDL = mtFace22.facialFeaturesDL;
                if (facialFeaturesDL != null && facialFeaturesDL.eyeBag != null) {
                    if (mtFaceResult.faceResult == null) {
                        mtFaceResult.faceResult = MTAiEngineResult2.faceResult;
                    } else {
                        if (mtFaceResult.faceResult.faces == null) {
                            mtFaceResult.faceResult.faces = new MTFace[1];
                            mtFaceResult.faceResult.faces[0] = new MTFace();
                        }
                        MTFace mtFace_ = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                        // When the accumulated face has no DL container, it takes the pass's
                        // container object itself, as a shared reference. The eyeBag assignment
                        // that follows is then a self-assignment.
                        if (mtFace_.facialFeaturesDL == null) {
                            mtFace_.facialFeaturesDL = mtFace22.facialFeaturesDL;
                        }
                        mtFace_.facialFeaturesDL.eyeBag = facialFeaturesDL.eyeBag;
                    }
                    boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
                    if (mMTFace) {
                        MTFace mtFace_2 = (MTFace) mainDetectedPoint.data;
                        MTFacialFeatureDL facialFeaturesDL2 = mtFace_2.facialFeaturesDL;
                        // The same adopt-or-update rule applies to the detection data. A missing
                        // container is replaced by the pass's own object. An existing one keeps
                        // its other DL results and only gets the new eyeBag.
                        if (facialFeaturesDL2 == null) {
                            mtFace_2.facialFeaturesDL = facialFeaturesDL;
                        } else {
                            facialFeaturesDL2.eyeBag = facialFeaturesDL.eyeBag;
                        }
                    }
                    // The left and right entries are created only when absent and otherwise
                    // reused. Any field not assigned below keeps the value from an earlier run.
                    FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
                    if (faceAttributes.leftEyebag == null) {
                        faceAttributes.leftEyebag = new ConfidencePathValue();
                    }
                    ConfidencePathValue leftConfidenceValue = faceAttributes.leftEyebag;
                    FaceAttributes faceAttributes2 = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
                    if (faceAttributes2.rightEyebag == null) {
                        faceAttributes2.rightEyebag = new ConfidencePathValue();
                    }
                    ConfidencePathValue rightConfidenceValue = faceAttributes2.rightEyebag;
                    // The anchor points come from the report's facePoints JsonArray, not from this
                    // pass. Paths therefore depend on whatever filled the report's facePoints
                    // before this call.
                    JsonArray facePointArray = collection.lab.LabAnalysisUtils.getReport().getFaceReport().facePoints;
                    MTFacialFeatureDL.MTAiEyeBagDL eyeBag = facialFeaturesDL.eyeBag;
                    int top = eyeBag.top;
                    // Top 0 writes the no-bag score and type 0 to both sides. Top 1 writes the
                    // have-bag score, type and paths to both sides. Any other top leaves both
                    // values as they were.
                    if (top == 0) {
                        // These confidences are stored raw, without normalizeScore, unlike most
                        // other attributes.
                        leftConfidenceValue.confidence = eyeBag.eyeBagNoScore;
                        leftConfidenceValue.value = top;
                        rightConfidenceValue.confidence = eyeBag.eyeBagNoScore;
                        rightConfidenceValue.value = top;
                    } else if (top == 1) {
                        leftConfidenceValue.confidence = eyeBag.eyeBagHaveScore;
                        leftConfidenceValue.value = top;
                        ArrayList<ArrayList<PointF>> leftList = new ArrayList<>();
                        ArrayList<ArrayList<PointF>> rightList = new ArrayList<>();
                        // If facePoints is null or too short, or an entry lacks x or y, the
                        // exception is dropped. Both lists then stay empty, and paths becomes an
                        // empty list.
                        try {
                            ArrayList<PointF> leftPointList = new ArrayList<>();
                            ArrayList<PointF> rightPointList = new ArrayList<>();
                            // 118-point layouts carry the eye-bag anchors at 57 and 67, smaller ones at 0 and 1
                            if (facePointArray.size() >= 118) {
                                JsonObject leftPoint = facePointArray.get(57).getAsJsonObject();
                                JsonObject rightPoint = facePointArray.get(67).getAsJsonObject();
                                leftPointList.add(new PointF(leftPoint.get("x").getAsFloat(), leftPoint.get("y").getAsFloat()));
                                rightPointList.add(new PointF(rightPoint.get("x").getAsFloat(), rightPoint.get("y").getAsFloat()));
                            } else {
                                JsonObject leftPoint2 = facePointArray.get(0).getAsJsonObject();
                                JsonObject rightPoint2 = facePointArray.get(1).getAsJsonObject();
                                leftPointList.add(new PointF(leftPoint2.get("x").getAsFloat(), leftPoint2.get("y").getAsFloat()));
                                rightPointList.add(new PointF(rightPoint2.get("x").getAsFloat(), rightPoint2.get("y").getAsFloat()));
                            }
                            leftList.add(leftPointList);
                            rightList.add(rightPointList);
                        } catch (Throwable th) {
                        }
                        // Each side ends with one path holding one anchor point. Example: with 118
                        // or more points, the left path is [[point 57]] and the right path is
                        // [[point 67]].
                        leftConfidenceValue.pathPoints = leftList;
                        rightConfidenceValue.pathPoints = rightList;
                        // The right side is filled after its path while the left was filled before
                        // it. Both end with the same have-bag score and value 1, since eyeBag.top
                        // equals top here.
                        rightConfidenceValue.confidence = eyeBag.eyeBagHaveScore;
                        rightConfidenceValue.value = eyeBag.top;
                    }
                }
            }
        }
        // A missing face statistic throws a NullPointerException here, as in the other detect
        // methods. It is reached whether or not the model was found, except after the early return
        // above.
        long eyebagFinish = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Returns false without running anything when models or detectedPoints is empty, the bitmap is
     * null or recycled, ModelRegistry is not ready, no model codes result, or a base model file is
     * missing. Returns true when switch "1" is off, having run nothing, and also after a full run.
     */
    @Override
    public boolean execute(Context context, ResultBox<Bitmap> bitmapResultBox, ArrayList<DetectedPoints> detectedPoints, DetectConfig detectConfig) {
        if (models.isEmpty() || detectedPoints.isEmpty()) {
            return false;
        }
        // A zero from switch "1" skips all face analysis yet returns true, so the caller sees the
        // task as done, not as failed.
        if (SwitchRegistry.isSwitchChecked("1") == 0) {
            if (PictureLog.enabled) {
                PictureLog.warn("LabAnalysisUtils", "demo\u7981\u7528\u4e86AI\u4eba\u8138\u7b97\u6cd5\u68c0\u6d4b");
            }
            return true;
        }
        Bitmap cameraBitmap = bitmapResultBox.value;
        if (cameraBitmap == null || cameraBitmap.isRecycled()) {
            return false;
        }
        // Readiness is checked before any engine is created, so an unready registry costs only
        // this call.
        if (!ModelRegistry.isReady()) {
            return false;
        }
        Collection<String> modelCodes = PictureUtils.getModelCodes(models);
        if (modelCodes.isEmpty()) {
            return false;
        }
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI\u5f15\u64ce \u4eba\u8138\u68c0\u6d4b\u5f00\u59cb--");
        }
        long startTime = System.currentTimeMillis();
        // Every file in BasicDetectorExecutor.baseModelFiles must exist. The first missing one
        // stops the whole task with false, before any engine work.
        for (File dir : BasicDetectorExecutor.baseModelFiles.values()) {
            if (!dir.exists()) {
                if (PictureLog.enabled) {
                    PictureLog.warn("LabAnalysisUtils", "\u4e94\u5b98\u6a21\u578b\u6587\u4ef6\u4e0d\u5b58\u5728:" + dir.getName());
                }
                return false;
            }
        }
        // Only the first DetectedPoints entry is analysed. Its points may be handed to the engine,
        // and its data receives the attributes.
        DetectedPoints mainDetectedPoint = detectedPoints.get(0);
        Map<String, String> faceModelMap = ModelType.FaceModels.models;
        String FACE_MODEL_PATH = "MTAiModel/FaceDetectModel";
        String FACE_MODEL_PATH2 = "MTAiModel/FaceAnalysisModel";
        // One engine instance serves every pass in this call. Each pass registers and unregisters
        // module slot 0 on it.
        MeituAiEngine aiEngineInstance = new MeituAiEngine(context, 0);
        aiEngineInstance.setModelDirectory("MTAiModel");
        MTAiEngineImage colorImage = AiImageUtils.createAiImage(bitmapResultBox);
        // The accumulator starts with an empty MTFaceResult whose faces are unset. The first pass
        // that finds a face adds a placeholder face, and mergeFace fills it from that pass.
        MTAiEngineResult mtFaceResult = new MTAiEngineResult();
        mtFaceResult.faceResult = new MTFaceResult();
        // Passes run in the iteration order of ModelType.FaceModels.models. A code runs only when
        // it is both in that map and among the requested codes.
        for (Map.Entry<String, String> modelEntry : faceModelMap.entrySet()) {
            String k = modelEntry.getKey();
            String modelPath = modelEntry.getValue();
            if (modelCodes.contains(k)) {
                String modelDir = FACE_MODEL_PATH;
                // Special face models are looked up under the analysis model folder and all others
                // under the detect model folder. The choice matters only for the assets check.
                if (ModelType.FaceModels.isSpecialFaceModel(k)) {
                    modelDir = FACE_MODEL_PATH2;
                }
                File modelFile = null;
                boolean hasModel = false;

                // A model in assets leaves modelFile null, so modelFilePath is null and the detect
                // method skips setSingleModelPath. A model outside assets must exist in the model
                // dir, and its path is then passed on.
                if (LabAnalysisUtils2.isModelInAssets(context, modelDir, modelPath)) {
                    hasModel = true;
                } else {
                    modelFile = new File(LabAnalysisUtils2.getModelDir(), modelPath);
                    hasModel = modelFile.exists();
                }
                String modelFilePath = modelFile != null ? modelFile.getPath() : null;
                if (hasModel) {
                    // A requested code with no case below runs nothing in this loop, even when its
                    // model file exists.
                    switch (k) {
                        case "1000":
                            detectAge(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1010":
                            detectGender(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1020":
                            detectRace(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1040":
                            detectJaw(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1050":
                            detectCheek(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1060":
                            detectBeauty(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1080":
                            detectEyelid(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        case "1090":
                            detectGlasses(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                        // "1131" runs temple detection here. It also counts toward hasEyeModels
                        // below, so it can enable the later passes.
                        case "1131":
                            detectTemple(mtFaceResult, modelCodes, aiEngineInstance, mainDetectedPoint, colorImage, modelFilePath);
                            break;
                    }
                } else {
                    // A missing model is only logged. The loop moves on to the next code, and the
                    // task can still return true.
                    PictureLog.warn("LabAnalysisUtils", "sdCardFilePath not exists " + modelFilePath);
                }
            }
        }
        // Set only when switch "7" is on and eye or virtual codes are present. It controls the
        // combined facial-features pass and the facial-feature report writes near the end.
        boolean executeWuguan = false;
        Collection<String> virtualModelCodes = PictureUtils.getVirtualTypes(models);
        if (SwitchRegistry.isSwitchChecked("7") != 0) {
            boolean hasEyeModels = modelCodes.contains("1120") || modelCodes.contains("1130") || modelCodes.contains("1131");
            // Virtual codes come from the models' virtual types, not from the model codes. Any one
            // of "100" to "103" or "109" is enough.
            boolean hasVirtualModels = virtualModelCodes.contains("101") || virtualModelCodes.contains("102") || virtualModelCodes.contains("103") || virtualModelCodes.contains("100") || virtualModelCodes.contains("109");
            if (hasEyeModels || hasVirtualModels) {
                executeWuguan = true;
                if (PictureLog.enabled) {
                    PictureLog.info("LabAnalysisUtils", "---- AI\u5f15\u64ce \u8dd1\u4e94\u5b98\u7b97\u6cd5 ----");
                }
                if (hasEyeModels) {
                    // A break to this label leaves only the face-type block, skipping its report
                    // write and statistic check. Execution then continues at the eye-bag check.
                    faceTypeDetection:
                    if (modelCodes.contains("1130")) {
                        PictureLog.info("LabAnalysisUtils", "\u8138\u5f62\u68c0\u6d4b");
                        long faceTypeStartTime = System.currentTimeMillis();
                        String faceTypeModelName = ModelType.getModelName("1130");
                        // Same lookup as eye bag: the model must be found by hasModel, and if it
                        // is not in assets the file in the model dir must exist.
                        if (LabAnalysisUtils2.hasModel(context, FACE_MODEL_PATH2, faceTypeModelName)) {
                            if (!LabAnalysisUtils2.isModelInAssets(context, FACE_MODEL_PATH2, faceTypeModelName)) {
                                File modelFile_faceType = new File(LabAnalysisUtils2.getModelDir(), faceTypeModelName);
                                if (!modelFile_faceType.exists()) {
                                    break faceTypeDetection;
                                }
                                aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_FACE_TYPE", modelFile_faceType.getPath());
                            }
                            MTFaceOption faceTypeOption = new MTFaceOption();
                            faceTypeOption.option |= 2097152L;
                            faceTypeOption.option |= 33554432L;
                            MTAiEngineResult MTAiEngineResult = runFaceModule("\u8138\u5f62\u68c0\u6d4b", aiEngineInstance, faceTypeOption, mainDetectedPoint, colorImage, mtFaceResult);
                            if (modelCodes.contains("1130")) {
                                JsonObject obj = new JsonObject();
                                MTFace mtFace2 = getFirstFace(MTAiEngineResult);
                                FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
                                // The face type lives under facialFeaturesDL. A pass without that
                                // container writes nothing to the accumulator, the detection data
                                // or the report.
                                if (mtFace2 != null && mtFace2.facialFeaturesDL != null) {
                                    MTFacialFeatureDL faceTypeFeatures = mtFace2.facialFeaturesDL;
                                    if (mtFaceResult.faceResult == null) {
                                        mtFaceResult.faceResult = MTAiEngineResult.faceResult;
                                    } else {
                                        if (mtFaceResult.faceResult.faces == null) {
                                            mtFaceResult.faceResult.faces = new MTFace[1];
                                            mtFaceResult.faceResult.faces[0] = new MTFace();
                                        }
                                        MTFace mtFace_ = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                                        // Adopt-or-update, as for eye bag. A missing container
                                        // becomes the pass's object; an existing one only gets the
                                        // new faceType.
                                        if (mtFace_.facialFeaturesDL == null) {
                                            mtFace_.facialFeaturesDL = faceTypeFeatures;
                                        }
                                        mtFace_.facialFeaturesDL.faceType = faceTypeFeatures.faceType;
                                    }
                                    boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
                                    if (mMTFace) {
                                        MTFace mtFace_2 = (MTFace) mainDetectedPoint.data;
                                        if (mtFace_2.facialFeaturesDL == null) {
                                            mtFace_2.facialFeaturesDL = faceTypeFeatures;
                                        } else {
                                            mtFace_2.facialFeaturesDL.faceType = faceTypeFeatures.faceType;
                                        }
                                    }
                                    // The code is "ga" plus top+1 in two digits, for the six tops
                                    // handled. Example: top 6 with faceTypeRoundScore 64 writes
                                    // {"value":"ga07","confidence":0.64}. Other tops, such as 0, 2
                                    // or 4, leave obj empty, so faceShape keeps its earlier value.
                                    switch (faceTypeFeatures.faceType.top) {
                                        case 1:
                                            obj.addProperty("value", "ga02");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypeTriangleScore)));
                                            break;
                                        case 3:
                                            obj.addProperty("value", "ga04");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypeEllipseScore)));
                                            break;
                                        case 5:
                                            obj.addProperty("value", "ga06");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypeSquareScore)));
                                            break;
                                        case 6:
                                            obj.addProperty("value", "ga07");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypeRoundScore)));
                                            break;
                                        case 8:
                                            obj.addProperty("value", "ga09");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypeLongScore)));
                                            break;
                                        case 10:
                                            obj.addProperty("value", "ga11");
                                            obj.addProperty("confidence", Float.valueOf(normalizeScore(faceTypeFeatures.faceType.faceTypePrismScore)));
                                            break;
                                    }
                                    if (obj.size() > 0) {
                                        faceAttributes.faceShape = new ConfidenceStringValue(obj);
                                    }
                                }
                            }
                        }
                        long faceTypeEndTime = System.currentTimeMillis();
                        FaceStatistic faceTypeStatistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
                        if (faceTypeStatistic == null) {
                            throw null;
                        }
                    }

                    // Eye-bag detection runs after face type and independently of it, so a
                    // face-type break does not stop it.
                    if (modelCodes.contains("1120")) {
                        detectEyeBag(mtFaceResult, context, aiEngineInstance, mainDetectedPoint, colorImage);
                    }
                }
            }
        }
        // This ratio block reads the accumulator as it stands before the combined pass. The block
        // after that pass may write the same two report fields again.
        MTFace mtFaceFinal = getFirstFace(mtFaceResult);
        if (mtFaceFinal != null) {
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            // extractFaceRatios yields a pair. Its first member is used for the vertical ratio
            // from four points' y values, and its second for the horizontal ratio from x values. A
            // null pair or a null member skips that ratio.
            Pair<FaceRatio, FaceRatio> ret = FaceRatioCalculator.extractFaceRatios(mtFaceResult.faceResult);
            if (ret != null) {
                if (ret.getFirst() != null) {
                    FaceRatio faceRatio = ret.getFirst();
                    ArrayList<PointF> fivePts = faceRatio.points;
                    // Only exactly four points are used, and point 1 is not read. The value is
                    // "0:" + calcDistance36(p0.y, p2.y) + ":" + calcDistance36(p3.y, p2.y), so it
                    // always starts with the literal 0.
                    if (fivePts.size() == 4) {
                        StringValue sawRation = new StringValue();
                        sawRation.value = "0:" + FaceRatioCalculator.calcDistance36(fivePts.get(0).y, fivePts.get(2).y)
                                + ":" + FaceRatioCalculator.calcDistance36(fivePts.get(3).y, fivePts.get(2).y);
                        faceAttributes.faceLatitudeDistance = sawRation;
                    }
                }
                if (ret.getSecond() != null) {
                    FaceRatio faceRatio = ret.getSecond();
                    ArrayList<PointF> twelvePts = faceRatio.points;
                    if (!twelvePts.isEmpty()) {
                        StringValue puntoRation = new StringValue();
                        StringBuilder sb = new StringBuilder();
                        PointF preFrame = null;
                        // Each point after the first appends the distance to its predecessor and a
                        // colon. Three points give "d(p1.x,p0.x):d(p2.x,p1.x)" and twelve points
                        // give eleven values. A single point leaves the builder empty.
                        for (PointF pf : twelvePts) {
                            if (preFrame != null) {
                                sb.append(FaceRatioCalculator.calcDistance17(pf.x, preFrame.x));
                                sb.append(":");
                            }
                            preFrame = pf;
                        }
                        // Drops only the trailing colon. With an empty builder the check skips the
                        // delete and the value is an empty string.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        puntoRation.value = sb.toString();
                        faceAttributes.faceLongitudeDistance = puntoRation;
                    }
                }
            }
        } else if (PictureLog.enabled) {
            PictureLog.warn("LabAnalysisUtils", "-- AI\u5f15\u64ce\u4eba\u8138\u4e94\u5b98\u68c0\u6d4b\u5931\u8d25:No mtFace  --");
        }
        // The combined facial-features pass repeats runFaceModule's setup inline but never calls
        // mergeFace. From its result it takes only facialFeatures and, for "109", the face handed
        // to setFace.
        if (executeWuguan) {
            MTFaceOption option = new MTFaceOption();
            // Virtual code "109" selects the combined flag set, and every other case uses the
            // single flag. The log lines before and after record which was chosen.
            if (virtualModelCodes.contains("109")) {
                PictureLog.debug("LabAnalysisUtils", "-- AI\u5f15\u64ce \u865a\u62df\u6a21\u578b\u68c0\u6d4b \u5305\u542blips --");

                option.option |= 0x908001L;
            } else {
                PictureLog.debug("LabAnalysisUtils", "-- AI\u5f15\u64ce \u865a\u62df\u6a21\u578b\u68c0\u6d4b \u6ca1\u6709lips --");

                option.option |= 1048576;
            }

            MTAiEngineEnableOption option_ = new MTAiEngineEnableOption();
            boolean userexternalpoints = false;
            // External points are used only when the detection entry has points and its data is an
            // MTFace, the same condition as runFaceModule.
            PointF[] externpoints = mainDetectedPoint.points;
            if (externpoints != null && externpoints.length > 0 &&
                    mainDetectedPoint.data instanceof MTFace) {
                userexternalpoints = true;
                option_.facePointsList = new ArrayList<>(1);
                option_.facePointsList.add(mainDetectedPoint.points);
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "-- AI\u5f15\u64ce \u865a\u62df\u6a21\u578b\u68c0\u6d4b \u4f7f\u7528\u5916\u90e8\u4eba\u8138\u70b9\u6570\u636e --");
                }
            }
            // Without external points, flag 1 is added before the option is registered and copied
            // into the run option.
            if (!userexternalpoints) {
                option.option |= 1;
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "-- AI\u5f15\u64ce \u865a\u62df\u6a21\u578b\u68c0\u6d4b \u91cd\u65b0\u8dd1\u4eba\u8138 --");
                }
            }
            option.mode = 2;
            // Registration comes before the option copy and run. The finally block below
            // unregisters slot 0 even when run throws, so later passes on this engine start from a
            // free slot.
            aiEngineInstance.registerModule(0, option);
            option_.faceOption.option = option.option;
            if (userexternalpoints && externpoints != null && externpoints.length > 0) {
                MTFaceOption.MTFdFaFaceData fdfadata = new MTFaceOption.MTFdFaFaceData();
                fdfadata.facePoints = mainDetectedPoint.points;
                option_.faceOption.fdfaFaceDatas = new ArrayList<>();
                option_.faceOption.fdfaFaceDatas.add(fdfadata);
            }
            MTAiEngineFrame frame = new MTAiEngineFrame();
            frame.colorImage = colorImage;
            long virtualStartTime = System.currentTimeMillis();
            try {
                MTAiEngineResult MTAiEngineResult = aiEngineInstance.run(frame, option_);
                // An empty or null result skips every copy below. The report then keeps only what
                // the earlier passes produced.
                if (MTAiEngineResult != null && MTAiEngineResult.faceResult != null && MTAiEngineResult.faceResult.faces != null && MTAiEngineResult.faceResult.faces.length > 0) {
                    if (mtFaceResult.faceResult == null) {
                        mtFaceResult.faceResult = MTAiEngineResult.faceResult;
                    }
                    if (mtFaceResult.faceResult.faces == null) {
                        mtFaceResult.faceResult.faces = new MTFace[1];
                        mtFaceResult.faceResult.faces[0] = new MTFace();
                    }
                    MTFace mtFaceFrom = FaceUtils.largestFace(MTAiEngineResult.faceResult.faces);
                    MTFace mtFaceTo = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                    // For "109", the pass's largest face, with the lip mask fields logged here, is
                    // handed to LabAnalysisUtils.setFace. This happens before any feature copying.
                    if (virtualModelCodes.contains("109")) {
                        if (PictureLog.enabled) {
                            PictureLog.info("LabAnalysisUtils", "--- 保存嘴唇识别数据 ---" + mtFaceFrom.lipMaskData + ", lipMask=" + mtFaceFrom.lipMask + mtFaceFrom.lipMaskData + ", maskMatrix=" + mtFaceFrom.maskMatrix);
                        }
                        collection.lab.LabAnalysisUtils.setFace(mtFaceFrom);
                    }
                    // A target without facialFeatures adopts the source's object by reference. The
                    // field copy below then compares an object with itself and changes nothing.
                    if (mtFaceTo.facialFeatures == null) {
                        mtFaceTo.facialFeatures = mtFaceFrom.facialFeatures;
                    }
                    // Fields are paired by index in getDeclaredFields order, and the copy runs
                    // only when both classes report the same count. The unset markers are -1 for
                    // int, 0.0 for float and null for String, and other field types are skipped.
                    // Example: an int field at -1 with source 2 becomes 2, while a target value of
                    // 3 stays 3.
                    if (mtFaceTo.facialFeatures != null && mtFaceFrom.facialFeatures != null) {
                        // copy the fields the target face has not filled yet
                        Field[] desFields = mtFaceTo.facialFeatures.getClass().getDeclaredFields();
                        Field[] originFields = mtFaceFrom.facialFeatures.getClass().getDeclaredFields();
                        if (desFields.length == originFields.length) {
                            int j = 0;
                            while (j < desFields.length) {
                                // setAccessible lets private fields be read and written through
                                // reflection.
                                desFields[j].setAccessible(true);
                                originFields[j].setAccessible(true);
                                try {
                                    Object originData = originFields[j].get(mtFaceFrom.facialFeatures);
                                    if (desFields[j].getType() == Integer.TYPE) {
                                        Object desData = desFields[j].get(mtFaceTo.facialFeatures);
                                        // The boxed Integer is compared with an autoboxed -1. A
                                        // source of -1 is not copied, so the target keeps its
                                        // marker.
                                        if (desData.equals(-1) && !originData.equals(-1)) {
                                            desFields[j].set(mtFaceTo.facialFeatures, originData);
                                        }
                                    } else if (desFields[j].getType() == Float.TYPE) {
                                        Object desData2 = desFields[j].get(mtFaceTo.facialFeatures);
                                        if (desData2.equals(Float.valueOf(0.0f)) && !originData.equals(Float.valueOf(0.0f))) {
                                            desFields[j].set(mtFaceTo.facialFeatures, originData);
                                        }
                                    } else if (desFields[j].getType() == String.class &&
                                            desFields[j].get(mtFaceTo.facialFeatures) == null && originData != null) {
                                        desFields[j].set(mtFaceTo.facialFeatures, originData);
                                    }
                                } catch (Throwable throwable) {
                                    PictureLog.error("LabAnalysisUtils", "copyValue fail.", throwable);
                                }
                                j++;
                            }
                        }
                    }
                }
            } finally {
                // The module is unregistered and the duration logged even when run throws. The
                // exception still propagates out of execute.
                aiEngineInstance.unregisterModule(0);
                if (PictureLog.enabled) {
                    PictureLog.error("LabAnalysisUtils", "-- AI\u5f15\u64ce \u865a\u62df\u6a21\u578b\u68c0\u6d4b \u8017\u65f6:" + (System.currentTimeMillis() - virtualStartTime) + "ms --");
                }
            }
        }
        // The ratios are recomputed from the accumulator after the combined pass. When a ratio is
        // produced here, it replaces the one written by the earlier block.
        MTFaceResult mMuTiFaceResult = mtFaceResult.faceResult;
        if (mMuTiFaceResult != null && mMuTiFaceResult.faces != null && mMuTiFaceResult.faces.length > 0) {
            MTFace mtFace = FaceUtils.largestFace(mMuTiFaceResult.faces);
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            Pair<FaceRatio, FaceRatio> ret = FaceRatioCalculator.extractFaceRatios(mtFaceResult.faceResult);
            if (ret != null) {
                if (ret.getFirst() != null) {
                    FaceRatio faceRatio2 = ret.getFirst();
                    ArrayList<PointF> fivePts = faceRatio2.points;
                    if (fivePts.size() == 4) {
                        StringValue sawRation = new StringValue();
                        sawRation.value = "0:" + FaceRatioCalculator.calcDistance36(fivePts.get(0).y, fivePts.get(2).y)
                                + ":" + FaceRatioCalculator.calcDistance36(fivePts.get(3).y, fivePts.get(2).y);
                        faceAttributes.faceLatitudeDistance = sawRation;
                    }
                }
                if (ret.getSecond() != null) {
                    FaceRatio faceRatio = ret.getSecond();
                    ArrayList<PointF> twelvePts = faceRatio.points;
                    if (!twelvePts.isEmpty()) {
                        StringValue puntoRation = new StringValue();
                        StringBuilder sb = new StringBuilder();
                        PointF preFrame = null;
                        for (PointF pf : twelvePts) {
                            if (preFrame != null) {
                                sb.append(FaceRatioCalculator.calcDistance17(pf.x, preFrame.x));
                                sb.append(":");
                            }
                            preFrame = pf;
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        puntoRation.value = sb.toString();
                        faceAttributes.faceLongitudeDistance = puntoRation;
                    }
                }
            }
            // The facial-feature codes are read from the accumulated largest face, which the
            // combined pass may have filled. Each report field is written only when its code
            // string is non-empty, with the confidence passed through normalizeScore.
            if (executeWuguan) {
                MTFacialFeatures mtFacialFeitures = mtFace.facialFeatures;
                // Virtual code "101" writes the eye shape and eye distance. Both use eyeScore as
                // their confidence.
                if (virtualModelCodes.contains("101")) {
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyeAreaCode)) {
                        JsonObject tempeObj = new JsonObject();
                        tempeObj.addProperty("value", mtFacialFeitures.eyeAreaCode);
                        tempeObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyeScore)));
                        faceAttributes.eyeShape = new ConfidenceStringValue(tempeObj);
                    }
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyeSpacingCode)) {
                        // UiHandler.validate receives a label, a prefix and the code before the
                        // report field is written.
                        UiHandler.validate("\u4e24\u773c\u95f4\u8ddd", "ad", mtFacialFeitures.eyeSpacingCode);
                        JsonObject eyebrowDisObj = new JsonObject();
                        eyebrowDisObj.addProperty("value", mtFacialFeitures.eyeSpacingCode);
                        eyebrowDisObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyeScore)));
                        faceAttributes.eyeDistance = new ConfidenceStringValue(eyebrowDisObj);
                    }
                }
                // Virtual code "102" writes the nose shape from noseWingCode, with noseWingScore
                // as confidence.
                if (virtualModelCodes.contains("102") && !TextUtils.isEmpty(mtFacialFeitures.noseWingCode)) {
                    UiHandler.validate("\u9f3b\u5f62", "ca", mtFacialFeitures.noseWingCode);
                    JsonObject typeObj = new JsonObject();
                    typeObj.addProperty("value", mtFacialFeitures.noseWingCode);
                    typeObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.noseWingScore)));
                    faceAttributes.noseShape = new ConfidenceStringValue(typeObj);
                }
                // Virtual code "103" writes the lip peak and lip thickness. Both share lipScore as
                // confidence.
                if (virtualModelCodes.contains("103")) {
                    if (!TextUtils.isEmpty(mtFacialFeitures.lipPeakCode)) {
                        UiHandler.validate("\u5507\u5cf0", "db", mtFacialFeitures.lipPeakCode);
                        JsonObject peakObj = new JsonObject();
                        peakObj.addProperty("value", mtFacialFeitures.lipPeakCode);
                        peakObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.lipScore)));
                        faceAttributes.lipPeak = new ConfidenceStringValue(peakObj);
                    }
                    if (!TextUtils.isEmpty(mtFacialFeitures.lipThickCode)) {
                        UiHandler.validate("\u5507\u539a", "da", mtFacialFeitures.lipThickCode);
                        JsonObject thicknessObj = new JsonObject();
                        thicknessObj.addProperty("value", mtFacialFeitures.lipThickCode);
                        thicknessObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.lipScore)));
                        faceAttributes.mouthThickness = new ConfidenceStringValue(thicknessObj);
                    }
                }
                // Virtual code "100" writes four eyebrow fields: distribution, spacing, type and
                // thickness. All share eyebrowScore as confidence.
                if (virtualModelCodes.contains("100")) {
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyebrowDistributeCode)) {
                        UiHandler.validate("\u7709\u6bdb\u6d53\u5ea6\u5206\u5e03", "ac", mtFacialFeitures.eyebrowDistributeCode);
                        JsonObject densityObj = new JsonObject();
                        densityObj.addProperty("value", mtFacialFeitures.eyebrowDistributeCode);
                        densityObj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyebrowScore)));
                        faceAttributes.eyebrowConcentrationDistribution = new ConfidenceStringValue(densityObj);
                    }
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyebrowSpacingCode)) {
                        UiHandler.validate("\u7709\u6bdb\u95f4\u8ddd", "ae", mtFacialFeitures.eyebrowSpacingCode);
                        JsonObject eyebrowDisObj2 = new JsonObject();
                        eyebrowDisObj2.addProperty("value", mtFacialFeitures.eyebrowSpacingCode);
                        eyebrowDisObj2.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyebrowScore)));
                        faceAttributes.eyebrowDistance = new ConfidenceStringValue(eyebrowDisObj2);
                    }
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyebrowTypeCode)) {
                        UiHandler.validate("\u7709\u6bdb\u5f62\u72b6", "aa", mtFacialFeitures.eyebrowTypeCode);
                        JsonObject brow2Obj = new JsonObject();
                        brow2Obj.addProperty("value", mtFacialFeitures.eyebrowTypeCode);
                        brow2Obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyebrowScore)));
                        faceAttributes.eyebrowShape = new ConfidenceStringValue(brow2Obj);
                    }
                    if (!TextUtils.isEmpty(mtFacialFeitures.eyebrowThickCode)) {
                        UiHandler.validate("\u7709\u6bdb\u6d53\u5ea6", "ab", mtFacialFeitures.eyebrowThickCode);
                        JsonObject thicknessObj2 = new JsonObject();
                        thicknessObj2.addProperty("value", mtFacialFeitures.eyebrowThickCode);
                        thicknessObj2.addProperty("confidence", Float.valueOf(normalizeScore(mtFacialFeitures.eyebrowScore)));
                        faceAttributes.eyebrowConcentration = new ConfidenceStringValue(thicknessObj2);
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        // A missing face statistic throws a NullPointerException here, after all report writes.
        // The caller then gets the exception instead of true.
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
        // The logged duration covers everything from just after the guards up to endTime,
        // including every pass.
        if (PictureLog.enabled) {
            PictureLog.debug("LabAnalysisUtils", "-- AI\u5f15\u64ce\u4eba\u8138\u4e94\u5b98\u7b97\u6cd5\u8017\u65f6:" + (endTime - startTime) + "ms --");
        }
        return true;
    }

    /**
     * Runs the eyelid pass with option flag 256 and transfers eyelid when code "1080" is
     * requested. Each eye is mapped independently: top 0, 1 and 2 become report values 0, 1 and 2,
     * scored by singleScore, doubleScore and doubleInsideScore.
     */
    public final void detectEyelid(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI\u5f15\u64ce \u773c\u76ae\u68c0\u6d4b--");
        }
        long eyelidStartTime = System.currentTimeMillis();
        MTFaceOption option = new MTFaceOption();
        option.option |= 256;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_EYELID", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("眼皮检测", aiEngineInstance, option, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1080") && mtFace.eyelid != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.eyelid = mtFace.eyelid;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.eyelid = mtFace.eyelid;
            }
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            JsonObject obj = new JsonObject();
            // Example: a left top of 1 with doubleScore 88 writes {"value":1,"confidence":0.88}. A
            // top outside 0 to 2 leaves obj empty, and leftEyelid keeps its earlier value.
            int leftTop = mtFace.eyelid.left.top;
            if (leftTop == 0) {
                obj.addProperty("value", 0);
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.left.singleScore)));
            } else if (leftTop == 1) {
                obj.addProperty("value", 1);
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.left.doubleScore)));
            } else if (leftTop == 2) {
                obj.addProperty("value", 2);
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.left.doubleInsideScore)));
            }
            if (obj.size() > 0) {
                faceAttributes.leftEyelid = new ConfidenceIntValue(obj);
            }
            // The right eye gets its own JsonObject, so an unmatched right top does not affect the
            // left result already written.
            JsonObject obj2 = new JsonObject();
            int rightTop = mtFace.eyelid.right.top;
            if (rightTop == 0) {
                obj2.addProperty("value", 0);
                obj2.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.right.singleScore)));
            } else if (rightTop == 1) {
                obj2.addProperty("value", 1);
                obj2.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.right.doubleScore)));
            } else if (rightTop == 2) {
                obj2.addProperty("value", 2);
                obj2.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.eyelid.right.doubleInsideScore)));
            }
            if (obj2.size() > 0) {
                faceAttributes.rightEyelid = new ConfidenceIntValue(obj2);
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the gender pass with option flag 16 and transfers gender when code "1010" is requested.
     * top 0 writes "Female" with femaleScore and top 1 writes "Male" with maleScore, both
     * normalized. Any other top leaves the report's gender unchanged.
     */
    public final void detectGender(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u6027\u522b\u68c0\u6d4b --");
        }
        long genderStartTime = System.currentTimeMillis();
        MTFaceOption mGenderOption = new MTFaceOption();
        mGenderOption.option |= 16;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_GENDER", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("性别检测", aiEngineInstance, mGenderOption, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1010") && mtFace.gender != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.gender = mtFace.gender;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.gender = mtFace.gender;
            }
            FaceAttributes academeFaceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            MTGender mtGender = mtFace.gender;
            int top = mtGender.top;
            if (top == 0) {
                academeFaceAttributes.gender = new ConfidenceStringValue(normalizeScore(mtGender.femaleScore), "Female");
            } else if (top == 1) {
                academeFaceAttributes.gender = new ConfidenceStringValue(normalizeScore(mtGender.maleScore), "Male");
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the glasses pass with option flag 64 and transfers glasses when code "1090" is
     * requested. Four optional sub-results, frame, shape, thickness and size, each map their top
     * to an integer report code with a normalized score. Several fall back to the type result when
     * no specific top matches.
     */
    public final void detectGlasses(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u773c\u955c\u68c0\u6d4b--");
        }
        long glassStartTime = System.currentTimeMillis();
        MTFaceOption option = new MTFaceOption();
        option.option |= 64;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_GLASSES", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("眼镜检测", aiEngineInstance, option, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1090") && mtFace.glasses != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.glasses = mtFace.glasses;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.glasses = mtFace.glasses;
            }
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            // frame.top 0 gives code 3, but only when the type result exists, scored by
            // glassScore. Tops 1, 2 and 3 give codes 2, 0 and 1 with the no-frame, full-frame and
            // half-frame scores. Example: top 2 with fullFrameScore 90 gives code 0 with
            // confidence 0.9.
            if (mtFace.glasses.frame != null) {
                MTGlasses.Frame frame = mtFace.glasses.frame;
                int frameTop = frame.top;
                if (frameTop == 0) {
                    if (mtFace.glasses.type != null) {
                        MTGlasses.Type type = mtFace.glasses.type;
                        faceAttributes.glassFrame = new ConfidenceIntValue(normalizeScore(type.glassScore), 3);
                    }
                } else if (frameTop == 1) {
                    faceAttributes.glassFrame = new ConfidenceIntValue(normalizeScore(frame.noFrameScore), 2);
                } else if (frameTop == 2) {
                    faceAttributes.glassFrame = new ConfidenceIntValue(normalizeScore(frame.fullFrameScore), 0);
                } else if (frameTop == 3) {
                    faceAttributes.glassFrame = new ConfidenceIntValue(normalizeScore(frame.halfFrameScore), 1);
                }
            }
            // Shape tops 1, 2 and 3 give codes 3, 0 and 1. Any other top falls back to type: type
            // top 0 gives code 4 with glassScore, type top 2 gives code 2 with sunGlassesScore,
            // and other type tops write nothing.
            if (mtFace.glasses.shape != null) {
                MTGlasses.Shape shape = mtFace.glasses.shape;
                int shapeTop = shape.top;
                if (shapeTop == 1) {
                    faceAttributes.glassShape = new ConfidenceIntValue(normalizeScore(shape.otherShapesScore), 3);
                } else if (shapeTop == 2) {
                    faceAttributes.glassShape = new ConfidenceIntValue(normalizeScore(shape.squareScore), 0);
                } else if (shapeTop == 3) {
                    faceAttributes.glassShape = new ConfidenceIntValue(normalizeScore(shape.circleScore), 1);
                } else if (mtFace.glasses.type != null) {
                    MTGlasses.Type type2 = mtFace.glasses.type;
                    int typeTop = type2.top;
                    if (typeTop == 0) {
                        faceAttributes.glassShape = new ConfidenceIntValue(normalizeScore(type2.glassScore), 4);
                    } else if (typeTop == 2) {
                        faceAttributes.glassShape = new ConfidenceIntValue(normalizeScore(type2.sunGlassesScore), 2);
                    }
                }
            }
            // Thickness tops 1 and 2 give codes 1 and 0. Any other top writes code 2 with
            // glassScore whenever a type result exists, whatever the type's own top is.
            if (mtFace.glasses.thickness != null) {
                MTGlasses.Thickness thickness = mtFace.glasses.thickness;
                int thicknessTop = thickness.top;
                if (thicknessTop == 1) {
                    faceAttributes.glassThickness = new ConfidenceIntValue(normalizeScore(thickness.thicknessThinScore), 1);
                } else if (thicknessTop == 2) {
                    faceAttributes.glassThickness = new ConfidenceIntValue(normalizeScore(thickness.thicknessThickScore), 0);
                } else if (mtFace.glasses.type != null) {
                    faceAttributes.glassThickness = new ConfidenceIntValue(normalizeScore(mtFace.glasses.type.glassScore), 2);
                }
            }
            // Size tops 1 and 2 give codes 0 and 1 with the large and small scores. Any other top
            // writes code 2 with glassScore when a type result exists.
            if (mtFace.glasses.size != null) {
                MTGlasses.Size size = mtFace.glasses.size;
                int sizeTop = size.top;
                if (sizeTop == 1) {
                    faceAttributes.glassSize = new ConfidenceIntValue(normalizeScore(size.sizeLargeScore), 0);
                } else if (sizeTop == 2) {
                    faceAttributes.glassSize = new ConfidenceIntValue(normalizeScore(size.sizeSmallScore), 1);
                } else if (mtFace.glasses.type != null) {
                    faceAttributes.glassSize = new ConfidenceIntValue(normalizeScore(mtFace.glasses.type.glassScore), 2);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the jaw pass with option flag 16384 and transfers jaw when code "1040" is requested.
     * top 0 maps to "fa02" (squareScore), 1 to "fa01" (sharpScore) and 2 to "fa03" (roundScore).
     * Any other top leaves jawShape unchanged.
     */
    public final void detectJaw(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u4e0b\u5df4\u68c0\u6d4b--");
        }
        long jawStartTime = System.currentTimeMillis();
        MTFaceOption jawOption = new MTFaceOption();
        jawOption.option |= 16384;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_JAW", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("下巴检测", aiEngineInstance, jawOption, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1040") && mtFace.jaw != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.jaw = mtFace.jaw;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.jaw = mtFace.jaw;
            }
            JsonObject obj = new JsonObject();
            FaceAttributes faceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            int top = mtFace.jaw.top;
            if (top == 0) {
                obj.addProperty("value", "fa02");
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.jaw.squareScore)));
            } else if (top == 1) {
                obj.addProperty("value", "fa01");
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.jaw.sharpScore)));
            } else if (top == 2) {
                obj.addProperty("value", "fa03");
                obj.addProperty("confidence", Float.valueOf(normalizeScore(mtFace.jaw.roundScore)));
            }
            if (obj.size() > 0) {
                faceAttributes.jawShape = new ConfidenceStringValue(obj);
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the race pass with option flag 32 and transfers race when code "1020" is requested. The
     * report value is the top index as a decimal string, scored by the matching normalized score.
     */
    public final void detectRace(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "---AI\u5f15\u64ce \u79cd\u65cf\u68c0\u6d4b---");
        }
        long raceStartTime = System.currentTimeMillis();
        MTFaceOption raceOption = new MTFaceOption();
        raceOption.option |= 32;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_RACE", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("种族检测", aiEngineInstance, raceOption, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null && modelCodes.contains("1020") && mtFace.race != null) {
            if (mtFaceResult.faceResult == null) {
                mtFaceResult.faceResult = MTAiEngineResult.faceResult;
            } else {
                if (mtFaceResult.faceResult.faces == null) {
                    mtFaceResult.faceResult.faces = new MTFace[1];
                    mtFaceResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                mtFace2.race = mtFace.race;
            }
            boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
            if (mMTFace) {
                MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                mtFace_.race = mtFace.race;
            }
            FaceAttributes academeFaceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
            MTRace mtRace = mtFace.race;
            // Example: top 3 with indiaNorthScore 55 writes value "3" with confidence 0.55. A top
            // outside 0 to 5 leaves race unchanged.
            switch (mtRace.top) {
                case 0:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.whilteScore), String.valueOf(mtFace.race.top));
                    break;
                case 1:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.yellowScore), String.valueOf(mtFace.race.top));
                    break;
                case 2:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.blackScore), String.valueOf(mtFace.race.top));
                    break;
                case 3:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.indiaNorthScore), String.valueOf(mtFace.race.top));
                    break;
                case 4:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.indiaSouthScore), String.valueOf(mtFace.race.top));
                    break;
                case 5:
                    academeFaceAttributes.race = new ConfidenceStringValue(normalizeScore(mtRace.southestAsiaScore), String.valueOf(mtFace.race.top));
                    break;
                default:
                    break;
            }
        }
        long endTime = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Runs the temple pass with the combined flag 0x4200000 and transfers facialFeaturesDL.temple
     * when code "1131" is requested. The DL container follows the same adopt-or-update rule as eye
     * bag and face type.
     */
    public final void detectTemple(MTAiEngineResult mtFaceResult, Collection<String> modelCodes, MeituAiEngine aiEngineInstance, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, String modelPath) {
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI\u5f15\u64ce \u592a\u9633\u7a74\u68c0\u6d4b--");
        }
        long templeStart = System.currentTimeMillis();
        MTFaceOption option = new MTFaceOption();
        option.option |= 0x4200000L;
        if (!TextUtils.isEmpty(modelPath)) {
            aiEngineInstance.setSingleModelPath("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_TEMPLE", modelPath);
        }
        MTAiEngineResult MTAiEngineResult = runFaceModule("太阳穴检测", aiEngineInstance, option, mainDetectedPoint, colorImage, mtFaceResult);
        MTFace mtFace = getFirstFace(MTAiEngineResult);
        if (mtFace != null) {
            MTFacialFeatureDL mtFacialFeaturesDL = mtFace.facialFeaturesDL;
            if (modelCodes.contains("1131") && mtFacialFeaturesDL != null) {
                MTFacialFeatureDL.MTAiTempleDL mtAiTempleFromDL = mtFacialFeaturesDL.temple;
                if (mtAiTempleFromDL != null) {
                    if (mtFaceResult.faceResult == null) {
                        mtFaceResult.faceResult = MTAiEngineResult.faceResult;
                    } else {
                        if (mtFaceResult.faceResult.faces == null) {
                            mtFaceResult.faceResult.faces = new MTFace[1];
                            mtFaceResult.faceResult.faces[0] = new MTFace();
                        }
                        MTFace mtFace2 = FaceUtils.largestFace(mtFaceResult.faceResult.faces);
                        if (mtFace2.facialFeaturesDL == null) {
                            mtFace2.facialFeaturesDL = mtFace.facialFeaturesDL;
                        }
                        mtFace2.facialFeaturesDL.temple = mtAiTempleFromDL;
                    }
                    boolean mMTFace = mainDetectedPoint.data instanceof MTFace;
                    if (mMTFace) {
                        MTFace mtFace_ = (MTFace) mainDetectedPoint.data;
                        MTFacialFeatureDL mtFacialFeaturesDL2 = mtFace_.facialFeaturesDL;
                        if (mtFacialFeaturesDL2 == null) {
                            mtFace_.facialFeaturesDL = mtFace.facialFeaturesDL;
                        } else {
                            mtFacialFeaturesDL2.temple = mtAiTempleFromDL;
                        }
                    }
                    FaceAttributes academeFaceAttributes = collection.lab.LabAnalysisUtils.getReport().getFaceReport();
                    // These defaults are written when top is neither 0 nor 1. In that case the
                    // report gets an empty key with confidence 0.
                    String key = "";
                    float value = 0.0f;
                    int top = mtAiTempleFromDL.top;
                    if (top == 0) {
                        key = "seg";
                        value = mtAiTempleFromDL.templeSegScore;
                    } else if (top == 1) {
                        key = "full";
                        value = mtAiTempleFromDL.templeFullScore;
                    }
                    // The score is stored raw, not passed through normalizeScore. Example: top 1
                    // with templeFullScore 0.7 writes key "full" with 0.7.
                    academeFaceAttributes.temple = new ConfidenceStringValue(value, key);
                }
            }
        }
        long templeEnd = System.currentTimeMillis();
        FaceStatistic statistic = collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
        if (statistic == null) {
            throw null;
        }
    }

    /**
     * Despite its name, returns the face chosen by FaceUtils.largestFace. Returns null when
     * faceResult is null, or when its faces array is null or empty.
     */
    public final MTFace getFirstFace(MTAiEngineResult mtFaceResult) {
        MTFaceResult mMuTiFaceResult;
        if (mtFaceResult.faceResult != null && (mMuTiFaceResult = mtFaceResult.faceResult) != null && mMuTiFaceResult.faces != null && mMuTiFaceResult.faces.length > 0) {
            return FaceUtils.largestFace(mMuTiFaceResult.faces);
        }
        return null;
    }

    /**
     * Runs one engine pass for the given option and folds its largest face into mtAiEngineResult
     * through mergeFace. Returns the raw pass result, which may be null, so callers read
     * attributes from the pass and not from the merge. The option passed in is changed in place:
     * flag 1 may be added and mode is set to 2.
     */
    public final MTAiEngineResult runFaceModule(String desc, MeituAiEngine aiEngineInstance, MTFaceOption mtFaceOption, DetectedPoints mainDetectedPoint, MTAiEngineImage colorImage, MTAiEngineResult mtAiEngineResult) {
        MTAiEngineResult mtAiEngineResult5;
        MTAiEngineEnableOption option_ = new MTAiEngineEnableOption();
        boolean userexternalpoints = false;
        PointF[] externpoints = mainDetectedPoint.points;
        // The detection entry's points are reused only when its data is an MTFace. Those points
        // are then passed both in facePointsList and, below, as fdfaFaceDatas.
        if (externpoints != null && externpoints.length > 0 && mainDetectedPoint.data instanceof MTFace) {
            userexternalpoints = true;
            option_.facePointsList = new ArrayList<>(1);
            option_.facePointsList.add(mainDetectedPoint.points);
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "-- AI引擎 " + desc + " 使用外部人脸点数据 --");
            }
        }
        // With no usable external points, flag 1 is ORed in before the option is registered and
        // copied.
        if (!userexternalpoints) {
            mtFaceOption.option |= 1;
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "-- AI引擎 " + desc + " 重新跑人脸 --");
            }
        }
        // The mode must be set before registerModule and before the option bits are copied into
        // option_. Otherwise the registered module and the run option would differ.
        mtFaceOption.mode = 2;
        aiEngineInstance.registerModule(0, mtFaceOption);
        option_.faceOption.option = mtFaceOption.option;
        // The repeated null and length checks mirror the first test. They hold whenever
        // userexternalpoints is true.
        if (userexternalpoints && externpoints != null && externpoints.length > 0) {
            MTFaceOption.MTFdFaFaceData fdfadata = new MTFaceOption.MTFdFaFaceData();
            fdfadata.facePoints = mainDetectedPoint.points;
            option_.faceOption.fdfaFaceDatas = new ArrayList<>();
            option_.faceOption.fdfaFaceDatas.add(fdfadata);
        }
        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = colorImage;
        long startTime = System.currentTimeMillis();
        try {
            MTAiEngineResult mtAiEngineResult2 = aiEngineInstance.run(frame, option_);
            if (mtAiEngineResult2 != null && mtAiEngineResult2.faceResult != null && mtAiEngineResult2.faceResult.faces != null && mtAiEngineResult2.faceResult.faces.length > 0) {
                // If the accumulator has no faceResult yet, it takes the pass's faceResult itself.
                // The merge below then merges a face into itself and changes nothing.
                if (mtAiEngineResult.faceResult == null) {
                    mtAiEngineResult.faceResult = mtAiEngineResult2.faceResult;
                }
                // A null faces array gets one placeholder face, so mergeFace has a target that
                // starts unset.
                if (mtAiEngineResult.faceResult.faces == null) {
                    mtAiEngineResult.faceResult.faces = new MTFace[1];
                    mtAiEngineResult.faceResult.faces[0] = new MTFace();
                }
                MTFace mtFace = FaceUtils.largestFace(mtAiEngineResult2.faceResult.faces);
                MTFace mtFace2 = FaceUtils.largestFace(mtAiEngineResult.faceResult.faces);
                // Only fields the target lacks are filled. Values from earlier passes win over
                // later ones for every field mergeFace handles.
                mergeFace(mtFace, mtFace2);
            }
            mtAiEngineResult5 = mtAiEngineResult2;
        } finally {
            // Runs even when run throws, so slot 0 is freed for the next pass. The exception still
            // propagates, because there is no catch.
            aiEngineInstance.unregisterModule(0);
            if (PictureLog.enabled) {
                PictureLog.error("LabAnalysisUtils", "-- AI引擎 " + desc + " 耗时:" + (System.currentTimeMillis() - startTime) + "ms --");
            }
        }
        return mtAiEngineResult5;
    }

    /**
     * Treats scores above 1 as percentages and divides them by 100. Scores at or below 1 are
     * returned unchanged. Examples: 87 becomes 0.87, 0.5 stays 0.5, 1.0 stays 1.0 and 100 becomes
     * 1.0.
     */
    public final float normalizeScore(float score) {
        return score <= 1.0f ? score : score / 100.0f;
    }

    /**
     * Always true, so face data is required for this task.
     */
    @Override
    public boolean mustDetectFaceData() {
        return true;
    }

    /**
     * Does nothing. The engine created in execute is not held in a field, so there is nothing here
     * to release.
     */
    @Override
    public void release() {
    }

    /**
     * Returns the fixed label "FaceDetectorTask", whatever the task's models are.
     */
    @Override
    public String toString() {
        return "FaceDetectorTask";
    }
}
