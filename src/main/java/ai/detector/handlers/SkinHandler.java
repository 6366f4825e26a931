/*
 * Handles skin results. getType returns the canonical name of the result class. updateOption sets
 * bit 0x4000000 on a nonzero option when faces were found. reset zeroes the option. merge returns
 * the cached result.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import kotlin.jvm.internal.Intrinsics;

public final class SkinHandler implements DetectorResultHandler<MTSkinResult> {
    @Override
    public String getType() {
        String canonicalName = MTSkinResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTSkinResult::class.java.canonicalName");
        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        // If faceResult or its faces is null, the option is left exactly as passed in.
        if (faceResult != null && faceResult.faces != null) {
            long flags = option.option;
            if (flags != 0L) {
                // Requires faces in the result and a nonzero option. For example, 0x1 becomes
                // 0x4000001. OR-ing leaves the value unchanged if the bit is already set.
                option.option = flags | 0x4000000L;
            }
        }
    }

    @Override
    public void reset(MTSkinResult detectorResult, MTAiEngineOption detectorOption) {
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        // Any later updateOption call sees zero and adds nothing until the option is set again.
        detectorOption.option = 0L;
    }

    @Override
    public MTSkinResult merge(MTSkinResult cacheDetectResult, MTSkinResult detectResult) {
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // The fresh detectResult plays no part in the result, so a cached value is kept across
        // detections.
        return cacheDetectResult;
    }
}
