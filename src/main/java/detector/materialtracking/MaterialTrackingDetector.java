/*
 * Registers material tracking as an engine module: it creates, updates and clears the tracking
 * option, whose only state set here is a long flag word, and installs that option into the
 * engine's per-frame enable settings. The model files and log tag are fixed constants.
 */
package detector.materialtracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialTrackingOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class MaterialTrackingDetector extends BaseAiModule {

    /**
     * Three model entries keyed by engine constant; getModelFiles returns this same static map.
     */
    public static final Map<String, String> MODEL_FILES = MapsKt.mapOf(
            new Pair<String, String>("MTAIENGINE_MODEL_MATERIAL_TRACKING_FAST", "mttm_fast.bin"),
            new Pair<String, String>("MTAIENGINE_MODEL_MATERIAL_TRACKING_NORMAL", "mttm_normal.bin"),
            new Pair<String, String>("MTAIENGINE_MODEL_MATERIAL_TRACKING_HEAVY", "mttm_heavy.bin")
    );

    @Override
    public void applyOption(@NonNull MTAiEngineOption oldOption, @NonNull MTAiEngineOption newOption) {
        MTMaterialTrackingOption oldMaterialTrackingOption = (MTMaterialTrackingOption) oldOption;
        MTMaterialTrackingOption newMaterialTrackingOption = (MTMaterialTrackingOption) newOption;
        // Copies only the flag word into the option already held, so references to that object see
        // the new flags; the log shows them in binary, e.g. 6 as "110".
        oldMaterialTrackingOption.option = newMaterialTrackingOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]materialTrackingDetector", "register flag changed:" + Long.toBinaryString(newMaterialTrackingOption.option));
        }
    }

    @Override
    public void resetOption(@NonNull MTAiEngineOption option) {
        ((MTMaterialTrackingOption) option).option = 0;
    }

    @Override
    public int getModuleId() {
        return 8;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        // A new option whose flag word is exactly the registration flag.
        MTAiEngineOption option = new MTMaterialTrackingOption();
        option.option = registerFlag;
        return option;
    }

    @Override
    public void attachOptions(@NonNull MTAiEngineEnableOption detectOption, @Nullable MTAiEngineOption currentOption, @Nullable MTAiEngineOption newOption) {
        MTMaterialTrackingOption oldMaterialTrackingOption = (MTMaterialTrackingOption) currentOption;
        MTMaterialTrackingOption newMaterialTrackingOption = (MTMaterialTrackingOption) newOption;
        // When both are present the new option object is installed directly; otherwise the option
        // already attached to detectOption is kept and its flags set to 0.
        if (oldMaterialTrackingOption != null && newMaterialTrackingOption != null) {
            detectOption.materialTrackingOption = newMaterialTrackingOption;
        } else {
            detectOption.materialTrackingOption.option = 0;
        }
    }

    @Override
    public String getTag() {
        return "[MTHubAi]materialTrackingDetector";
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODEL_FILES;
    }
}
