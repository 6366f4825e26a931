/*
 * Result handler that adds bit 2 to the engine option word when the engine result carries an
 * instance segment list. It only does so while the word's low 32 bits are nonzero. reset zeroes
 * the word, merge keeps the cached result, and getType gives the result class's canonical name as
 * the handler key.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule.MTPortraitInpaintingResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class PortraitInpaintingResultHandler implements DetectorResultHandler<MTPortraitInpaintingResult> {
    @Override
    public void reset(MTPortraitInpaintingResult mtPortraitInpaintingResult, MTAiEngineOption option) {
        MTPortraitInpaintingResult mTPortraitInpaintingResult = mtPortraitInpaintingResult;
        Intrinsics.checkNotNullParameter(mTPortraitInpaintingResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(mTPortraitInpaintingResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // After this, updateOption adds nothing until some other code sets a low bit.
        option.option = 0L;
    }

    @Override
    public MTPortraitInpaintingResult merge(MTPortraitInpaintingResult mtPortraitInpaintingResult, MTPortraitInpaintingResult mtPortraitInpaintingResult2) {
        MTPortraitInpaintingResult cacheDetectResult = mtPortraitInpaintingResult;
        MTPortraitInpaintingResult detectResult = mtPortraitInpaintingResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // The first, cached argument is returned unchanged.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        // The canonical name identifies the handled result type; the check below throws if it is
        // null.
        String canonicalName = MTPortraitInpaintingResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTPortraitInpaintingResu\u2026:class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTInstanceSegmentResult instanceSegmentResult = result.instanceSegmentResult;
        // A segment result whose segments are null counts as absent.
        if (instanceSegmentResult != null && instanceSegmentResult.segments != null) {
            long mtOption = option.option;
            // Example: option 1 with segments present becomes 1 | 2 = 3. Option 0, or a word whose
            // only set bits are above bit 31, is left unchanged.
            if (((int) mtOption) != 0) {
                option.option = mtOption | 2L;
            }
        }
    }
}
