/*
 * Describes the instance segmentation module to the engine's module framework: its fixed id, its
 * log tag, its four model files and the handling of its bit-flag option. createOption wraps a flag
 * value in a new option. resetOption zeroes the flags. applyOption copies new flags onto an
 * existing option and logs them when camera logging is on. attachOptions puts the new option into
 * the engine's enable set only when both options are given. Otherwise it zeroes the flags of the
 * option already in the enable set.
 */
package instance.segment;

import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class InstanceSegmentDetector extends BaseAiModule {

    private static final String TAG = "[MTHubAi]instanceSegmentDetector";
    /**
     * Four model keys map to four model files, and getModelFiles hands the whole map to the
     * framework.
     */
    public static final Map<String, String> MODELS = MapsKt.mapOf(new Pair<>("MTAIENGINE_MODEL_INSTANCESEG_BACKONE_DETECTION", "InstanceSeg_backone.manis"), new Pair<>("MTAIENGINE_MODEL_INSTANCESEG_MASK_DETECTION", "InstanceSeg_mask.manis"), new Pair<>("MTAIENGINE_MODEL_INSTANCESEG_A_DETECTION", "InstanceSeg_detectionA.manis"), new Pair<>("MTAIENGINE_MODEL_INSTANCESEG_B_DETECTION", "InstanceSeg_detectionB.manis"));

    @Override
    public void resetOption(MTAiEngineOption mTAiEngineOption) {
        Intrinsics.checkNotNullParameter(mTAiEngineOption, "option");
        ((MTInstanceSegmentOption) mTAiEngineOption).option = 0L;
    }

    @Override
    public void applyOption(MTAiEngineOption mTAiEngineOption, MTAiEngineOption mTAiEngineOption2) {
        MTInstanceSegmentOption oldOption = (MTInstanceSegmentOption) mTAiEngineOption;
        MTInstanceSegmentOption mTInstanceSegmentOption = (MTInstanceSegmentOption) mTAiEngineOption2;
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(mTInstanceSegmentOption, "newOption");
        // The flags are copied onto the existing object instead of swapping it, so anything
        // holding oldOption sees the new value.
        oldOption.option = mTInstanceSegmentOption.option;
        if (CameraLogger.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("register flag changed:");
            // The binary form shows each flag bit, so a value of 6 logs as 110.
            sb.append(Long.toBinaryString(mTInstanceSegmentOption.option));
            CameraLogger.debug(TAG, sb.toString());
        }
    }

    @Override
    public int getModuleId() {
        return 13;
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        MTInstanceSegmentOption mTInstanceSegmentOption = new MTInstanceSegmentOption();
        mTInstanceSegmentOption.option = option;
        return mTInstanceSegmentOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption mTAiEngineEnableOption, MTAiEngineOption mTAiEngineOption, MTAiEngineOption mTAiEngineOption2) {
        MTInstanceSegmentOption oldOption = (MTInstanceSegmentOption) mTAiEngineOption;
        MTInstanceSegmentOption newOption = (MTInstanceSegmentOption) mTAiEngineOption2;
        Intrinsics.checkNotNullParameter(mTAiEngineEnableOption, "detectOption");
        // Detection is switched off unless both options are present
        if (oldOption == null || newOption == null) {
            mTAiEngineEnableOption.instanceSegmentOption.option = 0;
        } else {
            // The new option object is placed into the enable set by reference, not copied.
            mTAiEngineEnableOption.instanceSegmentOption = newOption;
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODELS;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
