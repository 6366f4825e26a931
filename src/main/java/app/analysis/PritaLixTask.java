/*
 * Runs a teeth analysis on the bitmap through the AI engine and hands any teeth result to
 * PictureUtils.reportTeeth. execute first requires detected points, a usable bitmap and both
 * listed teeth model files under "MTAiModel/TeethDetectModel". It then builds an engine, points it
 * at downloaded copies of models not found in assets, registers module 26 with the teeth options
 * and runs a single frame. The face held in collection.lab.LabAnalysisUtils.currentFace, if
 * present, supplies the lip mask, mask matrix and face points. The finally block clears that face
 * and requires a statistics report. mustDetectFaceData returns true, declaring that face data is
 * needed for this task.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;

import camera.sdk.device.PictureUtils;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import app.face.ratio.AiImageUtils;
import app.analysis.report.StatisticsReport;
import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PritaLixTask implements ModelDetectorTask {

    @Override
    public boolean mustDetectFaceData() {
        return true;
    }

    @Override
    public boolean execute(Context context, ResultBox<Bitmap> bitmap,
                           ArrayList<DetectedPoints> points, DetectConfig params) {
        // With no detected points the task returns false without touching the bitmap or creating
        // an engine.
        if (points.isEmpty())
            return false;
        Bitmap bmp = bitmap.value;
        // A null or recycled bitmap skips all the work, logs an error and returns false.
        if (bmp != null && !bmp.isRecycled()) {
            PictureLog.debug("LabAnalysisUtils", "AI引擎 美牙检测开始");
            // every teeth model that is listed has to be complete before the engine is set up
            for (Map.Entry<String, String> entry : ModelType.TeethModels.models.entrySet()) {
                // Only keys "7010" and "7020" are checked and any other key in the teeth model map
                // is ignored; a missing file for either returns false before any engine exists.
                if (entry.getKey().equals("7010")) {
                    if (!LabAnalysisUtils2.hasModel(context, "MTAiModel/TeethDetectModel", entry.getValue())) {
                        PictureLog.warn("LabAnalysisUtils", "AI引擎 美牙模型不完整");
                        return false;
                    }
                } else if (entry.getKey().equals("7020")) {
                    if (!LabAnalysisUtils2.hasModel(context, "MTAiModel/TeethDetectModel", entry.getValue())) {
                        PictureLog.warn("LabAnalysisUtils", "AI引擎 美牙模型不完整...");
                        return false;
                    }
                }
            }
            // The elapsed time is measured from here, so the figure logged in finally covers model
            // setup, registration and the run.
            long start = System.currentTimeMillis();
            // Each call builds its own engine, so no engine state carries over between calls.
            MeituAiEngine engine = new MeituAiEngine(context, 0);
            // getOrDefault returns null for an absent key, and that null would be passed on as the
            // file name.
            loadModelIfAbsent(context, engine, "MTAiModel/TeethDetectModel",
                    ModelType.TeethModels.models.getOrDefault("7010", null),
                    "MTAIENGINE_MODEL_TEETH_REFINE"
            );
            loadModelIfAbsent(context, engine, "MTAiModel/TeethDetectModel",
                    ModelType.TeethModels.models.getOrDefault("7020", null),
                    "MTAIENGINE_MODEL_TEETH_CLASSIFY"
            );

            MTTeethOption options = new MTTeethOption();
            // The OR sets the low four option bits on top of whatever the default option value
            // already holds.
            options.option |= 0xfL;
            options.fDownThreshold = 0.1f;
            options.fUpThreshold = 0.4f;

            // Registration happens before the try, so if it throws, the finally cleanup does not
            // run and the stored face is not cleared.
            engine.registerModule(26, options);
            try {
                MTAiEngineEnableOption opt = new MTAiEngineEnableOption();
                opt.teethOption = options;
                // opt.teethOption is the same object as options, so these writes also change the
                // options object passed to registerModule above.
                opt.teethOption.nStrengths = new int[]{1};
                opt.teethOption.bUseMouthMask = false;
                // The face is optional; without it the run goes ahead with no face points, mask
                // matrices or mouth masks set.
                MTFace face = collection.lab.LabAnalysisUtils.currentFace.get();
                if (face != null) {
                    if (PictureLog.enabled) {
                        PictureLog.debug("LabAnalysisUtils", "-- AI引擎，美牙设置嘴唇数据" +
                                " lipMask=" + face.lipMask + ", lipMaskData="
                                + face.lipMaskData + ", maskMatrix=" + Arrays.toString(face.maskMatrix));
                    }
                    // The raw lists each hold exactly one entry for the current face, matching the
                    // single lip mask in mouthMasks.
                    ArrayList maskMatrixs = new ArrayList<>();
                    ArrayList facePoints = new ArrayList<>();
                    maskMatrixs.add(face.maskMatrix);
                    facePoints.add(face.facePoints);
                    MTAiEngineImage[] mouthMasks = new MTAiEngineImage[]{face.lipMask};
                    opt.facePointsList = facePoints;
                    opt.maskMatrixs = maskMatrixs;
                    opt.mouthMasks = mouthMasks;
                }
                // The image is built from the ResultBox itself, not from the unwrapped bmp checked
                // above.
                MTAiEngineImage image = AiImageUtils.createAiImage(bitmap);
                MTAiEngineFrame frame = new MTAiEngineFrame();
                frame.colorImage = image;
                // A null result or null teethResult is only logged, and execute still returns true
                // if the finally block completes.
                MTAiEngineResult result = engine.run(frame, opt);
                if (result != null && result.teethResult != null) {
                    PictureUtils.reportTeeth(result.teethResult);
                } else {
                    PictureLog.debug("LabAnalysisUtils", "-- AI引擎: 美牙 engineResult or teethResult is null!!!");
                }
            } finally {
                // Cleanup always unregisters modules 0 and 26 and clears the shared face, so a
                // later run cannot pick up this face's masks.
                engine.unregisterModule(0);
                engine.unregisterModule(26);
                collection.lab.LabAnalysisUtils.setFace(null);
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils",
                            "-- AI引擎: 美牙检测耗时:" + (System.currentTimeMillis() - start)
                                    + "ms --");
                }
                // a missing statistics report ends the detection with an error
                StatisticsReport report = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
                System.currentTimeMillis();
                // Because this throw sits in finally, it replaces any exception from the engine
                // run, and execute returns true only when a report exists.
                if (report == null) {
                    throw new NullPointerException();
                }
            }
            return true;
        } else {
            PictureLog.error("LabAnalysisUtils", "AI引擎 美牙检测失败，Bitmap is recycled ");
        }
        return false;
    }

    /**
     * Models present in assets are left alone; any other model gets an explicit path of
     * getModelDir() joined with fileName under the given engine model name.
     */
    public final void loadModelIfAbsent(Context context, MeituAiEngine engine, String rootDir, String fileName, String modelName) {
        if (!LabAnalysisUtils2.isModelInAssets(context, rootDir, fileName)) {
            engine.setSingleModelPath(modelName, new File(LabAnalysisUtils2.getModelDir(), fileName).getPath());
        }
    }

    /**
     * Nothing to free here, since the engine is local to execute and is unregistered in its
     * finally block.
     */
    @Override
    public void release() {
    }

}
