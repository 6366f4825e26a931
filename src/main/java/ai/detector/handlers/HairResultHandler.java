/*
 * Result handler that maps upstream outputs to bits of the engine option word. A face list adds
 * bit 2 and a hair segment adds bit 4, but only while the word's low 32 bits are nonzero. reset
 * zeroes the word, merge returns the cached result, and getType supplies the result class's
 * canonical name as its key.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class HairResultHandler implements DetectorResultHandler<MTHairResult> {
    @Override
    public void reset(MTHairResult mtHairResult, MTAiEngineOption option) {
        MTHairResult mTHairResult = mtHairResult;
        Intrinsics.checkNotNullParameter(mTHairResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(mTHairResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // A zero word also makes updateOption return early.
        option.option = 0L;
    }

    @Override
    public MTHairResult merge(MTHairResult mtHairResult, MTHairResult mtHairResult2) {
        MTHairResult cacheDetectResult = mtHairResult;
        MTHairResult detectResult = mtHairResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Always the first, cached argument.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MTHairResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTHairResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        long apOption = option.option;
        // Zero low bits mean no bits are added, so a word cleared by reset stays zero.
        if (((int) apOption) == 0) {
            return;
        }
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            // Uses the value read before the checks, and the next step ORs into the field.
            // Example: option 1 with faces and a hair segment goes 1 -> 3 -> 7; with the hair
            // segment only, it becomes 1 | 4 = 5.
            option.option = apOption | 2L;
        }
        MTSegmentResult segmentResult = result.segmentResult;
        if (segmentResult != null && segmentResult.hairSegment != null) {
            option.option |= 4L;
        }
    }
}
