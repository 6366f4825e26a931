/*
 * Handles results for one detector type. reset zeroes the engine option word, merge keeps the
 * cached result, and getType keys the handler by the result class's canonical name. updateOption
 * adds bit 4 to the option word when the engine result carries a face list. The option word is
 * shared across these calls: reset clears it, and updateOption only adds to it while the word's
 * low 32 bits are nonzero. So after a reset, updateOption changes nothing until some other code
 * sets a bit.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class CgStyleResultHandler implements DetectorResultHandler<MTCgStyleResult> {
    @Override
    public void reset(MTCgStyleResult mtCgStyleResult, MTAiEngineOption option) {
        MTCgStyleResult detectorResult = mtCgStyleResult;
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // Clearing all 64 bits also removes any bit updateOption added earlier.
        option.option = 0L;
    }

    @Override
    public MTCgStyleResult merge(MTCgStyleResult mtCgStyleResult, MTCgStyleResult mtCgStyleResult2) {
        MTCgStyleResult cacheDetectResult = mtCgStyleResult;
        MTCgStyleResult detectResult = mtCgStyleResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // The first, cached argument is returned as is, so the result passed second does not
        // replace it.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        // The canonical class name is the key that identifies this handler's result type; the
        // check below throws if it is null.
        String canonicalName = MTCgStyleResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTCgStyleResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            long faceOption = option.option;
            // The cast keeps only the low 32 bits, so a word of 0x100000000 counts as zero and
            // stays unchanged. With option 1 and faces present, the word becomes 1 | 4 = 5.
            if (((int) faceOption) != 0) {
                option.option = faceOption | 4L;
            }
        }
    }
}
