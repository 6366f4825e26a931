/*
 * Registers ornament detection as an engine module backed by a single model file: it creates,
 * updates and resets the ornament option's long flag word and attaches that option to the engine's
 * per-frame enable settings. Debug logging and getTag share one tag string.
 */
package detector.ornament;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class OrnamentDetector extends BaseAiModule {

    /**
     * Single entry from engine model constant to file name; getModelFiles returns this shared
     * static map.
     */
    public static final Map<String, String> MODEL_FILES = MapsKt.mapOf(
            new Pair<String, String>("MTAIENGINE_MODEL_ORNAMENT_DETECT", "epoch_22_1p0.manis")
    );

    @Override
    public void applyOption(@NonNull MTAiEngineOption oldOption, @NonNull MTAiEngineOption newOption) {
        MTOrnamentOption oldOrnamentOption = (MTOrnamentOption) oldOption;
        MTOrnamentOption newOrnamentOption = (MTOrnamentOption) newOption;
        // Only the flags move, so the old option object stays the one referenced; flags of 3, for
        // example, are logged as "11".
        oldOrnamentOption.option = newOrnamentOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]ornamentDetector", "register flag changed:" + Long.toBinaryString(newOrnamentOption.option));
        }
    }

    @Override
    public void resetOption(@NonNull MTAiEngineOption option) {
        ((MTOrnamentOption) option).option = 0;
    }

    @Override
    public int getModuleId() {
        return 10;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        // The registration flag becomes the new option's full flag word.
        MTAiEngineOption option = new MTOrnamentOption();
        option.option = registerFlag;
        return option;
    }

    @Override
    public void attachOptions(@NonNull MTAiEngineEnableOption detectOption, @Nullable MTAiEngineOption currentOption, @Nullable MTAiEngineOption newOption) {
        MTOrnamentOption oldOrnamentOption = (MTOrnamentOption) currentOption;
        MTOrnamentOption newOrnamentOption = (MTOrnamentOption) newOption;
        // Needs both options; otherwise the ornament option already in detectOption stays attached
        // with its flags cleared to 0.
        if (oldOrnamentOption != null && newOrnamentOption != null) {
            detectOption.ornamentOption = newOrnamentOption;
        } else {
            detectOption.ornamentOption.option = 0;
        }
    }

    @Override
    public String getTag() {
        return "[MTHubAi]ornamentDetector";
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODEL_FILES;
    }
}
