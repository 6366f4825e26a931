/*
 * Registers a detector module (id 27) with one model file and a long flag word as its option.
 * createOption builds the option, applyOption copies new flags into an existing one, attachOptions
 * puts it on the shared enable option, and resetOption clears its flags.
 */
package app.skin.bcc;

import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class SkinBccDetector extends BaseAiModule {
    public static final Map<String, String> MODELS = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_SKINBCC", "bcc.manis"));

    @Override
    public String getTag() {
        return "[MTHubAi]skinBccDetector";
    }

    @Override
    public int getModuleId() {
        return 27;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinBCCOption oldBccOption = (MTSkinBCCOption) oldOption;
        MTSkinBCCOption newBccOption = (MTSkinBCCOption) newOption;
        Intrinsics.checkNotNullParameter(oldBccOption, "oldOption");
        Intrinsics.checkNotNullParameter(newBccOption, "newOption");
        // Only the flag word is copied, so the old object stays in place for whoever holds it;
        // flags of 5 are logged as 101.
        oldBccOption.option = newBccOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newBccOption.option));
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODELS;
    }

    @Override
    public MTAiEngineOption createOption(long flag) {
        MTAiEngineOption option = new MTSkinBCCOption();
        option.option = flag;
        return option;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinBCCOption oldBccOption = (MTSkinBCCOption) oldOption;
        MTSkinBCCOption newBccOption = (MTSkinBCCOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // If either option is missing, detection is turned off by zeroing the flags of the option
        // already on the enable option rather than by replacing that object.
        if (oldBccOption == null || newBccOption == null) {
            detectOption.skinBccOption.option = 0;
        } else {
            // The enable option now shares this object, so later flag writes to it take effect
            // without another attach.
            detectOption.skinBccOption = newBccOption;
        }
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTSkinBCCOption) option).option = 0;
    }
}
