/*
 * Configures the CG style module. Registration may run inline, options carry a flag word with the
 * big model switched off, and two model files are named by key. During detect, attachOptions
 * passes on the caller's requested option once both the registered and requested options exist.
 * Every result is dispatched to collectResult, which gathers face points when bit 0x4 is set.
 */
package app.ai.cgstyle;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * CG 风格检测 Module
 */
public final class CgStyleDetector extends BaseAiModule<MTCgStyleOption> {
    @Override
    public int getModuleId() {
        return 33;
    }

    /* 更新 Option flag */
    @Override
    public void applyOption(MTCgStyleOption oldOption,
            MTCgStyleOption newOption) {
        // Copies only the flag word onto the default option, so shouldRegister compares flags
        // alone.
        oldOption.option = newOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]cgStyleDetector",
                    "register flag changed:" + Long.toBinaryString(newOption.option));
        }
    }

    @Override
    public MTCgStyleOption createOption(long flag) {
        MTCgStyleOption ret = new MTCgStyleOption();
        ret.option = flag;
        ret.useBigModel = false;
        return ret;
    }

    /* 模型 key 与模型文件名 */
    @Override
    public Map<String, String> getModelFiles() {
        // Returns the shared static map itself.
        return modelFiles;
    }

    /* 日志 tag */
    @Override
    public String getTag() {
        return "[MTHubAi]cgStyleDetector";
    }

    @Override
    public boolean canRegisterSync() {
        return true;
    }

    /* 每次检测前把注册的参数表赋值下 */
    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption,
            MTCgStyleOption registeredOption, MTCgStyleOption requestedOption) {
        if (registeredOption != null && requestedOption != null) {
            // The requested option object is attached rather than the registered one, so later
            // changes to the requested flags reach detection.
            detectOption.cgStyleOption = requestedOption;
        } else {
            // Without both options, detection is switched off by zeroing the flags of the option
            // already attached.
            detectOption.cgStyleOption.option = 0L;
        }
    }

    /* 检测参数带有 0x4 标志位时,收集每张人脸的关键点 */
    @Override
    public void collectResult(MTAiEngineEnableOption option,
            MTAiEngineResult result) {
        MTAiEngineOption cgStyleOption = option.cgStyleOption;
        if (cgStyleOption != null && (cgStyleOption.option & 4L) != 0L) {
            ArrayList facePointsList = null;
            MTFaceResult faceResult = result != null ? result.faceResult : null;
            if (faceResult != null && faceResult.faces != null) {
                // An empty faces array leaves the list null, the same as a missing face result.
                if (!(faceResult.faces.length == 0)) {
                    facePointsList = new ArrayList();
                    for (MTFace face : faceResult.faces) {
                        facePointsList.add(face.facePoints);
                    }
                }
            }
            // Assigned even when null, so points from an earlier frame are cleared.
            option.facePointsList = facePointsList;
        }
    }

    public static final HashMap<String, String> modelFiles = MapsKt
            .hashMapOf(new Pair<String, String>("MTAIENGINE_MODEL_CGSTYLE_BIG_NET", "big_model.manis"),
                    new Pair<String, String>("MTAIENGINE_MODEL_CGSTYLE_SMALL_NET",
                            "small_model.manis"));

    @Override
    public void dispatchResult(MTAiEngineEnableOption option,
            MTAiEngineResult result) {
        // Unlike the base version, this ignores the engine's deviceType and always collects.
        collectResult(option, result);
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        ((MTCgStyleOption) option).option = 0L;
    }
}
