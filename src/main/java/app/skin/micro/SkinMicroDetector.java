/*
 * Registers a detector module (id 20) that declares no model files and uses a long flag word as
 * its option. createOption builds the option, applyOption copies new flags into an existing one,
 * attachOptions puts it on the shared enable option, and resetOption clears its flags.
 */
package app.skin.micro;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class SkinMicroDetector extends BaseAiModule {
    /**
     * Empty: the module lists no model files.
     */
    public static final Map<String, String> MODELS = MapsKt.emptyMap();

    @Override
    public String getTag() {
        return "[MTHubAi]skinMicroDetector";
    }

    @Override
    public int getModuleId() {
        return 20;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinMicroOption oldMicroOption = (MTSkinMicroOption) oldOption;
        MTSkinMicroOption newMicroOption = (MTSkinMicroOption) newOption;
        Intrinsics.checkNotNullParameter(oldMicroOption, "oldOption");
        Intrinsics.checkNotNullParameter(newMicroOption, "newOption");
        // Only the flag word is copied, so the old object stays in place for its holders; flags of
        // 6 are logged as 110.
        oldMicroOption.option = newMicroOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newMicroOption.option));
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODELS;
    }

    @Override
    public MTAiEngineOption createOption(long flag) {
        MTAiEngineOption option = new MTSkinMicroOption();
        option.option = flag;
        return option;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinMicroOption oldMicroOption = (MTSkinMicroOption) oldOption;
        MTSkinMicroOption newMicroOption = (MTSkinMicroOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // With either option missing, the flags of the option already on the enable option are
        // zeroed rather than the object being replaced.
        if (oldMicroOption == null || newMicroOption == null) {
            detectOption.skinMicroOption.option = 0;
        } else {
            // The enable option shares this object afterwards, so later flag writes to it are seen
            // without another attach.
            detectOption.skinMicroOption = newMicroOption;
        }
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTSkinMicroOption) option).option = 0;
    }
}
