/*
 * Handles results for one detector type. reset zeroes the shared option word, merge returns the
 * cached result, and getType gives the result class's canonical name as its key. updateOption
 * turns three outputs of the engine result into option bits: the face list sets bit 2, the hair
 * segment sets bit 4 and the half-body segment sets bit 8. Bits are only added while the option
 * word's low 32 bits are already nonzero.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTCsketchModule.MTCsketchResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class CsketchResultHandler implements DetectorResultHandler<MTCsketchResult> {
    @Override
    public void reset(MTCsketchResult mtCsketchResult, MTAiEngineOption option) {
        MTCsketchResult mTCsketchResult = mtCsketchResult;
        Intrinsics.checkNotNullParameter(mTCsketchResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(mTCsketchResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // A zeroed word also makes updateOption return early until some other code sets a low bit
        // again.
        option.option = 0L;
    }

    @Override
    public MTCsketchResult merge(MTCsketchResult mtCsketchResult, MTCsketchResult mtCsketchResult2) {
        MTCsketchResult cacheDetectResult = mtCsketchResult;
        MTCsketchResult detectResult = mtCsketchResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Always the first, cached argument; the newer result is not combined into it.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        // The canonical name identifies this handler's result type; the check throws if it is
        // null.
        String canonicalName = MTCsketchResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTCsketchResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        long apOption = option.option;
        // With the low 32 bits at zero, no bit is added, so a word left by reset stays zero.
        if (((int) apOption) == 0) {
            return;
        }
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            // This assigns from the value read above, and the later steps OR into the field.
            // Example: option 1 with faces and a hair segment goes 1 -> 3 -> 7.
            option.option = apOption | 2L;
        }
        MTSegmentResult segmentResult = result.segmentResult;
        if (segmentResult != null && segmentResult.hairSegment != null) {
            option.option |= 4L;
        }
        MTSegmentResult segmentResult2 = result.segmentResult;
        // This check is independent of the hair check, so option 1 with only a half-body segment
        // becomes 1 | 8 = 9.
        if (segmentResult2 != null && segmentResult2.halfBodySegment != null) {
            option.option |= 8L;
        }
    }
}
