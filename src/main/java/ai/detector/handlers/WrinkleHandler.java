/*
 * Handles wrinkle results, keyed by the result class's canonical name. On a nonzero option,
 * updateOption adds bit 0x10 when faces are present and bit 0x20 when a skin segment is present.
 * The two checks are separate, so either bit can be set without the other. reset zeroes the
 * option, and merge keeps the cached result.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import kotlin.jvm.internal.Intrinsics;

public final class WrinkleHandler implements DetectorResultHandler<MTWrinkleDetectionResult> {
    @Override
    public String getType() {
        String canonicalName = MTWrinkleDetectionResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTWrinkleDetectionResult::class.java.canonicalName");
        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        long flags = option.option;
        // Stops early when no bit is set, so neither bit below is added.
        if (flags == 0L) {
            return;
        }
        MTFaceResult faceResult = result.faceResult;
        // Checks faces first; bit 0x10 is written from the saved flags value.
        if (faceResult != null && faceResult.faces != null) {
            // Writes flags plus 0x10; the skin check below ORs into this stored value, so 0x10 is
            // kept.
            option.option = flags | 0x10L;
        }
        MTSegmentResult segmentResult = result.segmentResult;
        if (segmentResult != null && segmentResult.skinSegment != null) {
            // With flags 0x1, faces and a skin segment give 0x31; a skin segment alone gives 0x21;
            // faces alone give 0x11.
            option.option |= 0x20L;
        }
    }

    @Override
    public void reset(MTWrinkleDetectionResult detectorResult, MTAiEngineOption detectorOption) {
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        // Both 0x10 and 0x20 are cleared together with any other bits.
        detectorOption.option = 0L;
    }

    @Override
    public MTWrinkleDetectionResult merge(MTWrinkleDetectionResult cacheDetectResult, MTWrinkleDetectionResult detectResult) {
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Keeps the cached result; the new detectResult is discarded.
        return cacheDetectResult;
    }
}
