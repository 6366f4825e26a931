/*
 * Runs hair-style detection on a frame that already has face points, reporting the first hair's
 * type index and confidence and passing its colour means on for collection. execute gates on face
 * points, the registered switch and a readable bitmap, then checks every hair model file. It
 * builds an engine, points it at downloaded model files through applyModelPath, registers face,
 * segment and hair modules, runs once, and unregisters the modules in a finally block. The
 * statistics report is expected to exist once detection ends.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;

import camera.sdk.device.PictureUtils;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import app.analysis.report.StatisticsReport;
import app.face.ratio.AiImageUtils;
import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHair;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairOption;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 发型检测
 */
public class HairDetectorTask implements ModelDetectorTask {
    @Override
    public boolean execute(Context context, ResultBox<Bitmap> frame, ArrayList<DetectedPoints> facePoints, DetectConfig detectConfig) {
        // With no face points this returns false, unlike the switch-off case below, which returns
        // true.
        if (facePoints.isEmpty()) {
            //人脸检测无结果，终止后续检测
            return false;
        }

        // The switch registered under "6" gates this step. Only an explicit 0 (switch present and
        // unchecked) skips detection with a true result; -1, meaning no live switch, still runs
        // it.
        final int status = SwitchRegistry.isSwitchChecked("6");
        if (status == 0) {
            return true;
        }

        // A recycled bitmap can no longer be read, so the else branch refuses the run and returns
        // false.
        if (frame.value != null && !frame.value.isRecycled()) {
            PictureLog.debug("LabAnalysisUtils", "AI引擎 发型检测开始");

            //检查发型模型是否完整
            for (Map.Entry<String, String> entry : ModelType.HairModels.models.entrySet()) {
                // Code "6030" is looked up under the segment directory and every other hair code
                // under the classifier directory. Any single missing file aborts with false before
                // an engine is created.
                final String assetsDir = entry.getKey().equals("6030") ? "MTAiModel/SegmentDetectModel" : "MTAiModel/HairClassifierModel";
                if (!LabAnalysisUtils2.hasModel(context, assetsDir, entry.getValue())) {
                    PictureLog.warn("LabAnalysisUtils", "AI引擎 发型模型不完整");
                    return false;
                }
            }
            long start = System.currentTimeMillis();//计算算法耗时
            MeituAiEngine engine = new MeituAiEngine(context, 0);

            // Codes 6010, 6020 and 6030 fill the two hair classifier slots and the hair
            // segmentation slot; the paths are set here, ahead of module registration.
            applyModelPath(context, engine, "MTAiModel/HairClassifierModel", ModelType.HairModels.models.getOrDefault("6010", null), "MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF0");
            applyModelPath(context, engine, "MTAiModel/HairClassifierModel", ModelType.HairModels.models.getOrDefault("6020", null), "MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF1");
            applyModelPath(context, engine, "MTAiModel/SegmentDetectModel", ModelType.HairModels.models.getOrDefault("6030", null), "MTAIENGINE_MODEL_PHOTOSEG_HAIR");

            //人脸模块
            MTFaceOption fOpt = new MTFaceOption();
            fOpt.mode = 2;
            fOpt.option = 1L;
            // Module ids 0, 4 and 12 registered here are the same ids unregistered in the finally
            // block, so a new module needs a matching unregister call.
            engine.registerModule(0, fOpt);

            //分割模块
            MTSegmentOption sOpt = new MTSegmentOption();
            sOpt.mode = 0;
            sOpt.option = 4L;
            engine.registerModule(4, sOpt);

            //发型模块
            MTHairOption hOpt = new MTHairOption();
            hOpt.option = 1L;
            engine.registerModule(12, hOpt);
            // Everything after registration sits in try, so the modules are unregistered even if
            // image creation or the engine run throws.
            try {
                MTAiEngineEnableOption enable = new MTAiEngineEnableOption();
                // Face and hair are enabled with option 1, and the segment option reuses the same
                // object that was registered.
                enable.faceOption.option = 1L;
                enable.hairOption.option = 1L;
                enable.segmentOption = sOpt;

                MTAiEngineImage image = AiImageUtils.createAiImage(frame);

                MTAiEngineFrame mtFrame = new MTAiEngineFrame();
                mtFrame.colorImage = image;

                MTAiEngineResult result = engine.run(mtFrame, enable);
                if (result != null && result.hairResult != null) {
                    MTHair[] hairs = result.hairResult.hairs;
                    if (hairs != null && hairs.length > 0) {
                        // Only the first hair result is reported; further entries are ignored.
                        MTHair hair = hairs[0];
                        PictureUtils.reportHairAttributes(hair.typeIndex, hair.typeConfidence);
                        collection.lab.LabAnalysisUtils.collectReportData(hair.colorMeans);
                    }
                }
            } finally {
                engine.unregisterModule(0);
                engine.unregisterModule(4);
                engine.unregisterModule(12);
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "-- AI引擎: 发型检测:" + (System.currentTimeMillis() - start) + "ms --");
                }

                //统计报告必须存在
                StatisticsReport report = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
                System.currentTimeMillis();
                // Because this sits in finally, it runs after every path through try. A null
                // report throws NullPointerException, which replaces any exception from the try
                // block.
                if (report == null) {
                    throw new NullPointerException();
                }
            }
        } else {
            PictureLog.error("LabAnalysisUtils", "AI引擎 发型检测失败，Bitmap is recycled ");
            return false;
        }
        return true;
    }

    /**
     * Points the engine at the downloaded copy in getModelDir() only when the file is not bundled
     * under assetsDir; bundled models leave the slot named by modelType untouched.
     */
    public final void applyModelPath(Context context, MeituAiEngine engine, String assetsDir, String fileName, String modelType) {
        if (!LabAnalysisUtils2.isModelInAssets(context, assetsDir, fileName)) {
            engine.setSingleModelPath(modelType, new File(LabAnalysisUtils2.getModelDir(), fileName).getPath());
        }
    }

    @Override
    public boolean mustDetectFaceData() {
        // Declares that this task needs face data.
        return true;
    }

    @Override
    public void release() {

    }

}
