/*
 * Defines a food module for the AI engine base: it names two model files, builds MTFoodOption
 * objects from a flag word, and moves flags between the registered, next and per-frame detection
 * options. applyOption copies new flags into the registered option. attachOptions either puts the
 * next option into the detection set or zeroes the flags already there, and resetOption clears
 * them.
 */
package mtai.food;

import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class FoodDetector extends BaseAiModule {
    /**
     * Maps engine model keys to file names; getModelFiles returns this same shared map.
     */
    public static final Map<String, String> foodModels =
            MapsKt.mapOf( new Pair("MTAIENGINE_MODEL_FOOD_DETECTOR", "foodet_detector.manis"), new Pair("MTAIENGINE_MODEL_FOOD_CLASSIFY", "foodet_classify.manis"));

    @Override
    public String getTag() {
        return "[MTHubAi]foodDetector";
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTFoodOption oldFoodOption = (MTFoodOption)oldOption;
        MTFoodOption newFoodOption = (MTFoodOption)newOption;
        Intrinsics.checkParameterIsNotNull(oldFoodOption, "oldOption");
        Intrinsics.checkParameterIsNotNull(newFoodOption, "newOption");
        // Only the flag word moves; the old option object stays in place, so anything holding it
        // sees the new flags.
        oldFoodOption.option = newFoodOption.option ;
        if(CameraLogger.enabled) {
            // Logs the flags in base two, e.g. a flag of 5 prints as 101.
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newFoodOption.option ));
        }
    }

    @Override
    public int getModuleId() {
        return 6;
    }


    @Override
    public MTAiEngineOption createOption(long flag) {
        MTAiEngineOption option = new MTFoodOption();
        option.option = flag;
        return option;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption registerOption, MTAiEngineOption nextOption) {
        MTFoodOption registerFoodOption = (MTFoodOption)registerOption;
        MTFoodOption nextFoodOption = (MTFoodOption)nextOption;
        Intrinsics.checkParameterIsNotNull(detectOption, "detectOption");
        if (registerFoodOption != null && nextFoodOption != null) {
            detectOption.foodOption = nextFoodOption;
        } else {
            // Reached if either option is null; the detection set must already hold a food option,
            // and its flags are zeroed.
            detectOption.foodOption.option = 0L;
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return FoodDetector.foodModels;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkParameterIsNotNull(option, "option");
        ((MTFoodOption)option).option = 0L;
    }
}
