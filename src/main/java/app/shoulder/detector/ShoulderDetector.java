/*
 * Describes the shoulder engine module: its model files, module id 9, and how its option bit flags
 * are created, copied, cleared and placed into the engine's enable option. createOption wraps a
 * flag value in a new MTShoulderOption, applyOption copies flags from a new option into the
 * existing one, resetOption zeroes them, and attachOptions decides which option object goes into
 * the detect option.
 */
package app.shoulder.detector;

import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class ShoulderDetector extends BaseAiModule {
    /**
     * Maps engine model keys to the model file names this module needs.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_SHOULDER_DETECTION", "shoulder_point_detection.manis"), new Pair("MTAIENGINE_MODEL_SHOULDER_A", "ct_detectA.manis"), new Pair("MTAIENGINE_MODEL_SHOULDER_B", "ct_detectB.manis"));

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTShoulderOption oldShoulderOption = (MTShoulderOption) oldOption;
        MTShoulderOption newShoulderOption = (MTShoulderOption) newOption;
        Intrinsics.checkNotNullParameter(oldShoulderOption, "oldOption");
        Intrinsics.checkNotNullParameter(newShoulderOption, "newOption");
        // Only the flag field is copied, so the old option object is updated in place rather than
        // replaced. The debug line prints the new flags in binary.
        oldShoulderOption.option = newShoulderOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]shoulderDetector", "register flag changed:" + Long.toBinaryString(newShoulderOption.option));
        }
    }

    @Override 
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTShoulderOption) option).option = 0;
    }

    @Override 
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTShoulderOption oldShoulderOption = (MTShoulderOption) oldOption;
        MTShoulderOption newShoulderOption = (MTShoulderOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // When both options are present, the new option object itself is installed. Otherwise the
        // existing shoulderOption is kept but its flags are cleared to 0, which requires
        // detectOption.shoulderOption to be non-null.
        if (oldShoulderOption != null && newShoulderOption != null) {
            detectOption.shoulderOption = newShoulderOption;
        } else {
            detectOption.shoulderOption.option = 0;
        }
    }

    @Override 
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override 
    public MTAiEngineOption createOption(long option) {
        MTShoulderOption shoulderOption = new MTShoulderOption();
        shoulderOption.option = option;
        return shoulderOption;
    }

    @Override
    public int getModuleId() {
        return 9;
    }

    @Override 
    public String getTag() {
        return "[MTHubAi]shoulderDetector";
    }
}
