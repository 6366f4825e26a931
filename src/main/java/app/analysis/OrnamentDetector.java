/*
 * Runs the AI engine's ornament module on one bitmap and reports each detected accessory through
 * PictureUtils.reportAccessories. execute first checks that the bitmap is usable and that every
 * accessory model file is present. It then creates an engine, points it at models missing from
 * assets, registers module 10 and runs it on the image. It turns each ornament into a
 * DetectParams. A finally block unregisters the module and logs elapsed time on every path past
 * the model check.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnament;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.common.util.PictureLog;
import app.face.ratio.AiImageUtils;
import app.analysis.report.StatisticsReport;
import app.teeth.detect.model.DetectParams;
import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;
import camera.sdk.device.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class OrnamentDetector implements ModelDetectorTask {

    @Override
    public boolean mustDetectFaceData() {
        // Face points are not needed, so execute ignores faceDetectPoints and works from the
        // bitmap alone.
        return false;
    }

    @Override
    public boolean execute(Context context, ResultBox<Bitmap> imaga, ArrayList<DetectedPoints> faceDetectPoints, DetectConfig option) {

        Bitmap bitmap = imaga.value;
        // A null or recycled bitmap returns false before any model check or engine creation.
        if (bitmap == null || bitmap.isRecycled()) {

            return false;
        }

        if (PictureLog.enabled){
            PictureLog.info("LabAnalysisUtils","===== AI引擎 配饰算法开始 ====");
        }

        Map<String, String> pendantModels = ModelType.AccessoryModels.models;
        for (Map.Entry<String, String> entry : pendantModels.entrySet()) {
            // Every entry in AccessoryModels must exist. One missing file aborts with false before
            // an engine is created, so nothing needs unregistering.
            if (LabAnalysisUtils2.hasModel(context,"MTAiModel/OrnamentModel", entry.getValue()) == false) {
                PictureLog.warn("LabAnalysisUtils","AI引擎 配饰模型不完整");
                return false;
            }
        }

        // Taken before engine creation, so the logged duration also covers model path setup and
        // module registration.
        long lastTime = System.currentTimeMillis();
        MeituAiEngine ornamentAiEngine = new MeituAiEngine(context, 0);

        // Only models not found in assets get an explicit path under LabAnalysisUtils2.getModelDir().
        for (Map.Entry<String, String> entry : pendantModels.entrySet()) {
            if (LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/OrnamentModel", entry.getValue()) == false) {
                ornamentAiEngine.setSingleModelPath("MTAIENGINE_MODEL_ORNAMENT_DETECT", new File(LabAnalysisUtils2.getModelDir(), entry.getValue()).getPath());
            }
        }

        MTAiEngineOption mtAiEngineOption = new MTOrnamentOption();
        ((MTOrnamentOption) mtAiEngineOption).option = 1;
        // Module id 10 is registered here and unregistered in the finally block. The two ids must
        // stay equal.
        ornamentAiEngine.registerModule(10, mtAiEngineOption);

        MTAiEngineEnableOption mtAiEngineEnableOption = new MTAiEngineEnableOption();
        // Copies the registered module option into the run-time enable option so that the run uses
        // the same ornament setting.
        mtAiEngineEnableOption.ornamentOption.option = ((MTOrnamentOption) mtAiEngineOption).option;

        MTAiEngineImage mtImage = AiImageUtils.createAiImage(imaga);

        MTAiEngineFrame mtAiEngineFrame = new MTAiEngineFrame();
        mtAiEngineFrame.colorImage = mtImage;
        MTAiEngineResult mtRet = null;
        // The finally block runs on the early return true, on the fall-through to false and on any
        // exception from run.
        try {
            mtRet = ornamentAiEngine.run(mtAiEngineFrame, mtAiEngineEnableOption);
            if (mtRet != null && mtRet.ornamentResult != null) {
                MTOrnament[] results = mtRet.ornamentResult.ornaments;
                if (results != null && results.length > 0) {
                    ArrayList<DetectParams> pendantInfoList = new ArrayList<DetectParams>();
                    for (MTOrnament mtPendantRet : results){
                        DetectParams info = new DetectParams();
                        // The engine's confidence score is stored in the threshold field.
                        info.threshold = mtPendantRet.score;
                        // Maps the engine's ornament type to a count code, not in order. For
                        // example type 2 gives 3, type 5 gives 2 and type 6 gives 5. A type
                        // outside 0 to 6 matches no case and leaves count at its DetectParams
                        // default.
                        switch (mtPendantRet.type) {
                            case 0:
                                info.count = 0;
                                break;
                            case 1:
                                info.count = 1;
                                break;
                            case 2:
                                info.count = 3;
                                break;
                            case 3:
                                info.count = 4;
                                break;
                            case 4:
                                info.count = 6;
                                break;
                            case 5:
                                info.count = 2;
                                break;
                            case 6:
                                info.count = 5;
                                break;
                        }
                        pendantInfoList.add(info);
                    }
                    // Reached only when at least one ornament was found, and it is the only path
                    // that returns true.
                    PictureUtils.reportAccessories(pendantInfoList);
                    return true;
                } else {
                    if (PictureLog.enabled){
                        PictureLog.info("LabAnalysisUtils","----- AI引擎 配饰算法执行结果：null");
                    }
                }
            }
        } finally {
            ornamentAiEngine.unregisterModule(10);
            collection.lab.LabAnalysisUtils.getReport().getStatisticReport().getFaceStatistic();
            if (PictureLog.enabled){
                PictureLog.info("LabAnalysisUtils","----- AI引擎 配饰算法执行耗时:" + (System.currentTimeMillis() - lastTime) + " -----");
            }
        }
        // False when run returns null, has no ornament result, or reports no ornaments.
        return false;
    }

    /**
     * No engine or state is kept in fields, since each execute creates its own engine.
     */
    @Override
    public void release() {
    }
}
