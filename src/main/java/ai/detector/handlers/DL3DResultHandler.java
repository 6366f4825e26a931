/*
 * Result handler whose updateOption sets bit 8 of the engine option word when the face result has
 * a face list and the word's low 32 bits are nonzero. reset zeroes the word, merge keeps the
 * cached result, and getType returns the result class's canonical name as the lookup key.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class DL3DResultHandler implements DetectorResultHandler<MTDL3DResult> {
    @Override
    public void reset(MTDL3DResult mtdl3DResult, MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(mtdl3DResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // All 64 bits are cleared, including bit 8 from any earlier updateOption.
        option.option = 0L;
    }

    @Override
    public MTDL3DResult merge(MTDL3DResult mtdl3DResult, MTDL3DResult mtdl3DResult2) {
        MTDL3DResult cacheDetectResult = mtdl3DResult;
        MTDL3DResult detectResult = mtdl3DResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");

        // The cached first argument wins; the second is not merged in.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MTDL3DResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTDL3DResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            long faceOption = option.option;
            // Example: option 3 with faces present becomes 3 | 8 = 11. Option 0, or a face result
            // whose faces are null, leaves the word unchanged.
            if (((int) faceOption) != 0) {
                option.option = faceOption | 8L;
            }
        }
    }
}
