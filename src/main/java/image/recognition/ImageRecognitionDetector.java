/*
 * Describes the image recognition module to the engine's module framework: its fixed id, its log
 * tag, its model file and the handling of its bit-flag option. createOption builds an option from
 * a flag value. applyOption copies a new flag value onto an existing option, and resetOption
 * clears it to 0. attachOptions either puts the new option into the engine's enable set or zeroes
 * the flags already there. allowsEmptyOption reports false for this module.
 */
package image.recognition;

import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class ImageRecognitionDetector extends BaseAiModule {
    private static final String TAG = "[MTHubAi]imageRecognitionDetector";
    /**
     * Maps the engine's model key to its model file name; this map has a single entry.
     */
    public static final Map<String, String> MODELS = MapsKt.mapOf(new Pair<>("MTAIENGINE_MODEL_IMAGE_RECOGNITION", "ImageRecognition.manis"));

    @Override
    public void resetOption(MTAiEngineOption mTAiEngineOption) {
        Intrinsics.checkNotNullParameter(mTAiEngineOption, "option");
        ((MTImageRecognitionOption) mTAiEngineOption).option = 0L;
    }

    @Override
    public void applyOption(MTAiEngineOption mTAiEngineOption, MTAiEngineOption mTAiEngineOption2) {
        MTImageRecognitionOption oldOption = (MTImageRecognitionOption) mTAiEngineOption;
        MTImageRecognitionOption mTImageRecognitionOption = (MTImageRecognitionOption) mTAiEngineOption2;
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(mTImageRecognitionOption, "newOption");
        // The old option object is changed in place rather than replaced, so anything holding it
        // sees the new flags.
        oldOption.option = mTImageRecognitionOption.option;
        if (CameraLogger.enabled) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("register flag changed:");
            // The flags are logged in binary, so a value of 5 prints as 101.
            sb.append(Long.toBinaryString(mTImageRecognitionOption.option));
            CameraLogger.debug(str, sb.toString());
        }
    }

    @Override
    public int getModuleId() {
        return 18;
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        MTImageRecognitionOption mTImageRecognitionOption = new MTImageRecognitionOption();
        mTImageRecognitionOption.option = option;
        return mTImageRecognitionOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption mTAiEngineEnableOption, MTAiEngineOption mTAiEngineOption, MTAiEngineOption mTAiEngineOption2) {
        MTImageRecognitionOption oldOption = (MTImageRecognitionOption) mTAiEngineOption;
        MTImageRecognitionOption newOption = (MTImageRecognitionOption) mTAiEngineOption2;
        Intrinsics.checkNotNullParameter(mTAiEngineEnableOption, "detectOption");
        // Detection is switched off unless both options are present
        if (oldOption == null || newOption == null) {
            mTAiEngineEnableOption.imageRecognitionOption.option = 0;
        } else {
            // The enable set now holds the new option object itself, so later changes to that
            // object show in the enable set.
            mTAiEngineEnableOption.imageRecognitionOption = newOption;
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean allowsEmptyOption() {
        return false;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODELS;
    }
}
