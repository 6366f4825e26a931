/*
 * Registers the body detection module with the AI engine. It supplies a fixed module id, a log tag
 * and a model file table, builds MTBodyOption objects that hold a long flag word, and moves those
 * flags between option objects. attachOptions installs the new option into the engine-wide enable
 * option. applyOption instead copies flags into an existing option, so anything holding the old
 * object sees the change. The flags are plain long bits, and this class does not read any single
 * bit.
 */
package app.detector.body;

import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class BodyDetectorEngine extends BaseAiModule {
    /**
     * Maps engine model keys to asset file names and is returned unchanged by getModelFiles.
     * Several keys share one file name, such as the realtime and photo CONTOUR38 pairs, so a file
     * name is not unique to a key.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_BODY_POSE", "realtime2.2.1.0_pose_5ae2.manis"), new Pair("MTAIENGINE_MODEL_BODY_POSE_A", "realtime2.0.0.0_96_detectionA_6eb2.manis"), new Pair("MTAIENGINE_MODEL_BODY_POSE_B", "realtime2.0.0.0_96_detectionB_66d5.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR", "bc_0.1.0_contour_7fd6.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR_A", "bc_0.1.0_detectionA_72a5.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR_B", "bc_0.1.0_detectionB_f05a.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_REALTIME", "ct_contour.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_PHOTO", "ct_contour.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_P_REALTIME", "ct_pose.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_P_PHOTO", "ct_pose.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_A", "ct_detectA.manis"), new Pair("MTAIENGINE_MODEL_BODY_CONTOUR38_B", "ct_detectB.manis"), new Pair("MTAIENGINE_MODEL_BODY_BOUND_A", "realtime2.0.0.0_128_detectionA_357c.manis"), new Pair("MTAIENGINE_MODEL_BODY_BOUND_B", "realtime2.0.0.0_128_detectionB_a719.manis"));

    @Override
    public int getModuleId() {
        return 3;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]bodyDetector";
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        // The long passed in is stored as the flag word exactly as given, with no masking or
        // check.
        MTAiEngineOption engineOption = new MTBodyOption();
        engineOption.option = option;
        return engineOption;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        // Clears every flag by zeroing the word on the same object rather than replacing it, so
        // other references see the reset. An option of another type makes the cast throw
        // ClassCastException.
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTBodyOption) option).option = 0;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTBodyOption oldBodyOption = (MTBodyOption) oldOption;
        MTBodyOption newBodyOption = (MTBodyOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // Without both options the body flags are cleared
        if (oldBodyOption == null || newBodyOption == null) {
            // This mutates the option detectOption already holds, which must exist here. oldOption
            // takes part only in this null test.
            detectOption.bodyOption.option = 0;
        } else {
            // The engine option now shares one object with newOption, so later changes to
            // newOption's flags reach the engine.
            detectOption.bodyOption = newBodyOption;
        }
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTBodyOption oldBodyOption = (MTBodyOption) oldOption;
        MTBodyOption newBodyOption = (MTBodyOption) newOption;
        Intrinsics.checkNotNullParameter(oldBodyOption, "oldOption");
        Intrinsics.checkNotNullParameter(newBodyOption, "newOption");
        // Only the flag word is copied, and the old object keeps its identity.
        oldBodyOption.option = newBodyOption.option;
        if (CameraLogger.enabled) {
            // Logs the flags in binary; for example, option 5 logs "register flag changed:101".
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newBodyOption.option));
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }
}
