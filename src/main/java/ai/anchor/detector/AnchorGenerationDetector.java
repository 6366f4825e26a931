/*
 * Describes the anchor generation engine module: a fixed module id and log tag, two model files,
 * and handling of its option object, whose only changing field is a long flag mask. createOption
 * builds an option from a mask, applyOption copies a new mask into the option already held,
 * attachOptions puts the option into the engine's enable option or clears that slot's mask, and
 * resetOption sets the mask to 0.
 */
package ai.anchor.detector;

import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import java.util.HashMap;
import java.util.Map;

public final class AnchorGenerationDetector extends BaseAiModule {

    // Model keys mapped to their model file names.
    public static final HashMap<String, String> modelFiles;

    static {
        HashMap<String, String> map = new HashMap<>();
        map.put("MTAIENGINE_MODEL_ANCHOR_GENERATION_A", "AnchorGeneration_A.manis");
        map.put("MTAIENGINE_MODEL_ANCHOR_GENERATION_B", "AnchorGeneration_B.manis");
        modelFiles = map;
    }

    @Override
    public void applyOption(MTAiEngineOption previous, MTAiEngineOption next) {
        // Both arguments must be MTAnchorGenerationOption, or the cast throws. Only the flag bits
        // are copied, so previous stays the same object.
        MTAnchorGenerationOption anOption = (MTAnchorGenerationOption) previous;
        MTAnchorGenerationOption newOption = (MTAnchorGenerationOption) next;
        anOption.option = newOption.option;
        // The debug line prints the new mask in binary under the same tag that getTag returns.
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]anchorGenerationDetector", "register flag changed:" + Long.toBinaryString(newOption.option));
        }
    }


    @Override
    public MTAiEngineOption createOption(long option) {
        MTAiEngineOption anchorOption = new MTAnchorGenerationOption();
        anchorOption.option = option;
        return anchorOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption enableOption, MTAiEngineOption current, MTAiEngineOption next) {
        MTAnchorGenerationOption currentOption = (MTAnchorGenerationOption) current;
        MTAnchorGenerationOption newOption = (MTAnchorGenerationOption) next;
        // When both current and next are present, the engine's slot takes the next object itself.
        // If either is null, the object already in the slot stays but its mask becomes 0, so that
        // slot must be non-null.
        if (currentOption != null && newOption != null) {
            enableOption.anchorGenerationOption = newOption;
        } else {
            enableOption.anchorGenerationOption.option = 0L;
        }
    }

    @Override
    public int getModuleId() {
        return 19;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]anchorGenerationDetector";
    }

    /**
     * Returns the shared static map itself, so a caller that changes it changes it for every
     * instance.
     */
    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        ((MTAnchorGenerationOption)option).option = 0L;
    }
}
