/*
 * Handles teeth results. It reports the result class's canonical name as its type, adds bit 0x4 to
 * the engine option when faces are present, zeroes the option on reset, and keeps the cached
 * result on merge.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import kotlin.jvm.internal.Intrinsics;

public final class TeethHandler implements DetectorResultHandler<MTTeethResult> {
    @Override
    public String getType() {
        String canonicalName = MTTeethResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTTeethResult::class.java.canonicalName");
        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        // With no face result or no faces, nothing changes and the option keeps its incoming
        // value.
        if (faceResult != null && faceResult.faces != null) {
            long flags = option.option;
            if ((int) flags != 0) {
                // With faces present, 0x1 becomes 0x5; a value that already has 0x4, such as 0x6,
                // stays 0x6.
                option.option = flags | 4L;
            }
        }
    }

    @Override
    public void reset(MTTeethResult detectorResult, MTAiEngineOption detectorOption) {
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        // Clears every flag at once, not just bit 0x4.
        detectorOption.option = 0L;
    }

    @Override
    public MTTeethResult merge(MTTeethResult cacheDetectResult, MTTeethResult detectResult) {
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // The cached result wins; the detectResult argument is ignored.
        return cacheDetectResult;
    }
}
