/*
 * Runs one skin BCC detection pass through the AI engine on a picture, using the first detected
 * face's points when they come from an MTFace. It first checks that the model under key "8010"
 * exists in assets or in the disk model directory. It then builds an engine, points it at the disk
 * copy when the asset is absent, registers module 27 with the BCC option and runs one frame. Any
 * BCC result goes to PictureUtils.reportSkinBcc. Modules are unregistered in a finally block, and
 * release does nothing.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

import app.analysis.report.StatisticsReport;
import app.common.util.PictureLog;
import app.face.ratio.AiImageUtils;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import camera.sdk.device.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SkinBccDetectorTask implements ModelDetectorTask {
    public SkinBccDetectorTask(){
    }

    @Override
    public boolean execute(Context context, ResultBox<Bitmap> box, ArrayList<DetectedPoints> faceDetectionList, DetectConfig detectConfig) {
        if (faceDetectionList.isEmpty())
            return false;
        ResultBox inputBox = box;
        Bitmap bitmap = (Bitmap) inputBox.value;

        if (bitmap != null && !bitmap.isRecycled()) {
            PictureLog.debug("LabAnalysisUtils", "AI引擎 皮肤癌检测开始");

            boolean modelValid = true;
            // Only the entry keyed "8010" is checked; the other entries in the model map are
            // skipped.
            Iterator iterator = ModelType.SkinBccModels.models.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((String) entry.getKey()).equals("8010")) {
                    String modelPath = (String) entry.getValue();
                    if (!LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinBccDetectModel", modelPath)) {
                        modelValid = false;
                        break;
                    }
                }
            }

            if (!modelValid) {
                PictureLog.warn("LabAnalysisUtils", "AI引擎 皮肤癌模型不完整");

                return false;
            } else {
                long start = System.currentTimeMillis();
                MeituAiEngine aiEngine = new MeituAiEngine(context, 0);
                // The model path is looked up again so the engine can be given the disk path.
                // setSingleModelPath is called only when the file is not among the assets.
                String modelPath = ModelType.SkinBccModels.models.getOrDefault("8010", null);
                if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/SkinBccDetectModel", modelPath)) {
                    aiEngine.setSingleModelPath("MTAIENGINE_MODEL_SKINBCC", (new File(LabAnalysisUtils2.getModelDir(), modelPath)).getPath());
                }

                MTSkinBCCOption option = new MTSkinBCCOption();
                // Option value 7 is set on the option object, which is both registered with module
                // 27 and attached to the enable options for the run.
                option.option = 7L;
                aiEngine.registerModule(27, option);

                try {
                    MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
                    enableOption.skinBccOption = option;
                    // Face points are attached only when the first detection has a non-empty point
                    // array and MTFace data; otherwise the engine runs without face points.
                    DetectedPoints faceData = faceDetectionList.get(0);
                    if (faceData != null && faceData.points != null && faceData.points.length > 0 && faceData.data instanceof MTFace) {
                        enableOption.facePointsList = new ArrayList<>(1);
                        enableOption.facePointsList.add(faceData.points);
                        if (PictureLog.enabled) {
                            PictureLog.debug("LabAnalysisUtils", "-- AI引擎 皮肤癌设置人脸点 --");
                        }
                    }

                    MTAiEngineImage aiImage = AiImageUtils.createAiImage(box);
                    MTAiEngineFrame frame = new MTAiEngineFrame();
                    frame.colorImage = aiImage;
                    MTAiEngineResult engineResult = aiEngine.run(frame, enableOption);
                    if (engineResult != null && engineResult.skinBCCResult != null) {
                        PictureUtils.reportSkinBcc(engineResult.skinBCCResult);
                    } else {
                        PictureLog.debug("LabAnalysisUtils", "-- AI引擎: 皮肤癌 engineResult or skinBCCResult is null!!!");
                    }
                } finally {
                    // Runs whether or not the engine run throws, unregistering module ids 20 and
                    // 27 and logging the elapsed time.
                    aiEngine.unregisterModule(20);
                    aiEngine.unregisterModule(27);
                    if (PictureLog.enabled) {
                        PictureLog.debug("LabAnalysisUtils", "-- AI引擎: 皮肤癌检测耗时:" + (System.currentTimeMillis() - start) + "ms --");
                    }

                    StatisticsReport statisticsListener = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
                    // end time of the detection; the listener is required to be present
                    System.currentTimeMillis();
                    if (statisticsListener == null) {
                        throw new NullPointerException();
                    }
                }
                return true;
            }
        } else {
            PictureLog.error("LabAnalysisUtils", "AI引擎 皮肤癌检测失败，Bitmap is recycled ");
            return false;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public boolean mustDetectFaceData() {
        return true;
    }
}
