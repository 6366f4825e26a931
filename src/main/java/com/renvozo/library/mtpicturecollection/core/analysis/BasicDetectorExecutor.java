/*
 * Detects a face in a bitmap with the AI engine, then chains a feature pass (FRDetectorExecutor)
 * on the same bitmap and returns that pass's outcome. prepareModelFiles records, once, the base
 * model files that are not bundled in assets, and execute refuses to run if any of them is missing
 * on disk. Each pass builds a new engine, registers module 0, runs one frame and unregisters in a
 * finally block. The first pass puts the largest face into detectedPoints and stores its points in
 * collection.lab.LabAnalysisUtils. The second saves feature data, the face rectangle and the
 * feature version there and hands the raw result to the callback.
 */
package com.renvozo.library.mtpicturecollection.core.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.Keep;

import app.analysis.EngineResultCallback;
import app.analysis.LabAnalysisUtils2;
import app.analysis.ModelRegistry;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import app.face.ratio.AiImageUtils;
import app.face.report.FaceRectangle;
import app.analysis.report.StatisticsReport;
import app.media.FaceUtils;
import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 基础任务的执行器  依次为：FD,FR;
 */
public class BasicDetectorExecutor implements ModelDetectorTask {

    public static final Map<String, File> modelFileCache = new HashMap<>();

    /**
     * Static and shared by all instances. Keys are engine model names and values are files under
     * LabAnalysisUtils2.getModelDir(). The map is filled only while empty, so the light or heavy
     * face-alignment choice of the first fill stays for the life of the process.
     */
    public static final Map<String, File> baseModelFiles = new HashMap<>();//缓存所用的基础模型

    /**
     * Passed on to FRDetectorExecutor, which tolerates null.
     */
    public final EngineResultCallback detectCallback;

    public BasicDetectorExecutor(EngineResultCallback callback) {
        this.detectCallback = callback;
    }

    @Override
    public boolean execute(Context context, ResultBox<Bitmap> ref,
                           ArrayList<DetectedPoints> detectedPoints,
                           DetectConfig detectConfig) {
        final Bitmap value = ref.value;
        // A null or recycled bitmap fails before any model or engine work.
        if (value == null || value.isRecycled()) {
            return false;
        }
        if (ModelRegistry.isReady()) {
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "--- AI引擎检测FDFA 开始 ---");
            }
            //获取相关模型
            prepareModelFiles(context, false);

            // Only models absent from assets are in the map. A single missing file among them
            // makes detection return false.
            for (File file : baseModelFiles.values()) {
                if (!file.exists()) {
                    if (PictureLog.enabled) {
                        PictureLog.warn("LabAnalysisUtils", "模型文件不存在:" + file.getName());
                    }
                    return false;
                }
            }

            // The list is cleared only after every check passes, so an early false leaves the
            // caller's list unchanged.
            detectedPoints.clear();

            long cost = System.currentTimeMillis();

