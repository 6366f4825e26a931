/*
 * Adapts the makeup model to the shared engine module contract: it creates, updates and clears a
 * makeup option whose only state set here is a long flag word, and places that option into the
 * engine's per-frame enable settings. collectResult also copies face points from the face output
 * of the result passed in into those settings. Model keys, file names and the log tag are fixed
 * constants.
 */
package detector.makeup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class MakeupDetector extends BaseAiModule {

    /**
     * Keyed by the engine's model constant, with the model file name as value; getModelFiles hands
     * out this one shared map, not a fresh copy.
     */
    public static final Map<String, String> MODEL_FILES = MapsKt.mapOf(
            new Pair<String, String>("MTAIENGINE_MODEL_MAKEUP_BROW", "makeup2.0.0.2_brow.manis"),
            new Pair<String, String>("MTAIENGINE_MODEL_MAKEUP_EYE", "makeup2.0.0.2_eye.manis"),
            new Pair<String, String>("MTAIENGINE_MODEL_MAKEUP_MOUTH", "makeup2.0.0.2_mouth.manis")
    );

    @Override
    public void applyOption(@NonNull MTAiEngineOption oldOption, @NonNull MTAiEngineOption newOption) {
        MTMakeupOption oldMakeupOption = (MTMakeupOption) oldOption;
        MTMakeupOption newMakeupOption = (MTMakeupOption) newOption;
        // Only the flag word is copied, so the old option object stays the one held elsewhere and
        // simply takes the new flags; a new flag of 5, for example, is logged as "101".
        oldMakeupOption.option = newMakeupOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]makeupDetector", "register flag changed:" + Long.toBinaryString(newMakeupOption.option));
        }
    }

    @Override
    public void resetOption(@NonNull MTAiEngineOption option) {
        ((MTMakeupOption) option).option = 0;
    }

    @Override
    public int getModuleId() {
        return 14;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        // The flag word given at registration becomes the option's whole flag set, unchanged.
        MTAiEngineOption option = new MTMakeupOption();
        option.option = registerFlag;
        return option;
    }


    @Override
    public void attachOptions(@NonNull MTAiEngineEnableOption detectOption, @Nullable MTAiEngineOption currentOption, @Nullable MTAiEngineOption newOption) {
        MTMakeupOption oldMakeupOption = (MTMakeupOption) currentOption;
        MTMakeupOption newMakeupOption = (MTMakeupOption) newOption;
        // With both options present the new object itself is installed, not copied; if either is
        // null the makeup option already in detectOption is kept but left with no flags set.
        if (oldMakeupOption != null && newMakeupOption != null) {
            detectOption.makeupOption = newMakeupOption;
        } else {
            detectOption.makeupOption.option = 0;
        }
    }

    // Hands the points of every detected face to the makeup detection, or null when no face was found.
    @Override
    public void collectResult(@NonNull MTAiEngineEnableOption option, @Nullable MTAiEngineResult result) {
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        ArrayList facePointsList = null;
        // A missing result, face result or face array, or an empty array, all leave the list null,
        // never empty, so the consumer sees null when there are no faces; otherwise points are
        // added in face-array order.
        if (faceResult != null && faceResult.faces != null && faceResult.faces.length != 0) {
            facePointsList = new ArrayList<>();
            for (MTFace mtFace : faceResult.faces) {
                facePointsList.add(mtFace.facePoints);
            }
        }
        option.facePointsList = facePointsList;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]makeupDetector";
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODEL_FILES;
    }
}
