/*
 * Defines a hand module for the AI engine base: it lists seven model files and keeps MTHandOption
 * flags in step between the registered, next and per-frame detection options. applyOption copies
 * new flags into the registered option. attachOptions puts the next option into the detection set
 * when both options exist, and resetOption zeroes the flags.
 */
package mtai.hand;

import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class HandDetector extends BaseAiModule {
    /**
     * Maps gesture, pose and nail model keys to file names; getModelFiles returns this shared map.
     */
    public static final Map<String, String> handModels =
            MapsKt.mapOf(
                    new Pair("MTAIENGINE_MODEL_HAND_GESTURE", "hg_gesture.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_GESTURE_A", "hg_detectionA.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_GESTURE_B", "hg_detectionB.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_POSE", "hg_kpt.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_NAIL", "nail.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_NAIL_DETECT", "detect.manis"),
                    new Pair("MTAIENGINE_MODEL_HAND_NAIL_RANGER", "ranger.manis")
            );

    @Override
    public String getTag() {
        return "[MTHubAi]handDetector";
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTHandOption oldHandOption = (MTHandOption)oldOption;
        MTHandOption newHandOption = (MTHandOption)newOption;
        Intrinsics.checkParameterIsNotNull(oldHandOption, "oldOption");
        Intrinsics.checkParameterIsNotNull(newHandOption, "newOption");
        // The old option object is kept and only its flags change.
        oldHandOption.option = newHandOption.option ;
        if(CameraLogger.enabled) {
            // Flags are logged in base two, e.g. 12 prints as 1100.
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newHandOption.option ));
        }
    }

    @Override
    public int getModuleId() {
        // Fixed id for this module.
        return 1;
    }


    @Override
    public MTAiEngineOption createOption(long flag) {
        MTAiEngineOption option = new MTHandOption();
        option.option = flag;
        return option;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption registerOption, MTAiEngineOption nextOption) {
        MTHandOption registerHandOption = (MTHandOption)registerOption;
        MTHandOption nextHandOption = (MTHandOption)nextOption;
        Intrinsics.checkParameterIsNotNull(detectOption, "detectOption");
        if (registerHandOption != null && nextHandOption != null) {
            // The detection set then holds the next option object itself, not a copy.
            detectOption.handOption = nextHandOption;
        } else {
            // Requires a hand option already on the detection set; its flags are zeroed.
            detectOption.handOption.option = 0L;
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return HandDetector.handModels;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkParameterIsNotNull(option, "option");
        ((MTHandOption)option).option = 0L;
    }
}