            //开始分析
            int moduleId = 0;
            // A new engine for each call. Models are read from the MTAiModel directory before the
            // module is registered.
            MeituAiEngine meituAiEngine = new MeituAiEngine(context, 0);
            //设置模型来源
            meituAiEngine.setModelDirectory("MTAiModel");
            MTFaceOption option = new MTFaceOption();
            option.mode = 2;
            option.option = 1L;
            // The registered mask is whatever detectConfig.transformFaceOption returns for base
            // mask 1. The line above does not affect the final value.
            option.option = detectConfig.transformFaceOption(1L);
            meituAiEngine.registerModule(moduleId, option);
            try {
                MTAiEngineEnableOption engineEnableOption = new MTAiEngineEnableOption();
                engineEnableOption.faceOption.option = 1L;
                // The run mask is transformed again, starting from the already transformed module
                // mask.
                engineEnableOption.faceOption.option = detectConfig.transformFaceOption(option.option);
                final MTAiEngineImage image = AiImageUtils.createAiImage(ref);
                MTAiEngineFrame frame = new MTAiEngineFrame();
                frame.colorImage = image;
                MTAiEngineResult result = meituAiEngine.run(frame, engineEnableOption);
                // All four checks are needed. Any null, or an empty face array, goes to the else
                // branch, which logs the first failing level and returns false.
                if (result != null && result.faceResult != null && result.faceResult.faces != null && result.faceResult.faces.length > 0) {
                    // Only the largest face is kept even when several are found, so the list ends
                    // with exactly one entry.
                    MTFace best = FaceUtils.largestFace(result.faceResult.faces);
                    DetectedPoints face = new DetectedPoints<>(best, best.facePoints);
                    face.boundingBox = best.faceBounds;
                    collection.lab.LabAnalysisUtils.setFacePoints(best.facePoints);
                    detectedPoints.add(face);
                    //第二个任务
                    FRDetectorExecutor executor = new FRDetectorExecutor(detectCallback);
                    // The feature pass decides the return value. Detecting a face is not enough on
                    // its own to return true.
                    boolean result2 = executor.execute(context, ref, detectedPoints, detectConfig);
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "人脸检测完成，人脸结果:" + detectedPoints.size() + "个人脸.");
                    }
                    return result2;
                } else {
                    if (PictureLog.enabled) {
                        if (result == null) {
                            PictureLog.warn("LabAnalysisUtils", "detectorResult is null");
                        } else if (result.faceResult == null) {
                            PictureLog.warn("LabAnalysisUtils", "detectorResult.faceResult is null");
                        } else if (result.faceResult.faces == null) {
                            PictureLog.warn("LabAnalysisUtils", "detectorResult.faceResult.faces is null ");
                        } else {
                            PictureLog.warn("LabAnalysisUtils", "detectorResult.faceResult.faces.length = " +
                                    result.faceResult.faces.length);
                        }
                    }
                    return false;
                }
            } finally {
                // This runs on every return and exception after registration: it logs the elapsed
                // time and unregisters module 0.
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "-- AI引擎: FDFA检测耗时:" +
                            (System.currentTimeMillis() - cost) + "ms --");
                }
                meituAiEngine.unregisterModule(moduleId);
                StatisticsReport report = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
                System.currentTimeMillis();
                //报告对象为空时抛出空指针异常
                if (report == null) {
                    // An exception thrown from finally replaces the pending return value, so a
                    // null report turns even a success into a NullPointerException.
                    throw new NullPointerException();
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean mustDetectFaceData() {
        // Marked as a base task that needs face data.
        return true;//底层任务
    }

    @Override
    public void release() {

    }

    /**
     * 记录不在assets中的基础模型文件
     */
    public static synchronized void prepareModelFiles(final Context context, final boolean useLightModel) {
        // synchronized, so two threads cannot fill the map at once. If every model is found in
        // assets the map stays empty, and the assets lookups run again on each call.
        if (baseModelFiles.size() <= 0) {
            //Face检测
            ModelType.init();
            // Chooses which face-alignment model is checked, under a LIGHT or HEAVY key. execute
            // always passes false.
            if (useLightModel) {
                boolean inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1135"));
                if (!inAssets) {
                    File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1135"));
                    baseModelFiles.put("MTAIENGINE_MODEL_FACE_FA_LIGHT", file);
                    PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
                }
            } else {
                boolean inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1132"));
                if (!inAssets) {
                    File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1132"));
                    baseModelFiles.put("MTAIENGINE_MODEL_FACE_FA_HEAVY", file);
                    PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
                }
            }

            // These four models are checked whichever alignment model was chosen. Each one is
            // recorded only when it is absent from assets.
            boolean inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1136"));
            if (!inAssets) {
                File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1136"));
                baseModelFiles.put("MTAIENGINE_MODEL_FACE_QUALITY", file);
                PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
            }
            inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1110"));
            if (!inAssets) {
                File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1110"));
                baseModelFiles.put("MTAIENGINE_MODEL_FACE_FD", file);
                PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
            }
            inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1134"));
            if (!inAssets) {
                File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1134"));
                baseModelFiles.put("MTAIENGINE_MODEL_FACE_REFINE_EYES", file);
                PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
            }
            inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1133"));
            if (!inAssets) {
                File file = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1133"));
                baseModelFiles.put("MTAIENGINE_MODEL_FACE_REFINE_MOUTH", file);
                PictureLog.info("LabAnalysisUtils", "baseFiles.put file " + file.getPath());
            }
        }
    }

    /**
     * 取脸部特征
     */
    @Keep
    public static class FRDetectorExecutor implements ModelDetectorTask {
        /**
         * May be null. When it is not, it receives the full engine result, and only on success.
         */
        public final EngineResultCallback mCallback;

        public FRDetectorExecutor(EngineResultCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean execute(Context context, ResultBox<Bitmap> ref,
                               ArrayList<DetectedPoints> detectedPoints,
                               DetectConfig detectConfig) {
            // Returns false without any work when the model registry is not ready.
            if (ModelRegistry.isReady()) {
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "--- AI引擎检测FR 开始 ---");
                }

                // Stays null when the feature model is in assets. The guard at setSingleModelPath
                // relies on inAssets for that reason.
                File frFile = null;
                boolean inAssets = LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1030"));
                // A feature model that is neither in assets nor on disk fails before any engine is
                // created.
                if (!inAssets) {
                    frFile = new File(LabAnalysisUtils2.getModelDir(), ModelType.getModelName("1030"));
                    if (!frFile.exists()) {
                        if (PictureLog.enabled) {
                            PictureLog.debug("LabAnalysisUtils", "--- AI引擎检测FR失败，找不到模型文件 ---");
                        }
                        return false;
                    }
                }

                long cost = System.currentTimeMillis();

                //开始分析
                int moduleId = 0;
                // A new engine for this pass. The explicit feature-model path is set before the
                // model directory.
                MeituAiEngine meituAiEngine = new MeituAiEngine(context, 0);
                if (!inAssets) {
                    meituAiEngine.setSingleModelPath("MTAIENGINE_MODEL_FACE_FR", frFile.getPath());
                }
                //设置模型来源
                meituAiEngine.setModelDirectory("MTAiModel");
                MTFaceOption option = new MTFaceOption();
                option.mode = 2;
                option.option = 65537L;
                meituAiEngine.registerModule(moduleId, option);
                try {
                    MTAiEngineEnableOption engineEnableOption = new MTAiEngineEnableOption();
                    engineEnableOption.faceOption.option = 65537L;
                    // The run mask is detectConfig's transform of the module mask.
                    engineEnableOption.faceOption.option = detectConfig.transformFaceOption(engineEnableOption.faceOption.option);
                    final MTAiEngineImage image = AiImageUtils.createAiImage(ref);
                    MTAiEngineFrame frame = new MTAiEngineFrame();
                    frame.colorImage = image;
                    MTAiEngineResult result = meituAiEngine.run(frame, engineEnableOption);
                    if (result != null && result.faceResult != null && result.faceResult.faces != null && result.faceResult.faces.length > 0) {
                        // The largest face from this run, found separately from the detection
                        // pass.
                        MTFace best = FaceUtils.largestFace(result.faceResult.faces);
                        // Feature data is saved before any hasFaceData check below.
                        collection.lab.LabAnalysisUtils.saveFrData(context, best.frData);
                        if (PictureLog.enabled) {
                            PictureLog.info("LabAnalysisUtils", "-- AI引擎 faceBounds :" + best.faceBounds.toShortString());
                        }
                        final RectF faceRectF = best.faceBounds;
                        //记录人脸区域
                        if (collection.lab.LabAnalysisUtils.hasFaceData() && faceRectF != null) {//已经获取到特征值数据
                            FaceRectangle faceRectangle = new FaceRectangle();
                            faceRectangle.top = faceRectF.top;
                            faceRectangle.left = faceRectF.left;
                            faceRectangle.width = faceRectF.width();
                            faceRectangle.height = faceRectF.height();
                            collection.lab.LabAnalysisUtils.getReport().getFaceReport().faceRectangle = faceRectangle;
                        }

                        // The version is turned into a string by concatenation and written to the
                        // report only when face data exists.
                        String version = "" + best.frVersion;
                        if (collection.lab.LabAnalysisUtils.hasFaceData()) {//已经获取到特征值数据
                            if (PictureLog.enabled) {
                                PictureLog.debug("LabAnalysisUtils", "---设置人脸特征版本号---" + version);
                            }
                            collection.lab.LabAnalysisUtils.getReport().faceFeaturesVersion = version;
                        }

                        if (mCallback != null) {
                            mCallback.onResult(result);
                        }
                        // Success requires at least one face. With no face, the method returns
                        // false and the callback is not called.
                        return true;
                    }
                    return false;
                } finally {
                    // Runs on every path after registration, so module 0 is always unregistered
                    // before the engine is dropped.
                    meituAiEngine.unregisterModule(moduleId);
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "-- AI引擎: FR检测耗时:"
                                + (System.currentTimeMillis() - cost) + "ms --");
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean mustDetectFaceData() {
            // Marked as a base task that needs face data.
            return true;//底层任务
        }

        @Override
        public void release() {

        }
    }
}
