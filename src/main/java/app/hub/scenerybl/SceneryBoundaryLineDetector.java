/*
 * Supplies the scenery boundary line module's option handling to its BaseAiModule base, and the
 * option is only a flag word. createOption wraps a given word, applyOption copies the new word
 * onto the old option and logs it, and resetOption zeroes it. attachOptions installs the new
 * option in the engine's enable option when both the current and new options exist, and otherwise
 * zeroes the word of the option already there. It declares an empty model map and does not
 * override collectResult.
 */
package app.hub.scenerybl;

import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class SceneryBoundaryLineDetector extends BaseAiModule {
    /**
     * Empty, so getModelFiles reports no model files for this module.
     */
    public static final Map<String, String> models;
    private static final int moduleId = 7;
    private static final String tag = "[MTHubAi]sceneryBoundaryLineDetector";

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(newOption, "newOption");
        ((MTSceneryBoundaryLineOption)oldOption).option = ((MTSceneryBoundaryLineOption)newOption).option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.getTag(),
                    "register flag changed:" + Long.toBinaryString(((MTSceneryBoundaryLineOption)newOption).option));
        }

    }

    @Override
    public MTAiEngineOption createOption(long engineOption) {
        MTSceneryBoundaryLineOption boundaryLineOption = new MTSceneryBoundaryLineOption();
        boundaryLineOption.option = engineOption;
        return (MTAiEngineOption)boundaryLineOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption,
                              MTAiEngineOption currentOption,
                              MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // If either option is null, the flag word of the option already in detectOption is set to
        // 0 instead of that option being replaced.
        if (currentOption != null && newOption != null) {
            detectOption.sceneryBoundaryLineOption = (MTSceneryBoundaryLineOption)newOption;
        } else {
            detectOption.sceneryBoundaryLineOption.option = 0L;
        }

    }

    @Override
    public Map<String, String> getModelFiles() {
        return models;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTSceneryBoundaryLineOption)option).option = 0L;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }

    @Override
    public String getTag() {
        return tag;
    }

    static {
        models = MapsKt.emptyMap();
    }
}
