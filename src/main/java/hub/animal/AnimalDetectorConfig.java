/*
 * Describes the animal detection module to the engine: the model files it needs, its id and tag,
 * and how its bit-flag option is created, updated, cleared and placed into the shared
 * enable-option. createOption wraps a flag in a new option, applyOption copies a later flag onto
 * that existing option, and attachOptions either installs the new option or zeroes the current
 * one.
 */
package hub.animal;

import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class AnimalDetectorConfig extends BaseAiModule {
    /**
     * Maps model keys to file names; getModelFiles hands out this same mutable static map, so a
     * change through it is seen by every instance.
     */
    public static final HashMap<String, String> modelFiles = MapsKt.hashMapOf(new Pair<>("MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK1", "IronMan_mark1_v1.4.2.manis"), new Pair<>("MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK2", "IronMan_mark2_v1.4.2.manis"), new Pair<>("MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK1", "SpiderMan_mark1_v1.3.3.manis"), new Pair<>("MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK2", "SpiderMan_mark2_v1.3.3.manis"));

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public int getModuleId() {
        return 2;
    }

    @Override
    public String getTag() {
        // Same string as AnimalDetectorComponent.getDetectorType and the log tag in applyOption.
        return "[MTHubAi]animalDetector";
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        // Only the flag is copied, so holders of oldOption see the change; the log prints it in
        // binary, so a flag of 5 shows as "101".
        oldOption.option = newOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]animalDetector", "register flag changed:" + Long.toBinaryString(newOption.option));
        }
    }

    @Override
    public MTAiEngineOption createOption(long moduleFlag) {
        MTAiEngineOption animalOption = new MTAnimalOption();
        animalOption.option = moduleFlag;
        return animalOption;
    }

    /**
     * Clears the flag in place; the cast throws ClassCastException for any other option type.
     */
    @Override
    public void resetOption(MTAiEngineOption option) {
        ((MTAnimalOption) option).option = 0;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOptions, MTAiEngineOption newOptions) {
        if (oldOptions == null || newOptions == null) {
            // Zeroes the flag on the option already in place instead of replacing the object.
            detectOption.animalOption.option = 0;
        } else {
            // Keeps the newOptions object itself, so later changes to its flag carry into
            // detectOption.
            detectOption.animalOption = (MTAnimalOption) newOptions;
        }
    }
}
