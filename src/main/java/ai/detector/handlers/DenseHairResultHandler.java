/*
 * Result handler that turns upstream outputs into bits of the engine option word. The face list
 * adds bit 128 and the face-contour skin segment adds bit 512, but only while the word's low 32
 * bits are nonzero. reset zeroes the word, merge keeps the cached result, and getType supplies the
 * result class's canonical name as the handler key.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class DenseHairResultHandler implements DetectorResultHandler<MTDenseHairResult> {
    @Override
    public void reset(MTDenseHairResult mtDenseHairResult, MTAiEngineOption option) {
        MTDenseHairResult mTDenseHairResult = mtDenseHairResult;
        Intrinsics.checkNotNullParameter(mTDenseHairResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(mTDenseHairResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // Zeroing the word also blocks updateOption until some other code sets a low bit.
        option.option = 0L;
    }

    @Override
    public MTDenseHairResult merge(MTDenseHairResult mtDenseHairResult, MTDenseHairResult mtDenseHairResult2) {
        MTDenseHairResult cacheDetectResult = mtDenseHairResult;
        MTDenseHairResult detectResult = mtDenseHairResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Returns the first, cached argument unchanged.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MTDenseHairResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTDenseHairResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        long apOption = option.option;
        // The low 32 bits act as a switch: when they are zero, nothing is added at all.
        if (((int) apOption) == 0) {
            return;
        }
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            // Example: option 1 with faces and a face-contour skin segment becomes 1 | 128 = 129,
            // then 129 | 512 = 641. With only the segment present, it becomes 1 | 512 = 513.
            option.option = apOption | 128L;
        }
        MTSegmentResult segmentResult = result.segmentResult;
        if (segmentResult != null && segmentResult.faceContourSkinSegment != null) {
            option.option |= 512L;
        }
    }
}
