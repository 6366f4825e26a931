/*
 * Handles segment results: getType keys the handler by the result class's canonical name,
 * updateOption adds bit 0x100000 to an already nonzero option when the engine result has faces,
 * reset sets the option to zero, and merge keeps the cached result.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentHandler implements DetectorResultHandler<MTSegmentResult> {
    @Override
    public String getType() {
        // MTSegmentResult is a named class, so its canonical name exists; the check fails fast if
        // it is ever null, so callers never get a null key.
        String canonicalName = MTSegmentResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTSegmentResult::class.java.canonicalName");
        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        // The face result and its faces must both be non-null; a faces value that is present but
        // empty still passes.
        if (faceResult != null && faceResult.faces != null) {
            long flags = option.option;
            // Only extends the option while detection is enabled.
            if (flags != 0L) {
                // Adds the bit only when a face result with faces exists. All 64 bits are tested,
                // so 0x1 becomes 0x100001, and 0x100000000 becomes 0x100100000.
                option.option = flags | 0x100000L;
            }
        }
    }

    @Override
    public void reset(MTSegmentResult detectorResult, MTAiEngineOption detectorOption) {
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        // Zeroes the whole option, including bits added by other handlers; detectorResult is only
        // null-checked.
        detectorOption.option = 0L;
    }

    @Override
    public MTSegmentResult merge(MTSegmentResult cacheDetectResult, MTSegmentResult detectResult) {
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Returns the cached result as is; detectResult has no effect on the value returned.
        return cacheDetectResult;
    }
}
