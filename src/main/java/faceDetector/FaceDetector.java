/*
 * Configures the face module of the engine: it names the model files the module loads, builds and
 * merges MTFaceOption objects, and decides when a changed option needs a new registration.
 * createOption makes a fresh option from a flag word, and shouldRegister compares an old option
 * with a new one. applyOption copies the new flags and mode into the old object. attachOptions
 * places the current option into the enable option handed to the engine and tracks asyncFd changes
 * in lastAsyncFd. Every option parameter is cast to MTFaceOption, so callers must pass that type.
 */
package faceDetector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public class FaceDetector extends BaseAiModule {
    /**
     * Maps engine model keys to file names. Several keys appear more than once with the same file
     * name; mapOf keeps one entry per key, with the last pair winning, so the map holds fewer
     * entries than pairs.
     */
    public static final Map<String, String> MODEL_FILES = MapsKt.mapOf(new Pair<>("MTAIENGINE_MODEL_FACE_FD", "mtface_fd.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_FA_HEAVY", "mtface_fa_heavy.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_FA_LIGHT", "mtface_fa_light.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_FA_MEDIUM", "mtface_fa_medium.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_AGE", "mtface_age_fast.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_AGE_SEA", "mtface_age_normal.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_GENDER", "mtface_gender.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_RACE", "mtface_race.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_GLASSES", "mtface_glasses.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_BEAUTY", "mtface_beauty.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_EYELID", "mtface_eyelid.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_MUSTACHE", "mtface_mustache.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_EAR", "mtface_ear.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_EMOTION", "mtface_emotion.bin"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_NECK_CONFIG", "neck_contain.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_NECK", "MTNeck_ptr_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_FACE_CHEEK", "MTCheek_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_FACE_JAW", "MTJaw_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_FACE_FR", "mtface_fr.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_PART", "mtface_facialfeature.bin"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANA_CONFIG", "face_contain_attrib.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_REFINE_EYES", "mtface_refine_eyes.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_REFINE_MOUTH", "mtface_refine_mouth.bin"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANA_CONFIG", "face_contain_attrib.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_EYE_BAG", "MTEyebags_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANA_CONFIG", "face_contain_attrib.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_FACE_TYPE", "MTFaceType_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANA_CONFIG", "face_contain_attrib.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_TEMPLE", "MTTemple_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG", "config.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANA_CONFIG", "face_contain_attrib.xml"),
            new Pair<>("MTAIENGINE_MODEL_FACE_ANALYSIS_DL_RISORIUS", "MTRisorius_model.manis"),
            new Pair<>("MTAIENGINE_MODEL_FACE_QUALITY", "mtface_face_quality.bin"),
            new Pair<>("MTAIENGINE_MODEL_FACE_DL3D", "mtface_3d.bin"));
    /**
     * Holds the asyncFd value seen by the last attachOptions call. It starts null and is compared
     * with areEqual, so the error-level log is written only when the value changes.
     */
    public Boolean lastAsyncFd;

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTFaceOption oldFaceOption = (MTFaceOption) oldOption;
        MTFaceOption newFaceOption = (MTFaceOption) newOption;
        Intrinsics.checkNotNullParameter(oldFaceOption, "oldOption");
        Intrinsics.checkNotNullParameter(newFaceOption, "newOption");
        // Flags are logged in binary so individual bits of the option word can be read.
        if (CameraLogger.enabled) {
            StringBuilder message = new StringBuilder("register flag changed from ");
            message.append(Long.toBinaryString(oldFaceOption.option));
            message.append(" to ");
            message.append(Long.toBinaryString(newFaceOption.option));
            message.append(" mode from:");
            message.append(oldFaceOption.mode);
            message.append(" to ");
            message.append(newFaceOption.mode);
            CameraLogger.debug("[MTHubAi]faceDetector", message.toString());
        }
        // The new values are copied into the old object in place, so any holder of the old option
        // sees the change; the new object itself is not kept.
        oldFaceOption.option = newFaceOption.option;
        oldFaceOption.mode = newFaceOption.mode;
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        MTFaceOption faceOption = new MTFaceOption();
        // Mode is fixed at 6 for every option created here; only the flag word comes from the
        // caller.
        faceOption.mode = 6;
        faceOption.option = option;
        return faceOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption previous, MTAiEngineOption current) {
        MTFaceOption optionPrevious = (MTFaceOption) previous;
        MTFaceOption optionNew = (MTFaceOption) current;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // With both options present, the current object itself is installed, so later changes to
        // it reach the enable option. Otherwise the existing faceOption is kept but its flags are
        // zeroed, which requires detectOption.faceOption to be non-null.
        if (optionPrevious != null && optionNew != null) {
            detectOption.faceOption = optionNew;
        } else {
            // no face option registered: clear all face detection flags
            detectOption.faceOption.option = 0;
        }
        // The check reads detectOption.faceOption as it now stands: either the installed current
        // option or the existing one with its flags cleared.
        if (!Intrinsics.areEqual(lastAsyncFd, detectOption.faceOption.asyncFd)) {
            lastAsyncFd = detectOption.faceOption.asyncFd;
            if (CameraLogger.enabled) {
                StringBuilder message = new StringBuilder("option：");
                message.append(Long.toBinaryString(detectOption.faceOption.option));
                message.append(" async:");
                message.append(detectOption.faceOption.asyncFd);
                CameraLogger.error("[MTHubAi]faceDetector", message.toString());
            }
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODEL_FILES;
    }

    @Override
    public boolean shouldRegister(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTFaceOption oldFaceOption = (MTFaceOption) oldOption;
        MTFaceOption newFaceOption = (MTFaceOption) newOption;
        Intrinsics.checkNotNullParameter(oldFaceOption, "oldOption");
        Intrinsics.checkNotNullParameter(newFaceOption, "newOption");
        // If the base class already requires registration, the method returns true. Otherwise only
        // a mode change counts, and only when isOptionSupported accepts the new flags. For
        // example, old mode 6 and new mode 6 returns false, while a change from 6 to another mode
        // with supported flags logs and returns true.
        if (!super.shouldRegister(oldFaceOption, newFaceOption)) {
            if (oldFaceOption.mode == newFaceOption.mode || !isOptionSupported(newFaceOption.option)) {
                return false;
            }
            if (CameraLogger.enabled) {
                StringBuilder message = new StringBuilder("mode changed from:");
                message.append(oldFaceOption.mode);
                message.append(" to ");
                message.append(newFaceOption.mode);
                CameraLogger.debug("[MTHubAi]faceDetector", message.toString());
            }
        }
        return true;
    }

    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult output) {
        // No face data is copied into output here; the method only checks that option is non-null.
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(option, "option");
    }

    @Override
    public String getTag() {
        return "[MTHubAi]faceDetector";
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        MTFaceOption faceOption = (MTFaceOption) option;
        // Only the flag word is cleared; mode is left unchanged.
        faceOption.option = 0;
    }

    @Override
    public int getModuleId() {
        return 0;
    }
}
