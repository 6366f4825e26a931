/*
 * Registers the body-in-one module with the AI engine in the same way as the body module. It
 * supplies a fixed module id, a log tag and a five-entry model table, and builds MTBodyInOneOption
 * objects that hold a long flag word. attachOptions installs the new option into the engine-wide
 * enable option or clears the one already there. applyOption copies flags into the option object
 * already in use.
 */
package app.detector.bodyinone;

import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class BodyInOneDetectorEngine extends BaseAiModule {
    /**
     * Keys are engine model names and values are asset file names, returned unchanged by
     * getModelFiles.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_BODYINONE_BOX_A", "boxA.manis"), new Pair("MTAIENGINE_MODEL_BODYINONE_BOX_B", "boxB.manis"), new Pair("MTAIENGINE_MODEL_BODYINONE_POSE", "pose.manis"), new Pair("MTAIENGINE_MODEL_BODYINONE_CONTOUR", "contour.manis"), new Pair("MTAIENGINE_MODEL_BODYINONE_SHOULDER", "shoulder.manis"));

    @Override
    public int getModuleId() {
        return 30;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]bodyInOneDetector";
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        // Stores the given flag word unchanged.
        MTAiEngineOption engineOption = new MTBodyInOneOption();
        engineOption.option = option;
        return engineOption;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        // Zeroes the word on the same object, so every holder sees the reset. Other option types
        // fail the cast.
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTBodyInOneOption) option).option = 0;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTBodyInOneOption oldBodyInOneOption = (MTBodyInOneOption) oldOption;
        MTBodyInOneOption newBodyInOneOption = (MTBodyInOneOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // Without both options the body-in-one flags are cleared
        if (oldBodyInOneOption == null || newBodyInOneOption == null) {
            // Clears the option detectOption already holds, which must be non-null. oldOption is
            // used only in this test.
            detectOption.bodyInOneOption.option = 0;
        } else {
            // From here on the engine and the caller share one object.
            detectOption.bodyInOneOption = newBodyInOneOption;
        }
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTBodyInOneOption oldBodyInOneOption = (MTBodyInOneOption) oldOption;
        MTBodyInOneOption newBodyInOneOption = (MTBodyInOneOption) newOption;
        Intrinsics.checkNotNullParameter(oldBodyInOneOption, "oldOption");
        Intrinsics.checkNotNullParameter(newBodyInOneOption, "newOption");
        // Only the flag word moves, and the old object stays the one in use.
        oldBodyInOneOption.option = newBodyInOneOption.option;
        if (CameraLogger.enabled) {
            // Binary logging shows each flag bit; for example, 6 prints "110".
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newBodyInOneOption.option));
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }
}
