/*
 * Detects whether brows, eyes and lips wear makeup, and optionally the lip colour series, for a
 * frame that already has face points. The algorithm models passed to the constructor decide which
 * makeup model codes are wanted. execute checks each wanted model file, builds the makeup module's
 * option bits, and runs the engine only when brow, eye and mouth are all available. Per-part
 * results become small JSON objects keyed by part name and are stored through makeupReportHolder
 * when face data exists. The face and makeup modules are unregistered in a finally block that also
 * expects the statistics report to exist.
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

import com.google.gson.JsonObject;
import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupOption;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 妆容检测
 */
public class MakeupDetectorTask implements ModelDetectorTask {
    /**
     * These are the models requested for this run. Their codes pick which makeup parts to enable,
     * and their virtual types decide whether the lip colour series is added.
     */
    public final List<AlgModel> algModels;

    public MakeupDetectorTask(List<AlgModel> algModels) {
        this.algModels = algModels;
    }

    @Override
    public boolean execute(Context context, ResultBox<Bitmap> frame, ArrayList<DetectedPoints> facePoints, DetectConfig detectConfig) {

        // An empty model list or no face points returns false, while a switch set to 0 below
        // returns true and skips the work.
        if (algModels.isEmpty() || facePoints.isEmpty()) {
            //无算法模型或人脸检测无结果，终止后续检测
            return false;
        }
        // Only an unchecked live switch under "4" skips detection; a missing or collected switch
        // yields -1 and detection continues.
        final int status = SwitchRegistry.isSwitchChecked("4");
        if (status == 0) {
            return true;
        }
        if (!(frame.value != null && !frame.value.isRecycled())) {
            return false;
        }
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "--- AI引擎 妆容算法开始 ---");
        }
        // A makeup model is considered only when its code is in this set of requested codes.
        final Collection<String> alogCodes = PictureUtils.getModelCodes(algModels);
        Map<String, String> allMakeupModels = ModelType.MakeupModels.models;

        long start = System.currentTimeMillis();//计算算法耗时
        MeituAiEngine engine = new MeituAiEngine(context, 0);
        //人脸模块
        MTFaceOption fOpt = new MTFaceOption();
        fOpt.mode = 2;
        fOpt.option = 1L;
        // The face module is registered before the makeup checks, so any early return after this
        // point has to unregister id 0, as the incomplete-model branch does.
        engine.registerModule(0, fOpt);

        // option starts empty and gains one bit per part whose model file exists: 1 for brow, 2
        // for eye and 4 for mouth, so all three give 7.
        MTAiEngineOption mOpt = new MTMakeupOption();

        boolean isBrowEnable = false;
        boolean isEyeEnable = false;
        boolean isMouthEnable = false;
        for (Map.Entry<String, String> entry : allMakeupModels.entrySet()) {
            String modelCode = entry.getKey();
            //确定开启的模型
            if (alogCodes.contains(modelCode)) {
                // Each branch skips its part with continue when the model file is missing, leaving
                // its enable flag false. When the file is present but not bundled in assets, the
                // engine is pointed at the downloaded file for that part's slot.
                if ("4030".equals(modelCode)) {
                    final boolean hasBrow = LabAnalysisUtils2.hasModel(context, "MTAiModel/MakeupRecognitionModel", entry.getValue());
                    if (!hasBrow) {
                        PictureLog.warn("LabAnalysisUtils", "AI引擎 妆容眉毛模型不完整");
                        continue;
                    }
                    isBrowEnable = true;
                    mOpt.option |= 1L;
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "--- AI引擎: MT_MAKEUP_ENABLE_BROW ---");
                    }
                    if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/MakeupRecognitionModel", entry.getValue())) {
                        engine.setSingleModelPath("MTAIENGINE_MODEL_MAKEUP_BROW", new File(LabAnalysisUtils2.getModelDir(), entry.getValue()).getPath());
                    }
                } else if ("4040".equals(modelCode)) {
                    final boolean hasEye = LabAnalysisUtils2.hasModel(context, "MTAiModel/MakeupRecognitionModel", entry.getValue());
                    if (!hasEye) {
                        PictureLog.warn("LabAnalysisUtils", "AI引擎 妆容眼影模型不完整");
                        continue;
                    }
                    isEyeEnable = true;
                    mOpt.option |= 2L;
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "--- AI引擎: MT_MAKEUP_ENABLE_EYE ---");
                    }
                    if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/MakeupRecognitionModel", entry.getValue())) {
                        engine.setSingleModelPath("MTAIENGINE_MODEL_MAKEUP_EYE", new File(LabAnalysisUtils2.getModelDir(), entry.getValue()).getPath());
                    }
                } else if ("4050".equals(modelCode)) {
                    final boolean hasLip = LabAnalysisUtils2.hasModel(context, "MTAiModel/MakeupRecognitionModel", entry.getValue());
                    if (!hasLip) {
                        PictureLog.warn("LabAnalysisUtils", "AI引擎 妆容唇彩模型不完整");
                        continue;
                    }
                    isMouthEnable = true;
                    mOpt.option |= 4L;
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "--- AI引擎: MT_MAKEUP_ENABLE_MOUTH  ---");
                    }
                    if (!LabAnalysisUtils2.isModelInAssets(context, "MTAiModel/MakeupRecognitionModel", entry.getValue())) {
                        engine.setSingleModelPath("MTAIENGINE_MODEL_MAKEUP_MOUTH", new File(LabAnalysisUtils2.getModelDir(), entry.getValue()).getPath());
                    }
                }
            }
        }

        // All three parts are required. If any model was missing or not requested, only the face
        // module has been registered so far, so only id 0 is unregistered before returning false.
        if (!(isBrowEnable && isEyeEnable && isMouthEnable)) {//三项模型不全则终止检测
            engine.unregisterModule(0);
            return false;
        }

        //妆容模块
        engine.registerModule(14, mOpt);
        // The makeup module (id 14) is registered only after the full check, and the try starts
        // here so both modules are released on every later path.
        try {
            MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
            // The enable option copies the registered bits, so the run enables exactly the parts
            // that were registered.
            enableOption.makeupOption.option = mOpt.option;
            enableOption.faceOption.option = fOpt.option;

            MTAiEngineImage image = AiImageUtils.createAiImage(frame);

            MTAiEngineFrame mtFrame = new MTAiEngineFrame();
            mtFrame.colorImage = image;

            MTAiEngineResult result = engine.run(mtFrame, enableOption);
            final Collection<String> vTypes = PictureUtils.getVirtualTypes(algModels);
            // A missing makeup result or an empty flag array still returns true; the finally block
            // runs first, and no report is stored.
            if (result == null || result.makeupResult == null) {
                return true;
            }
            MTMakeupResult mtMakeupResult = result.makeupResult;
            if (mtMakeupResult.isMakeup == null || mtMakeupResult.isMakeup.length <= 0) {
                return true;
            }

            final HashMap<String, JsonObject> reportResult = new HashMap<>();
            // Flags are read by position: 0 and 1 are the left and right brow, 2 and 3 the left
            // and right eye, and 4 the mouth, matching the report keys below.
            boolean browLeft = mtMakeupResult.isMakeup[0];
            boolean browRight = mtMakeupResult.isMakeup[1];
            boolean eyeLeft = mtMakeupResult.isMakeup[2];
            boolean eyeRight = mtMakeupResult.isMakeup[3];
            boolean mouth = mtMakeupResult.isMakeup[4];

            //置信度有效时才记录各部位结果
            if (mtMakeupResult.confidence != null && mtMakeupResult.confidence.length == mtMakeupResult.isMakeup.length) {
                float browLeftConfidence = mtMakeupResult.confidence[0];
                float browRightConfidence = mtMakeupResult.confidence[1];
                float eyeLeftConfidence = mtMakeupResult.confidence[2];
                float eyeRightConfidence = mtMakeupResult.confidence[3];
                float mouthConfidence = mtMakeupResult.confidence[4];

                if (isBrowEnable) {
                    final String browLeftValue = (browLeft) ? "1" : "0";
                    reportResult.put("eyebrow_left_makeup", createResult(browLeftValue, browLeftConfidence));
                    final String browRightValue = (browRight) ? "1" : "0";
                    reportResult.put("eyebrow_right_makeup", createResult(browRightValue, browRightConfidence));
                }
                if (isEyeEnable) {
                    final String eyeLeftValue = (eyeLeft) ? "1" : "0";
                    reportResult.put("eye_left_makeup", createResult(eyeLeftValue, eyeLeftConfidence));
                    final String eyeRightValue = (eyeRight) ? "1" : "0";
                    reportResult.put("eye_right_makeup", createResult(eyeRightValue, eyeRightConfidence));
                }
                if (isMouthEnable) {
                    final String mouthValue = (mouth) ? "1" : "0";
                    reportResult.put("lip_makeup", createResult(mouthValue, mouthConfidence));
                }
            }
            if (isBrowEnable && isEyeEnable && isMouthEnable) {
                if (mtMakeupResult != null && !vTypes.isEmpty()) {
                    // Virtual type "104" among the requested models adds the lip colour series
                    // entry.
                    if (vTypes.contains("104")) {
                        //唇妆色系映射为序号
                        int index;
                        int mouthColor = mtMakeupResult.mouthColor;
                        // Lip colour codes 10 to 15 map to indices 0 to 5, and any other value
                        // maps to 6; for example, 13 gives 3. The entry stores a numeric value
                        // with a fixed confidence of 1, unlike the string values of the per-part
                        // entries.
                        if (mouthColor == 10) {
                            index = 0;
                        } else if (mouthColor == 11) {
                            index = 1;
                        } else if (mouthColor == 12) {
                            index = 2;
                        } else if (mouthColor == 13) {
                            index = 3;
                        } else if (mouthColor == 14) {
                            index = 4;
                        } else if (mouthColor == 15) {
                            index = 5;
                        } else {
                            index = 6;
                        }
                        JsonObject object = new JsonObject();
                        object.addProperty("value", index);
                        object.addProperty("confidence", 1);
                        reportResult.put("lip_series_makeup", object);
                    }
                }
            }
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "妆容数据结果:" + reportResult.toString());
            }
            // The collected map is published to makeupReportHolder only when face data is present;
            // otherwise it is dropped.
            if (collection.lab.LabAnalysisUtils.hasFaceData()) {
                collection.lab.LabAnalysisUtils.makeupReportHolder.set(reportResult);
            }
        } finally {
            // Both module ids registered in this run are removed here on every exit from the try,
            // including its early returns.
            engine.unregisterModule(0);
            engine.unregisterModule(14);
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", String.format(Locale.getDefault(), "-- AI引擎 妆容或者唇妆色系检测耗时:%d ms --", System.currentTimeMillis() - start));
            }
            //统计报告必须存在
            StatisticsReport report = collection.lab.LabAnalysisUtils.getReport().getStatisticReport();
            System.currentTimeMillis();
            // A null statistics report throws NullPointerException from finally, replacing any
            // return value or exception from the try block.
            if (report == null) {
                throw new NullPointerException();
            }
        }
        return true;
    }

    /**
     * Builds a {value, confidence} JSON object with the value stored as a string property.
     */
    public static JsonObject createResult(String value, float confidence) {
        JsonObject reuslt = new JsonObject();
        reuslt.addProperty("value", value);
        reuslt.addProperty("confidence", confidence);
        return reuslt;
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
